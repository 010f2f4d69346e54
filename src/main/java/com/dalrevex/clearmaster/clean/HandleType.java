package com.dalrevex.clearmaster.clean;

/**
 * What the clean dialog after an unlock offers; the service draws one of 1..7.
 */
public class HandleType {
    public static final int TYPE_POWER = 1;
    public static final int TYPE_COOL_DOWN = 2;
    public static final int TYPE_VIRUS_UPDATE = 3;
    public static final int TYPE_ACCELERATE = 4;
    public static final int TYPE_SAFE_SCAN = 5;
    public static final int TYPE_WECHAT = 6;
    public static final int TYPE_QUICK_CLEAN = 7;
}
