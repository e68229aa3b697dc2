/*
 * Gson type for a map; both music play callbacks parse the play reply with it.
 */
package com.app.xkrjk.fragment;

import java.util.HashMap;

public final class PlayResponseType extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
}
