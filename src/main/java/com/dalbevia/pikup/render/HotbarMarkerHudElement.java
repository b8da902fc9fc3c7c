/*
 * Draws the SlotMarkerTracker markers over the HUD hotbar and off-hand positions. Each slot's
 * screen position is computed from the GUI size, since no menu slot coordinates are available. It
 * only reads markers; expiry and removal are left to the tracker's tick.
 */
package com.dalbevia.pikup.render;

import com.dalbevia.pikup.Pikup;
import com.dalbevia.pikup.config.PikupConfig;
import com.dalbevia.pikup.notification.SlotMarkerTracker;
import com.dalbevia.pikup.util.Time;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Paints markers on hotbar and off-hand slots while gameplay is visible.
 */
public final class HotbarMarkerHudElement {
	/**
	 * Returns early for a disabled marker, a hidden GUI, a spectator or an empty tracker, before
	 * any layer is started.
	 */
	public void draw(final GuiGraphicsExtractor graphics, final DeltaTracker deltaTracker) {
		final Minecraft client = Minecraft.getInstance();
		final PikupConfig config = Pikup.config();
		if (!config.general.enabled || !config.marker.enabled || !config.marker.showInHotbar) {
			return;
		}
		final LocalPlayer player = client.player;
		if (player == null || client.options.hideGui || player.isSpectator()) {
			return;
		}
		final SlotMarkerTracker tracker = SlotMarkerTracker.get();
		if (tracker.isEmpty()) {
			return;
		}

		final Inventory inventory = player.getInventory();
		final long now = Time.now();
		final int centerX = graphics.guiWidth() / 2;
		// Slot top edge is 19 pixels above the screen bottom: 16 for the item plus a 3-pixel
		// margin.
		final int slotY = graphics.guiHeight() - 16 - 3;
		boolean drewAnything = false;

		// Tracker keys are inventory indices, and the hotbar occupies indices 0 up to the
		// selection size.
		for (int slot = 0; slot < Inventory.getSelectionSize(); slot++) {
			final SlotMarkerTracker.Marker marker = tracker.get(slot);
			if (marker == null) {
				continue;
			}
			if (!drewAnything) {
				// A new layer is opened once, before the first marker, so markers are drawn above
				// the hotbar items.
				graphics.nextStratum();
				drewAnything = true;
			}
			// Slots are 20 pixels apart starting 88 left of center: slot 0 is drawn at centerX -
			// 88 and slot 2 at centerX - 48.
			MarkerRenderer.draw(graphics, centerX - 90 + slot * 20 + 2, slotY, inventory.getItem(slot), marker, now);
		}

		final SlotMarkerTracker.Marker offhandMarker = tracker.get(Inventory.SLOT_OFFHAND);
		final ItemStack offhand = player.getOffhandItem();
		// Unlike the hotbar slots, the off-hand marker is not drawn when the off-hand is empty.
		if (offhandMarker != null && !offhand.isEmpty()) {
			if (!drewAnything) {
				graphics.nextStratum();
			}
			final HumanoidArm arm = player.getMainArm().getOpposite();
			// The off-hand is on the side opposite the main arm: with a right main arm it is drawn
			// at centerX - 117, otherwise at centerX + 101.
			final int offhandX = arm == HumanoidArm.LEFT ? centerX - 91 - 26 : centerX + 91 + 10;
			MarkerRenderer.draw(graphics, offhandX, slotY, offhand, offhandMarker, now);
		}
	}
}
