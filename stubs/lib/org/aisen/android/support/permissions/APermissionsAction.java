// Stand-in for the org.aisen Android framework: an action that interrupts its chain until a
// runtime permission is granted; it asks for the permission and resumes the chain once granted.
package org.aisen.android.support.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import org.aisen.android.support.action.IAction;

public abstract class APermissionsAction extends IAction implements IPermissionsObserver {

    private final IPermissionsSubject mSubject;

    private final String mPermission;

    private final int mRequestCode;

    public APermissionsAction(Activity context, IAction parent, IPermissionsSubject subject, String permission) {
        super(context, parent);

        mSubject = subject;
        mPermission = permission;
        // request codes must fit in the lower 16 bits
        mRequestCode = permission.hashCode() & 0xff;
    }

    @Override
    protected boolean interrupt() {
        if (super.interrupt()) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(getContext(), mPermission) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        requestPermission();
        return true;
    }

    protected void requestPermission() {
        if (mSubject != null) {
            mSubject.attach(this);
        }
        ActivityCompat.requestPermissions(getContext(), new String[]{ mPermission }, mRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mRequestCode) {
            return;
        }

        if (mSubject != null) {
            mSubject.detach(this);
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // resumes the action that waited for the permission
            IAction waiting = getChild() != null ? getChild() : this;
            waiting.run();
        } else {
            onPermissionDenied(!ActivityCompat.shouldShowRequestPermissionRationale(getContext(), mPermission));
        }
    }

    /**
     * denied is true when the user asked not to be asked again.
     */
    protected void onPermissionDenied(boolean denied) {
    }

}
