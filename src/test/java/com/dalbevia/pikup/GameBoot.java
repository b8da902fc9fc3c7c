package com.dalbevia.pikup;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.fabricmc.loader.impl.Knot;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots the loader stand-in before the tests, in a game folder of their own, so they run the mod as the game loads it. */
public class GameBoot implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            // A new temporary folder per run, so no config or font files carry over between runs.
            System.setProperty("game.dir", Files.createTempDirectory("pikup-game").toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Thread.currentThread().setContextClassLoader(Knot.boot());
    }
}
