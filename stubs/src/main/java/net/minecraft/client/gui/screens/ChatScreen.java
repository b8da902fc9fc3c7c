package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** Stand-in for the chat screen. */
public class ChatScreen extends Screen {
    public ChatScreen() {
        super(Component.literal("Chat"));
    }
}
