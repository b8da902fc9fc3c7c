package com.dalbevia.pikup;

import com.dalbevia.pikup.config.PikupConfig;
import com.dalbevia.pikup.notification.NotificationManager;
import com.dalbevia.pikup.notification.SlotMarkerTracker;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.protocol.game.ClientboundTakeItemEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;

/** The game, started once with the mod loaded; each test joins a new world with the default config. */
abstract class GameTest {
    /**
     * One game is shared by every test, so anything a test changes must be reset in joinNewWorld.
     */
    static final Minecraft MC = new Minecraft();
    static final Path GAME_DIR = FabricLoader.getInstance().getGameDir();

    PikupConfig config;

    @BeforeEach
    void joinNewWorld() throws IOException {
        // Deleting the file first makes the load start from defaults.
        Files.deleteIfExists(GAME_DIR.resolve("config/pikup.json"));
        AutoConfig.getConfigHolder(PikupConfig.class).load();
        // Tests change fields of this live object, and the changes take effect without saving.
        config = Pikup.config();
        // These singletons outlive each test, so they are cleared here.
        NotificationManager.get().clear();
        SlotMarkerTracker.get().clearAll();
        MC.setScreen(null);
        MC.options.hideGui = false;
        MC.joinWorld();
        MC.tick();
    }

    /** The server's pickup: the take-item packet, the stack landing in the inventory, then a tick. */
    static void pickUp(ItemStack stack) {
        // The packet comes first, so the inventory gain has a pickup to claim it. The entity gets
        // a copy and the count is read before add.
        take(new ItemEntity(stack.copy()), stack.getCount(), MC.player.getId());
        MC.player.getInventory().add(stack);
        MC.tick();
    }

    static void take(Entity entity, int amount, int playerId) {
        MC.level.addEntity(entity);
        // The packet's collector id decides whose pickup it is. Other ids are ignored.
        MC.getConnection().handleTakeItemEntity(new ClientboundTakeItemEntityPacket(entity.getId(), playerId, amount));
    }

    /** The draw calls of one 480x270 frame with the mouse at the given point. */
    static List<String> frame(int mouseX, int mouseY) {
        List<String> lines = new ArrayList<>();
        MC.extractFrame(new GuiGraphicsExtractor(480, 270, lines::add), mouseX, mouseY);
        return lines;
    }

    /** The text lines of a frame with the mouse away from every slot. */
    static List<String> texts() {
        return frame(-100, -100).stream().filter(line -> line.startsWith("text ")).toList();
    }

    /** The strings of the drawn lines, first line first. */
    static List<String> strings() {
        // Keeps only the quoted text.
        return texts().stream().map(line -> line.replaceAll("text \"(.*)\" at .*", "$1")).toList();
    }
}
