package com.dalbevia.pikup.config;

import com.dalbevia.pikup.font.SystemFont;
import com.dalbevia.pikup.font.SystemFontIndex;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.shedaniel.autoconfig.AutoConfigClient;
import me.shedaniel.autoconfig.gui.registry.api.GuiRegistryAccess;
import me.shedaniel.autoconfig.util.Utils;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.gui.entries.DropdownBoxEntry;
import me.shedaniel.clothconfig2.impl.builders.DropdownMenuBuilder;

import net.minecraft.network.chat.Component;

/**
 * Renders {@link FontSelector} as a dropdown listing every indexed font (plus Vanilla).
 *
 * <p>Fields annotated with it store an installed font's <b>file name</b>, or the empty
 * string for Vanilla. Entries display the font's label from the index. A value that is
 * not in the index is flagged by {@link #validate}. {@link #parse} maps typed text onto
 * an indexed file name where possible. Only affects {@link FontSelector} fields;
 * everything else keeps its default GUI.
 */
public final class FontConfigGui {

    private FontConfigGui() {
    }

    /** Value stored in the config for Vanilla Minecraft rendering. */
    private static final String VANILLA = "";

    public static void register() {
        AutoConfigClient.getGuiRegistry(PikupConfig.class).registerAnnotationProvider(
                FontConfigGui::buildFontPicker,
                FontSelector.class
        );
    }

    private static List<AbstractConfigListEntry> buildFontPicker(
            String i18n,
            Field field,
            Object config,
            Object defaults,
            GuiRegistryAccess registry
    ) {
        SystemFontIndex index = SystemFontIndex.get();
        // Rescans on every screen build so fonts installed since launch show up in the list.
        index.rescan();
        List<SystemFont> available = index.fonts();

        List<String> options = new ArrayList<>();
        // Vanilla always comes first so an empty index still offers one choice.
        options.add(VANILLA);
        available.forEach(font -> options.add(font.fileName()));

        // Missing values fall back to Vanilla, so the top cell never starts as null.
        String current = Utils.getUnsafely(field, config, VANILLA);
        String fallback = Utils.getUnsafely(field, defaults, VANILLA);

        DropdownBoxEntry entry = ConfigEntryBuilder.create()
                .startDropdownMenu(
                        Component.translatable(i18n),
                        DropdownMenuBuilder.TopCellElementBuilder.of(current, FontConfigGui::parse, FontConfigGui::label),
                        DropdownMenuBuilder.CellCreatorBuilder.ofWidth(220, FontConfigGui::label)
                )
                .setSelections(options)
                .setDefaultValue(fallback)
                .setSuggestionMode(false)
                .setErrorSupplier(FontConfigGui::validate)
                .setTooltip(tooltip(available.size()))
                .setSaveConsumer(value -> Utils.setUnsafely(field, config, value == null ? VANILLA : value))
                .build();

        List<AbstractConfigListEntry> entries = new ArrayList<>();
        entries.add(entry);
        return entries;
    }

    /**
     * Maps the text shown in the top cell back to a stored value: an indexed file name
     * when the index resolves it, Vanilla for blank text or the Vanilla label, otherwise
     * the trimmed text itself.
     */
    private static String parse(String text) {
        if (text == null || text.isBlank()) {
            return VANILLA;
        }
        String trimmed = text.trim();
        // The index is asked first, so a font whose label equals the Vanilla label resolves to
        // that font.
        String resolved = SystemFontIndex.get().resolve(trimmed);
        if (resolved != null) {
            return resolved;
        }
        // The translated Vanilla label selects Vanilla.
        if (trimmed.equals(Component.translatable("text.pikup.font.vanilla").getString())) {
            return VANILLA;
        }
        // Unresolved text is kept as typed; validate then flags it as unknown.
        return trimmed;
    }

    /** What a stored value is shown as: the indexed font's label, or the file name if unknown. */
    private static Component label(String fileName) {
        if (fileName == null || fileName.isBlank()) {
            return Component.translatable("text.pikup.font.vanilla");
        }
        SystemFont font = SystemFontIndex.get().byFileName(fileName);
        return Component.literal(font == null ? fileName : font.label());
    }

    private static Optional<Component> validate(String fileName) {
        // Blank means Vanilla and is always valid.
        if (fileName == null || fileName.isBlank()) {
            return Optional.empty();
        }
        if (SystemFontIndex.get().byFileName(fileName) == null) {
            return Optional.of(Component.translatable("text.pikup.font.unknown", fileName));
        }
        return Optional.empty();
    }

    /**
     * The count is taken from the same scan that filled the dropdown.
     */
    private static Component[] tooltip(int count) {
        return new Component[]{
                Component.translatable("text.pikup.font.tooltip.count", count),
                Component.translatable("text.pikup.font.tooltip.folder", SystemFontIndex.LOCAL_FOLDER),
                Component.translatable("text.pikup.font.tooltip.ttf")
        };
    }
}
