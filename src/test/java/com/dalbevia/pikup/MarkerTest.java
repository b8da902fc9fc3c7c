/*
 * Checks the slot markers placed where picked-up items land. It covers where and in what colour
 * and texture they are drawn on the hotbar and off-hand, which inventory gains count as pickups,
 * what clears them, and how they fade and expire. pickUp sends the take-item packet first, then
 * changes the inventory, then ticks, so each pickup is claimed before the tick that matches it to
 * a slot.
 */
package com.dalbevia.pikup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalbevia.pikup.config.MarkerStyle;
import com.dalbevia.pikup.config.SlotCorner;
import com.dalbevia.pikup.notification.NotificationManager;
import com.dalbevia.pikup.notification.SlotMarkerTracker;
import com.dalbevia.pikup.render.MarkerRenderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class MarkerTest extends GameTest {
    private static final SlotMarkerTracker MARKERS = SlotMarkerTracker.get();

    @Test
    void pickupMarksItsHotbarSlot() {
        // With pulse off, the marker colours are fixed, so the blit lines compare exactly.
        config.marker.pulse = false;
        pickUp(new ItemStack(Items.STONE, 1));
        List<String> frame = frame(-100, -100);
        int stratum = frame.indexOf("stratum");
        // The item is drawn before the stratum line and the markers after it, so markers overlay
        // the item.
        assertTrue(stratum > frame.indexOf("item 1 Stone at 152,251"), frame::toString);
        // Hotbar slot 0's item is at 152,251, and the marker sits 8 to the right at 160,251. The
        // outline blit comes first and the star is drawn over it.
        assertEquals(List.of("blit pikup:textures/gui/marker_star_outline.png at 160,251 size 8x8 color d9000000",
                "blit pikup:textures/gui/marker_star.png at 160,251 size 8x8 color ffffd84b"), frame.subList(stratum + 1, stratum + 3));
    }

    @Test
    void offHandMarkerFollowsStyleCornerColourAndOutline() {
        config.marker.pulse = false;
        config.marker.style = MarkerStyle.DOT;
        config.marker.corner = SlotCorner.BOTTOM_LEFT;
        config.marker.useRarityColor = true;
        config.marker.outline = false;
        // A tick with one apple already in the off-hand records it as not picked up. Vanilla
        // Inventory.add then stacks the picked apple onto the off-hand.
        MC.player.getInventory().setItem(Inventory.SLOT_OFFHAND, new ItemStack(Items.GOLDEN_APPLE, 1));
        MC.tick();
        pickUp(new ItemStack(Items.GOLDEN_APPLE, 1));
        List<String> blits = frame(-100, -100).stream().filter(line -> line.contains("marker")).toList();
        // The dot sits in the bottom-left quarter of the off-hand slot: x 123 is the slot item's
        // own x, and y 259 is the hotbar's 251 plus 8. ff55ffff is the same colour the pickup line
        // gives a golden apple.
        assertEquals(List.of("blit pikup:textures/gui/marker_dot.png at 123,259 size 8x8 color ff55ffff"), blits);
    }

    @Test
    void onlyGainsClaimedByRecentPickupsAreMarked() throws InterruptedException {
        Inventory inventory = MC.player.getInventory();
        inventory.setItem(0, new ItemStack(Items.STONE, 4));
        // A gain with no take-item packet is expected to leave no marker.
        MC.tick();
        assertTrue(MARKERS.isEmpty());
        // Two take packets for 2 and 5 torches are expected to claim the single 7-torch stack that
        // appears in slot 1.
        take(new ItemEntity(new ItemStack(Items.TORCH, 2)), 2, MC.player.getId());
        take(new ItemEntity(new ItemStack(Items.TORCH, 5)), 5, MC.player.getId());
        inventory.setItem(1, new ItemStack(Items.TORCH, 7));
        MC.tick();
        // Once the claims are used up, a further torch in slot 2 is not marked.
        inventory.setItem(2, new ItemStack(Items.TORCH, 1));
        MC.tick();
        assertNotNull(MARKERS.get(1));
        assertNull(MARKERS.get(2));
        take(new ItemEntity(new ItemStack(Items.DIAMOND, 1)), 1, MC.player.getId());
        // The claim for the diamond is expected to lapse within 800 ms, so the late gain in slot 3
        // is not marked.
        Thread.sleep(800);
        inventory.add(new ItemStack(Items.DIAMOND, 1));
        MC.tick();
        assertNull(MARKERS.get(3));
    }

    @Test
    void markersClearOnUseOnItemChangeAndOnDeath() {
        Inventory inventory = MC.player.getInventory();
        pickUp(new ItemStack(Items.STONE, 5));
        pickUp(new ItemStack(Items.TORCH, 5));
        // Using one stone (5 to 4) is expected to clear slot 0's marker, and swapping slot 1 for a
        // different item clears slot 1's.
        inventory.getItem(0).setCount(4);
        inventory.setItem(1, new ItemStack(Items.DIAMOND, 5));
        MC.tick();
        assertNull(MARKERS.get(0));
        assertNull(MARKERS.get(1));
        pickUp(new ItemStack(Items.GOLDEN_APPLE, 1));
        // Death clears every marker and every notification on the next tick.
        MC.player.health = 0;
        MC.tick();
        assertTrue(MARKERS.isEmpty());
        assertEquals(List.of(), NotificationManager.get().entries());
    }

    @Test
    void markersFadeAtTheEndOfTheirLifeAndExpire() throws InterruptedException {
        config.marker.durationSeconds = 1;
        config.marker.pulse = false;
        pickUp(new ItemStack(Items.STONE, 1));
        SlotMarkerTracker.Marker marker = MARKERS.get(0);
        // With a 1-second life, 500 ms in gives progress 0.5.
        assertEquals(0.5f, marker.progress(marker.createdAt() + 500), 0.001f);
        List<String> lines = new ArrayList<>();
        // The marker is drawn 910 ms into its 1000 ms life. Index 1 skips the outline blit, which
        // comes first because outline stays at its default. Alpha 0x99 is 153 of 255, so the
        // marker is at 60% opacity.
        MarkerRenderer.draw(new GuiGraphicsExtractor(480, 270, lines::add), 0, 0, ItemStack.EMPTY, marker, marker.createdAt() + 910);
        assertEquals("blit pikup:textures/gui/marker_star.png at 8,0 size 8x8 color 99ffd84b", lines.get(1));
        // After sleeping past the 1-second life, the next tick removes the marker.
        Thread.sleep(1050);
        MC.tick();
        assertTrue(MARKERS.isEmpty());
    }
}
