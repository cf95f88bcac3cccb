/*
 * Shows a course catalog as an expandable list and starts lesson video downloads from it. Each
 * entry in mData is a map: its "group" value is the section title and its "child" value is the
 * list of lesson beans. Tapping a row's download icon checks write permission and network type.
 * initDownloadTask then looks for an existing .mp4, CourseIndexClickTask fetches the resource URL,
 * and startFileDownload clears a stale temp file, stores the offline record and starts a
 * FileDownloader task. The task listener updates the lesson bean's flags, rebinds the list and
 * posts EventBus events that carry the download list shared through StaticMemberUtil.
 */
package bupt.ustudy.ui.course.detail.index;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.common.bus.download.FailMessage;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.course.detail.CourseCatalogsBean;
import bupt.ustudy.ui.course.detail.CourseDetailActivity;
import bupt.ustudy.ui.pc.myDownload.MyDownloadActivity;
import bupt.ustudy.ui.pc.myDownload.MyDownloadFragment;
import bupt.ustudy.utils.NetWorkUtil;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.StaticMemberUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dou361.ijkplayer.utils.NetworkUtils;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;
import org.greenrobot.eventbus.EventBus;

/**
 * Rows are rebuilt from the bean flags on every notifyDataSetChanged, so those flags, not the
 * holder views, carry download state from one bind to the next.
 */
