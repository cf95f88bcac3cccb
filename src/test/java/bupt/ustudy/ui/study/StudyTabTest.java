/*
 * Exercises the study tab of MainActivity and the my-courses screen against the server's seed
 * data. The study tab shows three course tabs in one RecyclerView, and the adapter's class tells
 * which tab is loaded. Lives, trainings and subjects each have their own section, which shows a
 * tip instead when empty. Tests change the user's state through UStudySdk, such as enrolling or
 * saving study progress, and then build a fresh main screen so that it loads this state. Rows are
 * read by creating and binding adapter view holders directly instead of waiting for layout.
 */
package bupt.ustudy.ui.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import bupt.ustudy.AppTestCase;
import bupt.ustudy.MainActivity;
import bupt.ustudy.R;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.course.detail.CourseDetailActivity;
import bupt.ustudy.ui.live.LiveListFragment;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.organization.OrgActivity;
import bupt.ustudy.ui.study.LiveStudy.LiveListDetailFragment;
import bupt.ustudy.ui.study.courseStudy.CourseStudyFragment;
import bupt.ustudy.ui.study.courseStudy.StudyingFragment;

/** The study tab (study centre) and my courses, against the seed data's day 2017-04-20. */
public class StudyTabTest extends AppTestCase {

    @Test
    public void enrolledCourseShowsInStudyingTabsAndOpensItsDetail() throws Exception {
        logIn();
        // enrol in a free course that runs now
        assertEquals(200, UStudySdk.getInstance().courseSubmitOrder("oc6", "大学英语", "demo", "0").getStatus());
        View tab = studyTab();
        RecyclerView courses = loaded(tab, 0);
        assertEquals(View.GONE, tab.findViewById(R.id.pb_course).getVisibility());
        assertEquals(list("Java 程序设计", "大学英语"), titles(courses));
        // Rows built by row() are off-screen, so the click listener bound to their root view is
        // fired directly.
        row(courses, 1).findViewById(R.id.root).performClick();
        // The detail screen gets the open-course id through its hosted fragment's arguments; oc6
        // is the course just enrolled.
        assertEquals("oc6", args(follow(CourseDetailActivity.class)).getString("ocId"));
        // this course screen stays started: its catalogue must arrive before the second one opens,
        // which would take it for its own before its study detail is there
        settle();
        // the live course in progress is in the live section and opens the live detail
        RecyclerView lives = tab.findViewById(R.id.live_recyclerView);
        assertEquals(list("Android 开发实战"), titles(lives));
        row(lives, 0).findViewById(R.id.root).performClick();
        FragmentContainerActivity live = follow(FragmentContainerActivity.class);
        assertTrue(live.getSupportFragmentManager().findFragmentByTag("FRAGMENT_CONTAINER") instanceof LiveListDetailFragment);
        waitUntil("live detail", () -> "Android 开发实战".equals(text(live, R.id.tv_course_title)));

        // my courses: the studying tab pages the same list
        tab.findViewById(R.id.btn_course_more).performClick();
        StudyingFragment studying = page(myCourses(), 0);
        // The studying page of my courses also lists the live course that the study tab shows in
        // its separate live section.
        assertEquals(list("Java 程序设计", "Android 开发实战", "大学英语"), names(studying));
        RecyclerView rv = studying.getRefreshView();
        // Position 2 holds oc6; its holder exists only after the list lays it out, so the test
        // waits before clicking it.
        waitUntil("row", () -> rv.findViewHolderForAdapterPosition(2) != null);
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("oc6", args(follow(CourseDetailActivity.class)).getString("ocId"));
    }

