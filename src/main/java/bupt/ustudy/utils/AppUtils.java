package bupt.ustudy.utils;

import bupt.ustudy.common.Constant;

/**
 * Small helpers for server values.
 */
public class AppUtils {

    /**
     * Full URL of an uploaded file: the server path, which starts with "/", goes after the upload
     * host.
     */
    public static String getUrl(String path) {
        return String.format(Constant.IMG_HEADER, path);
    }

    /**
     * Date part of a "yyyy-MM-dd HH:mm:ss" value, e.g. "2017-02-07 09:36:07" gives "2017-02-07".
     * Null gives "".
     */
    public static String getSubDate(String date) {
        if (date == null) {
            return "";
        }
        return date.length() > 10 ? date.substring(0, 10) : date;
    }
}
