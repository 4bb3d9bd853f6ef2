package com.telvozo.pos.notify;

/**
 * Where a notification shows on the screen.
 */
public enum NPosition {
    /**
     * Placed 10 pixels in from the corner of the usable screen area.
     */
    BOTTOM_RIGHT,
    CENTER
}
