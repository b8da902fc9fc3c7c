package com.dalbevia.pikup.notification;

import com.dalbevia.pikup.Pikup;
import com.dalbevia.pikup.config.PikupConfig;
import com.dalbevia.pikup.util.Time;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Tracks inventory slots that recently received a picked up item.
 *
 * A marker is removed when:
 *   - the configured display time elapsed, or
 *   - the marked item left the slot, or
 *   - it is cleared explicitly (e.g. by hovering the slot in a container screen).
 */
public final class SlotMarkerTracker {
	private static final SlotMarkerTracker INSTANCE = new SlotMarkerTracker();

	/**
	 * Keys are player inventory container indices, such as hotbar 0 to 8 and 40 for the off-hand.
	 */
	private final Map<Integer, Marker> markers = new HashMap<>();

	private SlotMarkerTracker() {
	}

	public static SlotMarkerTracker get() {
		return INSTANCE;
	}

	public static final class Marker {
		/**
		 * Only the item type is stored, so a marker survives count or component changes in the
		 * slot.
		 */
		private final Item item;
		private final long createdAt;
		private long expiresAt;

		private Marker(final Item item, final long createdAt, final long expiresAt) {
			this.item = item;
			this.createdAt = createdAt;
			this.expiresAt = expiresAt;
		}

		public long createdAt() {
			return this.createdAt;
		}

		public long expiresAt() {
			return this.expiresAt;
		}

		/**
		 * Normalized progress in [0, 1]; 1 means the marker is about to expire.
		 */
		public float progress(final long now) {
			// e.g. created at 1000, expiring at 3000, at time 2500 gives 0.75.
			final long total = this.expiresAt - this.createdAt;
			// A zero or negative span counts as already finished instead of dividing by zero.
			if (total <= 0L) {
				return 1.0f;
			}
			return Math.min(1.0f, Math.max(0.0f, (float) (now - this.createdAt) / total));
		}
	}

	/**
	 * Marks the given slot. Repeated pickups of the same item extend the running marker instead
	 * of restarting the animation.
	 */
	public void mark(final int slot, final ItemStack stack) {
		final PikupConfig config = Pikup.config();
		if (!config.general.enabled || !config.marker.enabled || stack.isEmpty()) {
			return;
		}
		final long now = Time.now();
		final Marker existing = this.markers.get(slot);
		// A different item in the slot replaces the marker and restarts its progress from the new
		// time.
		if (existing != null && existing.item == stack.getItem()) {
			// Only the expiry moves, so progress jumps back and the animation slows instead of
			// restarting.
			existing.expiresAt = now + config.markerDurationMillis();
			return;
		}
		this.markers.put(slot, new Marker(stack.getItem(), now, now + config.markerDurationMillis()));
	}

	public Marker get(final int slot) {
		return this.markers.get(slot);
	}

	public void clear(final int slot) {
		this.markers.remove(slot);
	}

	public void clearAll() {
		this.markers.clear();
	}

	public boolean isEmpty() {
		return this.markers.isEmpty();
	}

	/**
	 * Removes markers that expired or whose slot no longer holds the marked item.
	 */
	public void tick(final Minecraft client) {
		if (this.markers.isEmpty()) {
			return;
		}
		final LocalPlayer player = client.player;
		if (player == null) {
			// Without a player no slot can be checked, so every marker is dropped.
			this.markers.clear();
			return;
		}
		final long now = Time.now();
		final Inventory inventory = player.getInventory();
		final int size = inventory.getContainerSize();
		final Iterator<Map.Entry<Integer, Marker>> iterator = this.markers.entrySet().iterator();
		while (iterator.hasNext()) {
			final Map.Entry<Integer, Marker> entry = iterator.next();
			final int slot = entry.getKey();
			if (now >= entry.getValue().expiresAt) {
				iterator.remove();
				continue;
			}
			// Out-of-range indices are removed too, so stale keys cannot outlive an inventory size
			// change.
			if (slot < 0 || slot >= size || inventory.getItem(slot).getItem() != entry.getValue().item) {
				iterator.remove();
			}
		}
	}
}
