package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.HumanoidArm;

/** Stand-in for the game's HUD: the hotbar layer with its items and the off-hand item. */
public final class Gui {
    private Gui() {
    }

    public static void extractHotbar(GuiGraphicsExtractor graphics) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || minecraft.options.hideGui) {
            return;
        }
        int centerX = graphics.guiWidth() / 2;
        int y = graphics.guiHeight() - 16 - 3;
        // Only the bar itself; the game also draws the selected-slot frame and each item's count
        // and bars.
        graphics.blit(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace("hud/hotbar"), centerX - 91, graphics.guiHeight() - 22, 0, 0, 182, 22, 182, 22, 182, 22, -1);
        for (int slot = 0; slot < 9; slot++) {
            graphics.item(player.getInventory().getItem(slot), centerX - 90 + slot * 20 + 2, y);
        }
        boolean offhandLeft = player.getMainArm().getOpposite() == HumanoidArm.LEFT;
        graphics.item(player.getOffhandItem(), offhandLeft ? centerX - 91 - 26 : centerX + 91 + 10, y);
    }
}
