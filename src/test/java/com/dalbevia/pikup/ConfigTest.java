/*
 * Checks that loading the config writes a default file, and that loading a hand-written file
 * repairs it. The file holds out-of-range numbers, nulls and enum names in lowercase, shortened or
 * label form, and every field is expected to come back as a legal value.
 */
package com.dalbevia.pikup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalbevia.pikup.config.Corner;
import com.dalbevia.pikup.config.MarkerStyle;
import com.dalbevia.pikup.config.NameStyle;
import com.dalbevia.pikup.config.PikupConfig;
import com.dalbevia.pikup.config.SlotCorner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;

import org.junit.jupiter.api.Test;

class ConfigTest extends GameTest {
    @Test
    void configFileIsWrittenWithDefaultsReadAndRepaired() throws IOException {
        Path file = GAME_DIR.resolve("config/pikup.json");
        // The join in GameTest deleted this file and loaded the config, so its presence with a cap
        // of eight shows that the load wrote the defaults back out.
        assertTrue(Files.readString(file).contains("\"maxEntries\": 8"));
        Files.writeString(file, """
                {"general": {"maxEntries": 0, "displayTimeTenths": 0, "fadeTimeTenths": -4, "showDrops": true},
                 "position": {"scalePercent": 3, "corner": "top_right"}, "appearance": {"nameStyle": "before"},
                 "marker": {"scalePercent": 0, "durationSeconds": 0, "style": "star", "corner": "Top Right"},
                 "filters": {"itemList": null, "minimumCount": -1},
                 "font": {"fontFile": null, "size": 2, "oversample": 0}}""");
        AutoConfig.getConfigHolder(PikupConfig.class).load();
        PikupConfig loaded = Pikup.config();
        assertTrue(loaded.general.showDrops);
        // The expected values follow the field order: maxEntries 0 becomes 1, displayTimeTenths 0
        // becomes 1, fadeTimeTenths -4 becomes 0, both scale percents (3 and 0) become 25,
        // durationSeconds 0 becomes 1, minimumCount -1 becomes 1, font size 2 becomes 6 and
        // oversample 0 becomes 1.
        assertEquals(List.of(1, 1, 0, 25, 25, 1, 1, 6, 1), List.of(loaded.general.maxEntries, loaded.general.displayTimeTenths,
                loaded.general.fadeTimeTenths, loaded.position.scalePercent, loaded.marker.scalePercent,
                loaded.marker.durationSeconds, loaded.filters.minimumCount, loaded.font.size, loaded.font.oversample));
        // The null list comes back empty and the null font file comes back as an empty string, not
        // null.
        assertEquals(List.of(), loaded.filters.itemList);
        assertEquals("", loaded.font.fontFile);
        // Names that no constant has load as null and would stop every frame.
        assertEquals(List.of(Corner.TOP_RIGHT, NameStyle.COUNT_BEFORE, MarkerStyle.STAR, SlotCorner.TOP_RIGHT),
                List.of(loaded.position.corner, loaded.appearance.nameStyle, loaded.marker.style, loaded.marker.corner));
    }
}
