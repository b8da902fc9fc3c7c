package net.minecraft.world.entity;

/** Stand-in for the game's arm sides. */
public enum HumanoidArm {
    LEFT,
    RIGHT;

    public HumanoidArm getOpposite() {
        return this == LEFT ? RIGHT : LEFT;
    }
}
