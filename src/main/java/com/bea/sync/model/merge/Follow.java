package com.bea.sync.model.merge;

/**
 * A merge configuration for whether to either follow or ignore upstream and/or downstream links
 * between composites.
 */
public enum Follow {
    /**
     * Each constant fixes an (up, down) pair. ALL is the only one that follows both directions.
     */
    NONE(false, false),
    UP(true, false),
    DOWN(false, true),
    ALL(true, true);

    private final boolean up;
    private final boolean down;

    Follow(boolean up, boolean down) {
        this.up = up;
        this.down = down;
    }

    public boolean followUp() {
        return up;
    }

    public boolean followDown() {
        return down;
    }
}
