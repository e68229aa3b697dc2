package com.app.browser;

import java.util.HashMap;

public final class ConfigMapType extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
    // Empty subclass for type preservation during deserialization
    // Generic type information will be retained: HashMap<String, Object>
}
