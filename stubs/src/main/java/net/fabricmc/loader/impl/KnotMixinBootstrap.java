package net.fabricmc.loader.impl;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

/** Stand-in for Fabric Loader's Mixin service bootstrap: names {@link KnotMixinService}. */
public final class KnotMixinBootstrap implements IMixinServiceBootstrap {
    public String getName() {
        return "Knot";
    }

    public String getServiceClassName() {
        return KnotMixinService.class.getName();
    }

    public void bootstrap() {
    }
}
