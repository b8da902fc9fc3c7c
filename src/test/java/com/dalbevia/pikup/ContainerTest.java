/*
 * Drives the player's inventory screen through its own key and mouse handlers and reads the
 * resulting HUD lines and markers. Drop lines appear only when showDrops is on and sit above the
 * pickup line. A drop that matches the newest line merges into it. Markers are blitted after the
 * last stratum line, so they overlay slot items, and a frame with the mouse on a marked slot
 * removes that slot's marker.
 */
package com.dalbevia.pikup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalbevia.pikup.notification.SlotMarkerTracker;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ContainerTest extends GameTest {
    @Test
    void throwingFromSlotsAndDroppingTheCarriedStackShowDropLines() {
        config.general.showDrops = true;
        pickUp(new ItemStack(Items.DIAMOND, 5));
        InventoryScreen screen = open();
        // Point 9,143 lies inside hotbar slot 0, whose item is drawn at 8,142, so the drop key
        // acts on the five diamonds there.
        frame(9, 143);
        // Without the whole-stack flag, one diamond is thrown.
        screen.keyPressed(AbstractContainerScreen.KEY_DROP, false);
        assertEquals(List.of("-1 Diamond", "+5 Diamond"), strings());
        frame(9, 143);
        // With the flag, the remaining four are thrown, and they merge with the earlier -1 into a
        // single -5 line instead of adding a second line.
        screen.keyPressed(AbstractContainerScreen.KEY_DROP, true);
        assertEquals(List.of("-5 Diamond", "+5 Diamond"), strings());
        screen.getMenu().setCarried(new ItemStack(Items.STONE, 10));
        // The two clicks outside the slots get rid of the carried stack, and one -10 line covering
        // all ten stone is expected after both.
        screen.mouseClicked(300, 10, 1);
        screen.mouseClicked(300, 10, 0);
        assertEquals(List.of("-10 Stone", "-5 Diamond", "+5 Diamond"), strings());
    }

    @Test
    void dropsAreHiddenByDefault() {
        // setItem bypasses the take-item packet, so no pickup line is expected either. The
        // whole-stack drop stays hidden because showDrops keeps its default.
        MC.player.getInventory().setItem(0, new ItemStack(Items.DIAMOND, 5));
        InventoryScreen screen = open();
        frame(9, 143);
        screen.keyPressed(AbstractContainerScreen.KEY_DROP, true);
        assertEquals(List.of(), strings());
    }

    @Test
    void inventoryScreenDrawsMarkersOnPlayerSlotsAndHoverClearsThem() {
        // With pulse off, the marker's colour is a fixed ffffd84b, so the blit line can be
        // compared exactly.
        config.marker.pulse = false;
        pickUp(new ItemStack(Items.STONE, 1));
        open();
        // A mouse position of -100,-100 is over no slot, so this frame leaves the marker in place.
        List<String> frame = frame(-100, -100);
        int stratum = frame.lastIndexOf("stratum");
        assertTrue(frame.indexOf("item 1 Stone at 8,142") < stratum, frame::toString);
        // The star lands at 16,142, which is the item's 8,142 shifted 8 right: the default corner
        // puts the 8x8 marker in the top-right quarter of the 16-pixel slot.
        assertEquals("blit pikup:textures/gui/marker_star.png at 16,142 size 8x8 color ffffd84b", frame.get(frame.size() - 1));
        frame(9, 143);
        // One frame with the mouse on slot 0 is enough to drop its marker.
        assertNull(SlotMarkerTracker.get().get(0));
        assertTrue(frame(-100, -100).stream().noneMatch(line -> line.contains("marker")));
    }

    private static InventoryScreen open() {
        // setScreen makes later frames draw this screen. Keys and clicks are sent straight to the
        // returned screen.
        InventoryScreen screen = new InventoryScreen(MC.player);
        MC.setScreen(screen);
        return screen;
    }
}
