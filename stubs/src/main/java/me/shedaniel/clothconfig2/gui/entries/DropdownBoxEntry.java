package me.shedaniel.clothconfig2.gui.entries;

import java.util.Optional;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.impl.builders.DropdownMenuBuilder;
import net.minecraft.network.chat.Component;

/** Stand-in for Cloth Config's dropdown entry: a value typed in the top cell or picked from the selections. */
public class DropdownBoxEntry<T> extends AbstractConfigListEntry<T> {
    private final DropdownMenuBuilder<T> builder;
    private T value;

    public DropdownBoxEntry(DropdownMenuBuilder<T> builder) {
        super(builder.name);
        this.builder = builder;
        value = builder.topCell.value();
    }

    public Iterable<T> getSelections() {
        return builder.selections;
    }

    public T getValue() {
        return value;
    }

    /** Parses typed text into the value, as the top cell does. */
    public void setText(String text) {
        value = builder.topCell.toObject().apply(text);
    }

    /** A cell's label of a selection; Object, so that a {@code DropdownBoxEntry<?>} can label its own values. */
    @SuppressWarnings("unchecked")
    public Component getLabel(Object selection) {
        return builder.cells.toTextComponent().apply((T) selection);
    }

    public Optional<Component> getError() {
        return builder.errorSupplier.apply(value);
    }

    public Component[] getTooltip() {
        return builder.tooltip;
    }

    @Override
    public void save() {
        builder.saveConsumer.accept(value);
    }
}
