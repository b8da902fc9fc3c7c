package net.minecraft.world.item;

/** Stand-in for the game's item type: a display name and a rarity; its id lives in the item registry. */
public class Item {
    private final String name;
    private final Rarity rarity;

    public Item(String name, Rarity rarity) {
        this.name = name;
        this.rarity = rarity;
    }

    public String getName() {
        return name;
    }

    public Rarity getRarity() {
        return rarity;
    }
}
