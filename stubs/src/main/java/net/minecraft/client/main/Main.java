package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.autoconfig.gui.ConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.DropdownBoxEntry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundTakeItemEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Stand-in for the game's start, playing the host's part of a short session: a game folder whose
 * config turns on drops and experience, a world with a player, a few pickups handed over by the
 * server, ticks and frames, the inventory screen with a throw, and the mod's config screen as
 * Mod Menu opens it. Every draw call is printed.
 */
public final class Main {
    private Main() {
    }

    /**
     * Ignores its arguments, unlike the game's Main, which parses launch options such as the game
     * folder.
     */
    public static void main(String[] args) throws Exception {
        Path config = FabricLoader.getInstance().getConfigDir().resolve("pikup.json");
        if (!Files.exists(config)) {
            Files.createDirectories(config.getParent());
            Files.writeString(config, "{\"general\": {\"showDrops\": true, \"showExperience\": true}}");
        }
        Minecraft minecraft = new Minecraft();
        minecraft.joinWorld();

        System.out.println("== The server hands over pickups of diamonds, torches, a golden apple and an experience orb");
        pickUp(minecraft, new ItemStack(Items.DIAMOND, 2));
        pickUp(minecraft, new ItemStack(Items.TORCH, 16));
        pickUp(minecraft, new ItemStack(Items.DIAMOND, 3));
        pickUp(minecraft, new ItemStack(Items.GOLDEN_APPLE, 1));
        take(minecraft, new ExperienceOrb(7), 1);
        minecraft.tick();
        frame(minecraft, 0, 0);

        System.out.println("== The inventory screen: the marked slots, then one diamond thrown from its slot");
        AbstractContainerScreen<?> inventory = new InventoryScreen(minecraft.player);
        minecraft.setScreen(inventory);
        frame(minecraft, 0, 0);
        frame(minecraft, 9, 143);
        inventory.keyPressed(AbstractContainerScreen.KEY_DROP, false);
        minecraft.tick();
        frame(minecraft, 0, 0);

        System.out.println("== Pikup's config screen, opened as Mod Menu opens it");
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        Screen screen = api.getModConfigScreenFactory().create(inventory);
        System.out.println(screen.getTitle().getString());
        for (Object entry : ((ConfigScreen) screen).getEntries()) {
            if (entry instanceof DropdownBoxEntry<?> dropdown) {
                System.out.println(dropdown.getFieldName().getString() + ": " + dropdown.getLabel(dropdown.getValue()).getString());
                for (Component line : dropdown.getTooltip()) {
                    System.out.println("  tooltip: " + line.getString());
                }
                dropdown.getSelections().forEach(choice -> System.out.println("  choice: " + dropdown.getLabel(choice).getString()));
            }
        }
    }

    /** The server's pickup: the take-item packet, then the stack landing in the inventory. */
    private static void pickUp(Minecraft minecraft, ItemStack stack) {
        take(minecraft, new ItemEntity(stack.copy()), stack.getCount());
        minecraft.player.getInventory().add(stack);
        minecraft.tick();
    }

    private static void take(Minecraft minecraft, Entity entity, int amount) {
        minecraft.level.addEntity(entity);
        // Main runs on the thread that built the client, so the listener handles the packet at
        // once instead of queueing it, whereas the game receives it on the network thread.
        minecraft.getConnection().handleTakeItemEntity(new ClientboundTakeItemEntityPacket(entity.getId(), minecraft.player.getId(), amount));
    }

    private static void frame(Minecraft minecraft, int mouseX, int mouseY) {
        minecraft.extractFrame(new GuiGraphicsExtractor(480, 270, line -> System.out.println("  " + line)), mouseX, mouseY);
    }
}
