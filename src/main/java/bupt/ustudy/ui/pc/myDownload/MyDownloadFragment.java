/*
 * Keeps two lists behind one adapter: unfinished catalogue items from StaticMemberUtil.getList(),
 * then names of .mp4 files in the user's folder under the external files dir. loadDownloads
 * rebuilds both lists, toggles the empty tip and refreshes the adapter; it runs from onViewCreated
 * and again on each download event delivered on the main thread through EventBus, which the
 * fragment joins in onCreate and leaves in onDestroy. Tapping a finished row calls play, which
 * shows the video box and plays the local file from its saved point.
 */
package bupt.ustudy.ui.pc.myDownload;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.common.bus.download.FailMessage;
import bupt.ustudy.common.bus.download.PendingMessage;
import bupt.ustudy.common.bus.download.ProgressMessage;
import bupt.ustudy.common.bus.download.SuccessMessage;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.course.detail.CourseCatalogsBean;
import bupt.ustudy.ui.course.detail.index.CourseIndexAdapter;
import bupt.ustudy.ui.course.detail.index.OfflineSaveBean;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.StaticMemberUtil;

import com.dou361.ijkplayer.widget.PlayerView;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Download list: running downloads (kept by the course index adapter) first, then the finished
 * videos in the user's download folder, each with its OfflineSaveBean stored under user name +
 * catalog name. A finished one plays in the player above the list, from its saved play point.
 */
public class MyDownloadFragment extends ABaseFragment {

    private RecyclerView mRecyclerView;
    private TextView noDownloadTip;
    private View mVideoBox;
    private PlayerView mPlayer;

    /**
     * Rows 0 to mDownloading.size()-1 come from here, the rest from mFinished; both lists are
     * cleared and refilled in place, so the adapter sees each rebuild.
     */
    private List<CourseCatalogsBean.ChildrenBean> mDownloading = new ArrayList<>();
    private List<String> mFinished = new ArrayList<>();
    /**
     * Created with the fragment and attached to the RecyclerView in onViewCreated.
     */
    private DownloadAdapter mAdapter = new DownloadAdapter();

