// Stand-in for the org.aisen Android framework: receives the results of permission requests.
package org.aisen.android.support.permissions;

public interface IPermissionsObserver {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
