package bupt.ustudy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.aisen.android.common.context.GlobalContext;

/**
 * Stored user state (tokens, user name, device id, first start, organization path) and a few
 * free keys, all in one private preferences file.
 */
public class PrHelper {

    private static final String PREF_NAME = "ustudy";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_FIRST_START = "first_start";
    private static final String KEY_ORG_PATH = "org_path";

    private static SharedPreferences getPreferences() {
        return GlobalContext.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getStr(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putStr(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void removeStr(String key) {
        getPreferences().edit().remove(key).apply();
    }

    // Access token, sent with every request; "" when logged out.
    public static String getToken() {
        return getStr(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        putStr(KEY_TOKEN, token);
    }

    public static void removeToken() {
        removeStr(KEY_TOKEN);
    }

    // Refresh token, exchanged for a new access token at start.
    public static String getPrRefreshToken() {
        return getStr(KEY_REFRESH_TOKEN, "");
    }

    public static void setPrRefreshToken(String refreshToken) {
        putStr(KEY_REFRESH_TOKEN, refreshToken);
    }

    public static void removeRefreshToken() {
        removeStr(KEY_REFRESH_TOKEN);
    }

    // Name of the last logged-in user; also names the download folder.
    public static String getPrUserName() {
        return getStr(KEY_USER_NAME, "");
    }

    public static void setPrUserName(String userName) {
        putStr(KEY_USER_NAME, userName);
    }

    public static String getPrDeviceId() {
        return getStr(KEY_DEVICE_ID, "");
    }

    public static void setPrDeviceId(String deviceId) {
        putStr(KEY_DEVICE_ID, deviceId);
    }

    // True until the walkthrough has been shown once.
    public static boolean getPrFirstStart() {
        return getBoolean(KEY_FIRST_START, true);
    }

    public static void setPrFirstStart(boolean firstStart) {
        putBoolean(KEY_FIRST_START, firstStart);
    }

    public static String getOrgpath() {
        return getStr(KEY_ORG_PATH, "");
    }

    public static void setOrgPath(String orgPath) {
        putStr(KEY_ORG_PATH, orgPath);
    }
}
