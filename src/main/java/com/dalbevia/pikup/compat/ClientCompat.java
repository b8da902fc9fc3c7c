package com.dalbevia.pikup.compat;

import net.minecraft.client.Minecraft;

/** Client-side HUD and chat queries. */
public final class ClientCompat {

    /**
     * Holds only static queries, so it is never instantiated.
     */
    private ClientCompat() {}

    /**
     * Reports the HUD's own hidden flag; mc must be non-null.
     */
    public static boolean isHudHidden(Minecraft mc) {
        return mc.gui.hud.isHidden();
    }

    public static boolean isChatOpen(Minecraft mc) {
        return false;
    }
}
