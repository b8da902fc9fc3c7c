package net.minecraft.network.chat;

import net.minecraft.resources.Identifier;

/** Stand-in for the font a text asks for. */
public record FontDescription(Identifier id) {
    public static final FontDescription DEFAULT = new FontDescription(Identifier.withDefaultNamespace("default"));
}
