package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/** Stand-in for the game's registries: the item registry's ids. */
public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();

    private BuiltInRegistries() {
    }

    public static final class Registry<T> {
        private final Map<T, Identifier> keys = new HashMap<>();

        public T register(Identifier id, T value) {
            keys.put(value, id);
            return value;
        }

        /**
         * Unknown items give null, unlike the game, which gives the air id.
         */
        public Identifier getKey(T value) {
            return keys.get(value);
        }
    }
}
