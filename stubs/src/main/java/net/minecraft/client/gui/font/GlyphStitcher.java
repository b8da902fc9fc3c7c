package net.minecraft.client.gui.font;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;

/** Stand-in for the atlas that a font's glyphs are stitched into, known by its id. */
public class GlyphStitcher {
    final Identifier id;

    public GlyphStitcher(TextureManager textureManager, Identifier id) {
        this.id = id;
    }
}
