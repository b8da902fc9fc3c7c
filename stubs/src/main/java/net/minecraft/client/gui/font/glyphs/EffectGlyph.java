package net.minecraft.client.gui.font.glyphs;

/** Stand-in for the glyph drawn under effects such as strikethrough. */
public class EffectGlyph {
}
