/*
 * Gson type for a list of string-keyed maps; AppListLoadMoreCallback parses page items with it.
 */
package com.app.xkrjk.fragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class AppListItemsTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, Object>>> {
}
