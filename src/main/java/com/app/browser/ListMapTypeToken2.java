/*
 * Gson type token for an ArrayList of string-keyed HashMaps.
 */
package com.app.browser;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class ListMapTypeToken2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
