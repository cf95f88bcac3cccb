/*
 * Runs a course study screen: a video player above a row of tabs, where each tab is a child
 * fragment built from one shared argument bundle. onCreate reads the study, course and reference
 * ids from the arguments, and requestData runs getStudyDetailTask; on success that task stores
 * courseStudyDetailBean, builds the tabs and calls initView to show the guide video and the course
 * header. The tab fragments then post EventBus events: a CourseIndexData list fills the player's
 * catalog menu and starts QueryCurCatalogIdTask to restore the last studied item, and a
 * CourseIndexDetailBean switches the current item, saving progress on the previous one first. A
 * back press saves progress through a two-pass save task, which finishes the activity when it
 * ends. Events reach this fragment only between onStart and onStop.
 */
package bupt.ustudy.ui.course.detail;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.base.fragment.ATabsTabLayoutFragment;
import bupt.ustudy.ui.course.detail.askanswer.CourseAskAnswerTabFragment;
import bupt.ustudy.ui.course.detail.des.CourseDetailDesTabFragment;
import bupt.ustudy.ui.course.detail.exam.CourseExamTabFragment;
import bupt.ustudy.ui.course.detail.finalExam.CourseFinalExamTabFragment;
import bupt.ustudy.ui.course.detail.index.CourseDetailIndexTabFragment;
import bupt.ustudy.ui.course.detail.index.CourseIndexData;
import bupt.ustudy.ui.course.detail.index.CourseIndexDetailBean;
import bupt.ustudy.ui.course.detail.index.CourseIndexStudyBean;
import bupt.ustudy.ui.course.detail.note.CourseNoteTabFragment;
import bupt.ustudy.ui.course.detail.note.CurrentPlayCatalogBean;
import bupt.ustudy.ui.course.detail.work.CourseWorkTabFragment;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.study.subjectStudy.CourseStudyDetailBean;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.Srt;
import bupt.ustudy.utils.SrtUtils;
import bupt.ustudy.utils.TabLayoutUtil;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;
import org.aisen.android.support.bean.TabItem;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情：课程视频播放与多Tab课程信息展示
 */
public class CourseDetailFragment extends ATabsTabLayoutFragment {

