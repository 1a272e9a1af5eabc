package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's status change, made by {@link MapStatusUpdateFactory}.
 */
public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
