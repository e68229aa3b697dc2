package com.app.browser;

import java.util.HashMap;

import reflect.TypeToken;

public final class MapTypeToken3 extends TypeToken<HashMap<String, Object>> {
}
