/*
 * Shows a course's final exam list, but only after checking the course catalog. requestData starts
 * CourseIndexTask, whose onSuccess scans every catalog child. If any child has needStudy 1 and
 * pass 0, the not-passed tip is shown; otherwise GetFinalExamTask is started with test type "1".
 * That task stores its result in datas and either shows the no-exam tip or builds a
 * WorkListAdapter over it. Both tasks show the shared progress bar in onPrepare and hide it on
 * success and on failure.
 */
package bupt.ustudy.ui.course.detail.finalExam;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.course.detail.CourseCatalogsBean;
import bupt.ustudy.ui.course.detail.exam.ExamDetailFragment;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.utils.ActivityUtil;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

public class CourseFinalExamTabFragment extends ABaseFragment {

    /**
     * Filled by CourseFinalExamTabFragment_ViewBinding from the inflated layout and set back to
     * null when it unbinds.
     */
    @BindView(R.id.lv_exam)
    ListView listView;
    @BindView(R.id.pb_final_exam)
    ProgressBar progressBar;
    @BindView(R.id.no_pass_tip)
    TextView tvNoPassTip;
    @BindView(R.id.tv_no_course_exam_tip)
    TextView noCourseExamTip;

    /**
     * Both ids are read from the fragment arguments in onCreate and are passed on to the SDK calls
     * and to the exam detail screen.
     */
    private String mStudyId = null;
    private String mOcId =null;

    /**
     * Starts true and is only ever set to false, in CourseIndexTask.onSuccess; it decides whether
     * the final exam list is requested at all.
     */
    private boolean isCanDoCourseExam = true;

    /**
     * These three are set together when a row's detail arrow is tapped; only the position is sent
     * on to the next screen.
     */
    private int currentPosition =-1;
    private String currentCatalogTestId =null;
    private String currentCatalogName =null;

    /**
     * Replaced as a whole by GetFinalExamTask's result; the row click handler reads from this
     * field rather than from the adapter's own list.
     */
    private List<AllWokOrExamBean> datas = new ArrayList<>();

