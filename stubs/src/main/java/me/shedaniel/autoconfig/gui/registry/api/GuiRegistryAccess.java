package me.shedaniel.autoconfig.gui.registry.api;

/** Stand-in for AutoConfig's view of the GUI registry handed to providers. */
public interface GuiRegistryAccess {
}
