package com.dalbevia.pikup.font;

import com.mojang.blaze3d.font.GlyphProvider;
import com.mojang.blaze3d.font.TrueTypeGlyphProvider;
import com.mojang.blaze3d.platform.TextureUtil;
import com.dalbevia.pikup.Pikup;
import com.dalbevia.pikup.config.PikupConfig;

import it.unimi.dsi.fastutil.ints.IntSet;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GlyphSource;
import net.minecraft.client.gui.font.FontOption;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.font.GlyphStitcher;
import net.minecraft.client.gui.font.glyphs.EffectGlyph;
import net.minecraft.client.gui.font.providers.FreeTypeUtil;
import net.minecraft.network.chat.FontDescription;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.util.freetype.FT_Face;
import org.lwjgl.util.freetype.FreeType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns the configured system font file into an in-game {@link Font} and keeps
 * it in sync with the config.
 *
 * The font is rebuilt whenever the font settings change. A file that fails to
 * load is reported through {@link #error()} and the vanilla font is used instead.
 */
public final class CustomFontManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("pikup/fonts");
    private static final CustomFontManager INSTANCE = new CustomFontManager();

    /** Factor applied to the font size to get the line advance. */
    private static final float LINE_HEIGHT_RATIO = 0.8181818F;

    /**
     * All of these are set together by load() and cleared by unload(); a non-null font is what
     * marks the custom font as in use.
     */
    private Font font;
    private FontSet fontSet;
    private GlyphStitcher stitcher;
    private GlyphProvider.Conditional conditional;
    private IntSet supportedGlyphs;
    private int lineHeight;

    /** Key of what was last asked for, so we only rebuild on a real change. */
    private String loadedKey = "";
    /**
     * Key whose load failed. fail() also stores it in loadedKey, so tick() does not retry until a
     * setting changes the key.
     */
    private String failedKey;

    /** Human-readable reason the last custom font could not be used, or null. */
    private String error;

    private CustomFontManager() {
    }

    public static CustomFontManager get() {
        return INSTANCE;
    }

    /** True once a custom font is loaded and in use. */
    public boolean isActive() {
        return font != null;
    }

    /** Why the last font could not be loaded, or null when it loaded fine. */
    public String error() {
        return error;
    }

    /** The font to render the given text with: the custom one if usable, else vanilla. */
    public Font fontFor(String text) {
        Minecraft client = Minecraft.getInstance();
        if (font == null) {
            return client.font;
        }
        PikupConfig.FontSettings settings = Pikup.config().font;
        // Fonts are not mixed within one string: a single missing code point sends the whole text
        // to vanilla.
        if (settings.fallbackForMissingGlyphs && !canRender(text)) {
            return client.font;
        }
        return font;
    }

    /** Line advance to use with the custom font. */
    public int lineHeight() {
        return lineHeight;
    }

    /**
     * Spaces and newlines always count as renderable. With no glyph set nothing does, while empty
     * text passes.
     */
    private boolean canRender(String text) {
        if (supportedGlyphs == null) {
            return false;
        }
        return text.codePoints().allMatch(cp -> cp == ' ' || cp == '\n' || supportedGlyphs.contains(cp));
    }

    /**
     * Reconciles the loaded font with the current config. Cheap to call every
     * tick: it only touches disk and FreeType when the font settings actually
     * changed.
     */
    public void tick() {
        PikupConfig.FontSettings settings = Pikup.config().font;
        String key = key(settings);
        if (key.equals(loadedKey) || key.equals(failedKey)) {
            return;
        }

        // Old resources are released and the new key recorded before any early return, so
        // switching the font off also settles on this key and stops further work.
        unload();
        loadedKey = key;
        failedKey = null;
        error = null;

        if (!settings.useCustomFont || settings.fontFile == null || settings.fontFile.isBlank()) {
            return;
        }

        SystemFont selected = SystemFontIndex.get().byFileName(settings.fontFile);
        if (selected == null) {
            fail(key, "Font file '" + settings.fontFile + "' was not found on this machine");
            return;
        }

        try {
            load(selected, settings);
            LOGGER.info("Loaded custom font {} from {}", selected.label(), selected.path());
        } catch (Throwable t) {
            // load() may have assigned conditional, stitcher or fontSet before throwing; unload()
            // releases whichever got set.
            unload();
            fail(key, t.getMessage() == null ? t.toString() : t.getMessage());
            LOGGER.error("Could not load font {}", selected.path(), t);
        }
    }

    private void fail(String key, String message) {
        failedKey = key;
        loadedKey = key;
        error = message;
    }

    private void load(SystemFont selected, PikupConfig.FontSettings settings) throws Exception {
        ByteBuffer fontMemory = null;
        FT_Face face = null;
        try (InputStream in = Files.newInputStream(selected.path())) {
            fontMemory = TextureUtil.readResource(in);
            // FreeType calls on the shared library are made only while holding its lock.
            synchronized (FreeTypeUtil.LIBRARY_LOCK) {
                try (MemoryStack stack = MemoryStack.stackPush()) {
                    PointerBuffer pointer = stack.mallocPointer(1);
                    FreeTypeUtil.assertError(
                            FreeType.FT_New_Memory_Face(FreeTypeUtil.getLibrary(), fontMemory, 0L, pointer),
                            "Initializing font face");
                    face = FT_Face.create(pointer.get());
                }

                String format = FreeType.FT_Get_Font_Format(face);
                if (!"TrueType".equals(format)) {
                    throw new IllegalStateException("Minecraft only supports TrueType outlines, this font is " + format);
                }
                FreeTypeUtil.assertError(FreeType.FT_Select_Charmap(face, FreeType.FT_ENCODING_UNICODE), "Find unicode charmap");
            }
        } catch (Exception e) {
            synchronized (FreeTypeUtil.LIBRARY_LOCK) {
                if (face != null) {
                    FreeType.FT_Done_Face(face);
                }
            }
            MemoryUtil.memFree(fontMemory);
            throw e;
        }

        // Empty skip string: no glyphs are excluded from this provider.
        TrueTypeGlyphProvider provider = new TrueTypeGlyphProvider(
                fontMemory, face, settings.size, settings.oversample, settings.shiftX, settings.shiftY, "");
        conditional = new GlyphProvider.Conditional(provider, FontOption.Filter.ALWAYS_PASS);

        stitcher = new GlyphStitcher(Minecraft.getInstance().getTextureManager(), Pikup.id("custom_font"));
        fontSet = new FontSet(stitcher);
        fontSet.reload(List.of(conditional), Set.of());

        // Captured in a local so the Font keeps using this set even after unload() nulls the
        // field.
        FontSet loaded = fontSet;
        font = new Font(new Font.Provider() {
            @Override
            public GlyphSource glyphs(FontDescription description) {
                return loaded.source(false);
            }

            @Override
            public EffectGlyph effect() {
                return loaded.whiteGlyph();
            }
        });

        supportedGlyphs = provider.getSupportedGlyphs();
        // Size 11 gives round(9.0) = 9, and size 1 gives round(0.82) = 1. Size 0 would round to 0,
        // which max() raises to 1.
        lineHeight = Math.max(1, Math.round(settings.size * LINE_HEIGHT_RATIO));
    }

    /**
     * Can be called repeatedly. Close failures are only logged, so the remaining fields are still
     * cleared. font is nulled first, so fontFor() falls back at once.
     */
    public void unload() {
        font = null;
        supportedGlyphs = null;
        if (conditional != null) {
            try {
                conditional.close();
            } catch (Throwable t) {
                LOGGER.warn("Error closing font provider", t);
            }
            conditional = null;
        }
        if (fontSet != null) {
            try {
                fontSet.close();
            } catch (Throwable t) {
                LOGGER.warn("Error closing font set", t);
            }
            fontSet = null;
        }
        stitcher = null;
    }

    /** Everything that changes glyph selection or rasterization. */
    private static String key(PikupConfig.FontSettings settings) {
        // Always contains '|', so it never equals the initial empty loadedKey and the first tick
        // always reconciles. A null file name appears as "null".
        return settings.useCustomFont + "|" + settings.fontFile + "|"
                + settings.size + "|" + settings.oversample + "|" + settings.shiftX + "|" + settings.shiftY;
    }
}
