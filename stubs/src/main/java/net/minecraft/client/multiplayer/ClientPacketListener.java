package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundTakeItemEntityPacket;

/** Stand-in for the client's packet handler: only the take-item packet. */
public class ClientPacketListener {
    private final Minecraft minecraft;

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Called on the network thread first; the handling itself is run again on the client thread. */
    public void handleTakeItemEntity(ClientboundTakeItemEntityPacket packet) {
        if (!minecraft.isSameThread()) {
            minecraft.execute(() -> handleTakeItemEntity(packet));
            return;
        }
        // Only removes the entity; the game also plays the pickup animation and sound.
        minecraft.level.removeEntity(packet.getItemId());
    }
}
