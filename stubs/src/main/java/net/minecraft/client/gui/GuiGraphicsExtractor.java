package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Stand-in for the game's GUI draw list. Nothing is rendered: each draw call becomes one line of
 * text, at screen positions (the pose applied), handed to the given consumer.
 */
public class GuiGraphicsExtractor {
    private final int width;
    private final int height;
    private final Consumer<String> out;
    /**
     * Only scale calls are printed; other pose changes show only in the positions at() reports.
     */
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16) {
        @Override
        public Matrix3x2f scale(float x, float y) {
            out.accept(String.format("scale %.3f %.3f", x, y));
            return super.scale(x, y);
        }
    };

    public GuiGraphicsExtractor(int width, int height, Consumer<String> out) {
        this.width = width;
        this.height = height;
        this.out = out;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void nextStratum() {
        out.accept("stratum");
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        out.accept(String.format("text \"%s\" at %s color %08x%s font %s", text.getString(), at(x, y), color, shadow ? " shadow" : "", font.name()));
    }

    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            out.accept("item " + stack + " at " + at(x, y));
        }
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        out.accept(String.format("fill %s to %s color %08x", at(x1, y1), at(x2, y2), color));
    }

    /**
     * The pipeline, texture coordinates and texture size are ignored, so blits of different parts
     * of one texture print alike.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int uWidth, int vHeight, int textureWidth, int textureHeight, int color) {
        out.accept(String.format("blit %s at %s size %dx%d color %08x", texture, at(x, y), width, height, color));
    }

    private String at(int x, int y) {
        Vector2f point = pose.transformPosition(x, y, new Vector2f());
        return Math.round(point.x) + "," + Math.round(point.y);
    }
}
