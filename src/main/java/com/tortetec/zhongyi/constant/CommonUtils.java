/*
 * Holds a shared UTF-8 charset and two level-based lookups. scaleForLevel picks a factor for a
 * level, multiplies it by a base size and rounds the product to two decimals through
 * roundTwoDecimals. growthForLevel maps a level to a fixed long value, and its out-of-range
 * handling differs from scaleForLevel.
 */
package com.tortetec.zhongyi.constant;

import java.nio.charset.Charset;
import java.util.Locale;

public class CommonUtils {
    public static final Charset UTF8 = Charset.forName("utf-8");

    /**
     * A level of 1 or lower gives 0.4, levels 2 to 7 step up to 0.95, and 8 or higher keep the
     * factor at 1. For example, level 3 with base 20 gives 0.55 × 20 = 11.0 after rounding.
     */
    public static final float scaleForLevel(int level, float baseSize) {
        float scale = 1;
        if (level <= 1) {
            scale = 0.4f;
        } else if (level == 2) {
            scale = 0.45f;
        } else if (level == 3) {
            scale = 0.55f;
        } else if (level == 4) {
            scale = 0.65f;
        } else if (level == 5) {
            scale = 0.75f;
        } else if (level == 6) {
            scale = 0.85f;
        } else if (level == 7) {
            scale = 0.95f;
        }
        float size = scale * baseSize;
        return roundTwoDecimals(size);
    }

    /**
     * Any level outside 1 to 6, including zero and negative levels, falls to the default of 50000.
     */
    public static final long growthForLevel(int level) {
        long ret;
        switch (level) {
            case 1:
                ret = 1000L;
                break;
            case 2:
                ret = 2500L;
                break;
            case 3:
                ret = 5000L;
                break;
            case 4:
                ret = 8000L;
                break;
            case 5:
                ret = 12000L;
                break;
            case 6:
                ret = 36000L;
                break;
            default:
                ret = 50000L;
                break;
        }

        return ret;
    }

    public static final float roundTwoDecimals(float value) {
        // 固定小数点格式，避免某些语言环境下用逗号作小数点导致解析失败
        return Float.valueOf(String.format(Locale.US, "%.2f", value));
    }
}
