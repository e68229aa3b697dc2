/*
 * Gson type token giving the list-of-maps type for the inform entries.
 */
package com.app.browser;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class InformListType extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
