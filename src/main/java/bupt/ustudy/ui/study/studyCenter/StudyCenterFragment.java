/*
 * Drives the study tab from onResume, which runs on every return to it. It clears the header or
 * starts AccountTask, depending on whether PrHelper holds a token, then calls loadCourses for the
 * selected tab and loadGroups for trainings and for subjects. Each loader hides its list, shows a
 * progress bar or an empty tip by that same token check, and starts a task whose callbacks set the
 * final state through setCourses or setGroups. One course request feeds two lists, split by open
 * type. mProfile, set by AccountTask and cleared by showLoggedOut, decides where the org button
 * goes, and every failing task hands its exception to reLogin.
 */
package bupt.ustudy.ui.study.studyCenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.live.LiveListFragment;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.login.ReLogin;
import bupt.ustudy.ui.organization.OrgActivity;
import bupt.ustudy.ui.organization.OrgDetailFragment;
import bupt.ustudy.ui.pc.ProfileBean;
import bupt.ustudy.ui.study.courseStudy.CourseStudyFragment;
import bupt.ustudy.ui.study.courseStudy.StudyCourseNewBean;
import bupt.ustudy.ui.study.courseStudy.StudyingFragment;
import bupt.ustudy.ui.subject.SubjectListFragment;
import bupt.ustudy.ui.train.TrainListFragment;
import bupt.ustudy.ui.widge.CustomExpandableListView;
import bupt.ustudy.ui.widge.ReMeasureRecyclerView;
import bupt.ustudy.utils.AppUtils;
import bupt.ustudy.utils.PrHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.aisen.android.network.task.TaskException;

/**
 * Study tab of the main screen: the account and its organisation, the user's courses and live
 * courses for the selected study type (studying / upcoming / finished), and the user's subjects and
 * trainings with their courses.
 */
public class StudyCenterFragment extends ABaseFragment {

