package com.app.xkrjk.fragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class AppListTypeToken extends reflect.TypeToken<ArrayList<HashMap<String, Object>>> {
}
