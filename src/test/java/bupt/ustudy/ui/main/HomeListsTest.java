/*
 * Checks that the course and live lists opened from the home tab show ten rows, add a page when
 * scrolled to the end, and stop once the next page is empty, and that a row opens the course page.
 * It also drives the live search screen: a query with surrounding spaces, a broader query, the
 * hint for a blank query, the no-result view and cancel. openList builds on HomeTest.openHome and
 * the base case's follow and waitUntil, and started from HomeTest reads the intent that a row
 * click starts.
 */
package bupt.ustudy.ui.main;

import static bupt.ustudy.ui.main.HomeTest.openHome;
import static bupt.ustudy.ui.main.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import bupt.ustudy.AppTestCase;
import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.course.info.CourseInfoActivity;
import bupt.ustudy.ui.live.search.SearchLiveActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** The lists behind the home tab's "more" links, and the live search. */
public class HomeListsTest extends AppTestCase {

    /**
     * more is the id of a home link. The list is read from the container's fragment and returned
     * once its first page is bound.
     */
    private static RecyclerView openList(int more) {
        openHome().findViewById(more).performClick();
        Fragment list = follow(FragmentContainerActivity.class).getSupportFragmentManager()
                .findFragmentByTag(FragmentContainerActivity.FRAGMENT_TAG);
        RecyclerView rows = list.getView().findViewById(R.id.recycleview);
        waitUntil("first rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    /** Scrolls to the end, as a user does to see more, and gives a page the time to come. */
    private static void scrollDown(RecyclerView rows) {
        shadowOf(Looper.getMainLooper()).idle();
        // 100000 pixels is far past a first page, so the list reaches its end.
        rows.scrollBy(0, 100000);
        // A fixed half-second wait, since an empty page changes nothing the test could wait for.
        long until = System.currentTimeMillis() + 500;
        waitUntil("a page", () -> System.currentTimeMillis() > until);
    }

    private static String title(RecyclerView rows, int position) {
        // The row may be off screen. Scrolling to it and idling makes RecyclerView lay out its
        // view holder before it is read.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.course_title))
                .getText().toString();
    }

    @Test
    public void courseListPagesTenAtATimeAndOpensACourse() {
        RecyclerView rows = openList(R.id.course);
        // Pages hold ten rows. The second page adds one row, and the third is empty, so two more
        // scrolls still leave 11.
        assertEquals(10, rows.getAdapter().getItemCount());
        scrollDown(rows);
        waitUntil("second page", () -> rows.getAdapter().getItemCount() == 11);
        assertEquals("软件工程", title(rows, 10));
        scrollDown(rows); // the third page is empty: the list ends
        scrollDown(rows);
        assertEquals(11, rows.getAdapter().getItemCount());

        // Clicking the eleventh row must start CourseInfoActivity.
        rows.findViewHolderForAdapterPosition(10).itemView.performClick();
        assertEquals(CourseInfoActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void liveListPagesAndItsSearchFindsByTitle() {
        // The live list pages the same way, ten rows and then one more.
        RecyclerView rows = openList(R.id.btn_live_more);
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("[直播] Android 开发实战", title(rows, 0));
        scrollDown(rows);
        waitUntil("second page", () -> rows.getAdapter().getItemCount() == 11);
        assertEquals("[直播] 人工智能前沿直播", title(rows, 10));

        // The rows' context is the container activity, whose action bar title and search menu item
        // belong to the live list.
        FragmentContainerActivity list = (FragmentContainerActivity) rows.getContext();
        assertEquals("直播", list.getSupportActionBar().getTitle());
        assertNotNull(shadowOf(list).getOptionsMenu().findItem(R.id.menu_search));
        shadowOf(list).clickMenuItem(R.id.menu_search);
        SearchLiveActivity search = follow(SearchLiveActivity.class);
        EditText query = search.findViewById(R.id.et_search_title);
        RecyclerView found = search.findViewById(R.id.recycleview);
        // The query carries spaces around it and still finds exactly one live course.
        query.setText(" 数学 ");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("results", () -> found.getAdapter() != null);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("考研数学直播", title(found, 0));
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(CourseInfoActivity.class.getName(), started().getComponent().getClassName());

        // A broader query replaces the results. The adapter already exists, so the wait is on the
        // count.
        query.setText("直播");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("more results", () -> found.getAdapter().getItemCount() == 9);
    }

    @Test
    public void liveSearchHintsOnAnEmptyQueryAndSaysWhenNothingIsFound() {
        RecyclerView rows = openList(R.id.btn_live_more);
        shadowOf((FragmentContainerActivity) rows.getContext()).clickMenuItem(R.id.menu_search);
        SearchLiveActivity search = follow(SearchLiveActivity.class);
        EditText query = search.findViewById(R.id.et_search_title);
        query.setText("  ");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Read without a wait, so the hint dialog for a blank query is already showing when the
        // action returns.
        assertEquals("请输入课程名称搜索", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

        query.setText("数据结构"); // a course, but not a live one
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View none = search.findViewById(R.id.tv_nolivecourse_layout);
        // A query matching no live course shows the no-result layout. Cancel then finishes the
        // search screen.
        waitUntil("no result", () -> none.getVisibility() == View.VISIBLE);
        search.findViewById(R.id.tv_cancel).performClick();
        assertEquals(true, search.isFinishing());
    }
}
