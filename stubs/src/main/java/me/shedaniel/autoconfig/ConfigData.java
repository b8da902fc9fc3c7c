package me.shedaniel.autoconfig;

/** Stand-in for AutoConfig's config type. */
public interface ConfigData {
    /** Runs after each load. */
    default void validatePostLoad() {
    }
}
