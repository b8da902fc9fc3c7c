package net.minecraft.client;

/** Stand-in for the frame's timing. */
public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() { };
}
