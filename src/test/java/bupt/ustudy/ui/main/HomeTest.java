/*
 * Starts the main screen against the test server and checks the home tab. Its banner and four card
 * grids fill from the server, and each card and each more link starts the activity and fragment
 * its data names. The evaluation link only toasts, and every section stays on its progress bar
 * when the server is down. openHome and started are shared with HomeListsTest. fragmentOf reads
 * the fragment class and arguments that a container launch puts into the fragment_class and
 * fragment_args extras.
 */
package bupt.ustudy.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bupt.ustudy.AppTestCase;
import bupt.ustudy.MainActivity;
import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.course.info.CourseInfoActivity;
import bupt.ustudy.ui.course.info.CourseInfoFragment;
import bupt.ustudy.ui.subject.SubjectActivity;
import bupt.ustudy.ui.subject.SubjectListItemDetailFragment;
import bupt.ustudy.ui.train.TrainActivity;
import bupt.ustudy.ui.train.TrainListItemDetailFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** The home tab: its five sections from the server, where their cards lead, the banner page. */
public class HomeTest extends AppTestCase {

    /** The home tab of a freshly started main screen, once every section has loaded. */
    public static View openHome() {
        // Waits for the fragment under tag_main, then for each grid to be visible with an adapter,
        // then for the banner. Callers therefore get a fully loaded tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("home tab", () -> main.getSupportFragmentManager().findFragmentByTag("tag_main") != null);
        View home = main.getSupportFragmentManager().findFragmentByTag("tag_main").getView();
        for (int id : new int[] {R.id.gv_reconmend, R.id.gv_live, R.id.gv_subject, R.id.gv_train}) {
            GridView grid = home.findViewById(id);
            waitUntil("home section", () -> grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null);
        }
        waitUntil("banner", () -> home.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        return home;
    }

    /** The next activity the app started (not started here). */
    public static Intent started() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Peeks first so the wait leaves the intent queued, then takes it off the queue so the
        // next call sees the following start.
        waitUntil("an activity start", () -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** The fragment an intent of FragmentContainerActivity.launch shows, with its arguments. */
    static String fragmentOf(Intent intent, Class<?> activity, Bundle args) {
        // Each key in args must equal the same key in the extra bundle. Keys not listed are not
        // checked, so an empty Bundle only checks the activity class.
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        Bundle extra = intent.getBundleExtra("fragment_args");
        for (String key : args.keySet()) {
            assertEquals(key, args.get(key), extra.get(key));
        }
        return intent.getStringExtra("fragment_class");
    }

    private static Bundle args(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    private static View card(View home, int grid, int position) {
        GridView g = home.findViewById(grid);
        // Builds the card straight from the adapter, independent of what the grid itself has laid
        // out.
        return g.getAdapter().getView(position, null, g);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsEverySectionFromTheServerAndOpensWhatTheCardsName() {
        View home = openHome();
        // Once loaded, the live section's progress bar is hidden.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.pb_live).getVisibility());
        // The banner's first child holds one page view per banner entry, and the server sends
        // three.
        ViewGroup pages = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pages.getChildCount());
        // recommended courses: the 5 marked so, free and priced
        assertEquals(5, ((GridView) home.findViewById(R.id.gv_reconmend)).getAdapter().getCount());
        View java = card(home, R.id.gv_reconmend, 0);
        assertEquals("Java 程序设计（2017春）", text(java, R.id.title));
        assertEquals("免费", text(java, R.id.prices));
        assertEquals("¥99.00", text(card(home, R.id.gv_reconmend, 1), R.id.prices));
        // live courses: the first page of them
        assertEquals(10, ((GridView) home.findViewById(R.id.gv_live)).getAdapter().getCount());
        assertEquals("[直播] 机器学习入门", text(card(home, R.id.gv_live, 1), R.id.title));
        // A subject card shows its course count, and a train card shows its enrolment count and
        // state.
        assertEquals("3课程", text(card(home, R.id.gv_subject, 0), R.id.tv_subject));
        View train = card(home, R.id.gv_train, 0);
        assertEquals("已报名58人", text(train, R.id.train_count));
        assertEquals("进行中", text(train, R.id.train_state));

        // A recommended card adds iscomefromcourselist=true to the course arguments. A live card
        // passes only its ocId, as the containsKey check shows.
        java.performClick();
        Bundle fromList = args("ocId", "oc1");
        fromList.putBoolean("iscomefromcourselist", true);
        assertEquals(CourseInfoFragment.class.getName(), fragmentOf(started(), CourseInfoActivity.class, fromList));
        card(home, R.id.gv_live, 1).performClick();
        Intent live = started();
        assertEquals(CourseInfoFragment.class.getName(), fragmentOf(live, CourseInfoActivity.class, args("ocId", "oc8")));
        assertFalse(live.getBundleExtra("fragment_args").containsKey("iscomefromcourselist"));
        card(home, R.id.gv_subject, 1).performClick();
        assertEquals(SubjectListItemDetailFragment.class.getName(), fragmentOf(started(), SubjectActivity.class,
                args(SubjectListItemDetailFragment.PARAM_SUBJECTID, "s2")));
        card(home, R.id.gv_train, 2).performClick();
        assertEquals(TrainListItemDetailFragment.class.getName(), fragmentOf(started(), TrainActivity.class,
                args(TrainListItemDetailFragment.PARAM_TRAINID, "t3")));

        // each "more" opens its list; evaluation is not open yet
        String[] lists = {"course.list.CourseListFragment", "course.list.CourseListFragment", "live.LiveListFragment",
                "subject.SubjectListFragment", "subject.SubjectListFragment", "train.TrainListFragment", "train.TrainListFragment"};
        int[] more = {R.id.course, R.id.btn_reconmend_more, R.id.btn_live_more, R.id.subject, R.id.btn_subject_more,
                R.id.train, R.id.btn_train_more};
        // Each click must start the container with the listed fragment. started takes that start
        // off the queue, so each iteration sees its own.
        for (int i = 0; i < more.length; i++) {
            home.findViewById(more[i]).performClick();
            assertEquals("bupt.ustudy.ui." + lists[i], fragmentOf(started(), FragmentContainerActivity.class, new Bundle()));
        }
        home.findViewById(R.id.evaluating).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so evaluation only shows its toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void withoutTheServerEverySectionKeepsLoading() {
        // With the server stopped, every request fails. A fixed second passes, since no change can
        // be waited for, and then each of the five sections still shows its progress bar and hides
        // its content.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("home tab", () -> main.getSupportFragmentManager().findFragmentByTag("tag_main") != null);
        View home = main.getSupportFragmentManager().findFragmentByTag("tag_main").getView();
        long until = System.currentTimeMillis() + 1000;
        waitUntil("the failed requests", () -> System.currentTimeMillis() > until);
        int[] loading = {R.id.pb_banner, R.id.pb_reconmend, R.id.pb_live, R.id.pb_subject, R.id.pb_train};
        int[] content = {R.id.banner, R.id.gv_reconmend, R.id.gv_live, R.id.gv_subject, R.id.gv_train};
        for (int i = 0; i < loading.length; i++) {
            assertEquals(View.VISIBLE, home.findViewById(loading[i]).getVisibility());
            assertEquals(View.INVISIBLE, home.findViewById(content[i]).getVisibility());
        }
    }

    @Test
    public void bannerOpensItsWebPage() throws Exception {
        ViewGroup pages = (ViewGroup) ((ViewGroup) openHome().findViewById(R.id.banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        BannerWebActivity web = follow(BannerWebActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page URL is the server base from the ustudy.server system property plus news/1.
        // Fetching it returns the banner's page content.
        assertEquals(System.getProperty("ustudy.server") + "news/1", url);
        assertTrue(fetch(url).contains("<h1>春季新课上线</h1>"));
    }

    @Test
    public void bannerWithoutWebAddressOpensNothingAndAPageWithoutOneShowsTheError() {
        ViewGroup pages = (ViewGroup) ((ViewGroup) openHome().findViewById(R.id.banner)).getChildAt(0);
        // The second banner entry has no web address, so its click starts nothing.
        pages.getChildAt(1).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Started with no intent extras, BannerWebActivity shows an error dialog whose confirm
        // button finishes it.
        BannerWebActivity web = Robolectric.buildActivity(BannerWebActivity.class).setup().get();
        SweetAlertDialog error = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("加载错误", error.getContentText());
        error.findViewById(R.id.confirm_button).performClick();
        assertTrue(web.isFinishing());
    }
}
