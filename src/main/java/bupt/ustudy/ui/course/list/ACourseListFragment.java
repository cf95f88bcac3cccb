/*
 * Base for paged course lists. Subclasses supply loadPage, which fetches one page by its token,
 * and rows, which pulls the rows out of it. requestData starts a CourseListTask, which calls
 * loadPage off the UI thread with the next-page token from the paging helper. parseResult turns a
 * status-200 answer into rows, or else shows an error dialog. Each row is drawn by CourseItemView,
 * and a click opens CourseInfoActivity with that row's ocId. The constructor's three final values
 * are shared by every row and every click.
 */
package bupt.ustudy.ui.course.list;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.common.Constant;
import bupt.ustudy.common.support.paging.IPaging;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.BasePage;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.fragment.ARecycleViewSwipeRefreshFragment;
import bupt.ustudy.ui.base.fragment.adapter.ARecycleViewItemView;
import bupt.ustudy.ui.base.fragment.itemview.IITemView;
import bupt.ustudy.ui.base.fragment.itemview.IItemViewCreator;
import bupt.ustudy.ui.course.info.CourseInfoActivity;
import bupt.ustudy.ui.course.info.CourseInfoFragment;
import bupt.ustudy.ui.login.ReLogin;
import bupt.ustudy.ui.widge.DividerItemDecoration;
import bupt.ustudy.utils.AppUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import org.aisen.android.network.task.TaskException;

/**
 * A list of courses loaded page by page (Ts one page, T one row); a row opens the course info.
 */
public abstract class ACourseListFragment<T extends OpenCourseBean.ListEntity, Ts extends Serializable>
        extends ARecycleViewSwipeRefreshFragment<T, CommonBean<Ts>, Serializable> {

    private final String title;
    private final String rowPrefix;
    private final boolean comeFromCourseList;
    /**
     * One ReLogin per fragment: its flag makes the login screen open at most once, even if several
     * page loads fail with loginTimeout.
     */
    private final ReLogin reLogin = new ReLogin(this);

    /**
     * title: the action bar's; rowPrefix: put before each row's title, or null; comeFromCourseList: passed
     * to the course info as Constant.isComeFromCourseList.
     */
    protected ACourseListFragment(String title, String rowPrefix, boolean comeFromCourseList) {
        this.title = title;
        this.rowPrefix = rowPrefix;
        this.comeFromCourseList = comeFromCourseList;
    }

    /**
     * Runs on the task's worker thread; nextPage is the token the paging helper hands to
     * workInBackground.
     */
    protected abstract CommonBean<Ts> loadPage(String nextPage) throws TaskException;

    /**
     * Called only for a status-200 answer with a non-null result.
     */
    protected abstract List<T> rows(Ts page);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast assumes the host is a BaseActivity; any other host throws ClassCastException
        // here.
        ActionBar ab = ((BaseActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(title);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, because the refresh view must exist before a divider can
        // be added to it.
        getRefreshView().addItemDecoration(new DividerItemDecoration(getActivity(), 1, getResources().getColor(R.color.colorWhite2)));
    }

    @Override
    public IItemViewCreator<T> configItemViewCreator() {
        return new IItemViewCreator<T>() {
            @Override
            public View newContentView(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return inflater.inflate(R.layout.item_course_list, parent, false);
            }

            @Override
            public IITemView<T> newItemView(View convertView, int viewType) {
                // Every row view gets the same prefix, fixed in the constructor.
                return new CourseItemView<>(getActivity(), convertView, rowPrefix);
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        FragmentArgs args = new FragmentArgs();
        // position indexes the adapter's current items, so the ocId comes from the row as it was
        // bound.
        args.add("ocId", getAdapterItems().get(position).getOcId());
        if (comeFromCourseList) {
            // The flag is added only when true; for lists built with false it is absent from the
            // arguments.
            args.add(Constant.isComeFromCourseList, true);
        }
        CourseInfoActivity.launch(getActivity(), CourseInfoActivity.class, CourseInfoFragment.class, args);
    }

    @Override
    public void requestData(RefreshMode mode) {
        new CourseListTask(mode).execute();
    }

    @Override
    protected IPaging<T, CommonBean<Ts>> newPaging() {
        // BasePage tracks the previous and next page tokens passed to workInBackground.
        return new BasePage<>();
    }

    /**
     * Row: cover, title, organisation and price (0 shows as free).
     */
    static class CourseItemView<T extends OpenCourseBean.ListEntity> extends ARecycleViewItemView<T> {

        private Activity mContext;
        private String prefix;
        private SimpleDraweeView icon;
        private TextView title;
        private TextView des;
        private TextView price;

        CourseItemView(Activity context, View itemView, String prefix) {
            super(context, itemView);
            mContext = context;
            this.prefix = prefix;
            // Views are looked up once per row view and reused on every bind.
            icon = (SimpleDraweeView) itemView.findViewById(R.id.course_icon);
            title = (TextView) itemView.findViewById(R.id.course_title);
            des = (TextView) itemView.findViewById(R.id.course_des);
            price = (TextView) itemView.findViewById(R.id.course_price);
        }

        @Override
        public void onBindData(View convertView, T data, int position) {
            icon.setImageURI(AppUtils.getUrl(data.getPictureUrl()));
            // Example: prefix "[直播] " and title "Java" give "[直播] Java"; with a null prefix the
            // title is shown unchanged.
            title.setText(prefix == null ? data.getTitle() : prefix + data.getTitle());
            des.setText(data.getOrgName());
            // Exact comparison: only a price of exactly 0 counts as free, shown in green.
            if (data.getOcPrice() == 0) {
                price.setText("免费");
                price.setTextColor(mContext.getResources().getColor(R.color.green));
            } else {
                // The pattern always gives two decimals: 12.5 shows as "¥12.50" and 3 as "¥3.00".
                price.setText("¥" + new DecimalFormat("0.00").format(data.getOcPrice()));
                price.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            }
        }
    }

    class CourseListTask extends APagingTask<Void, Void, CommonBean<Ts>> {

        public CourseListTask(RefreshMode mode) {
            super(mode);
        }

        @Override
        protected CommonBean<Ts> workInBackground(RefreshMode mode, String previousPage, String nextPage, Void... p) throws TaskException {
            // Only nextPage is used; previousPage and mode are ignored.
            return loadPage(nextPage);
        }

        @Override
        protected List<T> parseResult(CommonBean<Ts> result) {
            // Both checks must hold; a 200 with a null result also takes the error path.
            if (result.getStatus() == 200 && result.getResult() != null) {
                return rows(result.getResult());
            }

            // "error" is kept when the message is null or empty, since TextUtils.isEmpty treats
            // both alike.
            String error = "error";
            if (!TextUtils.isEmpty(result.getMessage())) {
                error = result.getMessage();
            }
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("错误")
                    .setContentText(error)
                    .setConfirmText("OK")
                    .show();
            return null;
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            reLogin.onFailure(exception);
        }
    }
}
