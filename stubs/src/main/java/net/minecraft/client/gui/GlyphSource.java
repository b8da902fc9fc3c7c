package net.minecraft.client.gui;

/** Stand-in for a font's glyph source, known by the name of the font it comes from. */
public record GlyphSource(String name) {
}
