package me.shedaniel.clothconfig2.api;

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

    /** Hands the value to the save consumer. */
    public abstract void save();
}
