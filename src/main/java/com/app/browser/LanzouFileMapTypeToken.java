/*
 * Gson type token for the folder listing response parsed on refresh.
 */
package com.app.browser;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class LanzouFileMapTypeToken extends TypeToken<HashMap<String, Object>> {
}
