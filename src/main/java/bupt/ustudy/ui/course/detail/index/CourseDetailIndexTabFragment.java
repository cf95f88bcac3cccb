/*
 * Shows a course's catalog as an expandable list and starts a study request when a child entry is
 * tapped. requestData runs CourseIndexTask only when a study id is present. On success it turns
 * each catalog into a map of group name and child list, builds a CourseIndexAdapter with an
 * OfflineSaveBean from the course detail argument, expands every group and posts the maps on
 * EventBus. A child click runs CourseIndexClickTask, which shows a progress dialog and posts the
 * returned detail bean on EventBus. Both tasks share the isNeedReLogin guard.
 */
package bupt.ustudy.ui.course.detail.index;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.course.detail.CourseCatalogsBean;
import bupt.ustudy.ui.course.detail.CourseDetailActivity;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.study.subjectStudy.CourseStudyDetailBean;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import org.greenrobot.eventbus.EventBus;

public class CourseDetailIndexTabFragment extends ABaseFragment implements ExpandableListView.OnChildClickListener {

    public static final String TAG = "CourseDetailIndexTabFragment";
    private String mStudyId;
    /**
     * Shared by the failure handlers of both tasks, so only the first login timeout in this
     * fragment shows a toast and schedules the login relaunch.
     */
    private boolean isNeedReLogin = false;
    @BindView(R.id.expandableListView)
    ExpandableListView mExpandableListView;
    @BindView(R.id.tv_no_course_index_tip)
    TextView noIndexTip;
    /**
     * Each entry holds the catalog name under "group" and its ChildrenBean list under "child";
     * onChildClick reads the same keys back.
     */
    private List<Map<String, Object>> mData = new ArrayList<>();
    private CourseIndexAdapter adapter;

    /**
     * Read from the arguments; its open course title and course name label the offline save data
     * that is handed to the adapter.
     */
    private CourseStudyDetailBean courseStudyDetailBean;


    /**
     * Created on the first click and reused for every later click.
     */
    private SweetAlertDialog requestCourseResourceDialog = null;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_course_detail_index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and requestData then makes no request.
        if (getArguments() != null) {
            mStudyId = (String) getArguments().get("param_study_id");
            courseStudyDetailBean = (CourseStudyDetailBean) getArguments().get("courseStudyDetailBean");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setOnChildClickListener(this);
    }

    @Override
    public void requestData() {
        super.requestData();
        if (!TextUtils.isEmpty(mStudyId)) {
            new CourseIndexTask(mStudyId).execute();
        }
    }

    private class CourseIndexTask extends WorkTask<Void, Void, CommonBean<List<CourseCatalogsBean>>> {
        private String pStudyId;

        public CourseIndexTask(String studyId) {
            pStudyId = studyId;
        }

        @Override
        public CommonBean<List<CourseCatalogsBean>> workInBackground(Void... params)
                throws TaskException {
            return UStudySdk.getInstance().getCourseIndex(pStudyId);
        }

