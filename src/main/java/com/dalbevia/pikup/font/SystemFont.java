package com.dalbevia.pikup.font;

import java.nio.file.Path;

/** A TrueType font file found on the local machine. */
public record SystemFont(String fileName, Path path, String family) {
    /** Display name: family name when known, otherwise the file name. */
    public String label() {
        if (family == null || family.isBlank()) {
            return fileName;
        }
        // Family names that just restate the file ("Arial" for Arial.ttf) add
        // noise; only show the file name when it disambiguates.
        String stem = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
        if (family.replace(" ", "").equalsIgnoreCase(stem)) {
            return family;
        }
        // SystemFontIndex.resolve parses this form back.
        return family + " (" + fileName + ")";
    }
}
