package me.shedaniel.autoconfig.gui;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.ConfigHolder;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Stand-in for AutoConfig's config screen: its entries, and save(). */
public class ConfigScreen extends Screen {
    private final List<AbstractConfigListEntry> entries = new ArrayList<>();
    private final ConfigHolder<?> holder;

    public ConfigScreen(Component title, ConfigHolder<?> holder) {
        super(title);
        this.holder = holder;
    }

    public List<AbstractConfigListEntry> getEntries() {
        return entries;
    }

    /** Runs every entry's save consumer, then saves the config file. */
    public void save() {
        entries.forEach(AbstractConfigListEntry::save);
        holder.save();
    }
}
