/*
 * Gson reads a JSON array of objects into these maps; numbers become Double.
 */
package com.app.xkrjk.fragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class SqListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, Object>>> {
}
