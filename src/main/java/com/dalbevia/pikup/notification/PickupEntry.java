/*
 * Holds one HUD notification: either an item kind with a running count, or an experience total,
 * plus whether it came from a drop. NotificationManager creates entries through ofItem and
 * ofExperience, tests them with canMergeWith and calls merge. merge adds the counts and moves
 * refreshedAt, while createdAt keeps the first time.
 */
package com.dalbevia.pikup.notification;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

/**
 * A single notification entry. Represents either a stack of collected items or collected experience.
 */
public final class PickupEntry {
	private final ItemStack display;
	private final boolean experience;
	private final boolean drop;
	private int count;
	private final long createdAt;
	private long refreshedAt;

	private PickupEntry(final ItemStack display, final boolean experience, final boolean drop, final int count, final long now) {
		this.display = display;
		this.experience = experience;
		this.drop = drop;
		this.count = count;
		this.createdAt = now;
		this.refreshedAt = now;
	}

	public static PickupEntry ofItem(final ItemStack stack, final int count, final boolean drop, final long now) {
		// The one-item copy serves only for icon, name and rarity. The real amount lives in count,
		// so later changes to the source stack do not reach the entry.
		return new PickupEntry(stack.copyWithCount(1), false, drop, count, now);
	}

	public static PickupEntry ofExperience(final int amount, final long now) {
		// Experience has no item, so the empty stack is used as display and count holds the
		// experience points.
		return new PickupEntry(ItemStack.EMPTY, true, false, amount, now);
	}

	public boolean canMergeWith(final PickupEntry other) {
		// Drops never merge with pickups, and items never merge with experience.
		if (this.drop != other.drop || this.experience != other.experience) {
			return false;
		}
		if (this.experience) {
			// Experience entries merge regardless of amount, e.g. 3 then 7 points become one entry
			// of 10.
			return true;
		}
		// Matches item and data components (enchantments, damage, custom names, ...).
		return ItemStack.isSameItemSameComponents(this.display, other.display);
	}

	public void merge(final PickupEntry other, final long now) {
		// createdAt stays unchanged; only refreshedAt moves.
		this.count += other.count;
		this.refreshedAt = now;
	}

	public ItemStack display() {
		return this.display;
	}

	public boolean isExperience() {
		return this.experience;
	}

	public boolean isDrop() {
		return this.drop;
	}

	public int count() {
		return this.count;
	}

	public long createdAt() {
		return this.createdAt;
	}

	public long refreshedAt() {
		return this.refreshedAt;
	}

	public Component name() {
		if (this.experience) {
			return Component.translatable("text.pikup.experience");
		}
		return this.display.getHoverName();
	}

	public Rarity rarity() {
		return this.experience ? Rarity.COMMON : this.display.getRarity();
	}
}
