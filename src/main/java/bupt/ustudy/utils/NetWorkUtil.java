package bupt.ustudy.utils;

import android.content.Context;

import com.dou361.ijkplayer.utils.NetworkUtils;

/**
 * Kind of the active connection, numbered as the player library numbers it.
 */
public class NetWorkUtil {

    /**
     * 0 no connection, 3 Wi-Fi, 4/5/6 mobile 2G/3G/4G or faster, 1 any other connection.
     */
    public static int getNetworkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }
}
