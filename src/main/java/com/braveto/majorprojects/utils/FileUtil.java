package com.braveto.majorprojects.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 文件大小与进度的格式化
 */
public class FileUtil {

    /**
     * Rounds half-up to two decimals, e.g. 0.125 gives 0.13.
     */
    public static double getTwoDecimal(double num) {
        DecimalFormat dFormat = new DecimalFormat("#.00");
        dFormat.setRoundingMode(RoundingMode.HALF_UP);
        return Double.valueOf(dFormat.format(num));
    }

    /**
     * Size in bytes as text with two decimals, e.g. 512 gives "512.00B" and 1536 gives "1.50KB".
     */
    public static String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (fileS < 1024) {
            return df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        } else {
            return df.format((double) fileS / 1073741824) + "GB";
        }
    }
}
