package com.dalbevia.pikup.render;

import com.dalbevia.pikup.Pikup;
import com.dalbevia.pikup.config.PikupConfig;
import com.dalbevia.pikup.notification.SlotMarkerTracker;
import com.dalbevia.pikup.util.Time;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * Paints markers on the player inventory slots while a container screen is open.
 *
 * When clearing on hover is enabled, hovering a marked slot clears its marker, so the marker
 * never lingers next to the cursor.
 */
public final class ContainerMarkerRenderer {
	private ContainerMarkerRenderer() {
	}

	public static void render(final GuiGraphicsExtractor graphics, final AbstractContainerScreen<?> screen, final Slot hoveredSlot) {
		final PikupConfig config = Pikup.config();
		// Settings are read on every frame, so config changes take effect at once.
		if (!config.general.enabled || !config.marker.enabled || !config.marker.showInInventory) {
			return;
		}

		final SlotMarkerTracker tracker = SlotMarkerTracker.get();
		if (tracker.isEmpty()) {
			return;
		}
		final Minecraft client = Minecraft.getInstance();
		if (client.player == null) {
			return;
		}

		final long now = Time.now();
		boolean startedLayer = false;
		for (final Slot slot : screen.getMenu().slots) {
			// Only slots backed by the local player's own inventory are marked; container slots
			// and other players' inventories are skipped.
			if (!slot.isActive() || !(slot.container instanceof Inventory inventory) || inventory.player != client.player) {
				continue;
			}
			// Marker keys are inventory indices, not menu slot ids, which differ between screens.
			final int index = slot.getContainerSlot();
			final SlotMarkerTracker.Marker marker = tracker.get(index);
			if (marker == null) {
				continue;
			}
			// Clearing here consumes the marker during drawing, so it disappears as soon as the
			// cursor reaches it.
			if (config.marker.clearOnHover && slot == hoveredSlot) {
				tracker.clear(index);
				continue;
			}
			// The layer is started at most once, and only when at least one marker is drawn.
			if (!startedLayer) {
				// Start a new layer so the markers are drawn above the items.
				graphics.nextStratum();
				startedLayer = true;
			}
			MarkerRenderer.draw(graphics, slot.x, slot.y, slot.getItem(), marker, now);
		}
	}
}
