package com.dalbevia.pikup;

import com.dalbevia.pikup.config.FontConfigGui;
import com.dalbevia.pikup.config.PikupConfig;
import com.dalbevia.pikup.font.CustomFontManager;
import com.dalbevia.pikup.font.SystemFontIndex;
import com.dalbevia.pikup.notification.NotificationManager;
import com.dalbevia.pikup.notification.SlotMarkerTracker;
import com.dalbevia.pikup.render.HotbarMarkerHudElement;
import com.dalbevia.pikup.render.NotificationHudElement;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigHolder;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.resources.Identifier;

/**
 * Client-side Minecraft item pickup notifications.
 */
public final class Pikup implements ClientModInitializer {

    public static final String MOD_ID = "pikup";

    private static ConfigHolder<PikupConfig> configHolder;

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Before onInitializeClient runs, each call builds a fresh default config, so edits to it are
     * not kept.
     */
    public static PikupConfig config() {
        // Defensive fallback keeps callers safe if config was not initialized yet.
        if (configHolder == null) {
            return new PikupConfig();
        }
        return configHolder.getConfig();
    }

    @Override
    public void onInitializeClient() {
        // Must run before FontConfigGui.register(), which looks up the GUI registry for this
        // config class.
        configHolder = AutoConfig.register(PikupConfig.class, GsonConfigSerializer::new);

        // Registers the font dropdown used for @FontSelector fields.
        FontConfigGui.register();

        // Scanning installed fonts can be slow, so the first scan runs off-thread.
        SystemFontIndex.localFolder();
        Thread scan = new Thread(() -> SystemFontIndex.get().rescan(), "pikup-font-scan");
        // As a daemon the scan never keeps the game process alive on exit.
        scan.setDaemon(true);
        scan.start();

        // Order matters: the watcher marks slots before SlotMarkerTracker ticks in the same client
        // tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            InventoryWatcher.tick(client);
            NotificationManager.get().tick();
            SlotMarkerTracker.get().tick(client);
            CustomFontManager.get().tick();
        });

        HotbarMarkerHudElement hotbarMarkers = new HotbarMarkerHudElement();
        NotificationHudElement notifications = new NotificationHudElement();

        // Hotbar markers draw right after the hotbar so they sit on top of it.
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.HOTBAR,
                id("hotbar_markers"),
                (graphics, tracker) -> hotbarMarkers.draw(graphics, tracker));

        // Pickup notifications draw as the final HUD layer.
        HudElementRegistry.addLast(
                id("pickup_notifications"),
                (graphics, tracker) -> notifications.draw(graphics, tracker));
    }
}
