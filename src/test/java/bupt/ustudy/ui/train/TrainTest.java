/*
 * Robolectric tests that drive the training screens from MainActivity: the full training list and
 * its state filters, the search page, a training's detail tabs, and the course order page. The
 * helpers build on each other. detail() opens the first home-page training and waits for its first
 * tab. orderPage() taps buy on that detail and returns the order page's course list. tick() taps
 * one course's checkbox. Each test starts its own MainActivity, directly or through these helpers,
 * and the two buying tests call logIn() before anything else.
 */
package bupt.ustudy.ui.train;

import static bupt.ustudy.ui.course.info.CourseInfoTest.orders;
import static bupt.ustudy.ui.course.info.CourseInfoTest.row;
import static bupt.ustudy.ui.course.info.CourseInfoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import bupt.ustudy.AppTestCase;
import bupt.ustudy.MainActivity;
import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.course.info.CourseInfoActivity;
import bupt.ustudy.ui.pc.myOrders.OrderBean;
import bupt.ustudy.ui.train.search.SearchTrainActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** Trainings from the home page: list with state filter, search, detail tabs, buying courses. */
public class TrainTest extends AppTestCase {

    /**
     * Joins the train_name text of every adapter row, each followed by ';', so three rows give
     * "a;b;c;" and an empty list gives "". A whole list can then be compared with one equals.
     */
    static String names(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(row(list, i, R.id.train_name)).append(';');
        }
        return out.toString();
    }

    /** Taps the state filter and waits for the list to show the trainings named. */
    static void filter(FragmentContainerActivity page, RecyclerView list, int item, String names) {
        // The match below is exact, so extra, missing or reordered rows keep it waiting rather
        // than passing.
        page.findViewById(item).performClick();
        waitUntil("list of " + names, () -> names(list).equals(names));
    }

    /** The first training of the home page, opened. */
    static TrainListItemDetailFragment detail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView trains = main.findViewById(R.id.gv_train);
        // Waits for an adapter with at least one row, because getView(0) below needs both a set
        // adapter and a first row.
        waitUntil("home trainings", () -> trains.getAdapter() != null && trains.getAdapter().getCount() > 0);
        // Builds row 0's view with no recycled view and clicks it, as a tap on the first grid cell
        // would.
        trains.getAdapter().getView(0, null, trains).performClick();
        // The fragment is read from the TrainActivity that the click started, under the container
        // tag; the cast takes it to be the detail fragment.
        TrainListItemDetailFragment f = (TrainListItemDetailFragment) follow(TrainActivity.class)
                .getSupportFragmentManager().findFragmentByTag(FragmentContainerActivity.FRAGMENT_TAG);
        // Tab 0 must have a view before callers read its fields.
        waitUntil("detail tabs", () -> f.getFragment(0) != null && f.getFragment(0).getView() != null);
        return f;
    }

    /** The order page of the first training; returns its course list once loaded. */
    static RecyclerView orderPage(FragmentContainerActivity[] page) {
        // page is an out-parameter: slot 0 receives the order activity so callers can read its
        // totals, while the return value is the course list. Callers pass a one-slot array.
        detail().getView().findViewById(R.id.tv_buy).performClick();
        page[0] = follow(FragmentContainerActivity.class);
        RecyclerView courses = page[0].findViewById(R.id.lv_train_recyclerView);
        // Only a set adapter is awaited here, not any particular row count.
        waitUntil("order courses", () -> courses.getAdapter() != null);
        return courses;
    }

    static void tick(RecyclerView courses, int pos) {
        // A fresh holder of view type 0 is bound to row pos and its cb_course is clicked. This
        // reaches the adapter's listener for that position without the RecyclerView laying
        // anything out; the holder is never attached to the list.
        RecyclerView.ViewHolder holder = courses.getAdapter().createViewHolder(courses, 0);
        courses.getAdapter().bindViewHolder(holder, pos);
        holder.itemView.findViewById(R.id.cb_course).performClick();
    }

    @Test
    public void listFiltersByStateAndSearchFindsByName() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("home", () -> main.findViewById(R.id.train) != null);
        main.findViewById(R.id.train).performClick();
        FragmentContainerActivity page = follow(FragmentContainerActivity.class);
        RecyclerView list = page.findViewById(R.id.recycleview);
        String all = "2017 春季教师培训班;新生入学培训;2016 秋季在职研修班;";
        waitUntil("all trainings", () -> names(list).equals(all));
        // Each item narrows the list to one training, and item1 then brings back all three in
        // their first order, so a filter replaces the previous one rather than stacking on it.
        filter(page, list, R.id.classity1_item2, "新生入学培训;");
        filter(page, list, R.id.classity1_item3, "2017 春季教师培训班;");
        filter(page, list, R.id.classity1_item4, "2016 秋季在职研修班;");
        filter(page, list, R.id.classity1_item1, all);

        // The search page is opened through the shadow's menu click, not by tapping a toolbar
        // view.
        shadowOf(page).clickMenuItem(R.id.menu_search);
        SearchTrainActivity search = follow(SearchTrainActivity.class);
        EditText name = search.findViewById(R.id.et_search_title);
        name.setText("培训班");
        // The query is sent by firing the IME search action on the field, as the keyboard's search
        // key would.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recycleview);
        waitUntil("search result", () -> found.getAdapter() != null);
        // Of the three names only the first contains 培训班 (the third has 研修班 and the second has no
        // 班), so exactly one row is expected.
        assertEquals("2017 春季教师培训班;", names(found));
        name.setText("没有这个");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match is checked by the empty-state view turning visible, not by the row
        // count.
        waitUntil("no result", () -> search.findViewById(R.id.tv_notrain_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailShowsItsTabsAndItsCoursesOpenTheirInfo() {
        TrainListItemDetailFragment f = detail();
        View des = f.getFragment(0).getView();
        assertEquals("2017 春季教师培训班", text(des, R.id.tv_name));
        assertEquals("¥127.9", text(des, R.id.tv_now_price));
        assertEquals("面向高校教师的计算机课程培训。", text(des, R.id.train_description));
        ((ViewPager) f.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        // Tab 1 is reached by the pager move just above and is waited for, since its fragment and
        // view may not exist until then.
        waitUntil("courses tab", () -> f.getFragment(1) != null && f.getFragment(1).getView() != null);
        RecyclerView courses = f.getFragment(1).getView().findViewById(R.id.recycleview);
        assertEquals(3, courses.getAdapter().getItemCount());
        assertEquals("选修课", row(courses, 2, R.id.course_des));
        RecyclerView.ViewHolder holder = courses.getAdapter().createViewHolder(courses, 0);
        courses.getAdapter().bindViewHolder(holder, 0);
        // Clicking a bound holder's itemView stands in for tapping course 0; follow then expects a
        // CourseInfoActivity to have started.
        holder.itemView.performClick();
        follow(CourseInfoActivity.class);
    }

    @Test
    public void buyingChosenCoursesLeavesAnUnpaidOrderOfTheirTotal() throws Exception {
        logIn();
        FragmentContainerActivity[] page = new FragmentContainerActivity[1];
        RecyclerView courses = orderPage(page);
        // the demo user has the second course; the first, required, is chosen at once
        assertEquals("已购买", row(courses, 1, R.id.course_des));
        // Only the required first course counts at first: 1 course for ¥99.0.
        assertEquals("共1门课程，合计：￥99.0", text(page[0].findViewById(R.id.root), R.id.tv_course_count));
        tick(courses, 2);
        // Adding row 2 makes 2 courses: 99.0 + 19.9 = 118.9, so the elective adds ¥19.9.
        waitUntil("elective added", () -> text(page[0].findViewById(R.id.root), R.id.tv_course_count).equals("共2门课程，合计：￥118.9"));
        page[0].findViewById(R.id.tv_buy).performClick();
        // Paying opens another container activity whose WebView loads the payment page.
        WebView pay = follow(FragmentContainerActivity.class).findViewById(R.id.webview);
        // The test takes entry 0 of orders("1") as the order just placed. Its name, its 118.9
        // total (within 0.001) and the WebView URL ending in orderid=<its id> must all agree.
        OrderBean.ListBean o = orders("1").get(0);
        assertEquals("2017 春季教师培训班", o.getOrderName());
        assertEquals(118.9, o.getTotal(), 0.001);
        assertTrue(shadowOf(pay).getLastLoadedUrl().endsWith("orderid=" + o.getId()));
    }

    @Test
    public void buyingWithNoCourseChosenIsRefused() throws Exception {
        logIn();
        FragmentContainerActivity[] page = new FragmentContainerActivity[1];
        RecyclerView courses = orderPage(page);
        // Ticking row 0 unchecks the required course that was chosen at once, which leaves 0
        // courses.
        tick(courses, 0);
        waitUntil("required course removed", () -> text(page[0].findViewById(R.id.root), R.id.tv_course_count).startsWith("共0门"));
        page[0].findViewById(R.id.tv_buy).performClick();
        // The refusal appears as a SweetAlertDialog whose content text is checked.
        assertEquals("请先选择课程", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // lets the click handling end (it re-enables clicks app-wide)
        shadowOf(Looper.getMainLooper()).idle();
        // One entry is expected after the refused click, so an order created by that click would
        // make this fail.
        assertEquals(1, orders("1").size());
    }
}
