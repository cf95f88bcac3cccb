package bupt.ustudy.ui.base.activity.basic;

import org.aisen.android.support.permissions.IPermissionsObserver;
import org.aisen.android.support.permissions.IPermissionsSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * Extra behaviour an activity plugs in with setHelper; made from its class, so it needs a public
 * no-arg constructor. It also hands permission results to the permission actions waiting for them.
 */
public class BaseActivityHelper implements IPermissionsSubject {

    private BaseActivity mActivity;

    private final List<IPermissionsObserver> mObservers = new ArrayList<>();

    void bindActivity(BaseActivity activity) {
        mActivity = activity;
    }

    public BaseActivity getActivity() {
        return mActivity;
    }

    /**
     * True when the back press is handled here; the activity then does nothing more.
     */
    public boolean onBackClick() {
        return false;
    }

    @Override
    public void attach(IPermissionsObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    @Override
    public void detach(IPermissionsObserver observer) {
        mObservers.remove(observer);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // a copy, since observers detach themselves while notified
        for (IPermissionsObserver observer : new ArrayList<>(mObservers)) {
            observer.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
