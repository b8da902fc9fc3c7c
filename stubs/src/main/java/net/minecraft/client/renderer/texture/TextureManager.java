package net.minecraft.client.renderer.texture;

/** Stand-in for the game's texture manager; nothing is uploaded, since nothing is rendered. */
public class TextureManager {
}
