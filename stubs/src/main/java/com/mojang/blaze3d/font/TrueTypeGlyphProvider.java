/*
 * Sizes a FreeType face, lists its code points and frees its memory.
 */
package com.mojang.blaze3d.font;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import net.minecraft.client.gui.font.providers.FreeTypeUtil;

import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.util.freetype.FT_Face;
import org.lwjgl.util.freetype.FreeType;

/** Stand-in for the game's TrueType provider: owns the face and its font memory, sized with FreeType. */
public class TrueTypeGlyphProvider implements GlyphProvider {
    private ByteBuffer fontMemory;
    private FT_Face face;
    private final String skip;

    /**
     * Unlike the game's provider, which offsets its glyphs by shiftX and shiftY, this stub ignores
     * both shifts.
     */
    public TrueTypeGlyphProvider(ByteBuffer fontMemory, FT_Face face, float size, float oversample, float shiftX, float shiftY, String skip) {
        this.fontMemory = fontMemory;
        this.face = face;
        this.skip = skip;
        synchronized (FreeTypeUtil.LIBRARY_LOCK) {
            FreeTypeUtil.assertError(FreeType.FT_Set_Pixel_Sizes(face, 0, Math.round(size * oversample)), "Setting font size");
        }
    }

    /** Every code point of the face's character map, less the skipped ones. */
    @Override
    public IntSet getSupportedGlyphs() {
        IntSet glyphs = new IntOpenHashSet();
        synchronized (FreeTypeUtil.LIBRARY_LOCK) {
            try (MemoryStack stack = MemoryStack.stackPush()) {
                IntBuffer index = stack.mallocInt(1);
                for (long cp = FreeType.FT_Get_First_Char(face, index); index.get(0) != 0; cp = FreeType.FT_Get_Next_Char(face, cp, index)) {
                    glyphs.add((int) cp);
                }
            }
        }
        skip.codePoints().forEach(glyphs::remove);
        return glyphs;
    }

    @Override
    public void close() {
        synchronized (FreeTypeUtil.LIBRARY_LOCK) {
            if (face != null) {
                FreeType.FT_Done_Face(face);
                MemoryUtil.memFree(fontMemory);
                face = null;
                fontMemory = null;
            }
        }
    }
}
