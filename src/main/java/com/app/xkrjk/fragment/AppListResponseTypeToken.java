/*
 * Gson type for one string-keyed map; AppListLoadMoreCallback parses a whole response with it.
 */
package com.app.xkrjk.fragment;

import java.util.HashMap;

public final class AppListResponseTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
}
