package me.shedaniel.autoconfig.gui.registry;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.autoconfig.annotation.ConfigEntry;
import me.shedaniel.autoconfig.gui.registry.api.GuiProvider;
import me.shedaniel.autoconfig.gui.registry.api.GuiRegistryAccess;
import me.shedaniel.autoconfig.util.Utils;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

/** Stand-in for AutoConfig's GUI registry: providers by field annotation. */
public final class GuiRegistry implements GuiRegistryAccess {
    private final Map<Class<? extends Annotation>, GuiProvider> providers = new HashMap<>();

    @SafeVarargs
    public final void registerAnnotationProvider(GuiProvider provider, Class<? extends Annotation>... annotations) {
        for (Class<? extends Annotation> annotation : annotations) {
            providers.put(annotation, provider);
        }
    }

    /** Adds the entries for config's fields (key: i18n + field name), walking into TransitiveObject fields. */
    public void addEntries(String i18n, Object config, Object defaults, List<AbstractConfigListEntry> entries) {
        for (Field field : config.getClass().getFields()) {
            String key = i18n + field.getName();
            if (field.isAnnotationPresent(ConfigEntry.Gui.TransitiveObject.class)) {
                addEntries(key + ".", Utils.getUnsafely(field, config, null), Utils.getUnsafely(field, defaults, null),
                        entries);
                continue;
            }
            // Only annotation providers are looked up, so a field without a registered annotation
            // gets no entry, unlike AutoConfig, which also tries type and predicate providers.
            for (Annotation annotation : field.getAnnotations()) {
                GuiProvider provider = providers.get(annotation.annotationType());
                if (provider != null) {
                    entries.addAll(provider.get(key, field, config, defaults, this));
                    break;
                }
            }
        }
    }
}