        @Override
        protected void onSuccess(CommonBean<List<CourseCatalogsBean>> info) {
            super.onSuccess(info);
            // Only status 200 with a non-null, non-empty result fills the list. Anything else,
            // such as status 204 or an empty list, hides the list and shows the no-index tip.
            if (info.getStatus() == 200 && info.getResult() != null && !info.getResult().isEmpty()) {
                mExpandableListView.setVisibility(View.VISIBLE);
                noIndexTip.setVisibility(View.GONE);
                // Cleared before refilling, so a repeated request replaces the groups instead of
                // adding them a second time.
                mData.clear();
                for (CourseCatalogsBean courseCatalogsBean : info.getResult()) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("group", courseCatalogsBean.getCatalogName());
                    data.put("child", courseCatalogsBean.getChildren());
                    mData.add(data);
                }

                OfflineSaveBean offlineSaveBean = new OfflineSaveBean();
                offlineSaveBean.setStudyId(mStudyId);
                // courseStudyDetailBean and its open course and course must be non-null here,
                // because they are read without checks.
                offlineSaveBean.setcName(courseStudyDetailBean.getOpenCourse().getTitle());
                offlineSaveBean.setOcName(courseStudyDetailBean.getOpenCourse().getVoCourse().getName());

                // The host activity is cast to CourseDetailActivity, so this fragment has to run
                // inside that activity.
                adapter = new CourseIndexAdapter((CourseDetailActivity) getActivity(), mData, mStudyId, offlineSaveBean);
                mExpandableListView.setAdapter(adapter);
                // Every group starts expanded, one call per catalog.
                for (int i = 0; i < mData.size(); i++) {
                    mExpandableListView.expandGroup(i);
                }

                //EventBus传播课程目录的所有数据
                EventBus.getDefault().post(new CourseIndexData(mData, "curCatalogId"));

            } else {
                mExpandableListView.setVisibility(View.GONE);
                noIndexTip.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Same login-timeout handling as the other task: a toast, removal of the refresh token,
         * and after 500 ms the host activity is finished and login is launched, guarded by
         * isNeedReLogin.
         */
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);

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


    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        // Returns true only when a matching child exists and its request has started; every failed
        // check returns false. For example, groupPosition 1 whose list has two children and
        // childPosition 2 returns false.
        if (!mData.isEmpty()) {
            if (mData.get(groupPosition) != null) {
                List<CourseCatalogsBean.ChildrenBean> childs = (List<CourseCatalogsBean.ChildrenBean>) mData.get(groupPosition).get("child");
                if (childs != null && childs.size() > childPosition) {
                    CourseCatalogsBean.ChildrenBean child = childs.get(childPosition);
                    catalogIndexClick(child);
                    return true;
                }

            }

        }
        return false;
    }


    /**
     * 获取课程目录，点击学习
     */
    private class CourseIndexClickTask extends WorkTask<Void, Void, CommonBean<CourseIndexDetailBean>> {

        private String pStudyId;
        private CourseCatalogsBean.ChildrenBean child;

        public CourseIndexClickTask(String studyId, CourseCatalogsBean.ChildrenBean childrenBean) {
            pStudyId = studyId;
            child = childrenBean;
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();
            // The progress dialog is built lazily with the primary colour and then shown for every
            // click.
            if (requestCourseResourceDialog == null) {
                requestCourseResourceDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                requestCourseResourceDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
                requestCourseResourceDialog.setTitleText("正在加载课程资源");
            }
            requestCourseResourceDialog.show();
        }

        @Override
        public CommonBean<CourseIndexDetailBean> workInBackground(Void... params) throws TaskException {
            // Sends the clicked child's catalog id with the study id.
            return UStudySdk.getInstance().perforClickIndex(pStudyId, child.getCatalogId());
        }

        @Override
        protected void onSuccess(CommonBean<CourseIndexDetailBean> result) {
            if (requestCourseResourceDialog != null) {
                requestCourseResourceDialog.dismiss();
            }
            // Status 204 only shows its message if one is present. Status 200 with a result posts
            // the CourseIndexDetailBean on EventBus. Any other status shows a non-empty message as
            // a toast.
            if (result.getStatus() == 204) {
                if (!TextUtils.isEmpty(result.getMessage())) {
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else if (result.getStatus() == 200 && result.getResult() != null) {
                EventBus.getDefault().post(result.getResult());
            } else if (!TextUtils.isEmpty(result.getMessage())) {
                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            // The dialog is dismissed before the login-timeout check, so it never stays on screen
            // after a failure.
            if (requestCourseResourceDialog != null) {
                requestCourseResourceDialog.dismiss();
            }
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


    /**
     * Called from onChildClick and also public; each call starts a new request.
     */
    public void catalogIndexClick(CourseCatalogsBean.ChildrenBean child) {
        new CourseIndexClickTask(mStudyId, child).execute();//点击执行网络请求
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Success is shown only for request code 1 with the first permission granted; every other
        // result, including other request codes, shows the failure toast.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showDiyToast(getActivity(), "授权成功");
        } else {
            ToastUtil.showDiyToast(getActivity(), "授权失败");
        }
    }
}
