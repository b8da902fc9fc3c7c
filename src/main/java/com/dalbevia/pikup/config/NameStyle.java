package com.dalbevia.pikup.config;

/** How the count is shown beside an entry's name. */
public enum NameStyle {
    NAME_ONLY("Name Only"),
    COUNT_BEFORE("Count Before"),
    COUNT_AFTER("Count After");

    private final String label;

    NameStyle(String label) {
        this.label = label;
    }

    /**
     * toString gives the label, so it differs from name().
     */
    @Override
    public String toString() {
        return label;
    }
}
