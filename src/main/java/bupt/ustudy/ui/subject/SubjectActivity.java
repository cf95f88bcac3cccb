package bupt.ustudy.ui.subject;

import android.os.Bundle;

import bupt.ustudy.ui.base.activity.container.FragmentContainerNoBarActivity;
import bupt.ustudy.utils.StatusUtils;

/**
 * Hosts the subject detail (SubjectListItemDetailFragment) without an app bar, like TrainActivity.
 */
public class SubjectActivity extends FragmentContainerNoBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusUtils.setStatusBar(this, false, true);
    }
}
