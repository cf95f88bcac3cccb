/*
 * Drives the person tab of MainActivity and the screens it opens against the test server. The
 * logged-out tab leads to the login screen. The logged-in tab shows the account. In the orders
 * list, paying opens a web billing page and cancelling removes the order from both the list and
 * the server. The messages list gathers two pages, and settings clears the cache and logs out. The
 * helpers open a fresh main screen on the person tab, reach hosted fragments by tag, wait for
 * order pages and rows to load, and idle the looper after each click so its effects are in place
 * before the next assertion.
 */
package bupt.ustudy.ui.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import bupt.ustudy.AppTestCase;
import bupt.ustudy.MainActivity;
import bupt.ustudy.R;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.base.fragment.APagingFragment;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.pc.muSetting.MySettingActivity;
import bupt.ustudy.ui.pc.myMessage.MessageBean;
import bupt.ustudy.ui.pc.myMessage.MyMessageFragment;
import bupt.ustudy.ui.pc.myOrders.MyOrderConfirmFragment;
import bupt.ustudy.ui.pc.myOrders.MyOrdersListActivity;
import bupt.ustudy.ui.pc.myOrders.MyOrdersListFragment;
import bupt.ustudy.ui.pc.myOrders.OrderBean;
import bupt.ustudy.ui.web.WebFragment;
import bupt.ustudy.utils.PrHelper;

/** The person tab and the screens it opens: orders, messages, settings. */
public class PersonTabTest extends AppTestCase {

    @Test
    public void personTabShowsTheUserAndCancellingAnUnpaidOrderRemovesIt() throws Exception {
        View loggedOut = personTab();
        assertEquals("点击登录", text(loggedOut, R.id.tv_account_name));
        click(loggedOut.findViewById(R.id.title_layout));
        follow(LoginActivity.class);

        logIn();
        View tab = personTab();
        waitUntil("account", () -> "demo".equals(text(tab, R.id.tv_account_name)));
        assertEquals("示例理工大学", text(tab, R.id.tv_org_name));

        click(tab.findViewById(R.id.rl_my_orders));
        // page() selects the given tab of the orders screen and waits until that page holds at
        // least one order, so each page is read only after its data has loaded.
        MyOrdersListFragment orders = (MyOrdersListFragment) hosted(follow(MyOrdersListActivity.class));
        assertEquals("计算机网络", page(orders, 1).getAdapterItems().get(0).getOrderName());
        APagingFragment<OrderBean.ListBean, ?, ?, ?> unpaid = page(orders, 0);
        assertEquals("高等数学", unpaid.getAdapterItems().get(0).getOrderName());

        // paying opens the billing page; the order stays unpaid
        View row = row(unpaid);
        assertEquals("¥19.9", text(row, R.id.course_price));
        click(row.findViewById(R.id.course_topay));
        Activity confirm = follow(MyOrdersListActivity.class);
        assertTrue(hosted(confirm) instanceof MyOrderConfirmFragment);
        click(confirm.findViewById(R.id.tv_to_buy));
        assertTrue(hosted(follow(FragmentContainerActivity.class)) instanceof WebFragment);
        // The same SDK query later drops to zero after the cancel; here it still returns one
        // order, showing that opening the billing page left the order unpaid.
        assertEquals(1, UStudySdk.getInstance().postMyOrders("1", "1").getResult().getList().size());

        // cancelling asks first, then the order leaves the unpaid list
        click(row.findViewById(R.id.course_cancel));
        // Cancelling first shows a confirmation dialog; the cancel goes through only when its
        // confirm button is pressed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        waitUntil("order cancelled", () -> unpaid.getAdapterItems().isEmpty());
        assertEquals(0, UStudySdk.getInstance().postMyOrders("1", "1").getResult().getList().size());
        assertEquals(3, UStudySdk.getInstance().postMyOrders("1", "5").getResult().getList().size());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp") // a phone's screen: the first page of 10 fits without a scroll
    public void messagesListShowsTheUsersMessagesNewestFirstPageAfterPage() {
        logIn();
        click(personTab().findViewById(R.id.rl_my_message));
        MyMessageFragment messages = (MyMessageFragment) hosted(follow(FragmentContainerActivity.class));
        // Twelve items means a second page was fetched after the first page of 10; item 0 is the
        // newest message and item 11 the oldest.
        waitUntil("both pages", () -> messages.getAdapterItems().size() == 12);
        MessageBean.ListBean first = messages.getAdapterItems().get(0);
        assertEquals("您的笔记已保存。", first.getContent());
        assertEquals("欢迎加入学习平台！", messages.getAdapterItems().get(11).getContent());
    }

    @Test
    public void clearingTheCacheEmptiesItAndLoggingOutOpensTheLoginScreen() throws Exception {
        logIn();
        View tab = personTab();
        // A 4096-byte file in the cache directory makes settings report 4.00KB (4096 / 1024 =
        // 4.00); after the clear, a second attempt finds nothing to remove.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
        cache.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[4096]);
        }
        click(tab.findViewById(R.id.rl_my_setting));
        MySettingActivity settings = follow(MySettingActivity.class);
        click(settings.findViewById(R.id.cleanCache_layout));
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(text(ask.findViewById(R.id.content_text)).contains("4.00KB"));
        click(ask.findViewById(R.id.confirm_button));
        assertEquals("4.00KB已清除！", text(ask.findViewById(R.id.content_text)));
        assertFalse(cache.exists());
        click(settings.findViewById(R.id.cleanCache_layout));
        assertEquals("暂无缓存 不需清理", text(ShadowDialog.getLatestDialog().findViewById(R.id.content_text)));

