/*
 * A live-course list on top of ACourseListFragment. Rows come from postLiveList pages, each title
 * gets the "[直播] " prefix, and clicks don't carry the course-list flag. An options menu adds a
 * search item that opens SearchLiveActivity.
 */
package bupt.ustudy.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.course.list.ACourseListFragment;
import bupt.ustudy.ui.live.search.SearchLiveActivity;

import java.util.List;

import org.aisen.android.network.task.TaskException;

/**
 * 直播列表：分页加载直播课程，点击进入课程介绍；菜单搜索进入直播搜索
 */
public class LiveListFragment extends ACourseListFragment<LiveListBean.ListBean, LiveListBean> {

    public LiveListFragment() {
        // Passing false keeps Constant.isComeFromCourseList out of the arguments sent to the
        // course info.
        super("直播", "[直播] ", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, a fragment's onCreateOptionsMenu is never called and the search item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.course_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_search:
                Intent intent = new Intent(getActivity(), SearchLiveActivity.class);
                getActivity().startActivity(intent);
                // Returning true marks the selection as handled, so it isn't passed on further.
                return true;
            default:
                // Every other item, such as the up arrow, goes to the base handling.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected CommonBean<LiveListBean> loadPage(String nextPage) throws TaskException {
        return UStudySdk.getInstance().postLiveList(nextPage);
    }

    @Override
    protected List<LiveListBean.ListBean> rows(LiveListBean page) {
        // The live list call takes only the page token, with no second argument.
        return page.getList();
    }
}
