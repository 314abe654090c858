/*
 * Formats a Unix timestamp given in seconds as text, using a full date-time pattern when none is
 * given.
 */
package cn.draritro.component.tools.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public class K3DateUtils {

    /** 秒级时间戳转为 pattern 格式的时间; 空时返回 "" */
    public static String dateStrToStr(String seconds, String pattern) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        // Seconds are scaled to milliseconds for Date, so "1" becomes 1000 ms; text that is not a
        // number throws NumberFormatException.
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
