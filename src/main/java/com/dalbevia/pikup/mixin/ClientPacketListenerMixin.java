package com.dalbevia.pikup.mixin;

import com.dalbevia.pikup.InventoryWatcher;
import com.dalbevia.pikup.notification.NotificationManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundTakeItemEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercept the server packet that removes an item entity from the level when it is picked up.
 * The packet carries both the picked up entity and the picking up player, so pickups by the
 * local player can be told apart from pickups performed by other players.
 */
@Mixin(ClientPacketListener.class)
public class ClientPacketListenerMixin {
	/**
	 * Runs at HEAD, before the handler removes the entity, so the item entity can still be looked
	 * up by id.
	 */
	@Inject(method = "handleTakeItemEntity", at = @At("HEAD"))
	private void pikup$onTakeItemEntity(final ClientboundTakeItemEntityPacket packet, final CallbackInfo ci) {
		final Minecraft client = Minecraft.getInstance();
		// Skips the call made on the network thread; the game re-runs the handler on the client
		// thread, so each pickup is counted once.
		if (!client.isSameThread() || client.player == null || client.level == null) {
			return;
		}
		// Pickups by other players are ignored.
		if (packet.getPlayerId() != client.player.getId()) {
			return;
		}

		final Entity picked = client.level.getEntity(packet.getItemId());
		if (picked instanceof ItemEntity item) {
			final ItemStack stack = item.getItem();
			// The packet amount can be zero, which is raised to 1 so a pickup always shows at
			// least one item.
			final int amount = Math.max(1, packet.getAmount());
			NotificationManager.get().addItem(stack, amount, false);
			InventoryWatcher.recordPickup(stack, amount);
		} else if (picked instanceof ExperienceOrb orb) {
			NotificationManager.get().addExperience(orb.getValue());
		}
	}
}
