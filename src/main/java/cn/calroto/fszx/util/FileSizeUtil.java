/*
 * Converts byte counts into whole percentages and short size strings. The size strings carry no
 * unit, so callers must know which scale was chosen.
 */
package cn.calroto.fszx.util;

import java.text.DecimalFormat;

/**
 * @Description 文件大小工具类
 */

public class FileSizeUtil {

    /**
     * 计算百分比
     */
    public static int percentOf(long part, long total) {
        // A zero total returns 0 instead of dividing by zero; otherwise the percentage is
        // truncated, so 1 of 3 gives 33.
        if (total == 0) return 0;
        return (int) ( (double)part*1.0 / total*100.0);
    }

    /**
     * 获取文件大小 单位b/Kb/Mb
     * @param fileSizeL 字节作为单位
     */
    public static String formatFileSize(long fileSizeL) {
        if (fileSizeL == 0) return "";
        float fileSizeK = fileSizeL / (float) 1024;
        float fileSizeM = fileSizeK / (float) 1024;

        DecimalFormat df = new DecimalFormat( "####0.00");
        String fileSizeStr;
        // Uses megabytes above 0.01 MB, otherwise kilobytes above 0.01 KB, otherwise raw bytes.
        // Example: 5120 bytes is about 0.0049 MB, so the output is 5.00, in KB.
        if (fileSizeM > 0.01) {
            fileSizeStr = df.format(fileSizeM)+"";
        } else if (fileSizeK > 0.01) {
            fileSizeStr = df.format(fileSizeK)+"";
        } else {
            fileSizeStr = fileSizeL+"";
        }
        return fileSizeStr;
    }

    /**
     * 计算文件大小
     *
     * @param lengthLong 字节作为单位
     * @return 不小于1Kb时以Kb作为单位，否则以字节作为单位
     */
    public static String formatSizeInKb(long lengthLong) {
        float lengthK = lengthLong / (float) 1024;
        DecimalFormat df = new DecimalFormat("####0.00");
        String fileSizeK = "";
        // Counts of at least 1024 bytes print in KB with two decimals, so 1536 gives 1.50; smaller
        // counts print the raw byte number.
        if (lengthK >= 1.00) {
            fileSizeK = df.format(lengthK)+ "";
        } else {
            fileSizeK = lengthLong + "";
        }
        return fileSizeK;
    }
}
