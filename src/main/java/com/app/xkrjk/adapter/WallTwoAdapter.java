package com.app.xkrjk.adapter;

import java.util.ArrayList;
import java.util.HashMap;

// A wallpaper tile of WallFragment's 2-column grid: the same tile as the 3-column one.
public class WallTwoAdapter extends WallOneAdapter {

    public WallTwoAdapter(ArrayList<HashMap<String, Object>> items) {
        super(items);
    }
}
