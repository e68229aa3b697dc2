/*
 * Captures the full generic type HashMap<String, String> so that Gson can read a parameter map
 * without losing its key and value types.
 */
package com.app.browser;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class AtlasParamsType extends TypeToken<HashMap<String, String>> {}
