package net.fabricmc.api;

/** Stand-in for Fabric Loader's client entrypoint, called while the game starts. */
public interface ClientModInitializer {
    void onInitializeClient();
}
