/*
 * Maps Android permission names to request codes. The static block fills the shared map when the
 * class loads, pairing READ_PHONE_STATE with code 101, and getCode looks names up in it.
 */
package bupt.ustudy.common.support;

import android.Manifest;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请权限
 */
public class PermissionModel {

    /**
     * 读取手机权限
     */
    public static final String NAME_PERSION_READ_PHONE = Manifest.permission.READ_PHONE_STATE;

    /**
     * 读取手机权限码
     */
    public static final int CODE_PERSION_READ_PHONE = 101;

    public static final Map<String, Integer> mPermissionMap = new HashMap<>();

    static {
        mPermissionMap.put(NAME_PERSION_READ_PHONE, CODE_PERSION_READ_PHONE);
    }

    public static int getCode(String name) {
        // The map value is unboxed, so a name with no entry throws NullPointerException instead of
        // returning a code.
        return mPermissionMap.get(name);
    }

}