    /**
     * ButterKnife fills every field below from its view id; the code here touches them only after
     * super.onViewCreated, so they must be bound by then.
     */
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.tv_org_name)
    TextView orgName;
    @BindView(R.id.ib_goto_org)
    ImageButton gotoOrg;
    @BindView(R.id.icon)
    SimpleDraweeView icon;
    @BindView(R.id.tv_account_name)
    TextView tvAccountName;
    @BindView(R.id.scv_study_center)
    ScrollView mscrollView;
    @BindView(R.id.course_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.course_recyclerView)
    ReMeasureRecyclerView mRecyclerView;
    @BindView(R.id.tv_nocourse_layout)
    TextView noCourseTip;
    @BindView(R.id.btn_course_more)
    ImageButton moreCourseBtn;
    @BindView(R.id.pb_course)
    ProgressBar courseProgressBar;
    @BindView(R.id.train_expandableListView)
    CustomExpandableListView trainExpListView;
    @BindView(R.id.subject_expandableListView)
    CustomExpandableListView subjectExpListView;
    @BindView(R.id.live_recyclerView)
    ReMeasureRecyclerView liveRecyclerView;
    @BindView(R.id.tv_notrain_layout)
    TextView noTrainTip;
    @BindView(R.id.tv_nosubject_layout)
    TextView noSubjectTip;
    @BindView(R.id.tv_nolive_layout)
    TextView noLiveTip;
    @BindView(R.id.pb_subject)
    ProgressBar subjectProgressBar;
    @BindView(R.id.pb_train)
    ProgressBar trainProgressBar;
    @BindView(R.id.pb_live)
    ProgressBar liveProgressBar;
    @BindView(R.id.ll_live_content)
    LinearLayout llLiveContent;
    @BindView(R.id.ll_course_content)
    LinearLayout llCourseContent;
    @BindView(R.id.ll_subject_content)
    LinearLayout llSubjectContent;
    @BindView(R.id.ll_train_content)
    LinearLayout llTrainContent;

    /**
     * Tab titles and the study types sent to getNewSoCourseList, in the same order.
     */
    private String[] titles = {CourseStudyFragment.FRAGMENT_TITLE_1, CourseStudyFragment.FRAGMENT_TITLE_2,
            CourseStudyFragment.FRAGMENT_TITLE_3};
    /**
     * CourseTask indexes this array with the tab position, so it must keep one entry per title;
     * setCourses maps the same positions 0, 1 and anything else to its adapter pairs.
     */
    private String[] studyTypes = {StudyingFragment.PARAM_STUDY_TYPE_STUDYING, StudyingFragment.PARAM_STUDY_TYPE_UNSTUDY,
            StudyingFragment.PARAM_STUDY_TYPE_FINISH};

    /**
     * Set only by a successful AccountTask and cleared by showLoggedOut; the org button treats
     * null as logged out.
     */
    private ProfileBean mProfile;

    /**
     * Shared by all three task types, each of which passes its failure exception here.
     */
    private final ReLogin reLogin = new ReLogin(this, false);

    @Override
    public int inflateContentView() {
        return R.layout.fragment_study_center;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout managers are set once; each load only swaps the adapters in setCourses.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        liveRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The tabs are added before the listener, so the automatic selection of the first tab
        // triggers no load; the first course load comes from onResume instead.
        for (String title : titles) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }
        // Unselected tab text is black and the selected tab uses the primary colour.
        mTabLayout.setTabTextColors(getResources().getColor(R.color.colorBlack), getResources().getColor(R.color.colorPrimary));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting the current tab does nothing, so the same tab reloads only on the
                // next onResume.
                loadCourses(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Logged out, the header and the org button open login.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, a tap on the header does nothing.
                if (TextUtils.isEmpty(PrHelper.getToken()))
                    LoginActivity.launch(getActivity());
            }
        });
        gotoOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null also covers a logged-in user whose AccountTask has not yet succeeded, and
                // that user is sent to login as well.
                if (mProfile == null) {
                    LoginActivity.launch(getActivity());
                    return;
                }
                FragmentArgs args = new FragmentArgs();
                // The org id and name come from the profile and the org path from PrHelper.
                args.add(OrgDetailFragment.PARAM_ORGID, mProfile.getInOrganiza());
                args.add(OrgDetailFragment.PARAM_ORGNAME, mProfile.getInOrganizaName());
                args.add(OrgDetailFragment.PARAM_ORGPATH, PrHelper.getOrgpath());
                OrgActivity.launch(getActivity(), OrgActivity.class, OrgDetailFragment.class, args);
            }
        });
    }

    /**
     * Reloads on every return to the tab, so a login made meanwhile shows at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each section starts its own request here; results may arrive in any order, since every
        // task writes only its own section's views.
        if (TextUtils.isEmpty(PrHelper.getToken())) {
            showLoggedOut();
        } else {
            new AccountTask().execute();
        }
        // On the first resume this is 0, the tab that TabLayout selected when it was added.
        loadCourses(mTabLayout.getSelectedTabPosition());
        loadGroups(true);
        loadGroups(false);
    }

    /**
     * ButterKnife routes the four more buttons here; each opens its full list in a container
     * activity with no arguments.
     */
    @OnClick({R.id.btn_course_more, R.id.btn_subject_more, R.id.btn_train_more, R.id.btn_live_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_course_more:
                FragmentContainerActivity.launch(getActivity(), CourseStudyFragment.class, null);
                break;
            case R.id.btn_live_more:
                FragmentContainerActivity.launch(getActivity(), LiveListFragment.class, null);
                break;
            case R.id.btn_subject_more:
                FragmentContainerActivity.launch(getActivity(), SubjectListFragment.class, null);
                break;
            case R.id.btn_train_more:
                FragmentContainerActivity.launch(getActivity(), TrainListFragment.class, null);
                break;
        }
    }

    /**
     * Also drops the profile, so the org button sends the user to login.
     */
    private void showLoggedOut() {
        mProfile = null;
        tvAccountName.setText("点击登录");
        orgName.setText("");
        // The cast picks SimpleDraweeView's String overload, since a bare null would be ambiguous
        // with the Uri overload.
        icon.setImageURI((String) null);
    }

    private void loadCourses(int position) {
        // Both lists are hidden first, so rows from the previous tab never show while the new
        // request runs.
        mRecyclerView.setVisibility(View.GONE);
        liveRecyclerView.setVisibility(View.GONE);
        // When logged out there is nothing to fetch: both tips show and no task starts.
        if (TextUtils.isEmpty(PrHelper.getToken())) {
            courseProgressBar.setVisibility(View.GONE);
            liveProgressBar.setVisibility(View.GONE);
            noCourseTip.setVisibility(View.VISIBLE);
            noLiveTip.setVisibility(View.VISIBLE);
            return;
        }
        courseProgressBar.setVisibility(View.VISIBLE);
        liveProgressBar.setVisibility(View.VISIBLE);
        noCourseTip.setVisibility(View.GONE);
        noLiveTip.setVisibility(View.GONE);
        // The tab position travels with the task, so the result picks that tab's adapters in
        // setCourses.
        new CourseTask(position).execute();
    }

    /**
     * The trainings (train) or subjects section: logged out it shows its tip, else it loads.
     */
    private void loadGroups(boolean train) {
        // Example: logged out with train true, the training list and its progress bar hide,
        // noTrainTip shows and no GroupTask starts.
        boolean loggedIn = !TextUtils.isEmpty(PrHelper.getToken());
        (train ? trainExpListView : subjectExpListView).setVisibility(View.GONE);
        (train ? trainProgressBar : subjectProgressBar).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        (train ? noTrainTip : noSubjectTip).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        if (loggedIn) {
            // Called once for trainings and once for subjects, each with its own GroupTask.
            new GroupTask(train).execute();
        }
    }

    /**
     * Shows the groups with their courses expanded, or the section's tip when there are none.
     */
    private void setGroups(boolean train, List<StudyGroupBean> groups) {
        CustomExpandableListView listView = train ? trainExpListView : subjectExpListView;
        // Null arrives after a failure or a non-200 status and is shown like an empty result.
        boolean empty = groups == null || groups.isEmpty();
        (train ? trainProgressBar : subjectProgressBar).setVisibility(View.GONE);
        (train ? noTrainTip : noSubjectTip).setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            listView.setAdapter(new StudyGroupAdapter(getActivity(), groups));
            // Every group is expanded so its courses show without a tap; with two groups, groups 0
            // and 1 are expanded.
            for (int i = 0; i < groups.size(); i++) {
                listView.expandGroup(i);
            }
        }
    }

    /**
     * Courses go to the course list and live courses (open type 3) to the live list, each with
     * the adapter of the selected tab.
     */
    private void setCourses(int position, List<StudyCourseNewBean.ListBean> list) {
        // Example: entries with open types 1, 3 and 2 give two courses and one live course; an
        // entry without an open course counts as a course.
        List<StudyCourseNewBean.ListBean> courses = new ArrayList<>();
        List<StudyCourseNewBean.ListBean> lives = new ArrayList<>();
        if (list != null) {
            for (StudyCourseNewBean.ListBean bean : list) {
                if (bean.getOpenCourse() != null && bean.getOpenCourse().getOpenType() == 3)
                    lives.add(bean);
                else
                    courses.add(bean);
            }
        }
        RecyclerView.Adapter courseAdapter;
        RecyclerView.Adapter liveAdapter;
        // Position 1, and every position other than 0 or 1, choose the other adapter pairs; the
        // positions follow titles.
        if (position == 0) {
            courseAdapter = new NowAdapter(getActivity(), courses);
            liveAdapter = new LiveNowAdapter(getActivity(), lives);
        } else if (position == 1) {
            courseAdapter = new BeforeAdapter(getActivity(), courses);
            liveAdapter = new LiveBeforeAdapter(getActivity(), lives);
        } else {
            courseAdapter = new AgoAdapter(getActivity(), courses);
            liveAdapter = new LiveAgoAdapter(getActivity(), lives);
        }
        // Adapters are set even for empty lists, which replaces any rows left from the previous
        // tab.
        mRecyclerView.setAdapter(courseAdapter);
        liveRecyclerView.setAdapter(liveAdapter);
        mRecyclerView.setVisibility(courses.isEmpty() ? View.GONE : View.VISIBLE);
        noCourseTip.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
        liveRecyclerView.setVisibility(lives.isEmpty() ? View.GONE : View.VISIBLE);
        noLiveTip.setVisibility(lives.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the account behind the stored token and fills the header from it.
     */
    private class AccountTask extends ABaseTask<Void, Void, CommonBean<ProfileBean>> {

        AccountTask() {
            super("AccountTask");
        }

        @Override
        public CommonBean<ProfileBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().getAccountInfo();
        }

        @Override
        protected void onSuccess(CommonBean<ProfileBean> profileBeanCommonBean) {
            super.onSuccess(profileBeanCommonBean);
            // A non-200 status or a null result leaves the header and mProfile untouched.
            if (profileBeanCommonBean.getStatus() == 200 && profileBeanCommonBean.getResult() != null) {
                mProfile = profileBeanCommonBean.getResult();
                tvAccountName.setText(mProfile.getLoginName());
                orgName.setText(mProfile.getInOrganizaName());
                // The avatar path goes through AppUtils.getUrl before loading, as the other
                // picture paths here do.
                icon.setImageURI(AppUtils.getUrl(mProfile.getAvatar()));
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            // The header is not reset on failure; the exception goes on to reLogin.
            reLogin.onFailure(exception);
        }
    }

    /**
     * One class serves both sections; mTrain picks the request and the views the result goes to.
     */
    private class GroupTask extends ABaseTask<Void, Void, CommonBean<List<StudyGroupBean>>> {

        private boolean mTrain;

        GroupTask(boolean train) {
            super(train ? "TrainTask" : "SubjectTask");
            mTrain = train;
        }

        @Override
        public CommonBean<List<StudyGroupBean>> workInBackground(Void... params) throws TaskException {
            return mTrain ? UStudySdk.getInstance().getMyTrainList() : UStudySdk.getInstance().getMySubjectList();
        }

        @Override
        protected void onSuccess(CommonBean<List<StudyGroupBean>> bean) {
            super.onSuccess(bean);
            // A non-200 status is passed on as null, so the section shows its tip.
            setGroups(mTrain, bean.getStatus() == 200 ? bean.getResult() : null);
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            // The section leaves its loading state and shows its tip before reLogin handles the
            // exception.
            setGroups(mTrain, null);
            reLogin.onFailure(exception);
        }
    }

    /**
     * One task id for all study types: picking another tab cancels the running request.
     */
    private class CourseTask extends ABaseTask<Void, Void, CommonBean<StudyCourseNewBean>> {

        private int mPosition;

        CourseTask(int position) {
            super("CourseTask");
            mPosition = position;
        }

        @Override
        public CommonBean<StudyCourseNewBean> workInBackground(Void... params) throws TaskException {
            // Sends "1" together with the study type of the captured tab position.
            return UStudySdk.getInstance().getNewSoCourseList("1", studyTypes[mPosition]);
        }

        @Override
        protected void onSuccess(CommonBean<StudyCourseNewBean> studyCourseNewBeanCommonBean) {
            super.onSuccess(studyCourseNewBeanCommonBean);
            // Both progress bars hide whatever the outcome.
            courseProgressBar.setVisibility(View.GONE);
            liveProgressBar.setVisibility(View.GONE);
            List<StudyCourseNewBean.ListBean> list = null;
            // The status must be 200 and the result non-null; otherwise setCourses gets null and
            // both tips show.
            if (studyCourseNewBeanCommonBean.getStatus() == 200 && studyCourseNewBeanCommonBean.getResult() != null) {
                list = studyCourseNewBeanCommonBean.getResult().getList();
            }
            setCourses(mPosition, list);
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            courseProgressBar.setVisibility(View.GONE);
            liveProgressBar.setVisibility(View.GONE);
            // The adapters are left alone on failure; loadCourses already hid both lists, so only
            // the tips show.
            noCourseTip.setVisibility(View.VISIBLE);
            noLiveTip.setVisibility(View.VISIBLE);
            reLogin.onFailure(exception);
        }
    }
}
