package com.dalbevia.pikup.font;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Finds the TrueType fonts installed on the local machine.
 *
 * Fonts are identified by file name rather than absolute path, so lookups work
 * regardless of which font folder the file lives in.
 */
public final class SystemFontIndex {
    private static final Logger LOGGER = LoggerFactory.getLogger("pikup/fonts");
    private static final SystemFontIndex INSTANCE = new SystemFontIndex();

    /**
     * Game-directory folder scanned in addition to the system font folders, so
     * fonts can be made available without installing them system-wide.
     */
    public static final String LOCAL_FOLDER = "pikup-fonts";

    /**
     * Subfolders below each root are included, such as /usr/share/fonts/truetype/dejavu.
     */
    private static final int MAX_WALK_DEPTH = 4;
    private static final long CACHE_MILLIS = 5_000;

    private List<SystemFont> cached = List.of();
    /**
     * Starts at 0, so the first fonts() call always scans.
     */
    private long scannedAt;

    private SystemFontIndex() {
    }

    public static SystemFontIndex get() {
        return INSTANCE;
    }

    /** Installed fonts, rescanned when the short cache has aged out. */
    public synchronized List<SystemFont> fonts() {
        // Rescans at most once per CACHE_MILLIS, so repeated lookups stay cheap and newly added
        // files show up within five seconds.
        if (System.currentTimeMillis() - scannedAt > CACHE_MILLIS) {
            rescan();
        }
        return cached;
    }

    public synchronized void rescan() {
        // Keyed by the lower-cased file name, so the same file in two folders is listed once.
        Map<String, SystemFont> byName = new LinkedHashMap<>();
        for (Path dir : fontDirectories()) {
            collect(dir, byName);
        }
        List<SystemFont> list = new ArrayList<>(byName.values());
        list.sort(Comparator.comparing(f -> f.label().toLowerCase(Locale.ROOT)));
        // Published as an unmodifiable list; callers may keep it across rescans.
        this.cached = List.copyOf(list);
        this.scannedAt = System.currentTimeMillis();
    }

    /** The installed font with this file name, or null when it is absent. */
    public SystemFont byFileName(String fileName) {
        if (fileName == null || fileName.isBlank()) {
            return null;
        }
        for (SystemFont font : fonts()) {
            if (font.fileName().equalsIgnoreCase(fileName)) {
                return font;
            }
        }
        return null;
    }

