package net.minecraft.client.gui.font.providers;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.freetype.FreeType;

/** Stand-in for the game's shared FreeType library, opened with LWJGL on first use. */
public final class FreeTypeUtil {
    public static final Object LIBRARY_LOCK = new Object();
    private static long library;

    private FreeTypeUtil() {
    }

    public static long getLibrary() {
        synchronized (LIBRARY_LOCK) {
            if (library == 0L) {
                try (MemoryStack stack = MemoryStack.stackPush()) {
                    PointerBuffer pointer = stack.mallocPointer(1);
                    assertError(FreeType.FT_Init_FreeType(pointer), "Initializing FreeType library");
                    library = pointer.get();
                }
            }
            return library;
        }
    }

    public static void assertError(int code, String action) {
        if (code != 0) {
            throw new IllegalStateException("FreeType error: " + FreeType.FT_Error_String(code) + " (" + action + ")");
        }
    }
}
