/*
 * Drives studying a course through the real screens against the stub server. openMyCourse goes
 * from the person tab to my courses, opens the first course and waits for its catalogue. index,
 * clickItem and text read and click the catalogue rows, and leave and watch close a course screen
 * so its time is saved, then reopen it to check progress. Every course screen opened is kept in
 * OPEN, so closeScreens can destroy any a test leaves open. Each test logs in first.
 */
package bupt.ustudy.ui.course.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bupt.ustudy.AppTestCase;
import bupt.ustudy.MainActivity;
import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.course.detail.index.CourseDetailIndexTabFragment;
import bupt.ustudy.ui.study.courseStudy.CourseStudyFragment;
import bupt.ustudy.ui.study.courseStudy.StudyingFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/** Studying a course opened from my courses: catalogue, locked items, video with subtitles, web pages, study time. */
public class CourseStudyTest extends AppTestCase {

    /** Screens still open; closed after each test so that none stays subscribed to the app's events. */
    public static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /**
     * Runs every screen still open through pause, stop and destroy. Screens closed by leave were
     * already taken out of OPEN, so none is destroyed twice.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : OPEN) {
            screen.pause().stop().destroy();
        }
        OPEN.clear();
    }

    /** Opens the first course of my courses' tab (0 studying, 2 finished) and waits for its catalogue. */
    public static ActivityController<CourseDetailActivity> openMyCourse(int tab) {
        // Drops activity starts queued by earlier steps, so follow takes the my-courses screen and
        // not an older intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.navigation_section)).setCurrentTabByTag("tag_person");
        // The row is looked up from the activity and stays null until the person tab's fragment
        // view exists.
        waitUntil("person tab", () -> main.findViewById(R.id.rl_my_course) != null);
        main.findViewById(R.id.rl_my_course).performClick();
        CourseStudyFragment courses = (CourseStudyFragment) follow(FragmentContainerActivity.class)
                .getSupportFragmentManager().findFragmentByTag(FragmentContainerActivity.FRAGMENT_TAG);
        ((ViewPager) courses.getView().findViewById(R.id.viewPager)).setCurrentItem(tab);
        // Both the tab's fragment and at least one row must exist before the first row can be
        // clicked.
        waitUntil("my courses", () -> courses.getFragment(tab) != null
                && ((StudyingFragment) courses.getFragment(tab)).getRefreshView().getChildCount() > 0);
        RecyclerView rows = ((StudyingFragment) courses.getFragment(tab)).getRefreshView();
        rows.getChildAt(0).performClick();
        ActivityController<CourseDetailActivity> detail = followController(CourseDetailActivity.class);
        // Registered at once, so a failing assertion later still leaves this screen to
        // closeScreens.
        OPEN.add(detail);
        waitUntil("catalogue", () -> index(detail).getChildCount() > 0);
        return detail;
    }

    public static CourseDetailFragment fragment(ActivityController<CourseDetailActivity> detail) {
        return (CourseDetailFragment) detail.get().getSupportFragmentManager().findFragmentByTag(FragmentContainerActivity.FRAGMENT_TAG);
    }

