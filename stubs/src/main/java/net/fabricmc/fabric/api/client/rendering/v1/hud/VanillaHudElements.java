package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

/** Stand-in for Fabric API's ids of the game's own HUD layers. */
public final class VanillaHudElements {
    /**
     * Only the hotbar here; Fabric API names every vanilla layer.
     */
    public static final Identifier HOTBAR = Identifier.withDefaultNamespace("hotbar");

    private VanillaHudElements() {
    }
}
