/*
 * Covers the HUD pickup list: the count, name, icon and rarity colour of a line; which take
 * packets are recorded; how matching pickups merge and move to the top; item filters and the entry
 * cap; the hiding rules; fade timing; corner placement and scaling; and count styles. Tests change
 * fields on the live config object, and later frames are expected to read them without a reload.
 */
package com.dalbevia.pikup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalbevia.pikup.config.Corner;
import com.dalbevia.pikup.config.NameStyle;
import com.dalbevia.pikup.notification.NotificationManager;

import java.util.List;

import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class NotificationTest extends GameTest {
    @Test
    void pickupShowsCountNameIconAndRarityColour() {
        pickUp(new ItemStack(Items.GOLDEN_APPLE, 2));
        List<String> frame = frame(-100, -100);
        // The icon is drawn at y 4 and its text 3 pixels lower, at y 7.
        assertTrue(frame.stream().anyMatch(line -> line.matches("item 1 Golden Apple at \\d+,4")), frame::toString);
        assertTrue(texts().get(0).matches("text \"\\+2 Golden Apple\" at \\d+,7 color ff55ffff shadow font minecraft:default"), texts()::toString);
    }

    @Test
    void experienceOrbShowsOnlyWhenEnabled() {
        // The orb is worth 7 and the packet amount is 1. The expected line shows 7, the orb's
        // value, and only once showExperience is on.
        take(new ExperienceOrb(7), 1, MC.player.getId());
        assertEquals(List.of(), texts());
        config.general.showExperience = true;
        take(new ExperienceOrb(7), 1, MC.player.getId());
        assertTrue(texts().get(0).matches("text \"\\+7 Experience\" at \\d+,7 color ff80ff20 shadow font minecraft:default"), texts()::toString);
    }

    @Test
    void otherPlayersPickupsAreIgnoredAndOffThreadCallsCountOnce() throws InterruptedException {
        // A packet naming another entity id as collector is ignored.
        take(new ItemEntity(new ItemStack(Items.STONE, 1)), 1, MC.player.getId() + 1000);
        assertEquals(List.of(), texts());
        // The packet is handled off the game thread. It is expected to show nothing until the next
        // tick, then exactly one line.
        Thread network = new Thread(() -> take(new ItemEntity(new ItemStack(Items.STONE, 4)), 4, MC.player.getId()));
        network.start();
        network.join();
        assertEquals(List.of(), texts());
        MC.tick();
        assertEquals(1, texts().size());
        assertTrue(texts().get(0).contains("\"+4 Stone\""));
    }

    @Test
    void samePickupsMergeWithinWindowAndMoveToTop() throws InterruptedException {
        pickUp(new ItemStack(Items.STONE, 2));
        pickUp(new ItemStack(Items.TORCH, 1));
        // The second stone pickup merges into the first, giving +5, and moves above the torch.
        pickUp(new ItemStack(Items.STONE, 3));
        assertEquals(List.of("+5 Stone", "+1 Torch"), strings());
        // A custom-named stack stays on a separate line from plain stone.
        pickUp(new ItemStack(Items.STONE, 1).set("custom_name", "Rock"));
        config.general.mergeWindowTenths = 1;
        // With a 0.1-second merge window, waiting 150 ms makes the next plain stone a new line
        // instead of adding to +5.
        Thread.sleep(150);
        pickUp(new ItemStack(Items.STONE, 1));
        assertEquals(List.of("+1 Stone", "+1 Stone", "+5 Stone", "+1 Torch"), strings());
    }

    @Test
    void maxEntriesDropsTheOldestAndNewestLastReverses() {
        // With a cap of 2, the third pickup pushes out the oldest line, stone.
        config.general.maxEntries = 2;
        pickUp(new ItemStack(Items.STONE, 1));
        pickUp(new ItemStack(Items.TORCH, 1));
        pickUp(new ItemStack(Items.DIAMOND, 1));
        assertEquals(List.of("+1 Diamond", "+1 Torch"), strings());
        // Turning newestFirst off only reverses the drawn order.
        config.position.newestFirst = false;
        assertEquals(List.of("+1 Torch", "+1 Diamond"), strings());
    }

    @Test
    void itemListAndMinimumCountFilterPickups() {
        // The entry still matches minecraft:stone despite its spaces and capitals, and while the
        // list is a blacklist, stone is hidden.
        config.filters.itemList.add(" Minecraft:Stone ");
        pickUp(new ItemStack(Items.STONE, 1));
        pickUp(new ItemStack(Items.TORCH, 1));
        assertEquals(List.of("+1 Torch"), strings());
        // As a whitelist, the list hides the diamond and lets stone through.
        config.filters.listIsWhitelist = true;
        pickUp(new ItemStack(Items.DIAMOND, 1));
        pickUp(new ItemStack(Items.STONE, 1));
        assertEquals(List.of("+1 Stone", "+1 Torch"), strings());
        config.filters.itemList.clear();
        // An empty whitelist is expected to let nothing through, so this diamond is hidden.
        pickUp(new ItemStack(Items.DIAMOND, 1));
        config.filters.listIsWhitelist = false;
        config.filters.minimumCount = 3;
        // A count of 2 falls below the minimum of 3.
        pickUp(new ItemStack(Items.DIAMOND, 2));
        assertEquals(List.of("+1 Stone", "+1 Torch"), strings());
    }

    @Test
    void hudHidesWithHideGuiChatAndDebugScreen() {
        pickUp(new ItemStack(Items.STONE, 1));
        MC.options.hideGui = true;
        assertEquals(List.of(), texts());
        MC.options.hideGui = false;
        MC.setScreen(new ChatScreen());
        // By default, an open chat does not hide the lines.
        assertEquals(1, texts().size());
        config.general.hideWhenChatOpen = true;
        assertEquals(List.of(), texts());
        MC.setScreen(null);
        MC.getDebugOverlay().toggleOverlay();
        try {
            assertEquals(List.of(), texts());
            config.general.hideWhenDebugOpen = false;
            assertEquals(1, texts().size());
        } finally {
            // The debug overlay is toggled back in any case, since MC is shared by all tests.
            MC.getDebugOverlay().toggleOverlay();
        }
    }

    @Test
    void linesFadeAfterDisplayTimeAndGoAfterFadeTime() throws InterruptedException {
        // The line shows fully for 0.1 s and then fades over 0.5 s, ending at 0.6 s. At 350 ms it
        // is 250 ms into the fade, so alpha is expected mid-range, and by 650 ms the entry is gone
        // after a tick.
        config.general.displayTimeTenths = 1;
        config.general.fadeTimeTenths = 5;
        pickUp(new ItemStack(Items.STONE, 1));
        Thread.sleep(350);
        int alpha = Integer.parseInt(texts().get(0).replaceAll(".* color (..).*", "$1"), 16);
        assertTrue(alpha > 0x10 && alpha < 0xf0, "alpha " + alpha);
        Thread.sleep(300);
        MC.tick();
        assertEquals(List.of(), NotificationManager.get().entries());
    }

    @Test
    void cornersAnchorAndStackLines() {
        // With the slide off, lines sit at their final positions.
        config.appearance.slideAnimation = false;
        pickUp(new ItemStack(Items.STONE, 1));
        pickUp(new ItemStack(Items.TORCH, 1));
        // Top right: x 428, with rows 18 pixels apart starting at y 7.
        assertEquals(List.of("+1 Torch\" at 428,7", "+1 Stone\" at 428,25"), placed());
        config.position.corner = Corner.BOTTOM_LEFT;
        // Bottom left: the newest line is at y 253, nearest the edge, and older lines stack upward
        // by 18.
        assertEquals(List.of("+1 Torch\" at 23,253", "+1 Stone\" at 23,235"), placed());
        config.position.corner = Corner.MIDDLE_RIGHT;
        // Middle right centres the block vertically and stacks downward.
        assertEquals(List.of("+1 Torch\" at 428,125", "+1 Stone\" at 428,143"), placed());
        config.position.corner = Corner.TOP_CENTER;
        assertEquals(List.of("+1 Torch\" at 226,7", "+1 Stone\" at 226,25"), placed());
        config.position.corner = Corner.TOP_LEFT;
        config.position.scalePercent = 200;
        // At 200%, positions double: x 23 becomes 46, y 7 becomes 14, and the 18-pixel row step
        // becomes 36, giving 50.
        assertEquals(List.of("+1 Torch\" at 46,14", "+1 Stone\" at 46,50"), placed());
    }

    @Test
    void countStylesPlaceTheCountAndSign() {
        config.general.showDrops = true;
        config.appearance.nameStyle = NameStyle.COUNT_AFTER;
        pickUp(new ItemStack(Items.STONE, 3));
        // The true argument marks a drop, which shows a minus sign: "Torch -2". A pickup shows
        // "x3" after the name.
        NotificationManager.get().addItem(new ItemStack(Items.TORCH, 1), 2, true);
        assertEquals(List.of("Torch -2", "Stone x3"), strings());
        config.appearance.nameStyle = NameStyle.NAME_ONLY;
        assertEquals(List.of("Torch", "Stone"), strings());
        config.appearance.nameStyle = NameStyle.COUNT_BEFORE;
        // With showCount off, COUNT_BEFORE shows no count either.
        config.appearance.showCount = false;
        assertEquals(List.of("Torch", "Stone"), strings());
    }

    private static List<String> placed() {
        // Keeps the text and its position by cutting each draw line at " color".
        return texts().stream().map(line -> line.replaceAll("text \"(.*) color .*", "$1")).toList();
    }
}