    /**
     * Maps typed text back to a font file name.
     *
     * Three forms are accepted: a bare file name, the label ("Inter"), and a
     * label ending in the file name in parentheses ("Inter (Inter.ttf)").
     *
     * @return the resolved file name, or null when nothing installed matches
     */
    public String resolve(String text) {
        if (text == null || text.isBlank()) {
            return null;
        }
        String trimmed = text.trim();
        // The file name is tried first, so text that is both a file name and some label resolves
        // to that file name.
        if (byFileName(trimmed) != null) {
            return trimmed;
        }
        for (SystemFont font : fonts()) {
            if (font.label().equalsIgnoreCase(trimmed)) {
                return font.fileName();
            }
        }
        // lastIndexOf reads only the final group, so family names that themselves contain
        // parentheses still resolve.
        int open = trimmed.lastIndexOf('(');
        int close = trimmed.lastIndexOf(')');
        if (open >= 0 && close > open) {
            String inner = trimmed.substring(open + 1, close).trim();
            if (byFileName(inner) != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * The local font folder, created on first use. Null when it cannot be
     * resolved or created.
     */
    public static Path localFolder() {
        try {
            Path dir = FabricLoader.getInstance().getGameDir().resolve(LOCAL_FOLDER);
            Files.createDirectories(dir);
            return dir;
        } catch (Throwable t) {
            LOGGER.warn("Could not prepare the {} folder", LOCAL_FOLDER, t);
            return null;
        }
    }

    /** Standard per-platform font roots, followed by the local folder. */
    private static List<Path> fontDirectories() {
        List<Path> dirs = new ArrayList<>();
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        String home = System.getProperty("user.home", "");
        if (os.contains("win")) {
            String windir = System.getenv("WINDIR");
            // An unset or blank WINDIR falls back to the usual default location.
            dirs.add(Path.of(windir != null && !windir.isBlank() ? windir : "C:\\Windows", "Fonts"));
            String localAppData = System.getenv("LOCALAPPDATA");
            if (localAppData != null && !localAppData.isBlank()) {
                dirs.add(Path.of(localAppData, "Microsoft", "Windows", "Fonts"));
            }
        } else if (os.contains("mac")) {
            dirs.add(Path.of("/System/Library/Fonts"));
            dirs.add(Path.of("/Library/Fonts"));
            dirs.add(Path.of(home, "Library", "Fonts"));
        } else {
            // Linux and everything else with the common root.
            dirs.add(Path.of("/usr/share/fonts"));
            dirs.add(Path.of("/usr/local/share/fonts"));
            dirs.add(Path.of(home, ".fonts"));
            dirs.add(Path.of(home, ".local", "share", "fonts"));
        }
        // Added last so that a system font wins over a local file with the same name. A null
        // result is skipped by collect().
        dirs.add(localFolder());
        return dirs;
    }

    private static void collect(Path dir, Map<String, SystemFont> out) {
        if (dir == null || !Files.isDirectory(dir)) {
            return;
        }
        // Any I/O or runtime error skips the rest of this directory; fonts already added from it
        // stay.
        try (Stream<Path> stream = Files.walk(dir, MAX_WALK_DEPTH)) {
            stream.filter(Files::isRegularFile)
                  .filter(SystemFontIndex::isSupportedFontFile)
                  .forEach(path -> {
                      String name = path.getFileName().toString();
                      // The first directory in scan order wins for a given file name.
                      out.computeIfAbsent(name.toLowerCase(Locale.ROOT),
                              key -> new SystemFont(name, path, readFamilyName(path)));
                  });
        } catch (IOException | RuntimeException e) {
            LOGGER.debug("Skipping font directory {}", dir, e);
        }
    }

    /** Whether this file is a TrueType font or font collection. */
    private static boolean isSupportedFontFile(Path path) {
        String name = path.getFileName().toString().toLowerCase(Locale.ROOT);
        return name.endsWith(".ttf") || name.endsWith(".ttc");
    }

    // --- TrueType name-table reading ---
    //
    // Just enough of the SFNT container to surface a friendly family name in the
    // picker. A mis-read file returns null here, never throws: the font is still
    // usable, only its label is less pretty.

    /** {@code 'ttcf'} — the marker that a file is a TrueType collection. */
    private static final int TAG_TTCF = 0x74746366;
    /** {@code 'name'} — the naming table. */
    private static final int TAG_NAME = 0x6E616D65;

    private static String readFamilyName(Path path) {
        try (FileChannel channel = FileChannel.open(path, StandardOpenOption.READ)) {
            long base = 0;
            // A collection header holds the tag, version and font count, then one offset per font;
            // offset 12 is the first font's offset.
            if (readAt(channel, 0, 4).getInt(0) == TAG_TTCF) {
                // A collection: use the offset of the first font from the header.
                base = readAt(channel, 12, 4).getInt(0) & 0xFFFFFFFFL;
            }
            // numTables sits at offset 4 of the font's offset table. Table records start at 12 and
            // take 16 bytes each: tag, checksum, offset, length.
            int tableCount = readAt(channel, base + 4, 2).getShort(0) & 0xFFFF;

            long nameOffset = -1;
            int nameLength = 0;
            for (int i = 0; i < tableCount; i++) {
                ByteBuffer record = readAt(channel, base + 12 + i * 16L, 16);
                if (record.getInt(0) == TAG_NAME) {
                    nameOffset = record.getInt(8) & 0xFFFFFFFFL;
                    nameLength = record.getInt(12);
                    break;
                }
            }
            // The name table header alone is 6 bytes (format, count, string offset), so a table
            // that short has no records.
            if (nameOffset < 0 || nameLength <= 6) {
                return null;
            }

            // The read is capped at 64 KiB. Records pointing past what was read fail the bounds
            // checks below and are skipped.
            ByteBuffer table = readAt(channel, nameOffset, Math.min(nameLength, 65536));
            int count = table.getShort(2) & 0xFFFF;
            int stringBase = table.getShort(4) & 0xFFFF;

            String best = null;
            int bestScore = -1;
            for (int i = 0; i < count; i++) {
                // Each 12-byte record holds platform, encoding, language, name id, length and
                // offset.
                int record = 6 + i * 12;
                if (record + 12 > table.limit()) {
                    break;
                }
                int platformId = table.getShort(record) & 0xFFFF;
                int languageId = table.getShort(record + 4) & 0xFFFF;
                int nameId = table.getShort(record + 6) & 0xFFFF;
                int length = table.getShort(record + 8) & 0xFFFF;
                int offset = table.getShort(record + 10) & 0xFFFF;

                // Only the full name (4), legacy family (1) and typographic
                // family (16) are considered, preferred in that order.
                int nameWeight = switch (nameId) {
                    case 16 -> 2;
                    case 1 -> 4;
                    case 4 -> 6;
                    default -> -1;
                };
                if (nameWeight < 0) {
                    continue;
                }
                // Windows-platform records get a small bonus.
                int score = nameWeight + (platformId == 3 ? 1 : 0);
                // English outweighs any name id. A Windows English full name scores 6+1+100 = 107,
                // a Macintosh English legacy family 4+100 = 104, and any non-English record at
                // most 7.
                boolean english = platformId == 0
                        || (platformId == 3 && languageId == 0x0409)
                        || (platformId == 1 && languageId == 0);
                if (english) {
                    score += 100;
                }
                int start = stringBase + offset;
                // The strict comparison keeps the first of equal-scoring records and skips
                // decoding anything that could not win.
                if (score <= bestScore || length <= 0 || start < 0 || start + length > table.limit()) {
                    continue;
                }
                byte[] bytes = new byte[length];
                for (int b = 0; b < length; b++) {
                    bytes[b] = table.get(start + b);
                }
                // Macintosh-platform strings are read as single-byte ISO-8859-1, all others as
                // UTF-16BE.
                Charset charset = platformId == 1 ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16BE;
                String value = new String(bytes, charset).trim();
                // A blank string is not kept, so a lower-scoring record can still supply the name.
                if (!value.isEmpty()) {
                    best = value;
                    bestScore = score;
                }
            }
            return best;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Positional reads may return fewer bytes than asked, hence the loop. At end of file the
     * buffer comes back short, with position 0 and limit at the bytes read. A later getInt past
     * that limit throws, and readFamilyName then returns null.
     */
    private static ByteBuffer readAt(FileChannel channel, long position, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.BIG_ENDIAN);
        int read = 0;
        while (read < length) {
            int n = channel.read(buffer, position + read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        buffer.flip();
        buffer.limit(read);
        return buffer;
    }
}
