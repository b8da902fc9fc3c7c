package com.dalbevia.pikup.render;

import com.dalbevia.pikup.Pikup;
import com.dalbevia.pikup.config.PikupConfig;
import com.dalbevia.pikup.config.SlotCorner;
import com.dalbevia.pikup.notification.SlotMarkerTracker;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/**
 * Low level painter of single slot markers; shared by the HUD hotbar element and the inventory
 * screen mixin. Markers are drawn from the configured style's textures and optionally carry a
 * black contrast outline texture underneath the fill.
 */
public final class MarkerRenderer {
	private static final int TEXTURE_SIZE = 8;
	private static final int SLOT_SIZE = 16;
	private static final float FADE_FRACTION = 0.15f; // last 15% of the marker's life

	private MarkerRenderer() {
	}

	public static void draw(final GuiGraphicsExtractor graphics, final int slotX, final int slotY, final ItemStack stack, final SlotMarkerTracker.Marker marker, final long now) {
		final PikupConfig config = Pikup.config();

		// Alpha stays solid most of the time and fades only during the last part of the lifetime.
		final float progress = marker.progress(now);
		float alpha = 1.0f;
		if (config.marker.fadeOut && progress > 1.0f - FADE_FRACTION) {
			// e.g. at progress 0.925 alpha is 0.075 / 0.15 = 0.5; at 1.0 it reaches 0.
			alpha = (1.0f - progress) / FADE_FRACTION;
		}
		alpha = Mth.clamp(alpha, 0.0f, 1.0f);
		// Nearly invisible markers are skipped entirely.
		if (alpha <= 0.02f) {
			return;
		}

		// Size never drops below 2 px, e.g. scale 1.5 gives 12 px.
		final int size = Math.max(2, Math.round(TEXTURE_SIZE * config.markerScale()));
		final SlotCorner corner = config.marker.corner;
		// The corner fraction places the marker in the free space of the 16 px slot, e.g. 1.0 with
		// size 8 gives an 8 px shift.
		final int x = slotX + Math.round(corner.xFraction * (SLOT_SIZE - size)) + config.marker.offsetX;
		final int y = slotY + Math.round(corner.yFraction * (SLOT_SIZE - size)) + config.marker.offsetY;
		final int rgb = config.marker.useRarityColor ? rarityColor(stack) : config.marker.color;
		final int fillColor = argb(alpha, rgb);
		// The outline fades with the fill but stays a little lighter, at 85% of its alpha.
		final int outlineColor = argb(alpha * 0.85f, 0x000000);

		// Pulse scales the marker around its own center (peak ~1.12x); the amplitude shrinks as the marker ages.
		final boolean pulsing = config.marker.pulse;
		final float centerX = x + size / 2.0f;
		final float centerY = y + size / 2.0f;
		if (pulsing) {
			// Pulse strength falls from 1 to 0.5 over the lifetime, so the peak shrinks from 1.12x
			// to 1.06x.
			final float strength = 1.0f - 0.5f * progress;
			// now / 220 gives a sine period of about 1.38 s.
			final float pulse = 1.0f + 0.12f * strength * (float) Math.sin(now / 220.0);
			graphics.pose().pushMatrix();
			graphics.pose().translate(centerX, centerY);
			graphics.pose().scale(pulse, pulse);
			graphics.pose().translate(-centerX, -centerY);
		}

		if (config.marker.outline) {
			// The outline is drawn first so the fill covers it.
			blit(graphics, config.marker.style.outlineTexture(), x, y, size, outlineColor);
		}
		blit(graphics, config.marker.style.fillTexture(), x, y, size, fillColor);

		// Pops only when a matrix was pushed, keeping the pose stack balanced.
		if (pulsing) {
			graphics.pose().popMatrix();
		}
	}

	/**
	 * Draws the whole marker texture stretched to a square of the given size.
	 */
	private static void blit(final GuiGraphicsExtractor graphics, final Identifier texture, final int x, final int y, final int size, final int color) {
		graphics.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, 0.0f, 0.0f, size, size, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, color);
	}

	/**
	 * Marker color derived from the item rarity (tooltip style text color).
	 */
	public static int rarityColor(final ItemStack stack) {
		if (stack.isEmpty()) {
			return 0xFFFFFF;
		}
		final ChatFormatting formatting = stack.getRarity().color();
		// Formats with no color fall back to white.
		final Integer color = formatting == null ? null : formatting.getColor();
		return color == null ? 0xFFFFFF : color;
	}

	/**
	 * Builds an ARGB color from a float alpha and RGB color.
	 */
	public static int argb(final float alpha, final int rgb) {
		final int a = Mth.clamp(Math.round(alpha * 255.0f), 0, 255);
		// Any bits above 24 in rgb are dropped so they cannot clobber alpha.
		return (a << 24) | (rgb & 0xFFFFFF);
	}
}
