package com.telvozo.pos.notify;

/**
 * Kinds of notification.
 */
public enum NotifyType {
    /**
     * NotifyWindow shows every kind in the same red style.
     */
    ERROR_NOTIFICATION
}
