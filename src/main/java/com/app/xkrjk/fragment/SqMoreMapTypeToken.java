/*
 * Gson reads a JSON object into this map; numbers become Double.
 */
package com.app.xkrjk.fragment;

import java.util.HashMap;

public final class SqMoreMapTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
}
