package com.app.xkrjk.fragment;

import java.util.HashMap;

public final class HashMapTypeToken extends ufe8fu628ufeadufeb1.ufeddu628u640u642_2<HashMap<String, Object>> {
}
