// Stand-in for the org.aisen Android framework: hands the activity's permission results to the
// attached observers.
package org.aisen.android.support.permissions;

public interface IPermissionsSubject {

    void attach(IPermissionsObserver observer);

    void detach(IPermissionsObserver observer);

}