    /**
     * Guards the token-timeout path in CourseIndexTask.onFailure, so the toast and the delayed
     * login relaunch happen at most once per fragment instance.
     */
    private boolean isNeedReLogin = false;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_course_final_exam;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);// 参数的获取
        mOcId = (String) getArguments().get("ocId");
        mStudyId = (String) getArguments().get("param_study_id");

    }


    @Override
    public void requestData() {
        super.requestData();

        //添加获取课程index的异步请求，再响应后请求期末考试数据，并根据是否挂科判断是否可以参加考试，如果挂科则显示挂科信息，如果没挂科，则加载期末考试数据。
        new CourseIndexTask(mStudyId).execute();
    }

    /**
     * Builds a fresh adapter from datas on each call; with an empty list nothing changes and any
     * earlier adapter stays on the list view.
     */
    private void setDataToList() {
        if (!datas.isEmpty()) {
            WorkListAdapter adapter = new WorkListAdapter(datas);
            listView.setAdapter(adapter);
        }
    }

    /**
     * WorkListAdapter
     **/
    class WorkListAdapter extends BaseAdapter {

        /**
         * This is the same list instance handed over by setDataToList, so row i here is also row i
         * in datas.
         */
        private List<AllWokOrExamBean> pList;

        public WorkListAdapter(List<AllWokOrExamBean> beanList) {

            pList = beanList;
        }

        @Override
        public int getCount() {
            return pList.size();
        }

        @Override
        public Object getItem(int position) {
            return pList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A recycled row reuses its ViewHolder from the tag, and only a new row inflates the
            // layout and looks up its four child views.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_course_study_work_list, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.ivWorkChoose = (ImageView) convertView.findViewById(R.id.iv_work_choose);
                viewHolder.title = (TextView) convertView.findViewById(R.id.tv_work_title);
                viewHolder.ivToWorkDetail = (ImageView) convertView.findViewById(R.id.iv_to_work_detail);
                viewHolder.subName = (TextView) convertView.findViewById(R.id.tv_work_subName);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Level 0 means a test record exists with zero attempts. A missing record or any other
            // count gives level 1. For example, attemptCount 0 gives 0, attemptCount 2 gives 1,
            // and a null record gives 1.
            if (pList.get(position).getTestRecord() != null && pList.get(position).getTestRecord().getAttemptCount() == 0) {
                viewHolder.ivWorkChoose.setImageLevel(0);
            } else {
                viewHolder.ivWorkChoose.setImageLevel(1);
            }
            viewHolder.title.setText(pList.get(position).getTest().getName());
            viewHolder.subName.setText(pList.get(position).getTest().getRefSubName());

            // A new listener is set on every bind, so the captured position always matches the row
            // that a recycled view is currently showing.
            viewHolder.ivToWorkDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentCatalogName = datas.get(position).getTest().getName();
                    currentCatalogTestId = datas.get(position).getTest().getId();
                    currentPosition = position;
                    FragmentArgs fragmentArgs = new FragmentArgs();
                    fragmentArgs.add("param_study_id", mStudyId);
                    fragmentArgs.add("ocId", mOcId);
                    // The position goes out as a string under ExamDetailFragment's key, along with
                    // the study and course ids; for example, tapping the third row sends "2".
                    fragmentArgs.add(ExamDetailFragment.PARAM_CURRENT_POSITION, String.valueOf(currentPosition));

                    FragmentContainerActivity.launch(getActivity(), SingleFinalExamInfoFragment.class, fragmentArgs);
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the four child views of one row, stored in that row's tag.
     */
    class ViewHolder {
        ImageView ivWorkChoose;
        TextView title;
        ImageView ivToWorkDetail;
        TextView subName;
    }


    /**
     * 获得全部作业以及考试
     ***/
    class GetFinalExamTask extends WorkTask<Void, Void, CommonBean<List<AllWokOrExamBean>>> {

        private String pStudyId = null;
        private String pOcId = null;
        private String pTestType = null;

        /**
         * testType is passed straight to the SDK; this fragment only ever creates the task with
         * "1".
         */
        public GetFinalExamTask(String studyId, String ocId, String testType) {
            pStudyId = studyId;
            pOcId = ocId;
            pTestType = testType;
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public CommonBean<List<AllWokOrExamBean>> workInBackground(Void... voids) throws TaskException {
            return UStudySdk.getInstance().getAllCourseFinalWorkOrExam(pStudyId, pOcId, pTestType);
        }

        @Override
        protected void onSuccess(CommonBean<List<AllWokOrExamBean>> result) {
            super.onSuccess(result);

            progressBar.setVisibility(View.GONE);

            // The result list replaces datas. An empty list shows the no-exam tip and leaves the
            // list view as it was; a non-empty one is handed to setDataToList.
            datas = result.getResult();
            if (datas.isEmpty()) {
                noCourseExamTip.setVisibility(View.VISIBLE);
            } else {
                setDataToList();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            progressBar.setVisibility(View.GONE);
            // Only a login-timeout code leads to re-login: the refresh token is removed, all
            // tracked activities are finished and the login screen is launched right away. Any
            // other failure only hides the progress bar.
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError
                    .valueOf(exception.getCode())) {
                PrHelper.removeRefreshToken();
                ActivityUtil.getInstance().finishAllActivity();
                LoginActivity.launch(getActivity());
            }

        }
    }



    //==============================================================================================
    private class CourseIndexTask extends WorkTask<Void, Void, CommonBean<List<CourseCatalogsBean>>> {
        /**
         * Loads the course catalog and, on success, decides whether the final exam list may be
         * requested.
         */
        private String pStudyId;

        public CourseIndexTask(String studyId) {
            pStudyId = studyId;
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public CommonBean<List<CourseCatalogsBean>> workInBackground(Void... params)
                throws TaskException {

            return UStudySdk.getInstance().getCourseIndex(pStudyId);

        }

        @Override
        protected void onSuccess(CommonBean<List<CourseCatalogsBean>> info) {
            super.onSuccess(info);
            progressBar.setVisibility(View.GONE);

            List<CourseCatalogsBean> courseCatalogsBeanList =info.getResult();
            // A null or empty catalog skips the scan, so the exam list is requested. A single
            // child with needStudy 1 and pass 0 blocks it. For example, children (1, 1) and (1, 0)
            // block it, while a child with needStudy 0 never does.
            if (courseCatalogsBeanList != null && !courseCatalogsBeanList.isEmpty()) {

                for (int i = 0; i < courseCatalogsBeanList.size(); i++) {
                    CourseCatalogsBean courseCatalogsBean = courseCatalogsBeanList.get(i);
                    List<CourseCatalogsBean.ChildrenBean> childrenBeanList = courseCatalogsBean.getChildren();
                    for (int j = 0; j < childrenBeanList.size(); j++) {
                        if (childrenBeanList.get(j).getNeedStudy() == 1 && childrenBeanList.get(j).getPass() == 0) {
                            isCanDoCourseExam = false;
                        }
                    }
                }
            }
            //没有挂科，可以参加期末考试
            if (isCanDoCourseExam) {
                // Uses the fragment's own ids rather than this task's pStudyId.
                new GetFinalExamTask(mStudyId, mOcId, "1").execute();
            } else {
                tvNoPassTip.setVisibility(View.VISIBLE);
            }


        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            progressBar.setVisibility(View.GONE);
            //判断是否是token超时
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError
                    .valueOf(exception.getCode()) && !isNeedReLogin) {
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
