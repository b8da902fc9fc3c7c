/*
 * Lists the slot marker shapes the config offers, each pairing a display label with fill and
 * outline texture identifiers built once, at class load, from a single texture name.
 */
package com.dalbevia.pikup.config;

import com.dalbevia.pikup.Pikup;

import net.minecraft.resources.Identifier;

public enum MarkerStyle {
    STAR("Star", "star"),
    DOT("Dot", "dot"),
    RING("Ring", "ring"),
    EXCLAMATION("Exclamation", "exclamation"),
    ARROW("Arrow", "arrow");

    private final String label;
    private final Identifier fill;
    private final Identifier outline;

    /**
     * For example, ARROW yields textures/gui/marker_arrow.png and
     * textures/gui/marker_arrow_outline.png, both in the pikup namespace.
     */
    MarkerStyle(String label, String textureName) {
        this.label = label;
        this.fill = Pikup.id("textures/gui/marker_" + textureName + ".png");
        this.outline = Pikup.id("textures/gui/marker_" + textureName + "_outline.png");
    }

    public Identifier fillTexture() {
        return fill;
    }

    public Identifier outlineTexture() {
        return outline;
    }

    @Override
    public String toString() {
        return label;
    }
}