    @Override
    public int inflateContentView() {
        return R.layout.fragment_my_download;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists; events arriving then reach loadDownloads, which
        // returns early while mRecyclerView is null.
        EventBus.getDefault().register(this);
        BaseActivity activity = (BaseActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("我的下载");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        noDownloadTip = (TextView) view.findViewById(R.id.tv_nodownload_layout);
        mVideoBox = view.findViewById(R.id.app_video_box);
        mPlayer = new PlayerView(getActivity(), view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        loadDownloads();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayer.onResume();
    }

    @Override
    public void onPause() {
        mPlayer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Matches the register in onCreate; without it the bus would keep delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        // mPlayer is null when the view was never created.
        if (mPlayer != null)
            mPlayer.onDestroy();
        super.onDestroy();
    }

    private static OfflineSaveBean saveBean(String catalogName) {
        // The key is the user name directly followed by the catalog name, e.g. user u1 and catalog
        // Intro give u1Intro. An absent key yields an empty string, which Gson parses to null, so
        // callers check for null.
        return new Gson().fromJson(PrHelper.getStr(PrHelper.getPrUserName() + catalogName, ""), OfflineSaveBean.class);
    }

    /** A started download whose task ended in error. */
    private static boolean failed(CourseCatalogsBean.ChildrenBean bean) {
        // Scans the shared task list for the bean's task id; only an error status counts, and a
        // bean with no matching task is not failed.
        for (BaseDownloadTask task : StaticMemberUtil.getTaskList()) {
            if (task.getId() == bean.getTaskId() && task.getStatus() == FileDownloadStatus.error)
                return true;
        }
        return false;
    }

    private void play(String catalogName) {
        OfflineSaveBean saveBean = saveBean(catalogName);
        mVideoBox.setVisibility(View.VISIBLE);
        mPlayer.setTitle(catalogName);
        // Same <external files>/<user>/<catalog>.mp4 path that loadDownloads lists.
        mPlayer.setPlaySource(getActivity().getExternalFilesDir(null) + File.separator + PrHelper.getPrUserName() + File.separator + catalogName + ".mp4");
        // The saved point is multiplied by 1000 for seekTo, e.g. 90 gives 90000; with no saved
        // bean playback starts at 0.
        mPlayer.seekTo(saveBean != null ? saveBean.getVideoPalyPoint() * 1000 : 0);
        mPlayer.startPlay();
    }

    private void loadDownloads() {
        // Events may arrive before onViewCreated or after the activity detaches; nothing is
        // rebuilt then.
        if (mRecyclerView == null || getActivity() == null)
            return;
        mDownloading.clear();
        // Only incomplete items are taken; finished ones show up through their files below.
        for (CourseCatalogsBean.ChildrenBean bean : StaticMemberUtil.getList()) {
            if (!bean.isComplete())
                mDownloading.add(bean);
        }
        // Finished files are <external files>/<user name>/<catalog name>.mp4, as the adapter writes them.
        mFinished.clear();
        File[] files = new File(getActivity().getExternalFilesDir(null) + File.separator + PrHelper.getPrUserName()).listFiles();
        // listFiles returns null when the folder does not exist or can't be read; the finished
        // list then stays empty.
        if (files != null) {
            for (File file : files) {
                // E.g. Intro.mp4 adds Intro; files without the .mp4 ending are ignored.
                if (file.getName().endsWith(".mp4"))
                    mFinished.add(file.getName().substring(0, file.getName().length() - ".mp4".length()));
            }
        }
        boolean empty = mDownloading.isEmpty() && mFinished.isEmpty();
        noDownloadTip.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // A full refresh, so every row rebinds on each event, progress messages included.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * All six handlers below do the same thing: rebuild both lists from current state, whatever
     * the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDownload(CourseIndexAdapter.NotifyDownloadEvent event) {
        loadDownloads();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadSuccess(CourseIndexAdapter.DownloadSuccessEvent event) {
        loadDownloads();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPendingMessage(PendingMessage message) {
        loadDownloads();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressMessage(ProgressMessage message) {
        loadDownloads();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuccessMessage(SuccessMessage message) {
        loadDownloads();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFailMessage(FailMessage message) {
        loadDownloads();
    }

    class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_download, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final String catalogName;
            // E.g. with 2 downloading and 3 finished, positions 0-1 are downloading rows and 2-4
            // map to mFinished indexes 0-2.
            if (position < mDownloading.size()) {
                CourseCatalogsBean.ChildrenBean bean = mDownloading.get(position);
                catalogName = bean.getCatalogName();
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(bean.getProgress());
                // A failed task wins over pending, and pending over the percentage.
                holder.state.setText(failed(bean) ? "下载失败" : bean.isPending() ? "等待中" : bean.getProgress() + "%");
                // Holders are recycled, so a play listener left from a finished row must be
                // removed here.
                holder.itemView.setOnClickListener(null);
            } else {
                catalogName = mFinished.get(position - mDownloading.size());
                holder.progressBar.setVisibility(View.GONE);
                holder.state.setText("已完成");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // catalogName is final so this listener can capture it.
                        play(catalogName);
                    }
                });
            }
            holder.title.setText(catalogName);
            OfflineSaveBean saveBean = saveBean(catalogName);
            // Course name from the saved bean, blank when none is stored.
            holder.name.setText(saveBean != null ? saveBean.getOcName() : "");
        }

        @Override
        public int getItemCount() {
            return mDownloading.size() + mFinished.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView name;
            TextView state;
            ProgressBar progressBar;

            ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                name = (TextView) itemView.findViewById(R.id.name);
                // This text view shows the percent and also the failed, pending and finished
                // labels.
                state = (TextView) itemView.findViewById(R.id.pb_download_percent);
                progressBar = (ProgressBar) itemView.findViewById(R.id.pb_download);
            }
        }
    }
}
