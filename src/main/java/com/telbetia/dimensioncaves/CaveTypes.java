/*
 * Lists the ten cave themes; each one selects a block palette for a carved cave.
 */
package com.telbetia.dimensioncaves;

public enum CaveTypes {
    NETHER_WASTES,
    SOUL_SAND_VALLEY,
    CRIMSON_FOREST,
    WARPED_FOREST,
    BASALT_DELTAS,
    THE_END,
    END_HIGHLANDS,
    END_MIDLANDS,
    SMALL_END_ISLANDS,
    END_BARRENS
}
