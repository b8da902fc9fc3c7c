package com.dalbevia.pikup;

import com.dalbevia.pikup.config.PikupConfig;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfigClient;

import net.minecraft.client.gui.screens.Screen;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The cast assumes AutoConfig returns a vanilla Screen; parent is where the config screen
        // returns on close.
        return parent -> (Screen) AutoConfigClient.getConfigScreen(PikupConfig.class, parent).get();
    }
}
