package net.minecraft.client;

/** Stand-in for the game's options: F1's hidden HUD. */
public class Options {
    public boolean hideGui;
}
