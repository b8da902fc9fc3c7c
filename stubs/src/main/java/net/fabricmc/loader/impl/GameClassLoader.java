package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for Fabric Loader's Knot class loader: defines the game's and the mods' classes
 * itself, with the mixins applied, and leaves all other classes and the resources to its parent.
 */
final class GameClassLoader extends ClassLoader {
    private static final String[] OWN = {"net.minecraft.", "com.mojang.", "net.fabricmc.api.",
        "net.fabricmc.fabric.", "me.shedaniel.", "com.terraformersmc.", "com.dalbevia."};

    /** Set by {@link Knot#boot()}. */
    IMixinTransformer transformer;

    GameClassLoader(ClassLoader parent) {
        super("knot", parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Names outside the OWN prefixes go to the parent, which is narrower than Fabric Loader's
        // Knot, which defines every game and mod class it finds itself.
        if (!own(name)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] b;
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    b = transformer.transformClassBytes(name, name, in == null ? null : in.readAllBytes());
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (b == null) {
                    throw new ClassNotFoundException(name);
                }
                c = defineClass(name, b, 0, b.length);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    private static boolean own(String name) {
        for (String p : OWN) {
            if (name.startsWith(p)) {
                return true;
            }
        }
        return false;
    }
}