    /**
     * Views bound from fragment_course_detail. initView fills the header views once the course
     * detail arrives; the catalog title, the two content areas and the three buttons are switched
     * by content type in QueryCurCatalogIdTask and onMessageEvent.
     */
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_times)
    TextView tvCourseTimes;
    @BindView(R.id.tv_course_mode)
    TextView tvCourseMode;
    @BindView(R.id.pb_course_percent_bar)
    ProgressBar pbCoursePercentBar;
    @BindView(R.id.tv_course_percent)
    TextView tvCoursePercent;
    @BindView(R.id.tv_catalog_title)
    TextView tvCatalogTitle;
    /**
     * Despite its type, this is the button for document items (type 3); it is visible only for
     * that type, and a click opens WebStudyFragment with the current url.
     */
    @BindView(R.id.btn_doc)
    TextView docLayout;
    /**
     * Button for picture-and-text items (type 2); it is visible only for that type.
     */
    @BindView(R.id.btn_pic_text)
    TextView picTextLayout;
    /**
     * Label shown for any content type other than 1, 2 or 3, when the item has no playable or
     * readable resource.
     */
    @BindView(R.id.btn_no_resource)
    TextView noResourceLayout;
    /**
     * After every content switch exactly one of this text area and the video box below is visible:
     * the video box for type 1 and this area for all other types.
     */
    @BindView(R.id.rl_text_content)
    RelativeLayout rlTextContent;
    @BindView(R.id.app_video_box)
    RelativeLayout rlVideoLayout;
    @BindView(R.id.rl_text_content_bg)
    SimpleDraweeView textContentBg;

    /**
     * Describe the catalog item on screen. Both content buttons pass all three to
     * WebStudyFragment, and the type also picks which save task saveTiming runs.
     */
    private String currentCatalogUrl = null;
    private String currentCatalogName = null;
    private int currentCatalogType = 0;//1=视频，2=图文，3=文档
    /**
     * Whole seconds of the current video, rewritten on every onProgress callback and sent as the
     * end point of a video save.
     */
    private int currentVideoPosition = 0;//当前视频的时间节点
    /**
     * Read by the save tasks when they run, not copied into them. When true, a progress dialog is
     * shown and the activity is finished once saving ends; onMessageEvent sets it to false so that
     * switching items saves silently and stays on the screen.
     */
    private boolean isBackPress = false;    //是否点击了返回按钮

    /**
     * Set by QueryCurCatalogIdTask from the server's last studied item and compared with each
     * node's catalog id to find mSavedStudyNode.
     */
    private String curCatalogId = null;//当前课程的目录id

    /**
     * Question points of the current video keyed by the whole second they appear at; onProgress
     * looks up the current second here to decide whether to ask a question.
     */
    private Map<Integer,CourseIndexStudyBean.PointBean> mPointBeanMap=new HashMap<>();
    /**
     * The same seconds as the map keys, kept in ascending order, so a wrong answer can find the
     * question before the current one and rewind to it.
     */
    private List<Integer> mPoint=new ArrayList<Integer>();
    /**
     * Subtitle cues of the current video. It is null while a new subtitle file is being fetched,
     * which onProgress checks before reading it.
     */
    private List<Srt> mSrtList=new ArrayList<>();
    /**
     * Tab titles in display order. newFragment matches tabs by these strings, and the continue
     * button and the player menu expect the catalog tab at index 1, so reordering changes which
     * fragment they cast and call.
     */
    public static final String[] TITLES = { "详情", "目录", "问答", "笔记", "章节作业", "章节考试", "课程考试" };

    /**
     * Null until getStudyDetailTask succeeds; saveTiming and the first-study dialog read the open
     * course from it, so they depend on that request having finished.
     */
    private CourseStudyDetailBean courseStudyDetailBean;//课程学习接口所有返回数据
    private PlayerView mPlayer;
    private String mStudyId;    //查询学习详情参数
    private String mOcId;       //查询详情参数
    private String mRefId;      //查询目录参数
    private String mCourseId;   //查询完课程考试科目参数
    /**
     * Set by onMessageEvent when the user picks an item. Every back path saves progress only while
     * this is non-null and otherwise leaves at once.
     */
    private CourseIndexDetailBean.CatalogBean mCurrentCatalogBean;     //当前播放目录数据
    /**
     * Indices of the options chosen in the current question, joined with "|", for example "0|2",
     * and compared as text with the point's answer.
     */
    private String mResult;//点播课程选择题结果
    /**
     * The catalog node matching the server's last studied item; the player's continue button
     * replays it through the catalog tab.
     */
    private CourseCatalogsBean.ChildrenBean mSavedStudyNode;//当前章节的节点Bean

    /**
     * Each dialog here is created on first need and shown again on later calls, so its texts are
     * those set when it was built.
     */
    private SweetAlertDialog requestCurErrorDialog = null;
    private SweetAlertDialog newStudyDialog = null;

    /**
     * Shared by both query tasks so a login timeout reported by both shows one toast and opens the
     * login screen once.
     */
    private boolean isNeedReLogin = false;  //是否需要弹出重新登录的提示
    private SweetAlertDialog saveVideoDiaolog = null;
    private SweetAlertDialog saveNoVideoDialog = null;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the status bar visible while the window is not in full-screen mode.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // These are the same keys newFragment writes into every tab's bundle; the course id is not
        // among them, since it comes from the course detail later.
        if (getArguments() != null) {
            mOcId = (String) getArguments().get("ocId");
            mStudyId = (String) getArguments().get("param_study_id");
            mRefId = (String) getArguments().get("param_ref_id");
        }
    }

    @Override
    public int inflateContentView() {
        return R.layout.fragment_course_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * One TabItem per entry in TITLES, in the same order, so tab positions match the array
     * indices.
     */
    @Override
    protected ArrayList<TabItem> generateTabs() {
        ArrayList<TabItem> list = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            TabItem item = new TabItem();
            item.setTitle(TITLES[i]);
            list.add(item);
        }

        return list;
    }

    /**
     * Returning false delays building the tabs until getStudyDetailTask has succeeded, so every
     * tab's bundle carries the course detail bean and the course id.
     */
    @Override
    protected boolean setupTabLayoutOnViewCreated() {
        return false;
    }

    /**
     * Builds a fresh bundle per tab from the current field values; a tab created before the detail
     * loads would get nulls.
     */
    @Override
    protected Fragment newFragment(TabItem bean) {

        Bundle bundle = new Bundle();
        bundle.putString("param_study_id", mStudyId);
        bundle.putString("ocId", mOcId);
        bundle.putString("param_ref_id", mRefId);
        bundle.putString("param_course_id", mCourseId);
        bundle.putSerializable("courseStudyDetailBean", courseStudyDetailBean);
        // Maps each title to its tab class by exact string match; a title not in TITLES yields
        // null.
        return TITLES[0].equals(bean.getTitle()) ? Fragment.instantiate(getContext(),
                CourseDetailDesTabFragment.class.getName(), bundle) :
                (TITLES[1].equals(bean.getTitle()) ? Fragment.instantiate(getContext(),
                        CourseDetailIndexTabFragment.class.getName(), bundle) : (TITLES[2].equals(bean.getTitle()) ?
                        Fragment.instantiate(getContext(), CourseAskAnswerTabFragment.class.getName(), bundle) :
                        (TITLES[3].equals(bean.getTitle()) ? Fragment.instantiate(getContext(),
                                CourseNoteTabFragment.class.getName(), bundle) : (TITLES[4].equals(bean.getTitle()) ?
                                Fragment.instantiate(getContext(), CourseWorkTabFragment.class.getName(), bundle) :
                                (TITLES[5].equals(bean.getTitle()) ? Fragment.instantiate(getContext(),
                                        CourseExamTabFragment.class.getName(), bundle) :
                                        (TITLES[6].equals(bean.getTitle()) ? Fragment.instantiate(getContext(),
                                                CourseFinalExamTabFragment.class.getName(), bundle) : null))))));
    }

    /**
     * 初始化播放器
     */
    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceState) {
        // The player is built around the content view before super.layoutInit, because the back
        // listener and later calls expect mPlayer to exist. Scale type 3 is passed to the player
        // as is.
        mPlayer = new PlayerView(getActivity(), getContentView())
                .setScaleType(3)// 设置画面缩放类型
                .hideMenu(true)//隐藏右上分享、收藏、切换
                .forbidTouch(false)//设置是否禁止触摸
                .setForbidHideControlPanl(false)//设置是否禁止自动隐藏操作面板
                .setCatalogShow(true)//设置是否显示目录
                .hideCenterPlayer(false);//设置是否隐藏中央的播放按钮
        // Three outcomes, shared with the back button and onBackClick: in landscape the player
        // only leaves full screen; with an item chosen progress is saved and the save task
        // finishes the activity; with no item the activity is finished at once.
        mPlayer.setPlayerBackListener(new OnPlayerBackListener() {
            @Override
            public void onPlayerBack() {
                if (!mPlayer.isPortrait()) {
                    mPlayer.toggleFullScreen();
                } else if (mCurrentCatalogBean != null) {
                    isBackPress = true;
                    saveTiming();
                } else {
                    getActivity().finish();
                }
            }
        });

        super.layoutInit(inflater, savedInstanceState);
    }

    /**
     * Both content buttons launch the same WebStudyFragment with the same three arguments; the
     * type value tells that screen which kind of item the url points to.
     */
    @OnClick({ R.id.btn_doc, R.id.btn_pic_text, R.id.iv_back })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_doc:
                FragmentArgs args_doc = new FragmentArgs();
                args_doc.add("type", currentCatalogType);
                args_doc.add("url", currentCatalogUrl);
                args_doc.add("name", currentCatalogName);
                FragmentContainerActivity.launch(getActivity(), WebStudyFragment.class, args_doc);
                break;
            case R.id.btn_pic_text:
                FragmentArgs args_pic_text = new FragmentArgs();
                args_pic_text.add("type", currentCatalogType);
                args_pic_text.add("url", currentCatalogUrl);
                args_pic_text.add("name", currentCatalogName);
                FragmentContainerActivity.launch(getActivity(), WebStudyFragment.class, args_pic_text);
                break;
            case R.id.iv_back:
                if (!mPlayer.isPortrait()) {
                    mPlayer.toggleFullScreen();
                } else if (mCurrentCatalogBean!= null) {
                    isBackPress = true;
                    saveTiming();
                } else {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void requestData() {
        // Only the course detail is loaded here; the current catalog item is queried later, when
        // the catalog tab posts its list.
        new getStudyDetailTask().execute();
    }


    /**
     * 初始化视频播放界面，及图文课ui界面
     */
    private void initView() {

        // Needs both the detail and its course part; without them the guide video, thumbnail and
        // header stay empty.
        if (courseStudyDetailBean != null && courseStudyDetailBean.getOpenCourse().getVoCourse() != null) {
            // The thumbnail url is the upload prefix followed by the guide picture path, and is
            // loaded only when the player's thumbnail view supports loading from a URI.
            mPlayer.showThumbnail(new OnShowThumbnailListener() {
                @Override
                public void onShowThumbnail(ImageView ivThumbnail) {
                    if (ivThumbnail instanceof SimpleDraweeView) {
                        ((SimpleDraweeView) ivThumbnail).setImageURI(Uri.parse(String.format("http://static.learning.example/uploadfiles%s",
                                courseStudyDetailBean.getOpenCourse()
                                        .getVoCourse().getGuidePicture())));
                    }
                }
            });
            mPlayer.setTitle("课程简介");
            // A missing guide video is passed as an empty source.
            mPlayer.setPlaySource(courseStudyDetailBean.getOpenCourse().getVoCourse().getGuideVideo() == null ? "" : courseStudyDetailBean.getOpenCourse().getVoCourse().getGuideVideo());
            // The continue button replays the saved node through the catalog tab, the same path a
            // tap in that tab takes; with no saved node the tap does nothing.
            mPlayer.setOnVideoClickListener(new PlayerView.OnClickListener() {
                        @Override
                        public void onClick(int id) {
                            switch (id) {
                                case R.id.continueBtn:
                                    if (mSavedStudyNode != null) {
                                        CourseDetailIndexTabFragment f = (CourseDetailIndexTabFragment) getFragment(1);
                                        f.catalogIndexClick(mSavedStudyNode);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
            mPlayer.setOnVideoPlayListener(new PlayerView.VideoPlayListener() {
                        @Override
                        public void onProgress(long position) {
                            // position is in milliseconds and is cut to whole seconds: 65400 gives
                            // 65, so a question stored at second 65 is looked up at any position
                            // from 65000 to 65999, and only while the player is actually playing.
                            int second = (int) (position / 1000);
                            currentVideoPosition = second;
                            if (mPointBeanMap.get(second) != null && mPlayer.getMediaPlayer().isPlaying()) {//判断播放是显示播放暂停对话框
                                showDialog(mPointBeanMap.get(second), second);
                            }
                            if (mSrtList!=null&&!mSrtList.isEmpty()) {
                            for (Srt srt : mSrtList) {
                                // Subtitle bounds are compared against the raw millisecond
                                // position, not the value second. The first cue that covers the
                                // position is shown and the loop stops there. Every cue before it
                                // blanks the line, so a position between cues leaves no text.
                                if (position >= srt.getStar() && position <= srt.getEnd()) {
                                    mPlayer.setSrtString(srt.getContextC());
                                    return;
                                } else {
                                    mPlayer.setSrtString("");
                                }
                            }
                            }
                        }
                    });
            // Non-video items show the same guide picture as a background behind the content
            // buttons.
            textContentBg.setImageURI(Uri.parse(String.format("http://static.learning.example/uploadfiles%s", courseStudyDetailBean.getOpenCourse()
                            .getVoCourse().getGuidePicture())));

            // 设置课程标题、期数、进度
            tvCourseTitle.setText(courseStudyDetailBean.getOpenCourse().getTitle());
            tvCourseTimes.setText("【第" + courseStudyDetailBean.getOpenCourse().getPeriods() + "期开课】");
            // Open type 1, 2 or 3 picks the mode label; any other value leaves the label as laid
            // out.
            if (courseStudyDetailBean.getOpenCourse().getOpenType() == 1) {
                tvCourseMode.setText("【自主模式】");
            } else if (courseStudyDetailBean.getOpenCourse().getOpenType() == 2) {
                tvCourseMode.setText("【随堂模式】");
            } else if (courseStudyDetailBean.getOpenCourse().getOpenType() == 3) {
                tvCourseMode.setText("【直播模式】");
            }
            // The study progress is used directly as a percentage, for example 40 fills the bar to
            // 40 and shows "40%".
            pbCoursePercentBar.setProgress(courseStudyDetailBean.getStudyProgress());
            tvCoursePercent.setText(courseStudyDetailBean.getStudyProgress() + "%");
        }
    }

    /**
     * Reads the system screen brightness setting and returns 0 when the setting cannot be found.
     */
    private int getSystemBrightness() {
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * The player is told before the fragment's own resume; the null check covers a lifecycle call
     * before layoutInit has built it.
     */
    @Override
    public void onResume() {
        if (mPlayer != null) {
            mPlayer.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mPlayer != null) {
            mPlayer.onPause();
        }
        super.onPause();
    }

    /**
     * Removes the current-item entry that QueryCurCatalogIdTask and onMessageEvent store, so it
     * lasts only as long as this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(PrHelper.getStr("currentPlayCatalogBean",null)!=null){
            PrHelper.removeStr("currentPlayCatalogBean");
        }
    }

    /**
     * The player is released before the fragment is destroyed, matching the order used in onPause
     * and onResume.
     */
    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 查询课程学习详情
     */
    class getStudyDetailTask extends WorkTask<Void, Void, CommonBean<CourseStudyDetailBean>> {

        /**
         * One dialog per task instance, so each detail request builds its own. It has only a title
         * and confirm button, no message text.
         */
        private SweetAlertDialog getStudyDetailErrorDialog = null;

        public getStudyDetailTask() {
        }

        /**
         * Runs off the main thread; the result is handled in onSuccess or onFailure.
         */
        @Override
        public CommonBean<CourseStudyDetailBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().getStudyDetail(mStudyId);
        }

        @Override
        protected void onSuccess(CommonBean<CourseStudyDetailBean> courseStudyDetailBeanCommonBean) {
            super.onSuccess(courseStudyDetailBeanCommonBean);
            // Success needs status 200 and a result; any other answer with a message only shows
            // the error dialog, leaving the tabs unbuilt and the header empty.
            if (courseStudyDetailBeanCommonBean.getStatus() == 200 && courseStudyDetailBeanCommonBean.getResult() != null) {
                courseStudyDetailBean = courseStudyDetailBeanCommonBean.getResult();
                // The course id is stored before setupTabLayout so that newFragment puts it into
                // every tab's bundle.
                mCourseId = courseStudyDetailBean.getOpenCourse().getCourseId();
                // Tabs are created only here, since setupTabLayoutOnViewCreated returns false; the
                // indicator is then set to 10 and 10 through TabLayoutUtil.
                setupTabLayout(null, getTablayout());
                TabLayoutUtil.setIndicator(getTablayout(), 10, 10);
                initView();
            } else if(courseStudyDetailBeanCommonBean!=null&&courseStudyDetailBeanCommonBean.getMessage()!=null){
                if(getStudyDetailErrorDialog==null){
                    getStudyDetailErrorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    getStudyDetailErrorDialog.setTitleText("错误");
                    getStudyDetailErrorDialog.showCancelButton(false);
                    getStudyDetailErrorDialog.setConfirmText("OK");
                    getStudyDetailErrorDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            getStudyDetailErrorDialog.dismiss();
                        }
                    });
                }
                getStudyDetailErrorDialog.show();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            // Only a login timeout is handled here; other failures go to the base class alone.
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode())) {//登录超时重新登录
                if(!isNeedReLogin) {
                    isNeedReLogin = true;
                    ToastUtil.showDiyToast(getActivity(), exception.getMessage());
                    PrHelper.removeRefreshToken();

                    // After 500 ms, and only if the fragment is still attached, the study activity
                    // is closed and the login screen opened from it.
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

    /**
     * 查询当前学习的目录返回数据
     */
    class QueryCurCatalogIdTask extends WorkTask<Void, Void, CommonBean<CurCatalogBean>> {
        /**
         * The catalog list from the CourseIndexData event; each map's "child" entry holds the leaf
         * nodes searched for the last studied item.
         */
        private List<Map<String, Object>> pList;
        public QueryCurCatalogIdTask(List<Map<String, Object>> list) {
            pList = list;
        }

        @Override
        public CommonBean<CurCatalogBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().getCurCatalog(mStudyId);
        }

        @Override
        protected void onSuccess(CommonBean<CurCatalogBean> curCatalogBeanCommonBean) {
            super.onSuccess(curCatalogBeanCommonBean);
            // Every level down to the catalog id must be present; otherwise the later branches
            // decide between the first-study dialog and the error dialog.
            if (curCatalogBeanCommonBean.getStatus() == 200 && curCatalogBeanCommonBean.getResult() != null && curCatalogBeanCommonBean.getResult().getCatalog() != null && curCatalogBeanCommonBean.getResult().getCatalog().getId() != null) {
                curCatalogId = curCatalogBeanCommonBean.getResult().getCatalog().getId();
                currentCatalogName = curCatalogBeanCommonBean.getResult().getCatalog().getName();
                // All chapters are scanned and the last node whose catalog id matches wins; maps
                // without children are skipped.
                for (Map<String, Object> map : pList) {
                    List<CourseCatalogsBean.ChildrenBean> nodesEntities = (List<CourseCatalogsBean.ChildrenBean>) map.get("child");
                    if (nodesEntities == null) {
                        continue;
                    }
                    for (CourseCatalogsBean.ChildrenBean nodesEntity : nodesEntities) {
                        if (nodesEntity.getCatalogId().equals(curCatalogId)) {
                            mSavedStudyNode = nodesEntity;
                        }
                    }
                }
                //根据当前章节的信息设置显示内容，并且保存当前播放的节点，为PlayerView点击继续学习的点击事件提供参数
                if (curCatalogBeanCommonBean.getResult().getCatalog() != null) {
                    CurrentPlayCatalogBean currentPlayCatalogBean = new CurrentPlayCatalogBean();
                    currentPlayCatalogBean.setId(curCatalogBeanCommonBean.getResult().getCatalog().getId());
                    currentPlayCatalogBean.setName(curCatalogBeanCommonBean.getResult().getCatalog().getName());
                    currentPlayCatalogBean.setParentId(curCatalogBeanCommonBean.getResult().getCatalog().getParentId());
                    // Stored as JSON under "currentPlayCatalogBean", the same key onMessageEvent
                    // writes and onDestroyView removes.
                    PrHelper.putStr("currentPlayCatalogBean", new Gson().toJson(currentPlayCatalogBean));

                    // Type 1 shows the video box and the player's continue button; its label
                    // depends on whether the item was found in the catalog list, which is also
                    // what the continue tap replays.
                    if (curCatalogBeanCommonBean.getResult().getCatalog().getContentType() == 1) {

                        currentCatalogType = 1;
                        currentCatalogUrl = curCatalogBeanCommonBean.getResult().getCatalog().getResUrl();

                        rlVideoLayout.setVisibility(View.VISIBLE);
                        rlTextContent.setVisibility(View.INVISIBLE);
                        docLayout.setVisibility(View.INVISIBLE);
                        picTextLayout.setVisibility(View.INVISIBLE);
                        noResourceLayout.setVisibility(View.INVISIBLE);
                        tvCatalogTitle.setText(curCatalogBeanCommonBean.getResult().getCatalog().getName());
                        if (mSavedStudyNode != null) {
                            mPlayer.showContinue(true, "继续学习");
                        } else {
                            mPlayer.showContinue(true, "开始学习");
                        }
                    } else if (curCatalogBeanCommonBean.getResult().getCatalog().getContentType() == 2) {
                        currentCatalogType = 2;
                        currentCatalogUrl = "http://www.learning.example/" + curCatalogBeanCommonBean.getResult().getCatalog().getContent();
                        rlVideoLayout.setVisibility(View.INVISIBLE);
                        rlTextContent.setVisibility(View.VISIBLE);
                        docLayout.setVisibility(View.INVISIBLE);
                        picTextLayout.setVisibility(View.VISIBLE);
                        picTextLayout.setText("继续学习图文课件");
                        noResourceLayout.setVisibility(View.INVISIBLE);
                        tvCatalogTitle.setText(curCatalogBeanCommonBean.getResult().getCatalog().getName());
                    } else if (curCatalogBeanCommonBean.getResult().getCatalog().getContentType() == 3) {
                        currentCatalogType = 3;
                        currentCatalogUrl = String.format("http://static.learning.example/uploadfiles%s", curCatalogBeanCommonBean.getResult().getCatalog().getContent());
                        rlVideoLayout.setVisibility(View.INVISIBLE);
                        rlTextContent.setVisibility(View.VISIBLE);
                        docLayout.setVisibility(View.VISIBLE);
                        docLayout.setText("继续学习文档课件");
                        picTextLayout.setVisibility(View.INVISIBLE);
                        noResourceLayout.setVisibility(View.INVISIBLE);
                        tvCatalogTitle.setText(curCatalogBeanCommonBean.getResult().getCatalog().getName());
                    } else {
                        currentCatalogType = 0;
                        currentCatalogUrl = null;
                        rlVideoLayout.setVisibility(View.INVISIBLE);
                        rlTextContent.setVisibility(View.VISIBLE);
                        docLayout.setVisibility(View.INVISIBLE);
                        picTextLayout.setVisibility(View.INVISIBLE);
                        noResourceLayout.setVisibility(View.VISIBLE);
                        tvCatalogTitle.setText(curCatalogBeanCommonBean.getResult().getCatalog().getName());
                    }
                }
            }else if(curCatalogBeanCommonBean!=null
                    &&curCatalogBeanCommonBean.getResult()!=null
                    &&curCatalogBeanCommonBean.getResult().getCatalog()==null){
                // A result without a catalog means nothing has been studied yet, so a welcome
                // dialog naming the course is shown; building it reads courseStudyDetailBean, so
                // the detail request must have succeeded first.
                if(newStudyDialog==null){
                    newStudyDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
                    newStudyDialog.setTitleText("提示");
                    newStudyDialog.setContentText("欢迎您学习【" + courseStudyDetailBean.getOpenCourse().getVoCourse().getName() + "】。\n请开始您的学习之旅吧! ");
                    newStudyDialog.showCancelButton(false);
                    newStudyDialog.setConfirmText("开始学习");
                    newStudyDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            newStudyDialog.dismiss();
                        }
                    });
                }
                newStudyDialog.show();
            }else if(curCatalogBeanCommonBean!=null&&curCatalogBeanCommonBean.getMessage()!=null){
                // The error text is set only when this dialog is first built; later errors show it
                // again with that first message.
                if(requestCurErrorDialog==null) {
                    requestCurErrorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    requestCurErrorDialog.setTitleText("错误");
                    requestCurErrorDialog.setContentText(curCatalogBeanCommonBean.getMessage());
                    requestCurErrorDialog.showCancelButton(false);
                    requestCurErrorDialog.setConfirmText("OK");
                    requestCurErrorDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            requestCurErrorDialog.dismiss();
                        }
                    });
                }
                requestCurErrorDialog.show();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode())) {//登录超时重新登录
                if(!isNeedReLogin) {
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

    /**
     * Saves video progress. saveTiming starts it with an empty id, a start point of "0" and the
     * current second as end point; all values travel as strings.
     */
    class SaveVideoTimeTask extends ABaseFragment.ABaseTask<Void, Void, CommonBean<TimingSaveBean>> {

        private String pId;
        private String pStudyId;
        private String pCatalogId;
        private String pCatalogName;
        private String pStudyStartPoint;
        private String pStudyEndPoint;
        private String pContentType;
        private String pCName;
        private String pOcName;

        /**
         * Parameters are stored in the order saveVideoTiming receives them.
         */
        public SaveVideoTimeTask(String id, String studyId, String CatalogId, String catalogName, String studyStartPoint, String studyEndPoint, String contentType,String cName,String ocName) {
            super("TimeTask");
            pId = id;
            pStudyId = studyId;
            pCatalogId = CatalogId;
            pCatalogName = catalogName;
            pStudyStartPoint = studyStartPoint;
            pStudyEndPoint = studyEndPoint;
            pContentType = contentType;
            pCName = cName;
            pOcName = ocName;
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();

            // The progress dialog appears only when leaving; a save caused by switching items runs
            // without it. The second pass shows the same dialog again.
            if(isBackPress) {
                if(saveVideoDiaolog==null) {
                    saveVideoDiaolog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                    saveVideoDiaolog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
                    saveVideoDiaolog.setTitleText("正在保存进度...");
                }
                saveVideoDiaolog.show();
            }
        }

        @Override
        public CommonBean<TimingSaveBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().saveVideoTiming(pId, pStudyId, pCatalogId, pCatalogName, pStudyStartPoint, pStudyEndPoint, pContentType,pCName,pOcName);
        }

        @Override
        protected void onSuccess(CommonBean<TimingSaveBean> timingSaveBeanCommonBean) {
            super.onSuccess(timingSaveBeanCommonBean);

            // An empty id marks the first save call. The id the server returns is used to send the
            // same data again, and only that second pass closes the progress dialog and, after a
            // back press, finishes the activity. A failure at either pass, or a first answer
            // without an id, closes the dialog and finishes anyway.
            if (TextUtils.isEmpty(pId) && timingSaveBeanCommonBean.getResult() != null && !TextUtils.isEmpty(timingSaveBeanCommonBean.getResult().getId())) {
                // The repeat task carries the server's id and the same values; its own onSuccess
                // then takes the else branch, since its id is not empty.
                new SaveVideoTimeTask(timingSaveBeanCommonBean.getResult().getId(), pStudyId, pCatalogId, pCatalogName, pStudyStartPoint, pStudyEndPoint, pContentType,pCName,pOcName).execute();
            } else {
                if (saveVideoDiaolog != null) {
                    saveVideoDiaolog.dismiss();
                }
                if (isBackPress) {
                    getActivity().finish();
                }
            }
        }

        /**
         * A failed save still closes the dialog and, when leaving, finishes the activity, so the
         * user is not held on the screen.
         */
        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            if (saveVideoDiaolog != null) {
                saveVideoDiaolog.dismiss();
            }
            if (isBackPress) {
                getActivity().finish();
            }
        }
    }

    /**
     * Saves progress for items without a video, sending no start or end point; otherwise it
     * follows the same two-pass flow as the video task.
     */
    private class SaveNotVideoTimeTask extends ABaseFragment.ABaseTask<Void, Void, CommonBean<TimingSaveBean>> {

        private String pId;
        private String pStudyId;
        private String pCatalogId;
        private String pCatalogName;
        private String pContentType;
        private String pCName;
        private String pOcName;

        /**
         * Parameters are stored in the order saveNotVideoTiming receives them.
         */
        public SaveNotVideoTimeTask(String id, String studyId, String CatalogId, String catalogName, String contentType,String cName,String ocName) {
            super("TimeTask");
            pId = id;
            pStudyId = studyId;
            pCatalogId = CatalogId;
            pCatalogName = catalogName;
            pContentType = contentType;
            pCName=cName;
            pOcName=ocName;
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();
            // As in the video task, the dialog is shown only when the save was started by leaving.
            if(isBackPress) {
                if(saveNoVideoDialog==null) {
                    saveNoVideoDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                    saveNoVideoDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
                    saveNoVideoDialog.setTitleText("正在保存进度");
                }
                saveNoVideoDialog.show();
            }
        }

        @Override
        public CommonBean<TimingSaveBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().saveNotVideoTiming(pId, pStudyId, pCatalogId, pCatalogName, pContentType,pCName,pOcName);
        }

        @Override
        protected void onSuccess(CommonBean<TimingSaveBean> timingSaveBeanCommonBean) {
            super.onSuccess(timingSaveBeanCommonBean);

            // Same two-pass rule as the video save: the first call with an empty id obtains an id,
            // and the repeat call with that id ends the save, as does a first answer without an id.
            if (TextUtils.isEmpty(pId) && timingSaveBeanCommonBean.getResult() != null && !TextUtils.isEmpty(timingSaveBeanCommonBean.getResult().getId())) {
                new SaveNotVideoTimeTask(timingSaveBeanCommonBean.getResult().getId(), pStudyId, pCatalogId, pCatalogName, pContentType,pCName,pOcName).execute();
            } else {
                if (saveNoVideoDialog != null) {
                    saveNoVideoDialog.dismiss();
                }
                if (isBackPress) {
                    getActivity().finish();
                }
            }
        }

        /**
         * Failure handling mirrors the video task: close the dialog and finish only when leaving.
         */
        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            if (saveNoVideoDialog != null) {
                saveNoVideoDialog.dismiss();
            }
            if (isBackPress) {
                getActivity().finish();
            }
        }
    }

    /**
     * 保存当前目录的学习进度
     */
    public void saveTiming() {
        // Needs mCurrentCatalogBean and courseStudyDetailBean to be set. Type 1 saves a video span
        // from 0 to the current second, for example 95.7 s played gives "0" to "95"; types 2, 3
        // and 0 save without a span. Both send the open course title and the course name, and
        // start with an empty id.
        if (currentCatalogType == 1) {
            new SaveVideoTimeTask("", mStudyId, mCurrentCatalogBean.getId(), mCurrentCatalogBean.getName(), "0", String.valueOf(currentVideoPosition), String.valueOf(currentCatalogType),courseStudyDetailBean.getOpenCourse().getTitle(),courseStudyDetailBean.getOpenCourse().getVoCourse().getName()).execute();
        } else {
            new SaveNotVideoTimeTask("", mStudyId, mCurrentCatalogBean.getId(), mCurrentCatalogBean.getName(), String.valueOf(currentCatalogType),courseStudyDetailBean.getOpenCourse().getTitle(),courseStudyDetailBean.getOpenCourse().getVoCourse().getName()).execute();
        }
    }

    /**
     * 修改返回键点击事件，保存学习
     */
    @Override
    public boolean onBackClick() {
        // Only the last case hands the back press to the base class; the other two return true, so
        // the host does not close the screen while leaving full screen or while a save runs.
        boolean handled = true;
        if (!mPlayer.isPortrait()) {
            mPlayer.toggleFullScreen();
        } else if (mCurrentCatalogBean!= null) {
            isBackPress = true;
            saveTiming();
        } else {
            handled = super.onBackClick();
        }
        return handled;
    }

    /**
     * 点播课程选择题答题对话框
     */
    private void showDialog(final CourseIndexStudyBean.PointBean pointBean, final int position) {

        // The player is paused before any dialog opens, and stays paused until the user seeks or
        // resumes.
        runUIRunnable(new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    mPlayer.pausePlay();
                }
                switch (pointBean.getType()) {
                    // Type 1 is a reflection prompt with no answer to check; an empty prompt shows
                    // nothing, though playback has already been paused.
                    case 1:
                        if (!TextUtils.isEmpty(pointBean.getContent())) {
                            new MaterialDialog.Builder(getActivity())
                                    .title("想一想")
                                    .content(pointBean.getContent())
                                    .negativeText("确定")
                                    .show();
                        }
                        break;
                    case 2:
                    case 3:
                        // Types 2 and 3 are both asked as multiple choice; a point with no options
                        // shows nothing.
                        List<CourseIndexStudyBean.PointOption> pointOptions = pointBean.getOptions();
                        if (pointOptions != null && pointOptions.size() > 0) {
                            // nothing is chosen yet: an earlier question's answer must not count
                            mResult = "";
                            List<String> options = new ArrayList<>();
                            for (CourseIndexStudyBean.PointOption pointOption : pointOptions) {
                                options.add(pointOption.getContent());
                            }
                            new MaterialDialog.Builder(getActivity())
                                    .widgetColor(getResources().getColor(R.color.colorPrimary))
                                    .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                                        @Override
                                        public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                            // The indices of the ticked options are joined:
                                            // ticking 0 and 2 gives "0|2|", which is cut to "0|2".
                                            // With nothing ticked the string has no "|", so
                                            // mResult becomes empty.
                                            String str = "";
                                            for (int i : which) {
                                                str += i + "|";
                                            }

                                            if (str.indexOf("|") > 0) {
                                                mResult = str.substring(0, str.lastIndexOf("|"));
                                            } else {
                                                mResult = "";
                                            }
                                            return true;
                                        }
                                    })
                                    .content(pointBean.getContent())
                                    .items(options)
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .alwaysCallMultiChoiceCallback()
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // The answer must equal the built string exactly, so
                                            // it has to use the same zero-based indices, the same
                                            // order and the same separator.
                                            if (pointBean.getAnswer().equals(mResult) == false) {
                                                new MaterialDialog.Builder(getActivity())
                                                        .title("回答错误")
                                                        .content("是否重新观看本段")
                                                        .negativeText("确定")
                                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                // Finds the current question's second in the sorted
                                                                // list and rewinds to the question before it, or to
                                                                // the start for the first. With points 30 and 90, a
                                                                // wrong answer at 90 seeks to 31 s, a wrong answer
                                                                // at 30 to 1 s.
                                                                for (int i = 0; i < mPoint.size(); i++) {
                                                                    int p = mPoint.get(i);
                                                                    if (p == position) {
                                                                        if (i == 0) {
                                                                            playPlayerAtPostion(0);
                                                                        } else {
                                                                            playPlayerAtPostion(mPoint.get(i - 1));
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                Toast.makeText(getActivity(), "回答正确", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    })
                                    .canceledOnTouchOutside(false)
                                    .show();
                        }
                        break;
                    default:
                        break;
                }
            }
        }, 2000);

    }

    /**
     * Takes a position in seconds and seeks one second past it, so playback resumes just after an
     * earlier question's second instead of on it, then starts playing.
     */
    private void playPlayerAtPostion(int position) {
        if (mPlayer != null) {
            mPlayer.seekTo((position + 1) * 1000);
            mPlayer.startPlay();
        }
    }

    /**
     * The player resizes itself for the new orientation; mPlayer must exist, as it does once
     * layoutInit has run.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayer.onConfigurationChanged(newConfig);
    }

    /**
     * Posted when the user picks a catalog item; runs on the main thread because it changes views
     * and the player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CourseIndexDetailBean event) {
        CourseIndexDetailBean.CatalogBean catalogBean = event.getCatalog();
        Log.e("GeeDebuging", "onMessageEvent: " + (catalogBean != null ? catalogBean.getResUrl() : null));
        if (catalogBean != null) {
            // The previous item is saved before mCurrentCatalogBean is replaced below, so the save
            // carries the old item's id and position; isBackPress is false so the screen stays
            // open.
            if (mCurrentCatalogBean != null) {
                isBackPress = false;
                saveTiming();
            }
            // The previous video's cues and subtitle line go before this catalog's are fetched.
            mSrtList = null;
            mPlayer.setSrtLayoutVisible(false);
            String srtString = catalogBean.getResSubtitle();
            if (!TextUtils.isEmpty(srtString)) {
                String strUrl = null;
                // Subtitle names are split on ";" and the first ending in ".zh.srt" is used; for
                // "a.en.srt;a.zh.srt" that is "a.zh.srt".
                String[] strings = srtString.split("\\;");
                for (int i = 0; i < strings.length; i++) {
                    if (strings[i].endsWith(".zh.srt")) {
                        // The server base comes from the "ustudy.server" system property when set,
                        // otherwise from the built-in default, followed by "files/".
                        strUrl = System.getProperty("ustudy.server", "http://res.learning.example/") + "files/" + strings[i];
                        break;
                    }
                }
                final String finalStrUrl = strUrl;
                // The subtitle file is fetched off the main thread. The results are posted back
                // with runUIRunnable because mSrtList is read in onProgress and the player views
                // must be changed on the UI thread; once the screen is gone they are dropped.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Runs on the worker thread; a null list hides the subtitle line, while a
                        // list replaces mSrtList on the UI thread.
                        final List<Srt> srtList = SrtUtils.srtInitHttp(finalStrUrl);
                        if (srtList != null) {
                            runUIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    mSrtList = srtList;
                                    mPlayer.setSrtLayoutVisible(true);
                                }
                            }, 0);
                        } else {
                            runUIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    mPlayer.setSrtLayoutVisible(false);
                                }
                            }, 0);
                        }
                    }
                }).start();
            }
            // Stored under the same key QueryCurCatalogIdTask writes, so the stored entry always
            // follows the last chosen item.
            CurrentPlayCatalogBean currentPlayCatalogBean = new CurrentPlayCatalogBean();
            currentPlayCatalogBean.setId(catalogBean.getId());
            currentPlayCatalogBean.setName(catalogBean.getName());
            currentPlayCatalogBean.setParentId(catalogBean.getParentId());
            PrHelper.putStr("currentPlayCatalogBean", new Gson().toJson(currentPlayCatalogBean));
            mCurrentCatalogBean = catalogBean;
            // Type 1 clears the catalog title, hides the continue button, and plays the new source
            // from the event's start point.
            if (catalogBean.getContentType() == 1) {
                currentCatalogType = 1;
                currentCatalogUrl = catalogBean.getResUrl();
                currentCatalogName = catalogBean.getName();
                rlVideoLayout.setVisibility(View.VISIBLE);
                rlTextContent.setVisibility(View.INVISIBLE);
                docLayout.setVisibility(View.INVISIBLE);
                picTextLayout.setVisibility(View.INVISIBLE);
                noResourceLayout.setVisibility(View.INVISIBLE);
                tvCatalogTitle.setText("");
                mPlayer.showContinue(false, "");
                mPlayer.setPlaySource(catalogBean.getResUrl());
                // The start point is in seconds: 120 seeks to 120000 ms before playback starts.
                mPlayer.seekTo(event.getPlayTimePoint() * 1000);
                // The video is requested with a Referer header.
                Map<String, String> headers = new HashMap<>();
                headers.put("Referer", "http://app.learning.example");
                mPlayer.startPlayWithHeaders(headers);
                mPlayer.setTitle(catalogBean.getName());

                // An empty or missing point list clears both collections, so the new video raises
                // no questions. A non-empty list replaces what the map and list held for the
                // previous video.
                String pointJson = catalogBean.getPointJson().toString();
                if (!TextUtils.isEmpty(pointJson)) {
                    // Points are parsed with fastjson; each is keyed by its second, so two points
                    // at the same second leave the later one in the map while both seconds stay in
                    // the list.
                    List<CourseIndexStudyBean.PointBean> pointBeanList = JSON.parseArray(pointJson, CourseIndexStudyBean.PointBean.class);
                    if (pointBeanList != null && !pointBeanList.isEmpty()) {
                        mPointBeanMap.clear();
                        mPoint.clear();
                        for (CourseIndexStudyBean.PointBean pointBean : pointBeanList) {
                            mPointBeanMap.put(pointBean.getTime(), pointBean);
                            mPoint.add(pointBean.getTime());
                            // Sorting after each add keeps mPoint in ascending order, which the
                            // rewind after a wrong answer relies on.
                            Collections.sort(mPoint);
                        }
                    } else {
                        mPointBeanMap.clear();
                        mPoint.clear();
                    }
                } else {
                    mPointBeanMap.clear();
                    mPoint.clear();
                }
            } else if (catalogBean.getContentType() == 2) {
                if (mPlayer != null) {
                    mPlayer.pausePlay();
                }
                currentCatalogType = 2;
                currentCatalogUrl = "http://www.learning.example/" + catalogBean.getContent();
                currentCatalogName = catalogBean.getName();
                rlVideoLayout.setVisibility(View.INVISIBLE);
                rlTextContent.setVisibility(View.VISIBLE);
                docLayout.setVisibility(View.INVISIBLE);
                picTextLayout.setVisibility(View.VISIBLE);
                noResourceLayout.setVisibility(View.INVISIBLE);
                tvCatalogTitle.setText(catalogBean.getName());
            } else if (catalogBean.getContentType() == 3) {
                if (mPlayer != null) {
                    mPlayer.pausePlay();
                }
                currentCatalogType = 3;
                currentCatalogUrl = String.format("http://static.learning.example/uploadfiles%s", event.getFilePath());
                currentCatalogName = catalogBean.getName();
                rlVideoLayout.setVisibility(View.INVISIBLE);
                rlTextContent.setVisibility(View.VISIBLE);
                docLayout.setVisibility(View.VISIBLE);
                picTextLayout.setVisibility(View.INVISIBLE);
                noResourceLayout.setVisibility(View.INVISIBLE);
                tvCatalogTitle.setText(catalogBean.getName());
            } else {
                if (mPlayer != null) {
                    mPlayer.pausePlay();
                }
                currentCatalogType = 0;
                currentCatalogUrl = null;
                currentCatalogName = null;
                rlVideoLayout.setVisibility(View.INVISIBLE);
                rlTextContent.setVisibility(View.VISIBLE);
                docLayout.setVisibility(View.INVISIBLE);
                picTextLayout.setVisibility(View.INVISIBLE);
                noResourceLayout.setVisibility(View.VISIBLE);
                tvCatalogTitle.setText(catalogBean.getName());
            }
        } else {
            // An event without a catalog item only shows a toast; the current item, player and
            // saved state stay as they were.
            Toast.makeText(getActivity(), "资源不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posted by the catalog tab with its chapter list; flattens every chapter's children, in list
     * order, into one list for the player's catalog menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCatalogEvent(final CourseIndexData data) {
        final List<Map<String, Object>> list = data.getData();
        final List<CourseCatalogsBean.ChildrenBean> childs = new ArrayList<>();
        for (Map<String, Object> map : list) {
            List<CourseCatalogsBean.ChildrenBean> nodes = (List<CourseCatalogsBean.ChildrenBean>) map.get("child");
            if (nodes != null) {
                childs.addAll(nodes);
            }
        }
        if (mPlayer != null) {
            // Titles are collected in the same order as childs, so a menu index from the player
            // maps straight to the node at that index.
            final List<String> titles = new ArrayList<String>();
            for (CourseCatalogsBean.ChildrenBean child : childs) {
                titles.add(child.getCatalogName());
            }
            mPlayer.setCatalog(new PlayerView.CatalogIndexCallback() {
                @Override
                public List<String> getcatalogIndes() {
                    return titles;
                }

                @Override
                public void indexClick(int index) {
                    // An index outside the list, or a null node, is ignored; the catalog tab is
                    // found by its title, and a tab not yet created is also skipped.
                    if (childs.size() > index && childs.get(index) != null) {
                        CourseDetailIndexTabFragment fragment = (CourseDetailIndexTabFragment) getFragment(TITLES[1]);
                        if (fragment != null) {
                            fragment.catalogIndexClick(childs.get(index));
                        }
                    }
                }
            });
        }
        // The unflattened list goes to the query task, which searches it for the server's last
        // studied item.
        new QueryCurCatalogIdTask(list).execute();
    }

    /**
     * Registration is tied to the started state, so catalog and item events are received only
     * while the fragment is visible.
     */
    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
    }

    /**
     * Unregistered before the fragment stops, so no event handler touches views or the player
     * after onStop.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
