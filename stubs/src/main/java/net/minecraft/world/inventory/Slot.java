package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Stand-in for a menu slot: one index of a container, at a position on the screen. */
public class Slot {
    public final Container container;
    private final int slot;
    public int index;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public int getContainerSlot() {
        return slot;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    /**
     * Unlike the game, does not call setChanged.
     */
    public void set(ItemStack stack) {
        container.setItem(slot, stack);
    }

    public boolean isActive() {
        return true;
    }
}
