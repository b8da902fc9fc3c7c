package net.minecraft.client.gui;

import net.minecraft.client.gui.font.glyphs.EffectGlyph;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;

/** Stand-in for the game's font: 9 px lines, 6 px a character, glyphs from its provider. */
public class Font {
    public final int lineHeight = 9;
    private final Provider provider;

    public Font(Provider provider) {
        this.provider = provider;
    }

    /**
     * Every character is 6 px wide here; the game's font is proportional.
     */
    public int width(Component text) {
        return text.getString().length() * 6;
    }

    /** The name of the glyph source this font draws from. */
    public String name() {
        return provider.glyphs(FontDescription.DEFAULT).name();
    }

    public interface Provider {
        GlyphSource glyphs(FontDescription description);

        EffectGlyph effect();
    }
}
