package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/** Stand-in for Fabric API's HUD layer list: the game's hotbar, and the mods' layers in the order given. */
public final class HudElementRegistry {
    /**
     * Only the hotbar here; Fabric API holds every vanilla layer to attach after.
     */
    private static final List<Map.Entry<Identifier, HudElement>> ELEMENTS = new ArrayList<>(List.of(
            Map.entry(VanillaHudElements.HOTBAR, (HudElement) (graphics, delta) -> Gui.extractHotbar(graphics))));

    private HudElementRegistry() {
    }

    public static void attachElementAfter(Identifier after, Identifier id, HudElement element) {
        for (int i = 0; i < ELEMENTS.size(); i++) {
            if (ELEMENTS.get(i).getKey().equals(after)) {
                ELEMENTS.add(i + 1, Map.entry(id, element));
                return;
            }
        }
        throw new IllegalArgumentException("No HUD element " + after);
    }

    public static void addLast(Identifier id, HudElement element) {
        ELEMENTS.add(Map.entry(id, element));
    }

    /** Draws every layer in order; the game calls it once a frame. */
    public static void extractAll(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        ELEMENTS.forEach(entry -> entry.getValue().extractRenderState(graphics, delta));
    }
}
