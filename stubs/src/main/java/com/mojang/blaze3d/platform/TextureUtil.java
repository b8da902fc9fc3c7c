package com.mojang.blaze3d.platform;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.lwjgl.system.MemoryUtil;

/** Stand-in for the game's resource reader: the whole stream in native memory, which the caller frees. */
public final class TextureUtil {
    private TextureUtil() {
    }

    public static ByteBuffer readResource(InputStream in) throws IOException {
        byte[] bytes = in.readAllBytes();
        ByteBuffer buffer = MemoryUtil.memAlloc(bytes.length);
        return buffer.put(bytes).flip();
    }
}
