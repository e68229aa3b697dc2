package com.app.xkrjk.adapter;

import java.util.ArrayList;
import java.util.HashMap;

// A wallpaper tile of WallFragment's 3-column grid: the same tile as HcWallAdapter's.
public class WallOneAdapter extends HcWallAdapter {

    public WallOneAdapter(ArrayList<HashMap<String, Object>> items) {
        super(items);
    }
}
