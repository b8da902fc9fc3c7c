package com.dalbevia.pikup.mixin;

import com.dalbevia.pikup.notification.NotificationManager;
import com.dalbevia.pikup.render.ContainerMarkerRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Paints and consumes slot markers while a container screen is open, and supplies notification
 * entries for items thrown out of a container screen (via {@link ContainerInput#THROW} or by
 * clicking outside the screen with a carried stack).
 */
@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin {
	/**
	 * Slot id the screen passes to slotClicked for a click outside the screen bounds with no slot
	 * under the cursor.
	 */
	private static final int SLOT_CLICKED_OUTSIDE = -999;

	@Shadow
	protected Slot hoveredSlot;

	/**
	 * Runs after the screen has drawn its own contents, so the markers sit on top of the slot
	 * items.
	 */
	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void pikup$renderSlotMarkers(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY, final float partialTick, final CallbackInfo ci) {
		ContainerMarkerRenderer.render(graphics, (AbstractContainerScreen<?>) (Object) this, this.hoveredSlot);
	}

	/**
	 * Same body as the injected handler but carries no injection annotation, so nothing calls
	 * it.
	 */
	private void pikup$renderSlotMarkers(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY, final CallbackInfo ci) {
		ContainerMarkerRenderer.render(graphics, (AbstractContainerScreen<?>) (Object) this, this.hoveredSlot);
	}

	@Inject(method = "slotClicked", at = @At("HEAD"))
	private void pikup$onSlotClicked(final Slot slot, final int slotId, final int button, final ContainerInput type, final CallbackInfo ci) {
		final AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) (Object) this;
		// A negative slotId means no real slot, so THROW is counted only for an actual non-null
		// slot.
		if (type == ContainerInput.THROW && slot != null && slotId >= 0) {
			// Button 0 throws one item, any other button throws the clicked slot's entire stack;
			// the clicked slot's own stack is what's thrown.
			if (screen.getMenu().getCarried().isEmpty()) {
				final ItemStack stack = slot.getItem();
				if (!stack.isEmpty()) {
					NotificationManager.get().addItem(stack, button == 0 ? 1 : stack.getCount(), true);
				}
			}
			// THROW is fully handled here and must not fall through to the outside-click check
			// below.
			return;
		}
		if (type == ContainerInput.PICKUP && slotId == SLOT_CLICKED_OUTSIDE) {
			// Clicking outside the screen with a carried stack: the left button drops all of it,
			// the right button drops one item of the carried stack.
			final ItemStack carried = screen.getMenu().getCarried();
			if (!carried.isEmpty()) {
				NotificationManager.get().addItem(carried, button == 0 ? carried.getCount() : 1, true);
			}
		}
	}
}
