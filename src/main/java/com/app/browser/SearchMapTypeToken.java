/*
 * Gson type token keeping HashMap<String, Object> as the generic target type.
 */
package com.app.browser;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class SearchMapTypeToken extends TypeToken<HashMap<String, Object>> {
}
