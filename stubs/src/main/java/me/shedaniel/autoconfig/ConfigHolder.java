package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.serializer.ConfigSerializer;

/** Stand-in for AutoConfig's config holder: the loaded config and its serializer. */
public final class ConfigHolder<T extends ConfigData> {
    private final ConfigSerializer<T> serializer;
    private T config;

    ConfigHolder(ConfigSerializer<T> serializer) {
        this.serializer = serializer;
    }

    public T getConfig() {
        return config;
    }

    public void save() {
        serializer.serialize(config);
    }

    /** Reads the config again, then validates it. */
    public void load() {
        config = serializer.deserialize();
        config.validatePostLoad();
    }
}
