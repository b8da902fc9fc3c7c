package com.mojang.blaze3d.pipeline;

/** Stand-in for a render pipeline; only its name matters here, since nothing is rendered. */
public record RenderPipeline(String name) {
}
