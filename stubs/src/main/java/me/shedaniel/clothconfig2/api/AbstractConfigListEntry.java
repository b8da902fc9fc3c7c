package me.shedaniel.clothconfig2.api;

import java.util.Optional;
import net.minecraft.network.chat.Component;

/** Stand-in for Cloth Config's list entry: a named option with a value. */
public abstract class AbstractConfigListEntry<T> {
    private final Component fieldName;

    protected AbstractConfigListEntry(Component fieldName) {
        this.fieldName = fieldName;
    }

    public Component getFieldName() {
        return fieldName;
    }

    public abstract T getValue();

    /** Hands the value to the save consumer. */
    public abstract void save();

    public Optional<Component> getError() {
        return Optional.empty();
    }
}
