/*
 * Names the four slot corners a marker can be anchored to; xFraction is 0 for the left corners and
 * 1 for the right ones, and yFraction is 0 for the top ones and 1 for the bottom ones.
 */
package com.dalbevia.pikup.config;

public enum SlotCorner {
    TOP_LEFT("Top Left", 0f, 0f),
    TOP_RIGHT("Top Right", 1f, 0f),
    BOTTOM_LEFT("Bottom Left", 0f, 1f),
    BOTTOM_RIGHT("Bottom Right", 1f, 1f);

    private final String label;
    public final float xFraction;
    public final float yFraction;

    SlotCorner(String label, float xFraction, float yFraction) {
        this.label = label;
        this.xFraction = xFraction;
        this.yFraction = yFraction;
    }

    @Override
    public String toString() {
        return label;
    }
}
