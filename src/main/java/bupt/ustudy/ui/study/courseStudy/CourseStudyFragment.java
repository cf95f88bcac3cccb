/*
 * Shows three tabs, each holding a StudyingFragment set to one study type. generateTabs builds one
 * TabItem per entry of titles, in array order, and newFragment maps a tab's title back to a study
 * type. onCreate sets up the host activity's action bar, and onViewCreated recolors the tab text.
 */
package bupt.ustudy.ui.study.courseStudy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ATabsTabLayoutFragment;

import java.util.ArrayList;

import org.aisen.android.support.bean.TabItem;

public class CourseStudyFragment extends ATabsTabLayoutFragment {

    public static final String FRAGMENT_TITLE_1 = "正在学习";
    public static final String FRAGMENT_TITLE_2 = "即将开课";
    public static final String FRAGMENT_TITLE_3 = "完结课程";

    /**
     * This order sets the tab order, and newFragment matches these exact strings, so changing a
     * constant changes both the label and the mapping.
     */
    private String[] titles = { FRAGMENT_TITLE_1, FRAGMENT_TITLE_2, FRAGMENT_TITLE_3 };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        ActionBar actionBar = baseActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("我的课程");

        }
    }


    @Override
    public int inflateContentView() {
        return R.layout.fragment_course_study;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabLayout = getTablayout();
        // The first color is for normal tabs and the second for the selected tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.colorBlack), getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected ArrayList generateTabs() {
        ArrayList<TabItem> tabItems = new ArrayList<>();

        for (String title : titles) {
            TabItem tabItem = new TabItem();
            tabItem.setTitle(title);
            tabItems.add(tabItem);
        }

        return tabItems;
    }

    @Override
    protected Fragment newFragment(TabItem tabItem) {
        Bundle bundle = new Bundle();
        // A title that matches neither of the first two constants, such as FRAGMENT_TITLE_3, falls
        // through to PARAM_STUDY_TYPE_FINISH.
        if (FRAGMENT_TITLE_1.equals(tabItem.getTitle()))
            bundle.putString(StudyingFragment.PARAM_STUDY_TYPE, StudyingFragment.PARAM_STUDY_TYPE_STUDYING);
        else if (FRAGMENT_TITLE_2.equals(tabItem.getTitle()))
            bundle.putString(StudyingFragment.PARAM_STUDY_TYPE, StudyingFragment.PARAM_STUDY_TYPE_UNSTUDY);
        else
            bundle.putString(StudyingFragment.PARAM_STUDY_TYPE, StudyingFragment.PARAM_STUDY_TYPE_FINISH);
        // The bundle becomes the new fragment's arguments.
        return Fragment.instantiate(getContext(), StudyingFragment.class.getName(), bundle);
    }

}
