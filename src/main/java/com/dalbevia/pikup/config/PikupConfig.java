/*
 * Holds every user setting, grouped into six nested section objects that AutoConfig shows as
 * separate categories, with TransitiveObject placing each section's fields directly in its tab.
 * The bounds annotations limit what the GUI offers, while validatePostLoad, which AutoConfig runs
 * after loading, raises some values to their lower limits and restores null lists, strings and
 * enums to defaults. The helper methods at the end turn the stored tenths, seconds and percents
 * into milliseconds and float multipliers. Callers read the public fields directly, as
 * InventoryWatcher does with marker.enabled and marker.clearOnUse.
 */
package com.dalbevia.pikup.config;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

/**
 * With the GsonConfigSerializer chosen at registration, this name becomes the JSON file the
 * settings are saved to.
 */
@Config(name = "pikup")
public class PikupConfig implements ConfigData {

    /**
     * Field initializers supply the defaults both for a fresh file and for the new PikupConfig
     * that Pikup.config returns before registration.
     */
    @ConfigEntry.Category("general")
    @ConfigEntry.Gui.TransitiveObject
    public General general = new General();

    @ConfigEntry.Category("position")
    @ConfigEntry.Gui.TransitiveObject
    public Position position = new Position();

    @ConfigEntry.Category("appearance")
    @ConfigEntry.Gui.TransitiveObject
    public Appearance appearance = new Appearance();

    @ConfigEntry.Category("font")
    @ConfigEntry.Gui.TransitiveObject
    public FontSettings font = new FontSettings();

    @ConfigEntry.Category("marker")
    @ConfigEntry.Gui.TransitiveObject
    public SlotMarker marker = new SlotMarker();

    @ConfigEntry.Category("filters")
    @ConfigEntry.Gui.TransitiveObject
    public Filters filters = new Filters();

    public static class General {
        @ConfigEntry.Gui.Tooltip
        public boolean enabled = true;

        @ConfigEntry.Gui.Tooltip
        public boolean showPickups = true;

        @ConfigEntry.Gui.Tooltip
        public boolean showDrops = false;

        @ConfigEntry.Gui.Tooltip
        public boolean showExperience = false;

        /**
         * Stored in tenths of a second, so the default 50 means 5.0 s, which displayTimeMillis
         * turns into 5000 ms.
         */
        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = 5, max = 600)
        public int displayTimeTenths = 50;

