package bupt.ustudy.ui.course.list;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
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
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.fragment.ARecycleViewSwipeRefreshFragment;
import bupt.ustudy.ui.base.fragment.adapter.ARecycleViewItemView;
import bupt.ustudy.ui.base.fragment.itemview.IITemView;
import bupt.ustudy.ui.base.fragment.itemview.IItemViewCreator;
import bupt.ustudy.ui.course.info.CourseInfoActivity;
import bupt.ustudy.ui.course.info.CourseInfoFragment;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.widge.DividerItemDecoration;
import bupt.ustudy.utils.AppUtils;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import org.aisen.android.network.task.TaskException;

/**
 * 课程列表：分页加载全部开放课程，点击进入课程介绍
 */
public class CourseListFragment extends ARecycleViewSwipeRefreshFragment<OpenCourseBean.ListEntity, CommonBean<OpenCourseBean>, Serializable> {

    private boolean isNeedReLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar ab = ((BaseActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("课程");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getRefreshView().addItemDecoration(new DividerItemDecoration(getActivity(), 1, getResources().getColor(R.color.colorWhite2)));
    }

    @Override
    public IItemViewCreator<OpenCourseBean.ListEntity> configItemViewCreator() {
        return new IItemViewCreator<OpenCourseBean.ListEntity>() {
            @Override
            public View newContentView(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return inflater.inflate(R.layout.item_course_list, parent, false);
            }

            @Override
            public IITemView<OpenCourseBean.ListEntity> newItemView(View convertView, int viewType) {
                return new CourseItemView(getActivity(), convertView);
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        FragmentArgs args = new FragmentArgs();
        args.add("ocId", getAdapterItems().get(position).getOcId());
        args.add(Constant.isComeFromCourseList, true);
        CourseInfoActivity.launch(getActivity(), CourseInfoActivity.class, CourseInfoFragment.class, args);
    }

    @Override
    public void requestData(RefreshMode mode) {
        new CourseListTask(mode).execute();
    }

    @Override
    protected IPaging<OpenCourseBean.ListEntity, CommonBean<OpenCourseBean>> newPaging() {
        return new BasePage<>();
    }

    /**
     * Row: cover, title, organisation and price (0 shows as free).
     */
    static class CourseItemView extends ARecycleViewItemView<OpenCourseBean.ListEntity> {

        private Activity mContext;
        private SimpleDraweeView icon;
        private TextView title;
        private TextView des;
        private TextView price;

        CourseItemView(Activity context, View itemView) {
            super(context, itemView);
            mContext = context;
            icon = (SimpleDraweeView) itemView.findViewById(R.id.course_icon);
            title = (TextView) itemView.findViewById(R.id.course_title);
            des = (TextView) itemView.findViewById(R.id.course_des);
            price = (TextView) itemView.findViewById(R.id.course_price);
        }

        @Override
        public void onBindData(View convertView, OpenCourseBean.ListEntity data, int position) {
            icon.setImageURI(AppUtils.getUrl(data.getPictureUrl()));
            title.setText(data.getTitle());
            des.setText(data.getOrgName());
            if (data.getOcPrice() == 0) {
                price.setText("免费");
                price.setTextColor(mContext.getResources().getColor(R.color.green));
            } else {
                price.setText("¥" + new DecimalFormat("0.00").format(data.getOcPrice()));
                price.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            }
        }
    }

    class CourseListTask extends APagingTask<Void, Void, CommonBean<OpenCourseBean>> {

        public CourseListTask(RefreshMode mode) {
            super(mode);
        }

        @Override
        protected CommonBean<OpenCourseBean> workInBackground(RefreshMode mode, String previousPage, String nextPage, Void... p) throws TaskException {
            return UStudySdk.getInstance().postCourseList(nextPage, null);
        }

        @Override
        protected List<OpenCourseBean.ListEntity> parseResult(CommonBean<OpenCourseBean> result) {
            if (result.getStatus() == 200 && result.getResult() != null) {
                return result.getResult().getList();
            }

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

            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode()) && !isNeedReLogin) {
                isNeedReLogin = true;
                ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                PrHelper.removeRefreshToken();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getActivity().finish();
                            LoginActivity.launch(getActivity());
                        }
                    }
                }, 500);
            }
        }
    }
}
