package com.valvitor.mall.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * Wraps a Map so it can travel in an Intent as a Serializable extra. The map itself must be
 * serializable (HashMap is).
 */
public class SerializableMap implements Serializable {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
