package bupt.ustudy.ui.train;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.base.fragment.ATabsTabLayoutFragment;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.train.buy.TrainOrderSubmitFragment;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;
import org.aisen.android.support.bean.TabItem;

/**
 * 培训班详情：介绍/课程/评价三个Tab与报名按钮。The tabs are built once the detail has arrived,
 * since each reads it under PARAM_ITEMDETAIL.
 */
public class TrainListItemDetailFragment extends ATabsTabLayoutFragment {

    public static final String PARAM_TRAINID = "param_trainId";
    public static final String PARAM_ITEMDETAIL = "param_itemDetail";

    public static final String[] TITLES = { "介绍", "课程", "评价" };

    private String trainId = null;
    private TrainListItemDetailBean detailBean = null;

    private TextView tvName;

    private SweetAlertDialog errorDialog = null;
    private boolean isNeedReLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            trainId = getArguments().getString(PARAM_TRAINID);
        }
    }

    @Override
    public int inflateContentView() {
        return R.layout.fragment_train_detail;
    }

    @Override
    protected boolean setupTabLayoutOnViewCreated() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvName = (TextView) view.findViewById(R.id.tv_name);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        view.findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean != null) {
                    FragmentArgs args = new FragmentArgs();
                    args.add(TrainOrderSubmitFragment.PARAM_TRAINID, trainId);
                    args.add(TrainOrderSubmitFragment.PARAM_BEAN, detailBean);
                    FragmentContainerActivity.launch(getActivity(), TrainOrderSubmitFragment.class, args);
                }
            }
        });
    }

    @Override
    public void requestData() {
        new TrainDetailTask().execute();
    }

    @Override
    protected ArrayList<TabItem> generateTabs() {
        ArrayList<TabItem> list = new ArrayList<>();
        for (String title : TITLES) {
            TabItem item = new TabItem();
            item.setTitle(title);
            list.add(item);
        }
        return list;
    }

    @Override
    protected Fragment newFragment(TabItem bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_ITEMDETAIL, detailBean);
        String name = TITLES[0].equals(bean.getTitle()) ? TrainDesTabFragment.class.getName()
                : (TITLES[1].equals(bean.getTitle()) ? TrainCourseTabFragment.class.getName()
                : TrainCommentTabFragment.class.getName());
        return Fragment.instantiate(getContext(), name, bundle);
    }

    /**
     * 查询培训班详情
     */
    class TrainDetailTask extends WorkTask<Void, Void, CommonBean<TrainListItemDetailBean>> {

        @Override
        public CommonBean<TrainListItemDetailBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().getTrainDetail(trainId);
        }

        @Override
        protected void onSuccess(CommonBean<TrainListItemDetailBean> result) {
            super.onSuccess(result);
            if (result.getStatus() == 200 && result.getResult() != null) {
                detailBean = result.getResult();
                tvName.setText(detailBean.getName());
                setupTabLayout(null, getTablayout());
            } else {
                // Nothing can be shown without the detail, so confirming closes the page.
                if (errorDialog == null) {
                    errorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    errorDialog.setTitleText("错误");
                    errorDialog.setContentText(TextUtils.isEmpty(result.getMessage()) ? "error" : result.getMessage());
                    errorDialog.showCancelButton(false);
                    errorDialog.setConfirmText("OK");
                    errorDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            getActivity().finish();
                        }
                    });
                }
                errorDialog.show();
            }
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
