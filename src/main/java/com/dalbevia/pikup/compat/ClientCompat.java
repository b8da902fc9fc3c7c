package com.dalbevia.pikup.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;

/** Client-side HUD and chat queries. */
public final class ClientCompat {

    /**
     * Holds only static queries, so it is never instantiated.
     */
    private ClientCompat() {}

    /**
     * Reports whether the HUD is hidden (F1); mc must be non-null.
     */
    public static boolean isHudHidden(Minecraft mc) {
        return mc.options.hideGui;
    }

    public static boolean isChatOpen(Minecraft mc) {
        return mc.screen instanceof ChatScreen;
    }
}
