/*
 * Requests READ_PHONE_STATE through the base permission action, using the activity's helper. When
 * the action runs, it reads the client id and stores it through PrHelper. If the base class
 * reports a denial with a false flag, the permission is requested again.
 */
package bupt.ustudy.common.support;

import android.Manifest;

import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.utils.PrHelper;

import org.aisen.android.common.utils.SystemUtils;
import org.aisen.android.support.action.IAction;
import org.aisen.android.support.permissions.APermissionsAction;

/**
 * 申请电话权限，读取手机的ID
 * 
 */
public class PhoneStatePermission extends APermissionsAction {

    public PhoneStatePermission(BaseActivity context, IAction parent) {
        super(context, parent, context.getActivityHelper(), Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void doAction() {
        // The base action runs first, and only then is the device id read and saved.
        super.doAction();
        // 获取手机唯一标识
        String deviceId = SystemUtils.getClientId();
        PrHelper.setPrDeviceId(deviceId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPermissionDenied(boolean denied) {
        super.onPermissionDenied(denied);
        // A false flag re-issues the request; a true flag leaves the denial in place and asks
        // nothing more.
        if(!denied) {
            requestPermission();
        }
    }
    
}
