/*
 * Gives Mod Menu a config screen factory; each call builds a new AutoConfig screen for PikupConfig
 * on top of the given parent screen.
 */
package com.dalbevia.pikup;

import com.dalbevia.pikup.config.PikupConfig;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfigClient;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // parent is where the config screen returns on close.
        return parent -> AutoConfigClient.getConfigScreen(PikupConfig.class, parent).get();
    }
}
