package me.shedaniel.clothconfig2.impl.builders;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import me.shedaniel.clothconfig2.gui.entries.DropdownBoxEntry;
import net.minecraft.network.chat.Component;

/** Stand-in for Cloth Config's dropdown builder; the entry it builds reads its fields. */
public class DropdownMenuBuilder<T> {
    public final Component name;
    public final TopCellElementBuilder<T, ?> topCell;
    public final CellCreatorBuilder<T> cells;
    public Iterable<T> selections = List.of();
    public Function<T, Optional<Component>> errorSupplier = value -> Optional.empty();
    public Component[] tooltip = {};
    public Consumer<T> saveConsumer = value -> { };

    public DropdownMenuBuilder(Component name, TopCellElementBuilder<T, ?> topCell, CellCreatorBuilder<T> cells) {
        this.name = name;
        this.topCell = topCell;
        this.cells = cells;
    }

    public DropdownMenuBuilder<T> setSelections(Iterable<T> selections) {
        this.selections = selections;
        return this;
    }

    /** Ignored: nothing resets to the default here. */
    public DropdownMenuBuilder<T> setDefaultValue(T defaultValue) {
        return this;
    }

    /** Ignored: nothing is suggested here. */
    public DropdownMenuBuilder<T> setSuggestionMode(boolean suggestionMode) {
        return this;
    }

    public DropdownMenuBuilder<T> setErrorSupplier(Function<T, Optional<Component>> errorSupplier) {
        this.errorSupplier = errorSupplier;
        return this;
    }

    public DropdownMenuBuilder<T> setTooltip(Component... tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public DropdownMenuBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public DropdownBoxEntry<T> build() {
        return new DropdownBoxEntry<>(this);
    }

    /** The top cell: start value and parser of typed text (no label or R here). */
    public record TopCellElementBuilder<T, R>(T value, Function<String, T> toObject) {
        public static <T> TopCellElementBuilder<T, ?> of(T value, Function<String, T> toObject,
                Function<T, Component> toTextComponent) {
            return new TopCellElementBuilder<T, Void>(value, toObject);
        }
    }

    /** The list's cells: their label (no width here). */
    public record CellCreatorBuilder<T>(Function<T, Component> toTextComponent) {
        public static <T> CellCreatorBuilder<T> ofWidth(int cellWidth, Function<T, Component> toTextComponent) {
            return new CellCreatorBuilder<>(toTextComponent);
        }
    }
}
