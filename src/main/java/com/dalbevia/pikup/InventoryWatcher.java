package com.dalbevia.pikup;

import com.dalbevia.pikup.config.PikupConfig;
import com.dalbevia.pikup.notification.NotificationManager;
import com.dalbevia.pikup.notification.SlotMarkerTracker;
import com.dalbevia.pikup.util.Time;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Watches the player's inventory between client ticks and marks slots whose gains
 * match a recorded pickup. It only reads inventory changes.
 */
public final class InventoryWatcher {

    /**
     * How long a recorded pickup may still be matched against an inventory gain of
     * the same item.
     */
    private static final long CLAIM_WINDOW_MILLIS = 750L;

    /**
     * Per-slot copies from the end of the last compared tick; null means the next tick only takes
     * a baseline and reports no gains.
     */
    private static ItemStack[] previous = null;
    /**
     * Claims are matched in insertion order, so older pickups are spent before newer ones of the
     * same item.
     */
    private static final List<PendingPickup> pending = new ArrayList<>();
    private static LocalPlayer trackedPlayer = null;
    /**
     * Kept outside reset() so the death clear runs once per death and not again on every dead
     * tick.
     */
    private static boolean wasDead = false;

    private InventoryWatcher() {
    }

    private static final class PendingPickup {
        /** Template stack used only for comparison, kept at count one. */
        private final ItemStack stack;
        /** Remaining count that may still be attributed to this pickup. */
        private int remaining;
        /** Deadline after which the claim no longer matches. */
        private final long expiresAt;

        private PendingPickup(ItemStack stack, int remaining, long expiresAt) {
            this.stack = stack;
            this.remaining = remaining;
            this.expiresAt = expiresAt;
        }
    }

    /** Records that {@code amount} of this item was picked up and may soon appear in the inventory. */
    public static void recordPickup(ItemStack stack, int amount) {
        if (stack.isEmpty() || amount <= 0) {
            return;
        }
        // Count is folded to one so the template compares by item and components only; the real
        // amount lives in remaining.
        pending.add(new PendingPickup(stack.copyWithCount(1), amount, Time.now() + CLAIM_WINDOW_MILLIS));
    }

    public static void reset() {
        previous = null;
        trackedPlayer = null;
        pending.clear();
    }

    public static void tick(Minecraft client) {
        LocalPlayer player = client.player;
        if (player == null) {
            reset();
            wasDead = false;
            return;
        }

        // Player instance changed (world join/leave) - start fresh without treating
        // whatever is already in the inventory as gains.
        if (player != trackedPlayer) {
            reset();
            trackedPlayer = player;
        }

        // While dead, drop notifications and markers once and stop comparing snapshots.
        if (player.isDeadOrDying()) {
            if (!wasDead) {
                wasDead = true;
                NotificationManager.get().clear();
                SlotMarkerTracker.get().clearAll();
            }
            previous = null;
            pending.clear();
            return;
        }
        wasDead = false;

        PikupConfig config = Pikup.config();
        long now = Time.now();
        // Expired or fully spent claims are dropped before matching, so a gain arriving 751 ms
        // after pickup is never marked.
        pending.removeIf(p -> now > p.expiresAt || p.remaining <= 0);

        Inventory inventory = player.getInventory();
        int size = inventory.getContainerSize();

        // A missing or resized baseline would index past the old array, so this tick only records
        // the inventory.
        if (previous == null || previous.length != size) {
            previous = snapshot(inventory, size);
            return;
        }

        for (int i = 0; i < size; i++) {
            ItemStack before = previous[i];
            ItemStack after = inventory.getItem(i);

            // A gain without a matching claim (crafting, moving items between slots) marks
            // nothing.
            int gained = gainedCount(before, after);
            if (gained > 0) {
                int claimed = claim(after, gained);
                if (claimed > 0 && config.marker.enabled) {
                    SlotMarkerTracker.get().mark(i, after);
                }
            } else if (gained < 0 && config.marker.clearOnUse) {
                SlotMarkerTracker.get().clear(i);
            }
        }

        // The snapshot is taken after comparing, so each change is seen once and the next tick
        // compares against this state.
        previous = snapshot(inventory, size);
    }

    /** Positive when the slot now holds more of the same item, negative when less. */
    private static int gainedCount(ItemStack before, ItemStack after) {
        if (after.isEmpty()) {
            // An emptied slot reports its whole former count as lost, for example 12 becomes -12.
            return before.isEmpty() ? 0 : -before.getCount();
        }
        if (ItemStack.isSameItemSameComponents(before, after)) {
            return after.getCount() - before.getCount();
        }
        // Different item in this slot: treat as a fresh gain of the new stack.
        return after.getCount();
    }

    /**
     * Attributes up to {@code gained} items of this stack to pending pickup claims and
     * reports how many were actually attributed. Once a claim is fully spent it is
     * never matched again.
     */
    private static int claim(ItemStack stack, int gained) {
        int claimed = 0;
        for (PendingPickup p : pending) {
            if (p.remaining <= 0 || !ItemStack.isSameItemSameComponents(p.stack, stack)) {
                continue;
            }
            // With claims of 2 and 5 and a gain of 4, the first gives 2 and the second gives 2,
            // leaving 3 on the second.
            int take = Math.min(p.remaining, gained - claimed);
            p.remaining -= take;
            claimed += take;
            if (claimed >= gained) {
                break;
            }
        }
        return claimed;
    }

    private static ItemStack[] snapshot(Inventory inventory, int size) {
        ItemStack[] copy = new ItemStack[size];
        for (int i = 0; i < size; i++) {
            ItemStack stack = inventory.getItem(i);
            // Copies keep later changes to live stacks from altering the baseline.
            copy[i] = stack.isEmpty() ? ItemStack.EMPTY : stack.copy();
        }
        return copy;
    }
}
