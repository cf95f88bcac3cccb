/*
 * Tests the course info screen opened from a recommended course card on the home page, and buying
 * a course from its buy button. Helpers open a card by its grid row, follow the order page and tap
 * buy, and read any list row by binding a fresh view holder. Several helpers are public or
 * package-private statics, so code outside this class can call them. Orders are checked directly
 * through UStudySdk by status. The tests cover an owned course opening its study record, a priced
 * course leaving an unpaid order and a pay page, and a free course enrolling and switching the
 * main screen to its study tab. They also cover leaving right after enrolling and buying while
 * logged out.
 */
package bupt.ustudy.ui.course.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import bupt.ustudy.AppTestCase;
import bupt.ustudy.MainActivity;
import bupt.ustudy.R;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.course.detail.CourseDetailActivity;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.pc.myOrders.OrderBean;

/** Course info from a home page card, and buying the course from its buy button. */
public class CourseInfoTest extends AppTestCase {

    /** Text of the view id in the row at pos of a recycler list, bound by its own adapter. */
    public static String row(RecyclerView list, int pos, int id) {
        // Creating and binding a holder directly reads any position without scrolling or layout.
        // The holder is never attached to the list.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(pos));
        list.getAdapter().bindViewHolder(holder, pos);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The user's orders with the status ("1" unpaid, "5" paid), newest first. */
    public static java.util.List<OrderBean.ListBean> orders(String status) throws Exception {
        return UStudySdk.getInstance().postMyOrders("1", status).getResult().getList();
    }

    /** Taps the recommended course at row on the home page and waits for its info screen. */
    static CourseInfoFragment open(MainActivity main, int row) {
        GridView grid = main.findViewById(R.id.gv_reconmend);
        // Waits until the grid has more than row items, so getView(row) is valid.
        waitUntil("recommended courses", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > row);
        // The card view that the adapter builds, though it is never placed in the grid, starts the
        // info screen when clicked.
        grid.getAdapter().getView(row, null, grid).performClick();
        CourseInfoFragment f = (CourseInfoFragment) follow(CourseInfoActivity.class).getSupportFragmentManager()
                .findFragmentByTag(FragmentContainerActivity.FRAGMENT_TAG);
        // The buy button only becomes visible once the course has loaded. Its text depends on
        // whether the user owns the course.
        waitUntil("course loaded", () -> f.getFragment(0) != null
                && f.getView().findViewById(R.id.tv_buy).getVisibility() == View.VISIBLE);
        return f;
    }

    /** Opens the course's order page from its buy button and taps buy there. */
    static FragmentContainerActivity buy(MainActivity main, int row) {
        open(main, row).getView().findViewById(R.id.tv_buy).performClick();
        FragmentContainerActivity order = follow(FragmentContainerActivity.class);
        order.findViewById(R.id.course_buy).performClick();
        return order;
    }

    /** Leaves the order page as soon as the purchase is done: a second later, no screen opens. */
    public static void leaveOnceBought(ActivityController<FragmentContainerActivity> order) {
        // The toast announces a jump to the study page. Destroying the order page and then idling
        // two seconds checks that the pending jump starts no screen.
        waitUntil("bought", () -> "购买成功，即将跳转到学习页面".equals(ShadowToast.getTextOfLatestToast()));
        order.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static MainActivity main() {
        // Each call builds a new MainActivity, so its home page loads again.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tabsShowTheCourseAndItsPagedCommentsAndAnOwnedCourseOpensItsStudy() {
        logIn();
        CourseInfoFragment f = open(main(), 0);
        assertEquals("Java 程序设计（2017春）", text(f.getView(), R.id.course_title));
        assertEquals("开课时间 2017-03-01 08:00:00 / 学时 32", text(f.getFragment(0).getView(), R.id.time));
        assertEquals("免费", text(f.getFragment(0).getView(), R.id.price));
        ((ViewPager) f.getView().findViewById(R.id.viewPager)).setCurrentItem(2);
        waitUntil("comments tab", () -> f.getFragment(2) != null && f.getFragment(2).getView() != null);
        assertTrue(text(f.getFragment(1).getView(), R.id.test).startsWith("第一章 Java 入门"));
        View comments = f.getFragment(2).getView();
        RecyclerView list = comments.findViewById(R.id.recycleview);
        // The comment list loads 10 of its 12 comments first. Scrolling to the end loads the
        // remaining 2.
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("共 12 条评价", text(comments, R.id.tv_comment_count));
        assertEquals("学员0", row(list, 0, R.id.tv_commenter_name));
        list.scrollBy(0, 100000);
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 12);

        // the demo user has this course: the button opens its study record
        assertEquals("进入学习", text(f.getView(), R.id.tv_buy));
        // The owned course's button starts CourseDetailActivity with study id st1 inside the
        // fragment_args bundle.
        f.getView().findViewById(R.id.tv_buy).performClick();
        Intent study = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), study.getComponent().getClassName());
        assertEquals("st1", study.getBundleExtra("fragment_args").getString("param_study_id"));
    }

    @Test
    public void buyingAPricedCourseLeavesAnUnpaidOrderAndOpensThePayPage() throws Exception {
        logIn();
        FragmentContainerActivity order = buy(main(), 1);
        // Buying a priced course opens the pay page as a web view in a new container and finishes
        // the order page.
        WebView pay = follow(FragmentContainerActivity.class).findViewById(R.id.webview);
        assertTrue(order.isFinishing());
        // The newest unpaid order is the one just made.
        OrderBean.ListBean o = orders("1").get(0);
        assertEquals("数据结构", o.getOrderName());
        assertEquals(99.0, o.getTotal(), 0.001);
        // The pay page's URL ends with the new order's id.
        assertTrue(shadowOf(pay).getLastLoadedUrl().endsWith("pay/page?orderid=" + o.getId()));
        // No paid order carries that id, so the order is still unpaid.
        assertEquals(0, orders("5").stream().filter(p -> p.getId().equals(o.getId())).count());
    }

    @Test
    public void takingAFreeCourseEnrolsAndOpensTheStudyTab() throws Exception {
        logIn();
        // The controller is kept so the intent that the buy flow starts can be delivered to this
        // same main screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        buy(main.get(), 4);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil("main screen", () -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        // the one main screen gets the intent, as its launch mode makes the system do
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        main.newIntent(intent);
        // Tab index 1 of the main screen is the study tab.
        assertEquals(1, ((TabHost) main.get().findViewById(R.id.navigation_section)).getCurrentTab());
        waitUntil("study tab", () -> main.get().findViewById(R.id.course_recyclerView) != null);
        RecyclerView courses = main.get().findViewById(R.id.course_recyclerView);
        // Two courses are listed: the one the demo user already had and the free course just
        // taken, at index 1.
        waitUntil("study tab courses", () -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 2);
        assertEquals("大学英语", row(courses, 1, R.id.study_title));
        // Taking a free course leaves no unpaid order behind.
        assertEquals(0, orders("1").stream().filter(p -> p.getOrderName().startsWith("大学英语")).count());
    }

    @Test
    public void leavingRightAfterTakingAFreeCourseOpensNothing() {
        logIn();
        open(main(), 4).getView().findViewById(R.id.tv_buy).performClick();
        // followController returns the order page's controller, which leaveOnceBought needs in
        // order to destroy the page.
        ActivityController<FragmentContainerActivity> order = followController(FragmentContainerActivity.class);
        order.get().findViewById(R.id.course_buy).performClick();
        leaveOnceBought(order);
    }

    @Test
    public void buyingWhenLoggedOutLeadsToLogin() {
        // With no logIn, tapping buy finishes the order page and opens the login screen instead.
        FragmentContainerActivity order = buy(main(), 1);
        follow(LoginActivity.class);
        assertTrue(order.isFinishing());
    }
}
