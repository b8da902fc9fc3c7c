package net.minecraft.network.protocol.game;

/** Stand-in for the server's packet that tells an entity was picked up, by whom, and how many. */
public record ClientboundTakeItemEntityPacket(int itemId, int playerId, int amount) {
    public int getItemId() {
        return itemId;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getAmount() {
        return amount;
    }
}
