package net.minecraft;

/** Stand-in for the game's text formats; only the colours the rarities use. */
public enum ChatFormatting {
    /**
     * Only four of the game's colours; the real enum also holds formats such as BOLD.
     */
    WHITE(0xFFFFFF),
    YELLOW(0xFFFF55),
    AQUA(0x55FFFF),
    LIGHT_PURPLE(0xFF55FF);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
