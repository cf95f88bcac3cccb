/*
 * Shows one training: it fetches the detail for the train id from its arguments, writes the name
 * into the header and then builds the three tabs. Each tab is handed the loaded detail through the
 * key given to the superclass. The buy button opens the order screen with the id and the detail,
 * but does nothing until the detail has loaded. A failed request is passed to the shared re-login
 * handler, while a reply without status 200 or without a result is shown as an error.
 */
package bupt.ustudy.ui.train;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.base.fragment.ADetailTabsFragment;
import bupt.ustudy.ui.train.buy.TrainOrderSubmitFragment;

import java.io.Serializable;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

/**
 * 培训班详情：介绍/课程/评价三个Tab与报名按钮。The tabs are built once the detail has arrived,
 * since each reads it under PARAM_ITEMDETAIL.
 */
public class TrainListItemDetailFragment extends ADetailTabsFragment {

    public static final String PARAM_TRAINID = "param_trainId";
    public static final String PARAM_ITEMDETAIL = "param_itemDetail";

    public static final String[] TITLES = { "介绍", "课程", "评价" };

    private String trainId = null;
    private TrainListItemDetailBean detailBean = null;

    private TextView tvName;

    /**
     * Titles and tab classes are matched by index, so the first title goes with the description
     * tab, the second with courses and the third with comments.
     */
    public TrainListItemDetailFragment() {
        super(TITLES, new Class<?>[] { TrainDesTabFragment.class, TrainCourseTabFragment.class,
                TrainCommentTabFragment.class }, PARAM_ITEMDETAIL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments trainId stays null, and the detail request is made with a null id.
        if (getArguments() != null) {
            trainId = getArguments().getString(PARAM_TRAINID);
        }
    }

    @Override
    public int inflateContentView() {
        return R.layout.fragment_train_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvName = (TextView) view.findViewById(R.id.tv_name);
        view.findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the detail arrives, or after a failed load, are ignored because
                // detailBean is still null.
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
    protected Serializable tabData() {
        return detailBean;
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
                // detailBean is assigned first so that tabData() returns the loaded detail when
                // the tabs are built here.
                setupTabLayout(null, getTablayout());
            } else {
                showError(result, "error");
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            reLogin.onFailure(exception);
        }
    }
}
