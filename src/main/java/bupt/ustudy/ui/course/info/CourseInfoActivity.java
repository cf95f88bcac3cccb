/*
 * Hosts the course detail screen. It sets the course detail layout and adjusts the status bar.
 * Back clicks and configuration changes are passed straight to the base activity.
 */
package bupt.ustudy.ui.course.info;

import android.content.res.Configuration;
import android.os.Bundle;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentContainerNoBarActivity;
import bupt.ustudy.utils.StatusUtils;

public class CourseInfoActivity extends FragmentContainerNoBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);

        // Called after setContentView, so the status bar style applies to the screen's content.
        StatusUtils.setStatusBar(this, false, true);
    }

    @Override
    public boolean onBackClick() {
        // Returns whatever the base decides; nothing extra is done on back.
        return super.onBackClick();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
}
