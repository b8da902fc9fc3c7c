/*
 * Tests custom fonts end to end. Real fonts are copied, and a collection and a bitmap font are
 * built, into the game's local font folder once, then the index is rescanned. The tests check the
 * labels the index builds, how typed text resolves to a file name, the font dropdown of the config
 * screen, and whether the font manager switches HUD text to the custom font or reports an error
 * and stays on the vanilla font. The index and manager are singletons shared by every test, so
 * they all see the files installed here.
 */
package com.dalbevia.pikup;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalbevia.pikup.font.CustomFontManager;
import com.dalbevia.pikup.font.SystemFontIndex;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.gui.ConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.DropdownBoxEntry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FontTest extends GameTest {
    /**
     * Both singletons are fetched once and shared by every test in the class.
     */
    private static final SystemFontIndex INDEX = SystemFontIndex.get();
    private static final CustomFontManager FONTS = CustomFontManager.get();

    /** Copies Debian's DejaVu fonts into the game's font folder, with a collection and a bitmap font made from them. */
    @BeforeAll
    static void installFonts() throws IOException {
        // Setup expects the DejaVu fonts at this path; if they are missing, Files.copy throws and
        // no test in the class runs.
        Path dejavu = Path.of("/usr/share/fonts/truetype/dejavu");
        Path folder = GAME_DIR.resolve(SystemFontIndex.LOCAL_FOLDER);
        // The file name differs from the family name, so the expected label carries the file name
        // in parentheses.
        Files.copy(dejavu.resolve("DejaVuSans.ttf"), folder.resolve("Plain.ttf"), REPLACE_EXISTING);
        // This file's stem is the family name without spaces, and its expected label is the bare
        // name with no file suffix.
        Files.copy(dejavu.resolve("DejaVuSans-Bold.ttf"), folder.resolve("DejaVuSansBold.ttf"), REPLACE_EXISTING);
        byte[] font = Files.readAllBytes(folder.resolve("Plain.ttf"));
        // Builds a TrueType collection: a 16-byte header (tag, version, a font count of 1, and
        // offset 16 of that one font) followed by the whole font file unchanged.
        ByteBuffer collection = ByteBuffer.allocate(16 + font.length).putInt(0x74746366).putInt(0x10000).putInt(1).putInt(16).put(font);
        // The font's table count is the short at byte 4 of its directory, which now starts at 16.
        // Each 16-byte table record begins after the 12-byte directory header, and its offset
        // field sits 8 bytes in. For example, table 0's offset field is at 16+12+0+8 = 36.
        for (int table = 0; table < collection.getShort(20); table++) {
            int offset = 16 + 12 + table * 16 + 8;
            // Table offsets count from the start of the file, so every offset moves by the 16
            // header bytes placed in front of the font.
            collection.putInt(offset, collection.getInt(offset) + 16);
        }
        // The buffer was allocated at exactly header plus font length, so its backing array is the
        // whole file.
        Files.write(folder.resolve("Collection.ttc"), collection.array());
        // BDF text is saved under a .ttf name, so the file name suggests TrueType but the contents
        // do not.
        Files.writeString(folder.resolve("Bitmap.ttf"), """
                STARTFONT 2.1
                FONT -misc-test-medium-r-normal--8-80-75-75-C-50-ISO10646-1
                SIZE 8 75 75
                FONTBOUNDINGBOX 5 8 0 0
                CHARS 1
                STARTCHAR A
                ENCODING 65
                SWIDTH 500 0
                DWIDTH 5 0
                BBX 5 8 0 0
                BITMAP
                00
                00
                00
                00
                00
                00
                00
                00
                ENDCHAR
                ENDFONT
                """);
        // The index is rescanned so that it lists the files added after its first scan.
        INDEX.rescan();
    }

    @Test
    void indexLabelsFontsFromTheirNameTableAndResolvesTypedText() {
        // Lookup by file name ignores case: "plain.TTF" finds Plain.ttf.
        assertEquals("DejaVu Sans (Plain.ttf)", INDEX.byFileName("plain.TTF").label());
        assertEquals("DejaVu Sans Bold", INDEX.byFileName("DejaVuSansBold.ttf").label());
        assertEquals("DejaVu Sans (Collection.ttc)", INDEX.byFileName("Collection.ttc").label());
        // The bitmap font is expected to be labelled by its file name alone.
        assertEquals("Bitmap.ttf", INDEX.byFileName("Bitmap.ttf").label());
        // Resolution is expected to trim spaces, match a label regardless of case, and take the
        // last parenthesised file name. For example, "Any (Name) (Collection.ttc)" gives
        // Collection.ttc, while an unknown file gives null.
        assertEquals("Plain.ttf", INDEX.resolve(" Plain.ttf "));
        assertEquals("DejaVuSansBold.ttf", INDEX.resolve("dejavu sans bold"));
        assertEquals("Collection.ttc", INDEX.resolve("Any (Name) (Collection.ttc)"));
        assertNull(INDEX.resolve("Nothing (Nothing.ttf)"));
    }

    @SuppressWarnings("unchecked")
    @Test
    void configScreenPicksFontsByLabelAndSavesTheFileName() throws IOException {
        // The first modmenu entrypoint is the mod's own. Its factory is called with no parent
        // screen.
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        ConfigScreen screen = (ConfigScreen) api.getModConfigScreenFactory().create(null);
        // The font dropdown is expected to be the screen's first entry; the cast to a String
        // dropdown is unchecked, hence the suppression.
        DropdownBoxEntry<String> font = (DropdownBoxEntry<String>) screen.getEntries().get(0);
        List<String> labels = new ArrayList<>();
        font.getSelections().forEach(choice -> labels.add(font.getLabel(choice).getString()));
        assertEquals("Vanilla", labels.get(0));
        // The tooltip counts every choice except Vanilla. For example, with 5 labels it reads "4
        // installed fonts found".
        assertEquals((labels.size() - 1) + " installed fonts found", font.getTooltip()[0].getString());
        assertTrue(labels.containsAll(List.of("DejaVu Sans (Plain.ttf)", "DejaVu Sans Bold", "Bitmap.ttf")), labels::toString);
        font.setText("Vanilla");
        assertEquals("", font.getValue());
        // Text that matches no font is expected to give an error that quotes it.
        font.setText("nope.ttf");
        assertEquals("Unknown font: nope.ttf", font.getError().orElseThrow().getString());
        // A label maps back to its file name, and the error clears.
        font.setText("DejaVu Sans (Plain.ttf)");
        assertEquals("Plain.ttf", font.getValue());
        assertTrue(font.getError().isEmpty());
        // Saving is expected to update both the live config and pikup.json with the file name.
        screen.save();
        assertEquals("Plain.ttf", Pikup.config().font.fontFile);
        assertTrue(Files.readString(GAME_DIR.resolve("config/pikup.json")).contains("\"fontFile\": \"Plain.ttf\""));
    }

    @Test
    void customFontDrawsTheTextAndFallsBackForMissingGlyphs() {
        config.font.useCustomFont = true;
        config.font.fontFile = "Plain.ttf";
        pickUp(new ItemStack(Items.STONE, 1));
        // If the font is not active, the manager's error message becomes the failure text.
        assertTrue(FONTS.isActive(), FONTS::error);
        assertTrue(texts().get(0).endsWith("font pikup:custom_font"), texts()::toString);
        // DejaVu Sans has no glyph for U+4E00, so with fallback on, fontFor is expected to return
        // the vanilla font.
        assertSame(MC.font, FONTS.fontFor("\u4e00"));
        config.font.fallbackForMissingGlyphs = false;
        // With fallback off, the custom font is returned even for a glyph it lacks.
        assertNotSame(MC.font, FONTS.fontFor("\u4e00"));
    }

    @Test
    void missingOrNonTrueTypeFontsReportAnErrorAndUseTheVanillaFont() {
        config.font.useCustomFont = true;
        config.font.fontFile = "nope.ttf";
        pickUp(new ItemStack(Items.STONE, 1));
        assertEquals("Font file 'nope.ttf' was not found on this machine", FONTS.error());
        config.font.fontFile = "Bitmap.ttf";
        // The changed fontFile is expected to take effect on the next tick.
        MC.tick();
        assertEquals("Minecraft only supports TrueType outlines, this font is BDF", FONTS.error());
        assertFalse(FONTS.isActive());
        // After a failed load, HUD text is drawn with the vanilla font id.
        assertTrue(texts().get(0).endsWith("font minecraft:default"));
    }
}
