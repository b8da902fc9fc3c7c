package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Stand-in for the player's inventory: 0-8 hotbar, 9-35 main, 36-39 armour, 40 off-hand. */
public class Inventory implements Container {
    public static final int SLOT_OFFHAND = 40;

    public final LocalPlayer player;
    private final ItemStack[] items = new ItemStack[41];

    public Inventory(LocalPlayer player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public static int getSelectionSize() {
        return 9;
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /** Puts a picked up stack away as the game does: onto a matching stack (off-hand first), then the first free main slot. */
    public boolean add(ItemStack stack) {
        // Unlike the game, which tries the selected hotbar slot before the off-hand when stacking,
        // this stub never looks at the selected slot first.
        for (int i = -1; i < 36 && !stack.isEmpty(); i++) {
            ItemStack held = items[i < 0 ? SLOT_OFFHAND : i];
            if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                held.setCount(held.getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                items[i] = stack.copy();
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }
}
