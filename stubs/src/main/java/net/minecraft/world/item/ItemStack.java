package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.network.chat.Component;

/** Stand-in for the game's item stack: an item, a count and data components by name. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private final Map<String, Object> components = new HashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Every stack gives 64 here, whatever its item, unlike the game, where the limit depends on
     * the item, such as 1 for tools.
     */
    public int getMaxStackSize() {
        return 64;
    }

    /** Sets a data component, such as "enchantments" or "damage". */
    public ItemStack set(String component, Object value) {
        components.put(component, value);
        return this;
    }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return isEmpty() ? EMPTY : copy;
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    /**
     * A custom name set as a component is ignored in this stub, unlike the game, where it replaces
     * the item's own name.
     */
    public Component getHoverName() {
        return Component.literal(getItem().getName());
    }

    public Rarity getRarity() {
        return getItem().getRarity();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components));
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem().getName();
    }
}
