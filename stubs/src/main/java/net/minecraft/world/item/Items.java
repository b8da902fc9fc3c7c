package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** Stand-in for the game's item list: a few items, registered under their ids. */
public final class Items {
    public static final Item AIR = register("air", "Air", Rarity.COMMON);
    public static final Item STONE = register("stone", "Stone", Rarity.COMMON);
    public static final Item DIAMOND = register("diamond", "Diamond", Rarity.COMMON);
    public static final Item TORCH = register("torch", "Torch", Rarity.COMMON);
    public static final Item GOLDEN_APPLE = register("golden_apple", "Golden Apple", Rarity.RARE);

    private Items() {
    }

    private static Item register(String id, String name, Rarity rarity) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(id), new Item(name, rarity));
    }
}
