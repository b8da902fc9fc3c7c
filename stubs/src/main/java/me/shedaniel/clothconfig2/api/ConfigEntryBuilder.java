package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.DropdownMenuBuilder;
import me.shedaniel.clothconfig2.impl.builders.DropdownMenuBuilder.CellCreatorBuilder;
import me.shedaniel.clothconfig2.impl.builders.DropdownMenuBuilder.TopCellElementBuilder;
import net.minecraft.network.chat.Component;

/** Stand-in for Cloth Config's entry builder, for dropdowns only. */
public final class ConfigEntryBuilder {
    public static ConfigEntryBuilder create() {
        return new ConfigEntryBuilder();
    }

    public <T> DropdownMenuBuilder<T> startDropdownMenu(Component name, TopCellElementBuilder<T, ?> topCell,
            CellCreatorBuilder<T> cells) {
        return new DropdownMenuBuilder<>(name, topCell, cells);
    }
}