    @Test
    public void notStartedAndFinishedCoursesShowInTheirTabsAndEmptySectionsShowTips() throws Exception {
        logIn();
        // a running course whose only required section is passed counts as finished
        UStudySdk sdk = UStudySdk.getInstance();
        sdk.courseSubmitOrder("oc6", "大学英语", "demo", "0");
        // Takes the study record id of entry 2 on the first page of the user's course list and
        // saves progress for section c6-1-1 against that record.
        String studyId = sdk.getNewSoCourseList("1", "1").getResult().getList().get(2).getId();
        assertEquals(200, sdk.saveVideoTiming("", studyId, "c6-1-1", "", "0", "30", "1", "", "").getStatus());
        View tab = studyTab();
        // Once that progress is saved, the first tab keeps only the first course, and the enrolled
        // course shows on the third tab, which is checked below.
        assertEquals(list("Java 程序设计"), titles(loaded(tab, 0)));
        ((TabLayout) tab.findViewById(R.id.course_tablayout)).getTabAt(1).select();
        assertEquals(list("计算机网络"), titles(loaded(tab, 1)));
        // no live course of the user starts later: the live section shows its tip
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_nolive_layout).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.live_recyclerView).getVisibility());
        ((TabLayout) tab.findViewById(R.id.course_tablayout)).getTabAt(2).select();
        assertEquals(list("操作系统", "大学英语"), titles(loaded(tab, 2)));

        tab.findViewById(R.id.btn_course_more).performClick();
        CourseStudyFragment mine = myCourses();
        // The my-courses pages 1 and 2 must list the same courses as tabs 1 and 2 of the study
        // tab.
        assertEquals(list("计算机网络"), names(page(mine, 1)));
        assertEquals(list("操作系统", "大学英语"), names(page(mine, 2)));
    }

    @Test
    public void organisationButtonOpensTheOrganisationPage() {
        View loggedOut = studyTab();
        // A logged-out user who presses the organisation button is sent to the login screen
        // instead.
        loggedOut.findViewById(R.id.ib_goto_org).performClick();
        follow(LoginActivity.class);

        logIn();
        View tab = studyTab();
        waitUntil("account", () -> "demo".equals(text(tab, R.id.tv_account_name)));
        assertEquals("示例理工大学", text(tab, R.id.tv_org_name));
        tab.findViewById(R.id.ib_goto_org).performClick();
        OrgActivity org = follow(OrgActivity.class);
        assertEquals("示例理工大学", text(org, R.id.tv_org_name));
    }

    @Test
    public void ownedTrainingsAndSubjectsShowWithTheirCoursesAndEmptySectionsShowTips() throws Exception {
        logIn();
        View tab = studyTab();
        // Each section reads as "group: course, course"; groups() also asserts that every group is
        // expanded.
        assertEquals(list("2016 秋季在职研修班: 操作系统"), groups(tab, R.id.train_expandableListView, R.id.pb_train));
        assertEquals(list("计算机基础专题: 计算机网络, 操作系统"), groups(tab, R.id.subject_expandableListView, R.id.pb_subject));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_notrain_layout).getVisibility());
        ExpandableListView subjects = tab.findViewById(R.id.subject_expandableListView);
        // The child view comes straight from the adapter; clicking the first course of the first
        // subject opens oc3's detail.
        subjects.getExpandableListAdapter().getChildView(0, 0, false, null, subjects).performClick();
        assertEquals("oc3", args(follow(CourseDetailActivity.class)).getString("ocId"));
        tab.findViewById(R.id.btn_live_more).performClick();
        assertTrue(follow(FragmentContainerActivity.class).getSupportFragmentManager()
                .findFragmentByTag("FRAGMENT_CONTAINER") instanceof LiveListFragment);

        // a new user has bought nothing: both sections show their tips
        String phone = "13900139000";
        UStudySdk.getInstance().postRegCode(phone);
        // The registration code passed here is taken from server.sentCode for the phone number
        // that has just requested one.
        assertEquals(200, UStudySdk.getInstance().postRegister(phone, "abc123", "abc123",
                server.sentCode("reg", phone), "org1").getStatus());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText("abc123");
        login.findViewById(R.id.login_btn).performClick();
        // Logging in through LoginActivity and waiting for it to finish puts the new user's
        // session in place before the study tab is built.
        waitUntil("login", login::isFinishing);
        View empty = studyTab();
        // An empty result means the progress bar has hidden and the list is either hidden or holds
        // no groups.
        assertEquals(list(), groups(empty, R.id.train_expandableListView, R.id.pb_train));
        assertEquals(list(), groups(empty, R.id.subject_expandableListView, R.id.pb_subject));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_notrain_layout).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_nosubject_layout).getVisibility());
    }

    /** Waits for a trainings/subjects section to load; returns its shown rows as "name: course, ...". */
    private static List<String> groups(View tab, int listId, int progressId) {
        ExpandableListView lv = tab.findViewById(listId);
        // The wait is on the progress bar rather than on rows, since an empty answer never
        // produces any rows to wait for.
        waitUntil("section", () -> tab.findViewById(progressId).getVisibility() == View.GONE);
        List<String> out = new ArrayList<>();
        // A hidden list counts as having no rows even if it keeps an adapter, so a section that
        // shows its tip yields an empty list.
        ExpandableListAdapter a = lv.getVisibility() == View.VISIBLE ? lv.getExpandableListAdapter() : null;
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            List<String> courses = new ArrayList<>();
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                // Child and group views are created from the adapter with no view to reuse, so
                // their text does not depend on what the list has laid out.
                courses.add(((TextView) a.getChildView(g, c, false, null, lv)).getText().toString());
            }
            assertTrue(lv.isGroupExpanded(g));
            out.add(((TextView) a.getGroupView(g, true, null, lv)).getText() + ": " + String.join(", ", courses));
        }
        return out;
    }

    /** The main screen on its study tab; returns the tab's view. */
    private static View studyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.navigation_section)).setCurrentTabByTag("tag_study");
        waitUntil("study tab", () -> main.getSupportFragmentManager().findFragmentByTag("tag_study") != null
                && main.getSupportFragmentManager().findFragmentByTag("tag_study").getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag("tag_study").getView();
    }

    /** Waits for the course list of the selected tab to load; returns it. */
    private static RecyclerView loaded(View tab, int position) {
        RecyclerView rv = tab.findViewById(R.id.course_recyclerView);
        // Checking the adapter type as well as the progress bar keeps the previous tab's list from
        // being read right after a tab switch.
        waitUntil("courses " + position, () -> tab.findViewById(R.id.pb_course).getVisibility() == View.GONE
                && rv.getAdapter() != null && adapterTab(rv) == position);
        return rv;
    }

    private static int adapterTab(RecyclerView rv) {
        String name = rv.getAdapter().getClass().getSimpleName();
        // Maps the adapter class name to a tab index: "Now" gives 0 and "Before" gives 1, and
        // every other name counts as 2.
        return name.startsWith("Now") ? 0 : name.startsWith("Before") ? 1 : 2;
    }

    private static CourseStudyFragment myCourses() {
        // The cast is unchecked, so a different hosted fragment fails here with a
        // ClassCastException.
        Fragment f = follow(FragmentContainerActivity.class).getSupportFragmentManager().findFragmentByTag("FRAGMENT_CONTAINER");
        return (CourseStudyFragment) f;
    }

    private static android.os.Bundle args(FragmentContainerActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag("FRAGMENT_CONTAINER").getArguments();
    }

    private static StudyingFragment page(CourseStudyFragment mine, int position) {
        mine.getTablayout().getTabAt(position).select();
        // The wait ends only when the pager has created the page and it holds items; a page that
        // stays empty never meets it.
        waitUntil("page " + position, () -> mine.getFragment(position) != null
                && !((StudyingFragment) mine.getFragment(position)).getAdapterItems().isEmpty());
        return (StudyingFragment) mine.getFragment(position);
    }

    private static View row(RecyclerView rv, int position) {
        // Every row is built with view type 0 and bound by hand, which produces it for any
        // position whether or not the list has laid it out.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i).findViewById(R.id.study_title)).getText().toString());
        }
        return out;
    }

    private static List<String> names(StudyingFragment f) {
        List<String> out = new ArrayList<>();
        // Names come from the adapter's data items, nested through open course and course, not
        // from the views.
        f.getAdapterItems().forEach(c -> out.add(c.getOpenCourse().getVoCourse().getName()));
        return out;
    }

    private static String text(android.app.Activity a, int id) {
        // The decor view lets the lookup reach any view in the activity's window.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<String> list(String... s) {
        return java.util.Arrays.asList(s);
    }
}