public class CourseIndexAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mLayoutInflater;
    private List<Map<String, Object>> mData;
    private CourseDetailActivity context;
    private SimpleDateFormat mFormat = new SimpleDateFormat("MM:ss");
    /**
     * Passed unchanged to each CourseIndexClickTask for the SDK request.
     */
    private String mStudyId = null;
    /**
     * One instance is reused for every download started from this adapter; startFileDownload
     * overwrites its catalog fields each time before serializing it.
     */
    private OfflineSaveBean mOfflineSaveBean = null;
    private SweetAlertDialog requestDialog = null;
    private SweetAlertDialog errorDialog = null;
    private SweetAlertDialog noResUrlDialog = null;
    /**
     * Holds only the most recently started task; every task is also appended to taskList.
     */
    private BaseDownloadTask baseDownloadTask;
    /**
     * Taken from StaticMemberUtil rather than created here. Beans are added in the pending
     * callback and never removed in this class. startFileDownload reads it to decide whether a
     * temp file belongs to a running download.
     */
    private List<CourseCatalogsBean.ChildrenBean> downloadINGList = StaticMemberUtil.getList();
    /**
     * Shared task list from StaticMemberUtil; startFileDownload appends each started task and
     * nothing in this class removes one.
     */
    private List<BaseDownloadTask> taskList = StaticMemberUtil.getTaskList();

    public CourseIndexAdapter(CourseDetailActivity context, List<Map<String, Object>> data, String studyId,
                              OfflineSaveBean offlineSaveBean) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        mData = data;
        mStudyId = studyId;
        mOfflineSaveBean = offlineSaveBean;
    }

    @Override
    public int getGroupCount() {
        // A null data list counts as empty rather than throwing.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (mData != null) {
            // Only the size is read, so the element type named in this cast has no effect at
            // runtime; a group without a "child" entry reports zero children.
            List<CourseIndexBean> childs = (List<CourseIndexBean>) mData.get(groupPosition).get("child");
            return childs != null ? childs.size() : 0;
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the section title string stored under "group".
        return mData.get(groupPosition).get("group");
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<CourseCatalogsBean.ChildrenBean> childrenBeanList = (List<CourseCatalogsBean.ChildrenBean>) mData.get(groupPosition).get("child");
        // There is no null check here; the list view only asks for positions below
        // getChildrenCount, which is zero when "child" is missing.
        return childrenBeanList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change when the data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView != null) {
            // A recycled view already carries its GroupHolder as its tag, so the view lookups run
            // only on first inflation.
            groupHolder = (GroupHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.fragment_course_detail_index_group, null);
            groupHolder = new GroupHolder();
            groupHolder.mTitle = (TextView) convertView.findViewById(R.id.title);
            groupHolder.mIndicator = (ImageView) convertView.findViewById(R.id.indicator);
            convertView.setTag(groupHolder);
        }
        if (mData != null) {
            String title = (String) mData.get(groupPosition).get("group");
            groupHolder.mTitle.setText(title);
            // Drawable level 1 is set while expanded and level 0 while collapsed, so the indicator
            // resource can switch images by level.
            if (isExpanded) {
                groupHolder.mIndicator.setImageLevel(1);
            } else {
                groupHolder.mIndicator.setImageLevel(0);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder childHolder;
        if (convertView != null) {
            childHolder = (ChildHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.fragment_course_detail_index_child, null);
            childHolder = new ChildHolder();
            childHolder.mTitle = (TextView) convertView.findViewById(R.id.title);
            childHolder.mCurrent = (TextView) convertView.findViewById(R.id.current);
            childHolder.mTotal = (TextView) convertView.findViewById(R.id.total);
            childHolder.mDownload = (ImageView) convertView.findViewById(R.id.iv_download);
            childHolder.pbPercent = (TextView) convertView.findViewById(R.id.pb_download_percent);
            childHolder.pbDownload = (ProgressBar) convertView.findViewById(R.id.pb_download);
            childHolder.mDownloadComplete = (ImageView) convertView.findViewById(R.id.iv_download_complete);
            convertView.setTag(childHolder);
        }
        Map<String, Object> data = mData.get(groupPosition);

        if (data != null && data.get("child") != null) {
            List<CourseCatalogsBean.ChildrenBean> childs = (List<CourseCatalogsBean.ChildrenBean>) data.get("child");
            final CourseCatalogsBean.ChildrenBean childBean = childs.get(childPosition);

            childHolder.mTitle.setText(childBean.getCatalogName());
            // Study progress is already in whole seconds; for example, 125 shows as 2:05.
            childHolder.mCurrent.setText(getTime((long) childBean.getStudySeconds()));

            // Total time is multiplied by 60 before formatting: a value of 2.5 becomes 150 seconds
            // and shows as 2:30, and the long cast drops any fraction of a second.
            childHolder.mTotal.setText(getTime((long) (childBean.getTotalTime() * 60.0)));

            // Only content type 1 rows get download indicators; any other type hides all four.
            // Within type 1 the flags are tested in the order pending, loading, complete, so a
            // bean with several flags set shows the first match, and a bean with none set shows
            // the download icon.
            if (childBean.getContentType() == 1) {
                if (childBean.isPending()) {
                    childHolder.mDownload.setVisibility(View.INVISIBLE);
                    childHolder.pbPercent.setVisibility(View.INVISIBLE);
                    childHolder.pbDownload.setVisibility(View.VISIBLE);
                    childHolder.mDownloadComplete.setVisibility(View.INVISIBLE);
                } else if (childBean.isLoading()) {
                    childHolder.mDownload.setVisibility(View.INVISIBLE);
                    childHolder.pbPercent.setVisibility(View.VISIBLE);
                    childHolder.pbPercent.setText(childBean.getProgress() + "%");
                    childHolder.pbDownload.setVisibility(View.INVISIBLE);
                    childHolder.mDownloadComplete.setVisibility(View.INVISIBLE);
                } else if (childBean.isComplete()) {
                    childHolder.mDownload.setVisibility(View.INVISIBLE);
                    childHolder.pbPercent.setVisibility(View.INVISIBLE);
                    childHolder.pbDownload.setVisibility(View.INVISIBLE);
                    childHolder.mDownloadComplete.setVisibility(View.VISIBLE);
                } else {
                    childHolder.mDownload.setVisibility(View.VISIBLE);
                    childHolder.pbPercent.setVisibility(View.INVISIBLE);
                    childHolder.pbDownload.setVisibility(View.INVISIBLE);
                    childHolder.mDownloadComplete.setVisibility(View.INVISIBLE);
                }
            } else {
                childHolder.mDownload.setVisibility(View.INVISIBLE);
                childHolder.pbPercent.setVisibility(View.INVISIBLE);
                childHolder.pbDownload.setVisibility(View.INVISIBLE);
                childHolder.mDownloadComplete.setVisibility(View.INVISIBLE);

            }
            // The listener is replaced on every bind so it captures this row's positions, holder
            // and bean.
            childHolder.mDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //6.0 权限检查
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Without the permission, the request is made and this tap ends there, so
                        // the user has to tap again after granting. Request code 1 is the code the
                        // activity gets back in its permission result.
                        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);//请求写权限

                    } else {

                        // 如果是wifi直接下载
                        if (NetworkUtils.getNetworkType(context) == 3) {
                            // Type 3, read through NetworkUtils, starts the download with no
                            // prompt; the remaining branches read the type through NetWorkUtil
                            // instead.
                            initDownloadTask(groupPosition, childPosition, childHolder, childBean);
                        } else if (NetWorkUtil.getNetworkType(context) == 4 ||
                                NetWorkUtil.getNetworkType(context) == 5 ||
                                NetWorkUtil.getNetworkType(context) == 6) { // 如果是移动网络提示
                            // Types 4, 5 and 6 show a mobile data warning. The download starts
                            // only from its confirm button; no listener is set for the cancel
                            // button.
                            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                            dialog.setTitleText("网络提示")
                                    .setContentText("您当前正处在移动网络，继续下载会消耗您的流量")
                                    .setCancelText("稍后")
                                    .setConfirmText("继续下载")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            dialog.dismiss();
                                            initDownloadTask(groupPosition, childPosition, childHolder, childBean);
                                        }
                                    }).show();
                        } else if(NetWorkUtil.getNetworkType(context) == 0) {
                            // Type 0 shows a dialog whose only button dismisses it; nothing is
                            // downloaded.
                            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                            dialog.setTitleText("网络提示")
                                    .setContentText("当前无网络")
                                    .setConfirmText("稍后下载")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            // Any other type shows a network error dialog and starts no download.
                            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                            dialog.setTitleText("网络提示")
                                    .setContentText("网络出错")
                                    .setConfirmText("稍后下载")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * Splits whole seconds into minutes and seconds, padding seconds below 10 with a zero; minutes
     * are neither padded nor wrapped, so 3725 becomes 62:05.
     */
    private String getTime(long time) {
        int min = (int) (time / 60);
        int second = (int) (time % 60);
        return second < 10 ? min + ":0" + second : min + ":" + second;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Checks for a finished file before asking the server. The name here comes from the list
     * bean's catalog name, while startFileDownload writes to a path built from the server's
     * catalog name. The check only finds the file when both names are equal.
     */
    public void initDownloadTask(int groupPosition, int childPosition, ChildHolder childHolder, CourseCatalogsBean.ChildrenBean childBean) {

        // 进行是否重复下载
        File file = new File(context.getExternalFilesDir(null)
                + File.separator + PrHelper.getPrUserName());
        // Creates the per-user folder so this check and the later download both have a directory
        // to use.
        if (!file.exists()) {
            file.mkdirs();
        }
        File videoFile = new File(context.getExternalFilesDir(null)
                + File.separator + PrHelper.getPrUserName() + File.separator + childBean.getCatalogName() + ".mp4");
        // The file path is built from the list bean's catalog name. Only this dialog's confirm
        // listener marks the bean complete and switches the row to the finished icon.
        if (videoFile.exists()) {
            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
            dialog.setTitleText("下载提示")
                    .setContentText("检测到您已下载过此视频，无须重复下载！")
                    .showCancelButton(false)
                    .setConfirmText("OK")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            dialog.dismiss();
                            childHolder.mDownload.setVisibility(View.INVISIBLE);
                            childHolder.pbPercent.setVisibility(View.INVISIBLE);
                            childHolder.pbDownload.setVisibility(View.INVISIBLE);
                            childHolder.mDownloadComplete.setVisibility(View.VISIBLE);

                            List<CourseCatalogsBean.ChildrenBean> childrenBeanList = (List<CourseCatalogsBean.ChildrenBean>) mData.get(groupPosition).get("child");
                            // Setting the flag on the bean in mData keeps the finished icon after
                            // the next rebind, which the direct view changes above would not do on
                            // their own.
                            childrenBeanList.get(childPosition).setComplete(true);
                        }
                    }).show();

        } else {
            // No finished file was found, so the server is asked for the download address.
            downloadVideo(groupPosition, childPosition, childHolder, childBean);
        }

    }

    private void downloadVideo(int groupPosition, int childPosition, ChildHolder childHolder, CourseCatalogsBean.ChildrenBean childBean) {

        // The task carries the positions and the holder so that a successful response can start
        // the download for the same row.
        new CourseIndexClickTask(groupPosition, childPosition, childHolder, mStudyId, childBean)
                .execute();
    }

    /**
     * Cached in the row's tag so the view is not searched again on each rebind.
     */
    static class GroupHolder {
        TextView mTitle;
        ImageView mIndicator;
    }

    /**
     * pbPercent shows the percentage text while loading, pbDownload is shown while pending, and
     * mDownloadComplete marks a finished file.
     */
    static class ChildHolder {
        TextView mTitle;
        TextView mCurrent;
        TextView mTotal;
        ImageView mDownload;
        TextView pbPercent;
        ProgressBar pbDownload;
        ImageView mDownloadComplete;
    }


    /**
     * Asks the SDK for one lesson's download details and passes a non-empty resource URL on to
     * startFileDownload.
     */
    private class CourseIndexClickTask extends WorkTask<Void, Void, CommonBean<CourseIndexDetailBean>> {

        int mGroupPosition;
        int mChildPosition;
        ChildHolder mChildHolder;
        /**
         * Holds the adapter's study id, passed in by downloadVideo.
         */
        String mStudyId;
        CourseCatalogsBean.ChildrenBean mChildBean;

        public CourseIndexClickTask(int groupPosition, int childPosition, ChildHolder childHolder, String studyId,
                                    CourseCatalogsBean.ChildrenBean childrenBean) {
            this.mGroupPosition = groupPosition;
            this.mChildPosition = childPosition;
            this.mChildHolder = childHolder;
            this.mStudyId = studyId;
            this.mChildBean = childrenBean;
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();
            // The progress dialog is built once per adapter and shown again for each request.
            if (requestDialog == null) {
                requestDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
                requestDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.colorPrimary));
                requestDialog.setTitleText("正在请求视频下载地址");
            }
            requestDialog.show();

        }

        @Override
        public CommonBean<CourseIndexDetailBean> workInBackground(Void... params) throws TaskException {
            // Sends the study id together with the lesson's catalog id; the server's catalog
            // details in the reply decide the download URL and the file name.
            return UStudySdk.getInstance().perforClickIndex(mStudyId, mChildBean.getCatalogId());
        }

        @Override
        protected void onSuccess(CommonBean<CourseIndexDetailBean> result) {
            if (requestDialog != null) {
                requestDialog.dismiss();
            }
            // Status 204 shows the server message as a toast when there is one, and status 200
            // with a result goes on to the URL check. Any other status shows the error dialog when
            // a message is present and otherwise shows nothing.
            if (result.getStatus() == 204) {
                if (!TextUtils.isEmpty(result.getMessage())) {
                    Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else if (result.getStatus() == 200 && result.getResult() != null) {
                // With an empty or null resource URL nothing can be downloaded, so the reusable
                // error dialog is shown instead.
                if (!TextUtils.isEmpty(result.getResult().getCatalog().getResUrl())) {
                    startFileDownload(mGroupPosition, mChildPosition, mChildHolder, result.getResult());
                } else {

                    if (noResUrlDialog == null) {
                        noResUrlDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                        noResUrlDialog.setTitleText("错误");
                        noResUrlDialog.setContentText("获取视频下载失败");
                        noResUrlDialog.showCancelButton(false);
                        noResUrlDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                noResUrlDialog.dismiss();
                            }
                        }).setConfirmText("OK");
                    }
                    noResUrlDialog.show();

                }
            } else if (result.getMessage() != null) {
                // Built once and reused; only its content text changes for each failure.
                if (errorDialog == null) {
                    errorDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    errorDialog.setTitleText("错误");
                    errorDialog.showCancelButton(false);
                    errorDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            errorDialog.dismiss();
                        }
                    }).setConfirmText("OK");
                }
                errorDialog.setContentText(result.getMessage());
                errorDialog.show();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
            if (requestDialog != null) {
                requestDialog.dismiss();
            }
            // Whatever the exception, the user sees the same fixed toast once the progress dialog
            // has closed.
            Toast.makeText(context, "获取下载链接失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Set on each startFileDownload call and used only there.
     */
    File videoTempFile = null;

    /**
     * Starts the FileDownloader task for one lesson using the server's catalog details. The bean
     * the listener updates is looked up again in mData by position, and that bean's flags are what
     * getChildView draws.
     */
    public void startFileDownload(final int groupPosition, final int childPosition,
                                  final ChildHolder childHolder, CourseIndexDetailBean courseIndexDetailBean) {

        List<CourseCatalogsBean.ChildrenBean> childrenBeanList = (List<CourseCatalogsBean.ChildrenBean>) mData.get(groupPosition).get("child");
        final CourseCatalogsBean.ChildrenBean currentDownloadingChildrenBean = childrenBeanList.get(childPosition);

        // The temp path is the target .mp4 path plus .temp, under the per-user folder and named by
        // the server's catalog name.
        videoTempFile = new File(context.getExternalFilesDir(null)
                + File.separator
                + PrHelper.getPrUserName() + File.separator
                + courseIndexDetailBean.getCatalog().getName() + ".mp4.temp");


        // 统一处理删除逻辑
        if (videoTempFile.exists() && !downloadINGList.isEmpty()) {
            // 根据这个temp文件的名称判断是否是需要删除的文件
            boolean isNeededDelete = true;
            // Matching is by catalog name, the same name that forms the file path, so a listed
            // download with this name that is still pending or loading is taken to own the temp file.
            for (CourseCatalogsBean.ChildrenBean b: downloadINGList) {
                if (b.getCatalogName().equals(courseIndexDetailBean.getCatalog().getName()) && (b.isPending() || b.isLoading())) {
                    isNeededDelete = false;
                    break;
                }
            }
            // A running download already owns the file, so the download screen opens and no second
            // task is started.
            if (!isNeededDelete) {
                // 该temp文件正在下载中，直接跳转到下载列表
                MyDownloadActivity.launch(context, MyDownloadActivity.class, MyDownloadFragment.class, null);
                return;
            } else {
                // Otherwise the leftover temp file is deleted so the new task starts from scratch.
                videoTempFile.delete();
            }
        }
        // 说明该temp文件存在 & 无下载任务
        if (videoTempFile.exists() && downloadINGList.isEmpty()) {
            // With nothing in the list, every temp file is removed. Together with the branch
            // above, a temp file survives only when a pending or loading listed download has the
            // same catalog name.
            videoTempFile.delete();
        }
        // The offline record is stored before the task starts, under a key made of the user name
        // plus the catalog name, so it exists even if the download later fails.
        mOfflineSaveBean.setCatalogId(courseIndexDetailBean.getCatalog().getId());
        mOfflineSaveBean.setCatalogName(courseIndexDetailBean.getCatalog().getName());
        mOfflineSaveBean.setContentType(String.valueOf(courseIndexDetailBean.getContentType()));
        mOfflineSaveBean.setVideoPalyPoint(courseIndexDetailBean.getPlayTimePoint());

        String mOfflineSaveBeanString = new Gson().toJson(mOfflineSaveBean);
        PrHelper.putStr(PrHelper.getPrUserName() + courseIndexDetailBean.getCatalog().getName(), mOfflineSaveBeanString);

        // The target path repeats the folder and name used for the temp file check above.
        baseDownloadTask = FileDownloader.getImpl().create(courseIndexDetailBean.getCatalog().getResUrl())
                .setPath(context.getExternalFilesDir(null)
                        + File.separator
                        + PrHelper.getPrUserName() + File.separator
                        + courseIndexDetailBean.getCatalog().getName() + ".mp4")
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The task id keeps duplicates out of the shared list: the bean is
                        // appended only if no listed bean already has this id.
                        int taskId = task.getId();

                        currentDownloadingChildrenBean.setTaskId(taskId);
                        boolean isNeededAdd = true;
                        for (CourseCatalogsBean.ChildrenBean b: downloadINGList) {
                            if (b.getTaskId() == task.getId()) {
                                isNeededAdd = false;
                                break;
                            }
                        }
                        if (isNeededAdd) {
                            downloadINGList.add(currentDownloadingChildrenBean);
                        }

                        // The download screen opens as soon as the task reaches pending.
                        MyDownloadActivity
                                .launch(context, MyDownloadActivity.class, MyDownloadFragment.class, null);
                        currentDownloadingChildrenBean.setPending(true);
                        currentDownloadingChildrenBean.setLoading(false);
                        currentDownloadingChildrenBean.setProgress(0);
                        currentDownloadingChildrenBean.setComplete(false);
                        // These direct view changes are followed by notifyDataSetChanged, which
                        // rebinds the row from the flags just set.
                        childHolder.mDownload.setVisibility(View.INVISIBLE);
                        childHolder.pbPercent.setVisibility(View.INVISIBLE);
                        childHolder.pbDownload.setVisibility(View.VISIBLE);
                        childHolder.mDownloadComplete.setVisibility(View.INVISIBLE);
                        notifyDataSetChanged();
                    }

                    // connected, blockComplete, retry, paused and warn are left empty, so those
                    // phases change neither the bean nor the row.
                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        int speed = task.getSpeed();
                        currentDownloadingChildrenBean.setSpeed(speed);
                        // Float math avoids integer division, so 512 of 2048 bytes gives 25. With
                        // totalBytes of 0 the division yields NaN or infinity, which the int cast
                        // turns into 0 or Integer.MAX_VALUE.
                        int percent = (int) (soFarBytes * 1.0f / totalBytes * 100);
                        childHolder.mDownload.setVisibility(View.INVISIBLE);
                        childHolder.pbPercent.setVisibility(View.VISIBLE);
                        childHolder.pbPercent.setText(percent + "%");
                        childHolder.pbDownload.setVisibility(View.INVISIBLE);
                        childHolder.mDownloadComplete.setVisibility(View.INVISIBLE);
                        // The first progress callback moves the bean from pending to loading;
                        // complete is cleared in case the bean had finished before.
                        if (currentDownloadingChildrenBean.isPending()) {
                            currentDownloadingChildrenBean.setPending(false);
                        }
                        if (!currentDownloadingChildrenBean.isLoading()) {
                            currentDownloadingChildrenBean.setLoading(true);
                        }
                        currentDownloadingChildrenBean.setProgress(percent);
                        if (currentDownloadingChildrenBean.isComplete()) {
                            currentDownloadingChildrenBean.setComplete(false);
                        }
                        // Posted on every progress callback with the shared list itself, so
                        // subscribers read the current flags of every listed bean.
                        EventBus.getDefault().post(new NotifyDownloadEvent(downloadINGList));
                        notifyDataSetChanged();
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        childHolder.mDownload.setVisibility(View.INVISIBLE);
                        childHolder.pbPercent.setVisibility(View.INVISIBLE);
                        childHolder.pbDownload.setVisibility(View.INVISIBLE);
                        childHolder.mDownloadComplete.setVisibility(View.VISIBLE);
                        if (currentDownloadingChildrenBean.isPending()) {
                            currentDownloadingChildrenBean.setPending(false);
                        }
                        if (currentDownloadingChildrenBean.isLoading()) {
                            currentDownloadingChildrenBean.setLoading(false);
                        }
                        // Progress goes back to 0 and only complete stays set, which getChildView
                        // draws as the finished icon.
                        currentDownloadingChildrenBean.setProgress(0);
                        if (!currentDownloadingChildrenBean.isComplete()) {
                            currentDownloadingChildrenBean.setComplete(true);
                        }
                        // NotifyDownloadEvent refreshes list subscribers, and DownloadSuccessEvent
                        // only signals that a download finished.
                        EventBus.getDefault().post(new NotifyDownloadEvent(downloadINGList));
                        EventBus.getDefault().post(new DownloadSuccessEvent());
                        notifyDataSetChanged();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // The row offers the download again; the bean stays listed as failed.
                        currentDownloadingChildrenBean.setPending(false);
                        currentDownloadingChildrenBean.setLoading(false);
                        // Progress and complete keep their earlier values; only pending and
                        // loading are cleared before the failure event is posted.
                        EventBus.getDefault().post(new FailMessage());
                        notifyDataSetChanged();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                });

        // The task is started first and then kept in the shared taskList.
        baseDownloadTask.start();
        taskList.add(baseDownloadTask);
    }

    /**
     * Marker event with no data, so subscribers act on its type alone. As a non-static inner
     * class, each instance holds a reference to the adapter.
     */
    public class DownloadSuccessEvent {

    }

    /**
     * Carries the shared download list itself, not a copy, so receivers also see later changes to
     * it.
     */
    public class NotifyDownloadEvent {
        List<CourseCatalogsBean.ChildrenBean> pDownloadINGList;

        public NotifyDownloadEvent(List<CourseCatalogsBean.ChildrenBean> downloadINGList) {
            pDownloadINGList = downloadINGList;
        }

        public List<CourseCatalogsBean.ChildrenBean> getpDownloadINGList() {
            return pDownloadINGList;
        }

        public void setpDownloadINGList(List<CourseCatalogsBean.ChildrenBean> pDownloadINGList) {
            this.pDownloadINGList = pDownloadINGList;
        }
    }
}
