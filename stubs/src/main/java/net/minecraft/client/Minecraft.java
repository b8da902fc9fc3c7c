package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GlyphSource;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.font.glyphs.EffectGlyph;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.chat.FontDescription;

/**
 * Stand-in for the game client: started once, it calls the mods' client entrypoints; then it
 * joins a world, runs ticks and queued tasks, and draws frames of the HUD and the open screen.
 */
public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font(new Font.Provider() {
        @Override
        public GlyphSource glyphs(FontDescription description) {
            return new GlyphSource(description.id().toString());
        }

        @Override
        public EffectGlyph effect() {
            return new EffectGlyph();
        }
    });
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    private ClientPacketListener connection;
    private final Thread gameThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    private final TextureManager textureManager = new TextureManager();

    public Minecraft() {
        instance = this;
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Joins a new world as a new player, with its own connection. */
    public void joinWorld() {
        level = new ClientLevel();
        player = new LocalPlayer();
        level.addEntity(player);
        connection = new ClientPacketListener(this);
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public boolean isSameThread() {
        return Thread.currentThread() == gameThread;
    }

    /** Queues a task for the client thread's next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    /** One client tick: the queued tasks, then the end-of-tick callbacks. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: the HUD layers, then the open screen with the mouse at the given point. */
    public void extractFrame(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // The HUD and screen always get a zero delta and partial tick, so nothing moves between
        // ticks.
        HudElementRegistry.extractAll(graphics, DeltaTracker.ZERO);
        if (screen != null) {
            screen.extractRenderState(graphics, mouseX, mouseY, 0f);
        }
    }
}
