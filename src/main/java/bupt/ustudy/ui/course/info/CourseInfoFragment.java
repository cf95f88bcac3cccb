/*
 * Loads three things for the "ocId" argument: a course's schedule, its description and the user's
 * relation to it. These drive a three-tab detail screen and a buy-or-study button. requestData
 * starts two independent tasks: CourseOpenTask, whose success chains CourseNaTask, and
 * CourseOpenInfoTask. Both course parts land in the shared mCourseInfoBean. Only after the second
 * part arrives does setDataToView fill the header and build the tabs, which get that bean through
 * tabData. mHave, set by the relation task, picks the button label and what a click opens. Task
 * failures are handed to reLogin.
 */
package bupt.ustudy.ui.course.info;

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
import bupt.ustudy.ui.course.detail.CourseDetailActivity;
import bupt.ustudy.ui.course.detail.CourseDetailFragment;
import bupt.ustudy.ui.course.info.buy.CourseOrderSubmitFragment;
import bupt.ustudy.utils.AppUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

/**
 * 课程介绍：课程封面与标题，简介/目录/评价三个Tab，底部购买或进入学习。
 * The open course and then the course are loaded before the tabs are built, because every tab
 * reads both from the "courseInfoBean" argument. The user's relation (bought or not) decides the
 * bottom button.
 */
public class CourseInfoFragment extends ADetailTabsFragment {

    /**
     * TITLES[i] labels the tab of the i-th class in the constructor's array, so both arrays must
     * keep the same order and length.
     */
    public static final String[] TITLES = { "简介", "目录", "评价" };

    private String mOcId;
    /**
     * Created up front so tabData and onBuyClick never see null; its two parts stay null until
     * their tasks succeed.
     */
    private CourseInfoBean mCourseInfoBean = new CourseInfoBean();
    private CourseOpenInfoBean.HaveBean mHave;  //用户与课程的关系，未加载时为null

    private SimpleDraweeView mCourseIcon;
    private TextView mCourseTitle;
    private TextView mBuy;

    public CourseInfoFragment() {
        super(TITLES, new Class<?>[] { CourseInfoDesFragment.class, CourseInfoOutlineFragment.class,
                CourseCommentFragment.class }, "courseInfoBean");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mOcId stays null, and every SDK call below is then made with null.
            mOcId = getArguments().getString("ocId");
        }
    }

    @Override
    public int inflateContentView() {
        return R.layout.fragment_course_info;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCourseIcon = (SimpleDraweeView) view.findViewById(R.id.course_icon);
        mCourseTitle = (TextView) view.findViewById(R.id.course_title);
        mBuy = (TextView) view.findViewById(R.id.tv_buy);
        mBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClick();
            }
        });
    }

    @Override
    public void requestData() {
        // The two tasks are not ordered against each other; the relation may arrive before or
        // after the course parts, and onBuyClick checks each for itself.
        new CourseOpenTask().execute();
        new CourseOpenInfoTask().execute();
    }

    @Override
    protected Serializable tabData() {
        // Returns the same instance the tasks fill; by the time setDataToView builds the tabs,
        // both of its parts are set.
        return mCourseInfoBean;
    }

    /**
     * A bought course opens its study page; otherwise the order page, once both parts are loaded.
     */
    private void onBuyClick() {
        // Needs a loaded relation, a bought course and an id. While the relation is still loading
        // (mHave null), a click falls through to the order branch.
        if (mHave != null && mHave.isBuy() && mHave.getId() != null) {
            FragmentArgs args = new FragmentArgs();
            args.add("ocId", mOcId);
            // The study id comes from the relation; the ocId is sent both as the course id and as
            // the reference id.
            args.add("param_study_id", String.valueOf(mHave.getId()));
            args.add("param_ref_id", mOcId);
            CourseDetailActivity.launch(getActivity(), CourseDetailActivity.class, CourseDetailFragment.class, args);
        } else if (mCourseInfoBean.getCourseOpenBean() != null && mCourseInfoBean.getCourseNaBean() != null) {
            FragmentArgs args = new FragmentArgs();
            args.add(CourseOrderSubmitFragment.PARAM_OCID, mOcId);
            args.add(CourseOrderSubmitFragment.PARAM_COURSE, mCourseInfoBean);
            FragmentContainerActivity.launch(getActivity(), CourseOrderSubmitFragment.class, args);
        }
    }

    /**
     * Requires both parts; its only caller, CourseNaTask, runs after CourseOpenTask has already
     * stored the open part.
     */
    private void setDataToView() {
        mCourseIcon.setImageURI(AppUtils.getUrl(mCourseInfoBean.getCourseNaBean().getPictureUrl()));
        mCourseTitle.setText(mCourseInfoBean.getCourseOpenBean().getTitle());
        // Tabs are built only here, so a failed load in either chained task leaves the screen
        // without tabs.
        setupTabLayout(null, getTablayout());
    }

    /**
     * 查询开课信息，成功后查询课程信息
     */
    class CourseOpenTask extends WorkTask<Void, Void, CommonBean<CourseOpenBean>> {

        @Override
        public CommonBean<CourseOpenBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().getCourseOpen(mOcId);
        }

        @Override
        protected void onSuccess(CommonBean<CourseOpenBean> result) {
            super.onSuccess(result);
            // Success needs both status 200 and a result; otherwise an error is shown and the
            // chain stops, so CourseNaTask never runs.
            if (result.getStatus() == 200 && result.getResult() != null) {
                mCourseInfoBean.setCourseOpenBean(result.getResult());
                // Started only from here, which is what guarantees the open part is set when
                // CourseNaTask finishes.
                new CourseNaTask().execute();
            } else {
                showError(result, "课程资源加载错误");
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            reLogin.onFailure(exception);
        }
    }

    /**
     * 查询课程信息（简介、大纲、教师），成功后建立Tab
     */
    class CourseNaTask extends WorkTask<Void, Void, CommonBean<CourseNaBean>> {

        @Override
        public CommonBean<CourseNaBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().getCourseInfo(mOcId);
        }

        @Override
        protected void onSuccess(CommonBean<CourseNaBean> result) {
            super.onSuccess(result);
            // Same success test as CourseOpenTask; on failure the header and tabs stay empty.
            if (result.getStatus() == 200 && result.getResult() != null) {
                mCourseInfoBean.setCourseNaBean(result.getResult());
                setDataToView();
            } else {
                showError(result, "课程资源加载错误");
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            reLogin.onFailure(exception);
        }
    }

    /**
     * 查询用户是否已购买该课程
     */
    class CourseOpenInfoTask extends WorkTask<Void, Void, CommonBean<CourseOpenInfoBean>> {

        @Override
        public CommonBean<CourseOpenInfoBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().getCourseOpenInfo(mOcId);
        }

        @Override
        protected void onSuccess(CommonBean<CourseOpenInfoBean> result) {
            super.onSuccess(result);
            if (result.getStatus() == 200 && result.getResult() != null) {
                // On a non-200 answer mHave keeps its earlier value, null on the first load, so
                // the label falls back to the buy text.
                mHave = result.getResult().getHave();
            }
            mBuy.setText(mHave != null && mHave.isBuy() ? "进入学习" : "立即购买");
            // The button is shown only from onSuccess; on a task failure it keeps whatever
            // visibility the layout gave it.
            mBuy.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            reLogin.onFailure(exception);
        }
    }
}
