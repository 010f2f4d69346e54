package com.vallaria.ad.utils;

import com.vallaria.yoyoplat.util.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad statistics: a count per position and type (3 show, 4 fail, 5 click, 6 skip, 8 exposure,
 * 11 loaded, 12 reward checked).
 */
public class AnalysisUtils {
    private static final Map<String, Integer> COUNTS = new ConcurrentHashMap<>();

    public static void addStatistics(int position, long adId, int type) {
        int count = COUNTS.merge(position + ":" + type, 1, Integer::sum);
        LogUtil.e("AnalysisUtils", "statistics position = " + position + ", adId = " + adId + ", type = " + type + ", count = " + count);
    }

    public static int getCount(int position, int type) {
        Integer count = COUNTS.get(position + ":" + type);
        return count != null ? count : 0;
    }
}
