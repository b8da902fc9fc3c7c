package net.minecraft.world.entity;

/** Stand-in for the game's entity: a network id, unique in the run. */
public class Entity {
    private static int nextId = 1;

    /**
     * Not atomic, unlike the game's counter.
     */
    private final int id = nextId++;

    public int getId() {
        return id;
    }
}
