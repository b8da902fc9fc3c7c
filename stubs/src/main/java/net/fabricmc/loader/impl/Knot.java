package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

/**
 * Stand-in for Fabric Loader's Knot launcher: reads the mods' fabric.mod.json files, starts Mixin
 * with their mixin configs and runs the game in a class loader that applies the mixins.
 */
public final class Knot {
    static final GameClassLoader LOADER = new GameClassLoader(Knot.class.getClassLoader());
    private static final Map<String, List<String>> ENTRYPOINTS = new HashMap<>();

    private Knot() {
    }

    /** Starts Mixin with the mods' mixin configs (once) and returns the game class loader. */
    public static synchronized ClassLoader boot() {
        if (LOADER.transformer != null) {
            return LOADER;
        }
        try {
            List<String> configs = new ArrayList<>();
            for (URL url : Collections.list(LOADER.getParent().getResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                    if (mod.has("entrypoints")) {
                        for (Map.Entry<String, JsonElement> e : mod.getAsJsonObject("entrypoints").entrySet()) {
                            List<String> names = ENTRYPOINTS.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
                            // Each entry must be a plain class name; the object form with an
                            // adapter and a value, which Fabric Loader accepts, fails in
                            // getAsString here.
                            e.getValue().getAsJsonArray().forEach(n -> names.add(n.getAsString()));
                        }
                    }
                    if (mod.has("mixins")) {
                        // Each mixin config must be a plain string; Fabric Loader also accepts an
                        // object with a config and an environment, which getAsString rejects here.
                        mod.getAsJsonArray("mixins").forEach(c -> configs.add(c.getAsString()));
                    }
                }
            }
            MixinBootstrap.init();
            configs.forEach(Mixins::addConfiguration);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, Phase.INIT);
            gotoPhase.invoke(null, Phase.DEFAULT);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mixin start failed", e);
        }
        LOADER.transformer = ((KnotMixinService) MixinService.getService()).factory.createTransformer();
        return LOADER;
    }

    /** New instances of the classes that the mods name under this entrypoint key. */
    public static <T> List<T> entrypoints(String key, Class<T> type) {
        ClassLoader loader = boot();
        List<T> out = new ArrayList<>();
        for (String name : ENTRYPOINTS.getOrDefault(key, List.of())) {
            try {
                // Only a class with a no-argument constructor works; Fabric Loader's default
                // adapter also accepts Class::member references to fields and methods.
                out.add(type.cast(Class.forName(name, true, loader).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Entrypoint " + name + " failed", e);
            }
        }
        return out;
    }

    /** Boots, then runs the game's net.minecraft.client.main.Main in the game class loader. */
    public static void main(String[] args) throws Throwable {
        ClassLoader loader = boot();
        Thread.currentThread().setContextClassLoader(loader);
        Class<?> main = Class.forName("net.minecraft.client.main.Main", true, loader);
        MethodHandles.publicLookup()
                .findStatic(main, "main", MethodType.methodType(void.class, String[].class))
                .invokeExact(args);
    }
}
