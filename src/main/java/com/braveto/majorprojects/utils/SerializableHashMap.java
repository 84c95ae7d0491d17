package com.braveto.majorprojects.utils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Carries a photo url -> BOS key map in a Bundle (MonthAddListActivity to MonthReportActivity).
 */
public class SerializableHashMap implements Serializable {

    private HashMap<String, String> map;

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }
}
