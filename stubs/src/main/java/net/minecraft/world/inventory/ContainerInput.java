package net.minecraft.world.inventory;

/** Stand-in for the kinds of click a container screen sends. */
public enum ContainerInput {
    PICKUP,
    THROW
}
