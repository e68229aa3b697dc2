package com.app.browser;

import java.util.ArrayList;
import java.util.HashMap;

public final class LanzouFileListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, Object>>> {
    // Empty subclass for type preservation during deserialization
    // Generic type information will be retained: ArrayList<HashMap<String, Object>>
}
