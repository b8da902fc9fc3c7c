package com.dalbevia.pikup.render;

import com.dalbevia.pikup.Pikup;
import com.dalbevia.pikup.config.Corner;
import com.dalbevia.pikup.config.NameStyle;
import com.dalbevia.pikup.config.PikupConfig;
import com.dalbevia.pikup.font.CustomFontManager;
import com.dalbevia.pikup.notification.NotificationManager;
import com.dalbevia.pikup.notification.PickupEntry;
import com.dalbevia.pikup.util.Time;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/**
 * The HUD overlay. Renders every live {@link PickupEntry} as a stacked line with optional item
 * icon, colored count, and rarity-tinted name, anchored to the configured {@link Corner} and
 * offset, honoring each entry's fade-out.
 *
 * <p>Drawing is done in a config-scaled coordinate space: the pose matrix is scaled by
 * {@code config.scale()} and the anchors are derived from the scaled screen size, so offsets and
 * spacing scale uniformly without baking the multiplier into every layout number. Right-anchored
 * corners right-align to the offset edge; center corners center each line horizontally.
 *
 * <p><b>Slide animation:</b> a freshly inserted entry slides in by {@link #SLIDE_DISTANCE} over
 * {@link #SLIDE_IN_MILLIS}, and an entry that has started fading drifts back out. The slide is
 * purely visual — it only offsets the draw x for the evaluated frame and never mutates layout
 * state, so animation cannot destabilize stacking.
 *
 * <p><b>Alignment-correct stacking:</b> lines step <em>away from the anchored corner</em>. For
 * top corners the first line sits at the offset edge and further lines stack downward; for
 * bottom corners the first line sits at the offset edge and further lines stack upward.
 * The block is vertically centered for corners that are neither top nor bottom.
 */
public final class NotificationHudElement {

    private static final int ICON_SIZE = 16;
    private static final int ICON_GAP = 3;

    /** Slide-in duration. */
    private static final float SLIDE_IN_MILLIS = 180f;
    /** Horizontal slide distance of a freshly inserted entry, in scaled pixels. */
    private static final float SLIDE_DISTANCE = 16f;

    public void draw(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        PikupConfig config = Pikup.config();
        if (!config.general.enabled || client.player == null || client.options.hideGui) return;
        if (config.general.hideWhenChatOpen && client.screen instanceof ChatScreen) return;
        if (config.general.hideWhenDebugOpen && client.getDebugOverlay().showDebugScreen()) return;

        List<PickupEntry> entries = NotificationManager.get().entries();
        if (entries.isEmpty()) return;

        // Keep the manager's order when newest entries come first; otherwise reverse it.
        List<PickupEntry> ordered = new ArrayList<>(entries);
        if (!config.position.newestFirst) Collections.reverse(ordered);

        CustomFontManager fonts = CustomFontManager.get();
        float scale = config.scale();
        long now = Time.now();

        // When the custom font is active, the row must fit the taller of it and the vanilla font.
        // A line may render in either, depending on its text.
        int textH = fonts.isActive() ? Math.max(client.font.lineHeight, fonts.lineHeight()) : client.font.lineHeight;
        // With icons on, the row is never shorter than the 16px icon, so icon and text can both be
        // centered in it.
        int iconH = config.appearance.showItemIcon ? Math.max(ICON_SIZE, textH) : textH;
        int step = iconH + config.position.lineSpacing;

        // The scale applies only between this push and the matching pop at the end, so other HUD
        // drawing is left unscaled.
        graphics.pose().pushMatrix();
        graphics.pose().scale(scale, scale);

        // Screen size is divided by the scale so anchors land correctly after the pose scaling.
        // For example, a 480-wide GUI at scale 1.5 gives 320.
        float sw = graphics.guiWidth() / scale;
        float sh = graphics.guiHeight() / scale;
        Corner corner = config.position.corner;
        // Top edge of the first line in scaled space. Every later line is placed relative to it.
        float blockTop = blockTop(corner, config, sh, ordered.size(), step, iconH);

        for (int i = 0; i < ordered.size(); i++) {
            PickupEntry entry = ordered.get(i);
            float alpha = alphaOf(entry, config, now);
            // Nearly invisible lines are skipped but still keep their index i. This means the
            // lines around them do not shift position.
            if (alpha <= 0.02f) continue;

            MutableComponent text = buildText(entry, config);
            Font font = fonts.fontFor(text.getString());
            int textW = font.width(text);
            int lineW = textW + (config.appearance.showItemIcon ? ICON_SIZE + ICON_GAP : 0);

            float x = anchorX(corner, config, sw, lineW) + slideOffset(entry, corner, config, alpha, now);
            // The index i counts skipped lines too, so a fading line leaves its slot in place
            // rather than collapsing the stack.
            float y = corner.stacksDownward() ? blockTop + i * step : blockTop - i * step;

            drawLine(graphics, font, config, entry, text, Math.round(x), Math.round(y), lineW, iconH, textH, alpha);
        }

        graphics.pose().popMatrix();
    }

