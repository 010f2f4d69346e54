/*
 * Tells the device's maker from Build.BRAND by case-insensitive name match; Xiaomi includes Redmi,
 * and Huawei includes Honor.
 */
package com.dalrevex.clearmaster.utils;

import android.os.Build;

public class BrandUtils {

    /**
     * equalsIgnoreCase is called on each constant, so a null Build.BRAND gives false.
     */
    private static boolean isBrand(String... brands) {
        for (String brand : brands) {
            if (brand.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMeizu() {
        return isBrand("meizu");
    }

    public static boolean isOppo() {
        return isBrand("oppo");
    }

    public static boolean isVivo() {
        return isBrand("vivo");
    }

    public static boolean isXiaomi() {
        return isBrand("xiaomi", "redmi");
    }

    public static boolean isHuawei() {
        return isBrand("huawei", "honor");
    }
}
