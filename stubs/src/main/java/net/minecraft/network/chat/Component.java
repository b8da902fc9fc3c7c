package net.minecraft.network.chat;

/** Stand-in for the game's chat text: literal or translated parts, each with an optional colour. */
public interface Component {
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(() -> text);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** Translated from the assets/&lt;namespace&gt;/lang/en_us.json files on the class path when drawn or read. */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(() -> Language.format(key, args));
    }
}