        // The quit dialog is confirmed twice. The first confirm changes the same dialog's text to
        // ask about going to the login screen. The second confirm empties both tokens and finishes
        // settings and the main screen.
        click(settings.findViewById(R.id.quitUStudy_layout));
        android.app.Dialog quit = ShadowDialog.getLatestDialog();
        click(quit.findViewById(R.id.confirm_button));
        assertEquals("是否重新跳转到登录页？", text(quit.findViewById(R.id.content_text)));
        click(quit.findViewById(R.id.confirm_button));
        assertEquals("", PrHelper.getToken());
        assertEquals("", PrHelper.getPrRefreshToken());
        assertTrue(settings.isFinishing());
        // main is the screen stored by the last personTab() call, which is the one that opened
        // settings.
        assertTrue(main.isFinishing());
        follow(LoginActivity.class);
    }

    /**
     * Set by personTab() so a test can later check whether the main screen it built has been
     * finished.
     */
    private MainActivity main;

    /** The main screen on its person tab; returns the tab's view. */
    private View personTab() {
        // Each call builds and stores a new MainActivity, so calling it again after logIn() yields
        // a tab built with the new login.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.navigation_section)).setCurrentTabByTag("tag_person");
        // The tab's fragment and its view appear only after the tab switch is processed, so
        // hostedView may return null until then.
        waitUntil("person tab", () -> hostedView(main) != null);
        return hostedView(main);
    }

    private static View hostedView(MainActivity main) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("tag_person");
        // Returns null both while the fragment is not yet added and while it has no view, so
        // waitUntil can poll it.
        return f == null ? null : f.getView();
    }

    private static Fragment hosted(Activity a) {
        // Returns the fragment hosted under the container tag, or null if none is attached yet.
        return ((FragmentContainerActivity) a).getSupportFragmentManager().findFragmentByTag("FRAGMENT_CONTAINER");
    }

    @SuppressWarnings("unchecked")
    private static APagingFragment<OrderBean.ListBean, ?, ?, ?> page(MyOrdersListFragment orders, int position) {
        orders.getTablayout().getTabAt(position).select();
        // The wait ends only once the pager has created that page and the page holds at least one
        // order, so a page that stays empty times out here.
        waitUntil("orders " + position, () -> orders.getFragment(position) != null
                && !((APagingFragment<OrderBean.ListBean, ?, ?, ?>) orders.getFragment(position)).getAdapterItems().isEmpty());
        return (APagingFragment<OrderBean.ListBean, ?, ?, ?>) orders.getFragment(position);
    }

    private static View row(APagingFragment<?, ?, ?, ?> list) {
        RecyclerView rv = (RecyclerView) list.getRefreshView();
        // A holder for position 0 exists only once the RecyclerView has laid out its rows, hence
        // the wait.
        waitUntil("row", () -> rv.findViewHolderForAdapterPosition(0) != null);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Clicks, then runs the main looper: the click debouncer of the bindings lets the next one through. */
    private static void click(View v) {
        v.performClick();
        // Idling runs the queued main-thread tasks, so started activities and shown dialogs are in
        // place when the click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
