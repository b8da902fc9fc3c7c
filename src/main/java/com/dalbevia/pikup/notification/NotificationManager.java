/*
 * Holds the pickup and drop notifications shown on the HUD, newest first at index 0. addItem and
 * addExperience check the config switches and filters, then pass a new PickupEntry to add. add
 * either merges it into a matching recent entry or inserts it and trims the oldest. tick must be
 * called periodically to drop entries past display plus fade time, and entries exposes a read-only
 * live view for rendering.
 */
package com.dalbevia.pikup.notification;

import com.dalbevia.pikup.Pikup;
import com.dalbevia.pikup.config.PikupConfig;
import com.dalbevia.pikup.util.Time;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

/**
 * Central registry of pickup notification entries.
 *
 * Entries are merged when multiple identical items are collected within the merge window,
 * so the HUD does not flood with the same item when the player quickly collects a stack.
 */
public final class NotificationManager {
	private static final NotificationManager INSTANCE = new NotificationManager();

	private final List<PickupEntry> entries = new ArrayList<>();

	private NotificationManager() {
	}

	public static NotificationManager get() {
		return INSTANCE;
	}

	/**
	 * Pickups arrive with drop false and thrown items with drop true. The minimum count applies to
	 * this single event before any merging, so a minimum of 2 rejects three separate one-item
	 * pickups.
	 */
	public void addItem(final ItemStack stack, final int count, final boolean drop) {
		final PikupConfig config = Pikup.config();
		if (!config.general.enabled || stack.isEmpty() || count <= 0) {
			return;
		}
		if (drop && !config.general.showDrops) {
			return;
		}
		if (!drop && !config.general.showPickups) {
			return;
		}
		if (count < config.filters.minimumCount || !passesFilter(config, stack)) {
			return;
		}
		this.add(PickupEntry.ofItem(stack, count, drop, Time.now()));
	}

	public void addExperience(final int amount) {
		final PikupConfig config = Pikup.config();
		if (!config.general.enabled || !config.general.showExperience || amount <= 0) {
			return;
		}
		this.add(PickupEntry.ofExperience(amount, Time.now()));
	}

	private static boolean passesFilter(final PikupConfig config, final ItemStack stack) {
		final List<String> list = config.filters.itemList;
		// With no list, a whitelist lets nothing through and a blacklist lets everything through.
		if (list == null || list.isEmpty()) {
			return !config.filters.listIsWhitelist;
		}
		final String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
		// List entries are trimmed and compared case-insensitively to the registry id, so "
		// Minecraft:Stone" matches minecraft:stone.
		final boolean listed = list.stream().anyMatch(entry -> entry != null && entry.trim().equalsIgnoreCase(id));
		return config.filters.listIsWhitelist == listed;
	}

	private void add(final PickupEntry entry) {
		final PikupConfig config = Pikup.config();
		final long now = Time.now();
		if (config.general.mergeSameItem) {
			for (final PickupEntry existing : this.entries) {
				// The window counts from the last refresh, so a steady stream of identical items
				// keeps extending one entry.
				if (existing.canMergeWith(entry) && now - existing.refreshedAt() <= config.mergeWindowMillis()) {
					existing.merge(entry, now);
					// Move the merged notification to the top.
					this.entries.remove(existing);
					// Returning right after the remove stops the for-each iterator from advancing
					// over the changed list. A merge never grows the list, so no trim is needed.
					this.entries.add(0, existing);
					return;
				}
			}
		}
		this.entries.add(0, entry);
		// The oldest entries sit at the end. With maxEntries 3, a fourth entry pushes the last one
		// out, and a maxEntries of 0 or less empties the list.
		while (this.entries.size() > config.general.maxEntries) {
			this.entries.remove(this.entries.size() - 1);
		}
	}

	public void tick() {
		final PikupConfig config = Pikup.config();
		final long now = Time.now();
		final long lifetime = config.displayTimeMillis() + config.fadeTimeMillis();
		// Lifetime counts from refreshedAt, so each merge restarts the display and fade time.
		this.entries.removeIf(entry -> now - entry.refreshedAt() > lifetime);
	}

	public void clear() {
		this.entries.clear();
	}

	public List<PickupEntry> entries() {
		// Read-only view over the live list, so callers see later changes but cannot modify it.
		return Collections.unmodifiableList(this.entries);
	}
}