        /**
         * Tenths of a second as well: 8 becomes 800 ms, and 0 gives a fade time of 0 ms.
         */
        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = 0L, max = 100L)
        public int fadeTimeTenths = 8;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = 1L, max = 20L)
        public int maxEntries = 8;

        @ConfigEntry.Gui.Tooltip
        public boolean mergeSameItem = true;

        /** Window within which the same item picked up again is folded into one entry. */
        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = 5L, max = 600L)
        public int mergeWindowTenths = 50;

        @ConfigEntry.Gui.Tooltip
        public boolean hideWhenChatOpen = false;

        @ConfigEntry.Gui.Tooltip
        public boolean hideWhenDebugOpen = true;
    }

    public static class Position {
        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.Gui.EnumHandler(option = ConfigEntry.Gui.EnumHandler.EnumDisplayOption.BUTTON)
        public Corner corner = Corner.TOP_RIGHT;

        /**
         * Offsets may be negative; the GUI allows from -400 to 400.
         */
        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = -400, max = 400)
        public int offsetX = 4;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = -400, max = 400)
        public int offsetY = 4;

        /**
         * Percent of normal size: 100 gives a scale() of 1.0f and 150 gives 1.5f.
         */
        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = 25L, max = 400L)
        public int scalePercent = 100;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = 0L, max = 20L)
        public int lineSpacing = 2;

        /** When true the newest pickup is drawn at the top of the stack. */
        @ConfigEntry.Gui.Tooltip
        public boolean newestFirst = true;
    }

    public static class Appearance {
        @ConfigEntry.Gui.Tooltip
        public boolean useRarityColor = true;

        /**
         * Plain RGB; unlike backgroundColor, this picker offers no alpha.
         */
        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.ColorPicker
        public int customTextColor = 0xFFFFFF;

        @ConfigEntry.Gui.Tooltip
        public boolean textShadow = true;

        @ConfigEntry.Gui.Tooltip
        public boolean showItemIcon = true;

        @ConfigEntry.Gui.Tooltip
        public boolean showCount = true;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.Gui.EnumHandler(option = ConfigEntry.Gui.EnumHandler.EnumDisplayOption.BUTTON)
        public NameStyle nameStyle = NameStyle.COUNT_BEFORE;

        @ConfigEntry.Gui.Tooltip
        public boolean countUsesRarityColor = false;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.ColorPicker
        public int countColor = 0xAAAAAA;

        @ConfigEntry.Gui.Tooltip
        public boolean showBackground = false;

        /**
         * ARGB with alpha in the top byte, so the default 0x80000000 is black at about half
         * opacity (128 of 255).
         */
        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.ColorPicker(allowAlpha = true)
        public int backgroundColor = 0x80000000;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = 0L, max = 10L)
        public int backgroundPadding = 2;

        @ConfigEntry.Gui.Tooltip
        public boolean slideAnimation = true;
    }

    public static class FontSettings {
        @ConfigEntry.Gui.Tooltip
        public boolean useCustomFont = false;

        /** An installed font, stored as its file name; empty means Vanilla Minecraft. */
        @ConfigEntry.Gui.Tooltip
        @FontSelector
        public String fontFile = "";

        /**
         * validatePostLoad enforces only the lower bound of 6; the upper bound of 40 applies only
         * in the GUI.
         */
        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = 6L, max = 40L)
        public int size = 11;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = 1L, max = 4L)
        public int oversample = 2;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = -8L, max = 8L)
        public int shiftX = 0;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = -8L, max = 8L)
        public int shiftY = 0;

        /** Whether missing glyphs fall back to the built-in font. */
        @ConfigEntry.Gui.Tooltip
        public boolean fallbackForMissingGlyphs = true;
    }

    /**
     * Settings for the markers that InventoryWatcher places on slots that gained items from a
     * recorded pickup.
     */
    public static class SlotMarker {
        /**
         * When false, InventoryWatcher still tracks gains but marks no slot.
         */
        @ConfigEntry.Gui.Tooltip
        public boolean enabled = true;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = 1L, max = 600L)
        public int durationSeconds = 30;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.Gui.EnumHandler(option = ConfigEntry.Gui.EnumHandler.EnumDisplayOption.BUTTON)
        public MarkerStyle style = MarkerStyle.STAR;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.Gui.EnumHandler(option = ConfigEntry.Gui.EnumHandler.EnumDisplayOption.BUTTON)
        public SlotCorner corner = SlotCorner.TOP_RIGHT;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = 25L, max = 300L)
        public int scalePercent = 100;

        @ConfigEntry.Gui.Tooltip
        public boolean useRarityColor = false;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.ColorPicker
        public int color = 0xFFD84B;

        @ConfigEntry.Gui.Tooltip
        public boolean outline = true;

        @ConfigEntry.Gui.Tooltip
        public boolean pulse = true;

        @ConfigEntry.Gui.Tooltip
        public boolean fadeOut = true;

        @ConfigEntry.Gui.Tooltip
        public boolean showInHotbar = true;

        @ConfigEntry.Gui.Tooltip
        public boolean showInInventory = true;

        @ConfigEntry.Gui.Tooltip
        public boolean clearOnHover = true;

        /**
         * Read by InventoryWatcher: when a slot's count drops, its marker is cleared.
         */
        @ConfigEntry.Gui.Tooltip
        public boolean clearOnUse = true;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = -8L, max = 8L)
        public int offsetX = 0;

        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = -8L, max = 8L)
        public int offsetY = 0;
    }

    public static class Filters {
        /** When true, {@link #itemList} acts as a whitelist; otherwise a blacklist. */
        @ConfigEntry.Gui.Tooltip
        public boolean listIsWhitelist = false;

        @ConfigEntry.Gui.Tooltip
        public List<String> itemList = new ArrayList<>();

        /**
         * GUI range 1 to 64; validatePostLoad raises any smaller loaded value to 1.
         */
        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = 1L, max = 64L)
        public int minimumCount = 1;
    }

    /**
     * Repairs impossible values from older files or manual edits so the HUD never
     * sees invalid timing, sizing, or null string-backed fields.
     */
    public void validatePostLoad() {
        // Only lower limits are repaired here; a value above its GUI maximum, such as maxEntries
        // of 50 written into the file, is kept as is.
        if (general.maxEntries < 1) {
            general.maxEntries = 1;
        }
        // The floor here is 1 (100 ms), below the GUI minimum of 5, so a loaded 3 stays 3.
        if (general.displayTimeTenths < 1) {
            general.displayTimeTenths = 1;
        }
        if (general.fadeTimeTenths < 0) {
            general.fadeTimeTenths = 0;
        }
        if (position.scalePercent < 25) {
            position.scalePercent = 25;
        }
        // Keeps markerScale at 0.25f or more, matching the 25 percent floor applied to the HUD
        // scale just above.
        if (marker.scalePercent < 25) {
            marker.scalePercent = 25;
        }
        if (marker.durationSeconds < 1) {
            marker.durationSeconds = 1;
        }
        // Replaced with an empty mutable list so readers can iterate or add without a null check.
        if (filters.itemList == null) {
            filters.itemList = new ArrayList<>();
        }
        if (filters.minimumCount < 1) {
            filters.minimumCount = 1;
        }
        // The empty string is the Vanilla value used by FontSelector fields.
        if (font.fontFile == null) {
            font.fontFile = "";
        }
        if (font.size < 6) {
            font.size = 6;
        }
        if (font.oversample < 1) {
            font.oversample = 1;
        }
        // A name no constant has, such as "top_right", loads as null; the default comes back.
        if (position.corner == null) {
            position.corner = Corner.TOP_RIGHT;
        }
        // The same null-to-default repair as for position.corner, applied to the other enum
        // fields.
        if (appearance.nameStyle == null) {
            appearance.nameStyle = NameStyle.COUNT_BEFORE;
        }
        if (marker.style == null) {
            marker.style = MarkerStyle.STAR;
        }
        if (marker.corner == null) {
            marker.corner = SlotCorner.TOP_RIGHT;
        }
    }

    /** HUD scale as a multiplier, guaranteed non-zero once validated. */
    public float scale() {
        // Float division keeps the fraction that integer division would drop; 75 gives 0.75f, not
        // 0.
        return position.scalePercent / 100f;
    }

    /**
     * Same conversion for the marker size; the validated minimum of 25 gives 0.25f.
     */
    public float markerScale() {
        return marker.scalePercent / 100f;
    }

    public long displayTimeMillis() {
        // Multiplying by 100L widens to long before multiplying; the default 50 becomes 5000 ms.
        return general.displayTimeTenths * 100L;
    }

    public long fadeTimeMillis() {
        // 8 tenths become 800 ms; 0 becomes 0 ms.
        return general.fadeTimeTenths * 100L;
    }

    public long mergeWindowMillis() {
        // Same tenths-to-milliseconds conversion; the default 50 becomes 5000 ms.
        return general.mergeWindowTenths * 100L;
    }

    public long markerDurationMillis() {
        // Seconds times 1000L; the default 30 gives 30000 ms and the validated minimum of 1 gives
        // 1000 ms.
        return marker.durationSeconds * 1000L;
    }
}
