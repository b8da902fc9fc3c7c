package net.minecraft.client.gui.font;

import com.mojang.blaze3d.font.GlyphProvider;

import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GlyphSource;
import net.minecraft.client.gui.font.glyphs.EffectGlyph;

/** Stand-in for the set of glyph providers behind one font; it does not own the providers, and draws nothing. */
public class FontSet implements AutoCloseable {
    private final GlyphStitcher stitcher;

    public FontSet(GlyphStitcher stitcher) {
        this.stitcher = stitcher;
    }

    /**
     * Ignores the providers; the game's set loads its glyphs from them.
     */
    public void reload(List<GlyphProvider.Conditional> providers, Set<FontOption> options) {
    }

    public GlyphSource source(boolean nonFishy) {
        return new GlyphSource(stitcher.id.toString());
    }

    public EffectGlyph whiteGlyph() {
        return new EffectGlyph();
    }

    @Override
    public void close() {
    }
}
