package com.dalrevex.clearmaster.utils;

public class NotificationIds {
    /** The ongoing notification's id when the config gives none of its own. */
    public static final int DEFAULT_NOTIFICATION_ID = 1000;
}
