package net.minecraft.client.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** Stand-in for the local player: an inventory, health, game mode and main arm. */
public class LocalPlayer extends Entity {
    private final Inventory inventory = new Inventory(this);
    public float health = 20f;
    /**
     * A plain field here; the game reads spectator from the player's game mode.
     */
    public boolean spectator;
    public HumanoidArm mainArm = HumanoidArm.RIGHT;

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isDeadOrDying() {
        return health <= 0f;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public ItemStack getOffhandItem() {
        return inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    public HumanoidArm getMainArm() {
        return mainArm;
    }
}
