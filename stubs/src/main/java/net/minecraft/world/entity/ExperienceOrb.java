package net.minecraft.world.entity;

/** Stand-in for the game's experience orb. */
public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
