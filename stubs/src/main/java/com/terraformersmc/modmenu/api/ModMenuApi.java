package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's entrypoint, through which a mod offers its config screen. */
public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
