package com.mojang.blaze3d.font;

import it.unimi.dsi.fastutil.ints.IntSet;

import net.minecraft.client.gui.font.FontOption;

/** Stand-in for a source of glyphs: the code points it can draw, and what it holds open. */
public interface GlyphProvider extends AutoCloseable {
    IntSet getSupportedGlyphs();

    @Override
    default void close() {
    }

    record Conditional(GlyphProvider provider, FontOption.Filter filter) implements AutoCloseable {
        @Override
        public void close() {
            provider.close();
        }
    }
}
