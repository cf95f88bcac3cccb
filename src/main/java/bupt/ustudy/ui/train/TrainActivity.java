/*
 * Screen that hosts a training fragment without an action bar: on creation it sets the
 * activity_train layout and the status-bar style, and it leaves back presses and configuration
 * changes to its base container class.
 */
package bupt.ustudy.ui.train;

import android.content.res.Configuration;
import android.os.Bundle;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentContainerNoBarActivity;
import bupt.ustudy.utils.StatusUtils;

public class TrainActivity extends FragmentContainerNoBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_train);
        StatusUtils.setStatusBar(this, false, true);
    }

    @Override
    public boolean onBackClick() {
        return super.onBackClick();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
