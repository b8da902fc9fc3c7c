package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's language table: every en_us.json under assets/ that the class path holds. */
final class Language {
    private static Map<String, String> table;

    private Language() {
    }

    static synchronized String format(String key, Object... args) {
        // Read once, on first use, and never reloaded, unlike the game's table, which resource
        // reloads rebuild.
        if (table == null) {
            table = new HashMap<>();
            ClassLoader loader = Language.class.getClassLoader();
            try {
                for (URL url : Collections.list(loader.getResources("assets"))) {
                    load(url);
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        Object[] plain = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            plain[i] = args[i] instanceof Component component ? component.getString() : args[i];
        }
        String pattern = table.get(key);
        // Java's String.format takes any format spec and throws on a bad one, while the game
        // accepts only %s and %1$s-style arguments.
        return pattern == null ? key : String.format(pattern, plain);
    }

    /** Reads assets/<namespace>/lang/en_us.json for every namespace of one class path entry. */
    private static void load(URL assets) throws IOException, URISyntaxException {
        Path root;
        try {
            root = Path.of(assets.toURI());
        } catch (FileSystemNotFoundException jar) {
            root = FileSystems.newFileSystem(assets.toURI(), Map.of()).getPath("/assets");
        }
        try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(root)) {
            for (Path namespace : namespaces) {
                Path file = namespace.resolve("lang/en_us.json");
                if (Files.isRegularFile(file)) {
                    try (Reader reader = Files.newBufferedReader(file)) {
                        table.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                    }
                }
            }
        }
    }
}
