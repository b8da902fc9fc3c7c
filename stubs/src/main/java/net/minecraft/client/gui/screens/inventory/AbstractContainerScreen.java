package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Stand-in for a container screen: draws its slots, finds the hovered one and turns clicks and the throw key into slot clicks. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** Key code of the throw key (Q). */
    public static final int KEY_DROP = 81;

    protected final T menu;
    protected Slot hoveredSlot;

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        hoveredSlot = slotAt(mouseX, mouseY);
        for (Slot slot : menu.slots) {
            graphics.item(slot.getItem(), slot.x, slot.y);
        }
    }

    /** A click with the carried stack outside any slot drops it: the left button all of it, the right button one. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        Slot slot = slotAt((int) mouseX, (int) mouseY);
        slotClicked(slot, slot == null ? -999 : slot.index, button, ContainerInput.PICKUP);
        return true;
    }

    /** The throw key throws one item of the hovered slot, or the whole stack with control held. */
    public boolean keyPressed(int keyCode, boolean controlDown) {
        if (keyCode == KEY_DROP && hoveredSlot != null) {
            slotClicked(hoveredSlot, hoveredSlot.index, controlDown ? 1 : 0, ContainerInput.THROW);
            return true;
        }
        return false;
    }

    protected void slotClicked(Slot slot, int slotId, int button, ContainerInput type) {
        ItemStack carried = menu.getCarried();
        if (type == ContainerInput.THROW && slot != null && carried.isEmpty()) {
            ItemStack stack = slot.getItem();
            stack.setCount(button == 0 ? stack.getCount() - 1 : 0);
            slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        } else if (type == ContainerInput.PICKUP && slot == null) {
            carried.setCount(button == 0 ? 0 : carried.getCount() - 1);
            menu.setCarried(carried.isEmpty() ? ItemStack.EMPTY : carried);
        } else if (type == ContainerInput.PICKUP) {
            // Only swaps the stacks; the game merges equal stacks, and the server has the last
            // word.
            menu.setCarried(slot.getItem());
            slot.set(carried);
        }
    }

    private Slot slotAt(int mouseX, int mouseY) {
        for (Slot slot : menu.slots) {
            // Slot positions are used directly as screen points; the game first adds the screen's
            // left and top offsets.
            if (mouseX >= slot.x - 1 && mouseX < slot.x + 17 && mouseY >= slot.y - 1 && mouseY < slot.y + 17) {
                return slot;
            }
        }
        return null;
    }
}
