/*
 * A static screen: it inflates the agreement layout and, in onCreate, turns on the up arrow and
 * sets the action bar title.
 */
package bupt.ustudy.ui.login.register;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;

/**
 * Shows the user agreement text, opened from the register page.
 */
public class UserAgreementFragment extends ABaseFragment {

    @Override
    public int inflateContentView() {
        return R.layout.fragment_user_agreement;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a BaseActivity.
        BaseActivity activity = (BaseActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();
        // getSupportActionBar returns null when the activity's theme has no action bar, so the
        // setup is skipped.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("用户使用协议");
        }
    }
}
