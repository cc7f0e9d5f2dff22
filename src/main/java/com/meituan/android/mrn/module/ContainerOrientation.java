/*
 * Orientations keyed by a lowercase name, each also carrying an int; UNKNOWN uses the empty name
 * and -1.
 */
package com.meituan.android.mrn.module;

enum ContainerOrientation {

    UNKNOWN("", -1),
    PORTRAIT("portrait", 1),
    LANDSCAPE("landscape", 0);

    private static final ContainerOrientation[] ALL_ORIENTATIONS = values();
    
    String name;
    int value;

    ContainerOrientation(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Exact, case-sensitive match: "landscape" gives LANDSCAPE, while "Landscape" or null gives
     * UNKNOWN. "" gives UNKNOWN too, by matching its empty name.
     */
    static ContainerOrientation fromName(String orientationName) {
        for (ContainerOrientation orientation : ALL_ORIENTATIONS) {
            if (orientation.name.equals(orientationName)) {
                return orientation;
            }
        }
        return UNKNOWN;
    }

}