    private void drawLine(GuiGraphicsExtractor graphics, Font font, PikupConfig config, PickupEntry entry,
                          MutableComponent text, int x, int y, int lineW, int iconH, int textH, float alpha) {
        if (config.appearance.showBackground) {
            int pad = config.appearance.backgroundPadding;
            // The background color's own alpha byte is multiplied by the fade. For example, 0x80
            // at fade 0.5 gives about 0.25 opacity.
            int baseAlpha = (config.appearance.backgroundColor >>> 24) & 0xFF;
            int bg = MarkerRenderer.argb(alpha * (baseAlpha / 255f), config.appearance.backgroundColor);
            graphics.fill(x - pad, y - pad, x + lineW + pad, y + iconH + pad, bg);
        }

        int cursor = x;
        if (config.appearance.showItemIcon) {
            ItemStack stack = entry.display();
            // The icon drops out once alpha falls below 0.25, while the text keeps fading.
            if (!stack.isEmpty() && alpha > 0.25f) {
                graphics.item(stack, x, y + (iconH - ICON_SIZE) / 2);
            }
            // The cursor advances even for an empty stack, so the text start stays consistent with
            // lineW and the background width.
            cursor += ICON_SIZE + ICON_GAP;
        }

        int nameColor = MarkerRenderer.argb(alpha, nameColor(entry, config));
        // Integer division centers the text in the row. For example, iconH 16 and textH 9 gives an
        // offset of 3.
        int textY = y + (iconH - textH) / 2;
        graphics.text(font, text, cursor, textY, nameColor, config.appearance.textShadow);
    }

    private static MutableComponent buildText(PickupEntry entry, PikupConfig config) {
        int nameColor = nameColor(entry, config);
        int countColor = config.appearance.countUsesRarityColor ? nameColor : config.appearance.countColor;

        MutableComponent name = Component.empty().append(entry.name()).withColor(nameColor);

        // Turning the count off forces the name-only style, whatever nameStyle is set to.
        NameStyle style = config.appearance.showCount ? config.appearance.nameStyle : NameStyle.NAME_ONLY;
        String sign = entry.isDrop() ? "-" : "+";
        return switch (style) {
            case NAME_ONLY -> name;
            case COUNT_BEFORE -> Component.literal(sign + entry.count() + " ").withColor(countColor).append(name);
            // After the name, pickups read "x3" and drops read "-3". Before the name, pickups use
            // "+" instead.
            case COUNT_AFTER -> name.append(Component.literal(" " + (entry.isDrop() ? "-" : "x") + entry.count())
                    .withColor(countColor));
        };
    }

    private static int nameColor(PickupEntry entry, PikupConfig config) {
        if (!config.appearance.useRarityColor) return config.appearance.customTextColor;
        // Experience entries get a fixed green instead of a rarity color.
        if (entry.isExperience()) return 0x80FF20; // XP orb green
        return MarkerRenderer.rarityColor(entry.display());
    }

    private static float alphaOf(PickupEntry entry, PikupConfig config, long now) {
        long age = now - entry.refreshedAt();
        long visible = config.displayTimeMillis();
        long fade = config.fadeTimeMillis();
        // An entry stays fully opaque until displayTime has passed since its last refresh. A fade
        // of zero or less makes it vanish at once and avoids dividing by zero.
        if (age <= visible) return 1f;
        if (fade <= 0) return 0f;
        // Worked example: visible 3000, fade 1000, age 3500 gives alpha 0.5.
        return Mth.clamp(1f - (float) (age - visible) / fade, 0f, 1f);
    }

    /**
     * Horizontal slide for the evaluated frame: a freshly inserted entry eases in from the side of
     * its screen edge; a fading entry drifts back out toward it. Returns a signed pixel offset where
     * positive pushes the line toward the right edge and negative toward the left. 0 when animation
     * is disabled or inapplicable to the corner.
     */
    private static float slideOffset(PickupEntry entry, Corner corner, PikupConfig config, float alpha, long now) {
        if (!config.appearance.slideAnimation || corner.isCenter()) return 0f;

        // Slide progress runs from 0 to 1 over the first 180ms after creation, not after refresh.
        float inProgress = Mth.clamp((now - entry.createdAt()) / SLIDE_IN_MILLIS, 0f, 1f);
        float easedIn = 1f - (float) Math.pow(1f - inProgress, 3); // ease-out cubic
        // At 90ms the progress is 0.5 and the eased value is 0.875, giving 2px of slide. Fading
        // adds up to 8px more as alpha reaches 0.
        float offset = (1f - easedIn) * SLIDE_DISTANCE + (1f - alpha) * 8f;

        // Right corners push outward to the right; left corners push outward to the left.
        return corner.isRight() ? offset : -offset;
    }

    private static float anchorX(Corner corner, PikupConfig config, float screenW, int lineW) {
        if (corner.isRight()) return screenW - config.position.offsetX - lineW;
        if (corner.isCenter()) return screenW / 2f - lineW / 2f;
        return config.position.offsetX;
    }

    /**
     * Top edge y of the first notification line. Top corners anchor their first line at the
     * offset edge; bottom corners anchor their first line at the offset edge (the block rises);
     * other corners center the stacked block within the screen.
     */
    private static float blockTop(Corner corner, PikupConfig config, float screenH, int count, int step, int iconH) {
        if (corner.isTop()) return config.position.offsetY;
        // iconH is subtracted so the bottom of the first line sits offsetY above the screen
        // bottom.
        if (corner.isBottom()) return screenH - config.position.offsetY - iconH;

        // Spacing falls only between lines. For example, 3 lines with iconH 16 and spacing 2 give
        // 52.
        float total = count * iconH + Math.max(0, count - 1) * config.position.lineSpacing;
        return screenH / 2f - total / 2f + config.position.offsetY;
    }
}
