package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.gui.ConfigScreen;
import me.shedaniel.autoconfig.gui.registry.GuiRegistry;
import me.shedaniel.autoconfig.util.Utils;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Stand-in for AutoConfig's client side: GUI registries and the config screen built from them. */
public final class AutoConfigClient {
    private static final Map<Class<?>, GuiRegistry> REGISTRIES = new HashMap<>();

    public static GuiRegistry getGuiRegistry(Class<? extends ConfigData> configClass) {
        return REGISTRIES.computeIfAbsent(configClass, c -> new GuiRegistry());
    }

    public static <T extends ConfigData> Supplier<Screen> getConfigScreen(Class<T> configClass, Screen parent) {
        return () -> {
            String name = "text.autoconfig." + configClass.getAnnotation(Config.class).name();
            ConfigHolder<T> holder = AutoConfig.getConfigHolder(configClass);
            ConfigScreen screen = new ConfigScreen(Component.translatable(name + ".title"), holder);
            // All entries go into one flat list, so Category annotations make no tabs here, unlike
            // AutoConfig, which groups fields into categories.
            getGuiRegistry(configClass).addEntries(name + ".option.", holder.getConfig(),
                    Utils.constructUnsafely(configClass), screen.getEntries());
            return screen;
        };
    }
}
