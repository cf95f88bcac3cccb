// Stand-in for the org.aisen Android framework: device facts.
package org.aisen.android.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import org.aisen.android.common.context.GlobalContext;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class SystemUtils {

    private static String sClientId;

    /**
     * The device's Android id; a random id, kept for the process, when the device has none.
     */
    public static synchronized String getClientId() {
        if (sClientId == null) {
            String id = Settings.Secure.getString(GlobalContext.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            sClientId = TextUtils.isEmpty(id) ? UUID.randomUUID().toString().replace("-", "") : id;
        }

        return sClientId;
    }

    /**
     * The first non-loopback IPv4 address of the device, or 127.0.0.1 when there is none.
     */
    public static String getIP(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface can be read: fall back to loopback
        }

        return "127.0.0.1";
    }

}