    /** The index tab's list, laid out so its rows are views. */
    public static ExpandableListView index(ActivityController<CourseDetailActivity> detail) {
        // Page 1 of the detail screen is the catalogue tab. Until it exists, a new empty list is
        // returned, so waiting callers read zero children instead of failing.
        CourseDetailIndexTabFragment tab = (CourseDetailIndexTabFragment) fragment(detail).getFragment(1);
        ExpandableListView list = tab == null ? new ExpandableListView(detail.get()) : tab.getView().findViewById(R.id.expandableListView);
        // Nothing lays the list out here, so it is measured and laid out by hand over 1080 by 4000
        // pixels. This turns rows into child views, and with the list at its top, getChildAt(flat)
        // is the row at that flat position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Clicks the catalogue row at the flat position (chapters and their items, from 0). */
    static void clickItem(ActivityController<CourseDetailActivity> detail, int flat) {
        ExpandableListView list = index(detail);
        // The flat position serves as both position and id. The titles asserted in the tests show
        // flat 0 as chapter one, 1 to 3 as its items, 4 as chapter two, and 5 and 6 as its items.
        list.performItemClick(list.getChildAt(flat), flat, flat);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Presses back (which saves the current item's time) and waits for the screen to close. */
    static void leave(ActivityController<CourseDetailActivity> detail) {
        // The screen finishes only after back has saved the item's time, so waiting on isFinishing
        // also waits for the save.
        detail.get().onBackPressed();
        waitUntil("time saved and screen closed", detail.get()::isFinishing);
        // The screen is taken out of OPEN before it is destroyed, so closeScreens doesn't destroy
        // it again.
        OPEN.remove(detail);
        detail.pause().stop().destroy();
    }

    static void play(int seconds) {
        // Advances the main looper's clock by the given seconds, running everything posted for
        // that span without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void videoPlaysWithSubtitlesAndItsSavedTimeRaisesProgressAndBecomesTheCurrentItem() {
        logIn();
        ActivityController<CourseDetailActivity> detail = openMyCourse(0);
        View d = detail.get().findViewById(android.R.id.content);
        assertEquals("Java 程序设计（2017春）", text(d, R.id.tv_course_title));
        assertEquals("0%", text(d, R.id.tv_course_percent));
        waitUntil("welcome", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && "欢迎您学习【Java 程序设计】。\n请开始您的学习之旅吧! "
                .equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));
        ExpandableListView list = index(detail);
        assertEquals("第一章 Java 入门", text(list.getChildAt(0), R.id.title));
        assertEquals("1.1 课程介绍", text(list.getChildAt(1), R.id.title));
        // The total column shows the item's length as m:ss.
        assertEquals("8:00", text(list.getChildAt(1), R.id.total));
        assertEquals("第二章 基本语法", text(list.getChildAt(4), R.id.title));

        clickItem(detail, 1);
        waitUntil("video playing", () -> text(d, R.id.player_title).equals("1.1 课程介绍"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.app_video_box).getVisibility());
        // the .zh.srt of the item, one cue per 5 s: second 31 is in the 7th
        waitUntil("subtitles", () -> d.findViewById(R.id.player_srt).getVisibility() == View.VISIBLE);
        play(31);
        assertEquals("1.1 课程介绍 7", text(d, R.id.player_srt));
        // After 31 s, more than the 30 s pass condition, leaving saves the time; the reopened
        // screen must show 1.1 as current and progress at 25%.
        leave(detail);

        detail = openMyCourse(0);
        View d2 = detail.get().findViewById(android.R.id.content);
        waitUntil("current item", () -> text(d2, R.id.tv_catalog_title).equals("1.1 课程介绍"));
        assertEquals("继续学习", text(d2, R.id.continueBtn));
        assertEquals("25%", text(d2, R.id.tv_course_percent));
        // The saved position of at least 30 s shows in m:ss form as 0:3 followed by a digit.
        assertTrue(text(index(detail).getChildAt(1), R.id.current).startsWith("0:3"));
        d2.findViewById(R.id.continueBtn).performClick();
        waitUntil("continued", () -> text(d2, R.id.player_title).equals("1.1 课程介绍"));
    }

    @Test
    public void itemsInOrderStayLockedWithTheServersMessageUntilThoseBeforeArePassedThenShowTheirQuestions() {
        logIn();
        ActivityController<CourseDetailActivity> detail = openMyCourse(0);
        // Flat 2 is 1.2, which comes after 1.1 and so stays locked until 1.1 is passed.
        clickItem(detail, 2);
        waitUntil("locked", () -> "请先完成【1.1 课程介绍】的学习".equals(ShadowToast.getTextOfLatestToast()));
        // The document button staying invisible shows that the locked item did not open.
        assertEquals(View.INVISIBLE, detail.get().findViewById(R.id.btn_doc).getVisibility());
        // 10 s is below the video's pass condition (30 s)
        detail = watch(detail, 1, 10, "0%");
        clickItem(detail, 2);
        waitUntil("still locked", () -> "请先完成【1.1 课程介绍】的学习".equals(ShadowToast.getTextOfLatestToast()));

        // 25 s alone is below the 30 s condition, so reaching 25% relies on the earlier 10 s
        // counting as well.
        detail = watch(detail, 1, 25, "25%");
        clickItem(detail, 2);
        // detail is reassigned, and a lambda needs an effectively final variable, hence the copy.
        ActivityController<CourseDetailActivity> docOpen = detail;
        waitUntil("document item", () -> docOpen.get().findViewById(R.id.btn_doc).getVisibility() == View.VISIBLE);
        leave(detail);
        detail = openMyCourse(0);
        View d3 = detail.get().findViewById(android.R.id.content);
        // Opening the document item made it the current one, and progress rose to 50%.
        waitUntil("current item", () -> text(d3, R.id.tv_catalog_title).equals("1.2 开发环境讲义"));
        assertEquals("50%", text(d3, R.id.tv_course_percent));

        // 2.1 asks "think about it" at its 30th second, pausing the video
        clickItem(detail, 5);
        waitUntil("2.1 playing", () -> text(d3, R.id.player_title).startsWith("2.1"));
        // Playing 33 s passes the 30 s question with room for its dialog to be shown.
        play(33);
        MaterialDialog question = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("想一想", question.getTitleView().getText().toString());
        assertEquals("想一想：Java 程序从哪个方法开始执行？", question.getContentView().getText().toString());

        // played again, a wrong answer at 60 s rewinds to just past the question before it
        clickItem(detail, 5);
        // A subtitle ending in " 1" means the first cue, so the replay restarted from 0.
        waitUntil("replayed", () -> text(d3, R.id.player_srt).endsWith(" 1"));
        play(31);
        // The question at 30 s pauses play again; clicking play resumes it, and 31 more seconds
        // pass the 60 s question.
        d3.findViewById(R.id.player_play).performClick();
        play(31);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // After the rewind to just past 30 s, one more second falls in the seventh 5 s cue, 30 to
        // 35 s.
        play(1);
        assertEquals("2.1 数据类型 7", text(d3, R.id.player_srt));
        // 2.2 has no subtitles: 2.1's go
        clickItem(detail, 6);
        waitUntil("2.2 playing", () -> text(d3, R.id.player_title).startsWith("2.2"));
        play(2);
        // The subtitle view hides instead of keeping 2.1's last cue.
        assertEquals(View.GONE, d3.findViewById(R.id.player_srt).getVisibility());
    }

    /**
     * Plays the item for the seconds, leaves (saving the time) and reopens; checks the course progress.
     * Returns once the reopened screen shows the item as its current one, so a later answer can't undo a click.
     */
    static ActivityController<CourseDetailActivity> watch(ActivityController<CourseDetailActivity> detail, int flat, int seconds, String progress) {
        // The title is read before clicking, so the reopened screen can be matched against it.
        String item = text(index(detail).getChildAt(flat), R.id.title);
        clickItem(detail, flat);
        View d = detail.get().findViewById(android.R.id.content);
        // Waiting until the title is no longer the course introduction makes sure the clicked item
        // is the one playing.
        waitUntil("video playing", () -> d.findViewById(R.id.app_video_box).getVisibility() == View.VISIBLE
                && !text(d, R.id.player_title).equals("课程简介"));
        play(seconds);
        leave(detail);
        // Clears earlier toasts so a later wait on a toast's text can't match one shown before the
        // reopen.
        ShadowToast.reset();
        ActivityController<CourseDetailActivity> reopened = openMyCourse(0);
        View d2 = reopened.get().findViewById(android.R.id.content);
        waitUntil("current item", () -> text(d2, R.id.tv_catalog_title).equals(item));
        assertEquals(progress, text(d2, R.id.tv_course_percent));
        return reopened;
    }

    @Test
    public void pictureTextItemOpensTheWebStudyPageAndItsTimeIsSaved() {
        logIn();
        ActivityController<CourseDetailActivity> detail = openMyCourse(0);
        View d = detail.get().findViewById(android.R.id.content);
        clickItem(detail, 3);
        waitUntil("picture-text item", () -> d.findViewById(R.id.btn_pic_text).getVisibility() == View.VISIBLE);
        assertEquals("1.3 图文：第一个程序", text(d, R.id.tv_catalog_title));
        // A picture-text item hides the video box and shows its own button instead.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.app_video_box).getVisibility());
        d.findViewById(R.id.btn_pic_text).performClick();
        FragmentContainerActivity web = follow(FragmentContainerActivity.class);
        assertTrue(web.getSupportFragmentManager().findFragmentByTag(FragmentContainerActivity.FRAGMENT_TAG) instanceof WebStudyFragment);
        assertEquals("1.3 图文：第一个程序", web.getSupportActionBar().getTitle());
        // The web page loads the item's article address as given by the stub server's data.
        assertEquals("http://www.learning.example/article/c1-1-3.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // The web screen is closed first, so the course screen is the one that handles back and
        // saves the time.
        web.finish();
        leave(detail);

        detail = openMyCourse(0);
        View d2 = detail.get().findViewById(android.R.id.content);
        // The button's text changes to continue once the item has saved time, which marks the
        // reopen as loaded.
        waitUntil("current item", () -> text(d2, R.id.btn_pic_text).equals("继续学习图文课件"));
        assertEquals("1.3 图文：第一个程序", text(d2, R.id.tv_catalog_title));
        assertEquals("5:00", text(index(detail).getChildAt(3), R.id.current));
    }
}
