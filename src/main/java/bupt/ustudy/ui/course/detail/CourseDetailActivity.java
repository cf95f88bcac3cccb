package bupt.ustudy.ui.course.detail;

import bupt.ustudy.ui.base.activity.container.FragmentContainerNoBarActivity;

/**
 * Container without an action bar that hosts CourseDetailFragment (player and course tabs); the
 * fragment has its own back button and gets the back press first.
 */
public class CourseDetailActivity extends FragmentContainerNoBarActivity {
}
