package me.shedaniel.autoconfig.serializer;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

/** Stand-in for AutoConfig's serializer, which stores a config. */
public interface ConfigSerializer<T extends ConfigData> {
    void serialize(T config);

    /** The stored config, or the defaults (then stored) if there is none. */
    T deserialize();

    interface Factory<T extends ConfigData> {
        ConfigSerializer<T> create(Config definition, Class<T> configClass);
    }
}
