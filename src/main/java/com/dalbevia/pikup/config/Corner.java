package com.dalbevia.pikup.config;

/**
 * Where the notification block is anchored. Top corners stack down from the top edge, bottom
 * corners stack up from the bottom edge, and middle corners centre the block vertically and stack
 * down. Centre corners centre each line horizontally; right corners right-align.
 */
public enum Corner {
    /**
     * No constant has row 1 and column 1, so a middle block is always left- or right-aligned and
     * never centred.
     */
    TOP_LEFT("Top Left", 0, 0),
    TOP_CENTER("Top Center", 0, 1),
    TOP_RIGHT("Top Right", 0, 2),
    MIDDLE_LEFT("Middle Left", 1, 0),
    MIDDLE_RIGHT("Middle Right", 1, 2),
    BOTTOM_LEFT("Bottom Left", 2, 0),
    BOTTOM_CENTER("Bottom Center", 2, 1),
    BOTTOM_RIGHT("Bottom Right", 2, 2);

    private final String label;
    /** 0 is the top row, 1 the middle and 2 the bottom. */
    private final int row;
    /** 0 is the left column, 1 the centre and 2 the right. */
    private final int column;

    Corner(String label, int row, int column) {
        this.label = label;
        this.row = row;
        this.column = column;
    }

    public boolean isTop() {
        return row == 0;
    }

    public boolean isBottom() {
        return row == 2;
    }

    public boolean isRight() {
        return column == 2;
    }

    public boolean isCenter() {
        return column == 1;
    }

    /** Bottom corners stack upward; all others stack downward. */
    public boolean stacksDownward() {
        return !isBottom();
    }

    /**
     * toString gives the label, not the constant name.
     */
    @Override
    public String toString() {
        return label;
    }
}
