/*
 * Shows a paged, swipe-refreshable list of training classes with four filter tabs above it. Each
 * filter tab stores a query state in the shared CourseParam, recolours the tabs and asks for data
 * again. requestData(RefreshMode) then runs a TrainListTask that posts the page marker and that
 * CourseParam through UStudySdk, and turns the response into list entities or an error dialog.
 * Rows are built by TrainListItemView, and tapping one opens TrainActivity hosting
 * TrainListItemDetailFragment with the training id. A login-timeout failure clears the stored
 * refresh token and, once, sends the user to the login screen.
 */
package bupt.ustudy.ui.train;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.common.support.paging.IPaging;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.BasePage;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.fragment.APagingFragment;
import bupt.ustudy.ui.base.fragment.ARecycleViewSwipeRefreshFragment;
import bupt.ustudy.ui.base.fragment.itemview.IITemView;
import bupt.ustudy.ui.base.fragment.itemview.IItemViewCreator;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.train.search.SearchTrainActivity;
import bupt.ustudy.ui.widge.DividerItemDecoration;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.Serializable;
import java.util.List;

import org.aisen.android.network.task.TaskException;

/**
 * 培训列表
 */
public class TrainListFragment extends ARecycleViewSwipeRefreshFragment<TrainCourseBean.TrainListEntity, CommonBean<TrainCourseBean>, Serializable> implements View.OnClickListener {

    /**
     * Single filter object shared by every request; each TrainListTask keeps a reference to it
     * rather than a copy, so a tab change alters what later page loads send.
     */
    private CourseParam param = new CourseParam();

    /**
     * Set on the first login-timeout failure so a second failing task cannot repeat the toast,
     * token removal and login redirect; nothing in this class resets it.
     */
    private boolean isNeedReLogin = false;

    @Override
    public IItemViewCreator<TrainCourseBean.TrainListEntity> configItemViewCreator() {
        // Rows are inflated from item_train_list without attaching to the parent, and each one
        // gets a TrainListItemView that binds it.
        return new IItemViewCreator() {
            @Override
            public View newContentView(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return inflater.inflate(R.layout.item_train_list, parent, false);
            }

            @Override
            public IITemView newItemView(View convertView, int viewType) {
                return new TrainListItemView(getActivity(), convertView);
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // Relies on the row view's tag holding the training id as a String; a tag of another type
        // would throw ClassCastException.
        String trainId = (String) view.getTag();

        FragmentArgs args = new FragmentArgs();
        args.add(TrainListItemDetailFragment.PARAM_TRAINID, trainId);
        TrainActivity.launch(getActivity(), TrainActivity.class, TrainListItemDetailFragment.class, args);
    }

    @BindView(R.id.classity1_name)
    TextView name;
    @BindView(R.id.classity1_item1)
    TextView item1;
    @BindView(R.id.classity1_item2)
    TextView item2;
    @BindView(R.id.classity1_item3)
    TextView item3;
    @BindView(R.id.classity1_item4)
    TextView item4;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_train_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity must be a BaseActivity; when it has a support action bar, the title
        // and up arrow are set here.
        BaseActivity activity = (BaseActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("培训班");
        }
        // Without this call, the fragment's onCreateOptionsMenu, which adds the search item, would
        // not be called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.course_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Search opens SearchTrainActivity; true is returned for every item, so no selection
        // reaches the superclass's handling.
        switch (item.getItemId()) {
            case R.id.menu_search:
                Intent intent = new Intent(getActivity(), SearchTrainActivity.class);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the divider is added to the base class's refresh view;
        // then the first tab is highlighted and all four tabs get this fragment as their click
        // listener.
        getRefreshView().addItemDecoration(new DividerItemDecoration(getActivity(), 1, getResources().getColor(R.color.colorWhite2)));
        updateItemColor();
        initClassityLayout();
        setOnClick();
    }

    private void updateItemColor() {

    }

    private void setOnClick() {
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab sets its own query state ("", 0, 1 or 9), highlights itself in colorPrimary
        // with the other three in colorBlack, and requests data again with the changed filter.
        switch (v.getId()) {
            case R.id.classity1_item1:
                param.setQueryState("");
                item1.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                item2.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
                item3.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
                item4.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
                requestData();
                break;
            case R.id.classity1_item2:
                param.setQueryState("0");
                item1.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
                item2.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                item3.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
                item4.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
                requestData();
                break;
            case R.id.classity1_item3:
                param.setQueryState("1");
                item1.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
                item2.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
                item3.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                item4.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
                requestData();
                break;
            case R.id.classity1_item4:
                param.setQueryState("9");
                item1.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
                item2.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
                item3.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
                item4.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                requestData();
                break;
            default:
                break;
        }
    }

    @Override
    public void requestData(RefreshMode mode) {
        // Every request, whatever the refresh mode, builds a new task around the same shared
        // CourseParam.
        new TrainListTask(mode, param).execute();
    }

    @Override
    protected IPaging<TrainCourseBean.TrainListEntity, CommonBean<TrainCourseBean>> newPaging() {
        return new BasePage();
    }

    /**
     * Request filter sent with each list request, holding a name and a query state that are both
     * null until set; in this class only the query state is set, by the filter tabs.
     */
    public static class CourseParam {
        private String name;
        private String queryState;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQueryState() {
            return queryState;
        }

        public void setQueryState(String queryState) {
            this.queryState = queryState;
        }
    }

    private class TrainListTask extends APagingTask<Void, Void, CommonBean<TrainCourseBean>> {

        private CourseParam mParam;

        public TrainListTask(RefreshMode mode, CourseParam param) {
            super(mode);
            mParam = param;
        }

        @Override
        protected List<TrainCourseBean.TrainListEntity> parseResult(CommonBean<TrainCourseBean> trainCourseBeanCommonBean) {
            List<TrainCourseBean.TrainListEntity> data = null;

            if (trainCourseBeanCommonBean.getStatus() == 200 && trainCourseBeanCommonBean.getResult() != null) {
                data = trainCourseBeanCommonBean.getResult().getList();

            } else {
                String error = "error";
                if (!TextUtils.isEmpty(trainCourseBeanCommonBean.getMessage())) {
                    error = trainCourseBeanCommonBean.getMessage();
                }
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("错误")
                        .setContentText(error)
                        .setConfirmText("OK")
                        .show();
            }
            return data;
        }

        @Override
        protected CommonBean<TrainCourseBean> workInBackground(RefreshMode mode, String previousPage, String nextPage, Void... p) throws TaskException {
            // Fetches one page using nextPage as the page marker together with the shared filter.
            return UStudySdk.getInstance().postTrainCourseList(nextPage, mParam);
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);

            // valueOf requires the exception code to name a TaskError constant; only loginTimeout
            // is acted on here, and only before isNeedReLogin is set.
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode()) && !isNeedReLogin) {
                isNeedReLogin = true;
                ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                // Drops the stored refresh token, then after 500 ms finishes this activity and
                // opens the login screen, skipping both if the fragment is no longer attached by
                // then.
                PrHelper.removeRefreshToken();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != getActivity()) {
                            getActivity().finish();
                            LoginActivity.launch(getActivity());
                        }
                    }
                }, 500);
            }
        }

    }

    /**
     * Highlights the first tab and colours the rest colorBlack; onViewCreated calls it so the tabs
     * start with the first one selected.
     */
    public void initClassityLayout() {
        item1.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        item2.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
        item3.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
        item4.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
    }

}
