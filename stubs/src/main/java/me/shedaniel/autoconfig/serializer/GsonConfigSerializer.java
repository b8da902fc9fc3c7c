package me.shedaniel.autoconfig.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.util.Utils;
import net.fabricmc.loader.api.FabricLoader;

/** Stand-in for AutoConfig's Gson serializer: &lt;config dir&gt;/&lt;name&gt;.json, pretty printed. */
public class GsonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Path file;
    private final Class<T> configClass;

    public GsonConfigSerializer(Config definition, Class<T> configClass) {
        file = FabricLoader.getInstance().getConfigDir().resolve(definition.name() + ".json");
        this.configClass = configClass;
    }

    @Override
    public void serialize(T config) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (IOException e) {
            // Failures surface as an unchecked exception, whereas AutoConfig's serializer throws
            // its checked SerializationException.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public T deserialize() {
        if (Files.exists(file)) {
            try {
                return GSON.fromJson(Files.readString(file), configClass);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        T defaults = Utils.constructUnsafely(configClass);
        serialize(defaults);
        return defaults;
    }
}
