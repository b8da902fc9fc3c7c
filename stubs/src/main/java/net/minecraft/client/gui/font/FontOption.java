package net.minecraft.client.gui.font;

/** Stand-in for the game's font options and the filter of a provider. */
public enum FontOption {
    UNIFORM;

    public static final class Filter {
        public static final Filter ALWAYS_PASS = new Filter();
    }
}
