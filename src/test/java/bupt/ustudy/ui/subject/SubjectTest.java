/*
 * Tests the subject flow from the home page. A guest opens the subject list and a subject's
 * detail. After logging in, buying it creates an order, and the payment page's URL ends with that
 * order's id. A second test opens the order screen for a subject the user already fully owns and
 * checks, with a CourseInfoTest helper, that leaving right after pressing buy opens nothing.
 */
package bupt.ustudy.ui.subject;

import static bupt.ustudy.ui.course.info.CourseInfoTest.leaveOnceBought;
import static bupt.ustudy.ui.course.info.CourseInfoTest.orders;
import static bupt.ustudy.ui.course.info.CourseInfoTest.row;
import static bupt.ustudy.ui.course.info.CourseInfoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import bupt.ustudy.AppTestCase;
import bupt.ustudy.MainActivity;
import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.pc.myOrders.OrderBean;
import bupt.ustudy.ui.subject.buy.SubjectOrderSubmitFragment;

/** A subject from the home page's subject list: its detail, then buying what is not yet owned. */
public class SubjectTest extends AppTestCase {

    @Test
    public void detailOpensForAGuestAndBuyingCreatesAnOrder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The subject entry exists only once the home content has been inflated, hence the wait.
        waitUntil("home", () -> main.findViewById(R.id.subject) != null);
        main.findViewById(R.id.subject).performClick();
        RecyclerView subjects = follow(FragmentContainerActivity.class).findViewById(R.id.recycleview);
        waitUntil("subjects", () -> subjects.getAdapter() != null);
        // The first subject row is created and bound by hand and then clicked, which opens its
        // SubjectActivity.
        RecyclerView.ViewHolder holder = subjects.getAdapter().createViewHolder(subjects, 0);
        subjects.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.performClick();
        View detail = follow(SubjectActivity.class).findViewById(R.id.tv_buy).getRootView();
        RecyclerView courses = detail.findViewById(R.id.recycleview);
        waitUntil("subject courses", () -> courses.getAdapter() != null);
        assertEquals("共3门课程，专题价：￥118.9", text(detail, R.id.tv_course_count));
        assertEquals("[未购买]", row(courses, 0, R.id.course_des));

        logIn();
        // After logging in, the buy button on the same open detail screen leads to the order
        // screen.
        detail.findViewById(R.id.tv_buy).performClick();
        FragmentContainerActivity order = follow(FragmentContainerActivity.class);
        waitUntil("order", () -> order.findViewById(R.id.root).getVisibility() == View.VISIBLE);
        // The order counts only the two courses not yet owned, while its total still equals the
        // subject price shown on the detail.
        assertEquals("共2门未购买课程，合计：￥118.9", text(order.findViewById(R.id.root), R.id.tv_course_count));
        order.findViewById(R.id.tv_buy).performClick();
        WebView pay = follow(FragmentContainerActivity.class).findViewById(R.id.webview);
        // The first order returned for "1" is expected to be the one just created; its name, total
        // and id are checked against the payment page.
        OrderBean.ListBean o = orders("1").get(0);
        assertEquals("Java 全栈专题", o.getOrderName());
        assertEquals(118.9, o.getTotal(), 0.001);
        assertTrue(shadowOf(pay).getLastLoadedUrl().endsWith("orderid=" + o.getId()));
    }

    @Test
    public void leavingRightAfterBuyingAnOwnedSubjectOpensNothing() {
        logIn();
        // the demo user has both courses of s2: its order is complete at once
        FragmentArgs args = new FragmentArgs();
        // PARAM_SUBJECTID names the subject that the order fragment loads.
        args.add(SubjectOrderSubmitFragment.PARAM_SUBJECTID, "s2");
        // The order screen is launched straight from a built main screen, skipping the subject
        // detail.
        FragmentContainerActivity.launch(Robolectric.buildActivity(MainActivity.class).setup().get(), SubjectOrderSubmitFragment.class, args);
        // followController returns the screen's ActivityController, which is what leaveOnceBought
        // takes.
        ActivityController<FragmentContainerActivity> order = followController(FragmentContainerActivity.class);
        waitUntil("order", () -> order.get().findViewById(R.id.root).getVisibility() == View.VISIBLE);
        order.get().findViewById(R.id.tv_buy).performClick();
        leaveOnceBought(order);
    }
}
