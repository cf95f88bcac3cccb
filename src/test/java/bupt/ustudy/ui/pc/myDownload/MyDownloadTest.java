/*
 * Tests the course-video download flow through the app's download service and its downloads
 * screen. Before each test the service is bound in-process, its messages are routed to the app's
 * side, external storage gets free space and write permission, and the static download lists are
 * emptied. After each test the opened screens are closed and the service is unbound. One test
 * downloads on mobile data after a prompt and plays the finished file; the other downloads on
 * Wi-Fi with no prompt a video the server lacks and sees it fail.
 */
package bupt.ustudy.ui.pc.myDownload;

import static bupt.ustudy.ui.course.detail.CourseStudyTest.OPEN;
import static bupt.ustudy.ui.course.detail.CourseStudyTest.index;
import static bupt.ustudy.ui.course.detail.CourseStudyTest.openMyCourse;
import static bupt.ustudy.ui.course.detail.CourseStudyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import bupt.ustudy.AppTestCase;
import bupt.ustudy.R;
import bupt.ustudy.ui.course.detail.CourseDetailActivity;
import bupt.ustudy.ui.course.detail.CourseStudyTest;
import bupt.ustudy.utils.StaticMemberUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** Downloading a course video from the catalogue and the downloads screen. */
public class MyDownloadTest extends AppTestCase {

    /**
     * One application instance is shared by setup and tests, so the binding, storage stats and
     * file paths all refer to the same app.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void deviceWithDownloadService() {
        // the download service (its own process on a device) is bound here as the system binds it
        FileDownloadService.SeparateProcessService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        // Mapping the service's component to the binder returned by onBind makes the app's
        // bindService calls for that component receive this service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent(app, FileDownloadService.SeparateProcessService.class)));
        // one process here: the service's messages go straight to the app's side, as the app's own process gets them
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Registers 1000 total, free and available blocks for the external files directory, so
        // StatFs queries on that path report free space.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1000, 1000, 1000);
        // Grants the external-storage write permission so permission checks for writing the video
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a new process starts with no downloads
        StaticMemberUtil.getList().clear();
        StaticMemberUtil.getTaskList().clear();
    }

    @After
    public void unbind() {
        // Screens opened by these tests are tracked in OPEN; closing them and unbinding the
        // service stops one test's activities and binding from reaching the next.
        new CourseStudyTest().closeScreens();
        FileDownloader.getImpl().unBindService();
    }

    /** The downloads screen the app opens once the download is pending. */
    private static RecyclerView downloads() {
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        // The app starts the downloads screen itself; building MyDownloadActivity from that same
        // intent gives the screen the extras the app sent.
        waitUntil("downloads screen", () -> shadow.peekNextStartedActivity() != null);
        ActivityController<MyDownloadActivity> screen = Robolectric.buildActivity(MyDownloadActivity.class,
                shadow.getNextStartedActivity()).setup();
        // Adding the screen to OPEN lets the @After step close it.
        OPEN.add(screen);
        return screen.get().findViewById(R.id.recycleview);
    }

    private static View row(RecyclerView list, int position) {
        // Measuring with unspecified specs and laying out at 1080 by 2000 pixels gives the list a
        // size, so it creates child rows that getChildAt can return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Returns null while no row exists at that position, which the waits below allow for.
        return list.getChildAt(position);
    }

    @Test
    public void videoDownloadedOnMobileDataAfterThePromptEndsAsAFinishedFileThatPlaysFromMyDownloads() {
        logIn();
        ActivityController<CourseDetailActivity> detail = openMyCourse(0);
        // Pressing the download icon of catalogue child 1 while the active network is mobile data
        // makes the app ask for confirmation first.
        index(detail).getChildAt(1).findViewById(R.id.iv_download).performClick();
        SweetAlertDialog prompt = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您当前正处在移动网络，继续下载会消耗您的流量", prompt.getContentText());
        prompt.findViewById(R.id.confirm_button).performClick();

        RecyclerView list = downloads();
        // The video is saved in a folder under the external files directory and named after its
        // title; 64 * 1024 bytes is the size the test expects.
        File video = new File(app.getExternalFilesDir(null), "13800138000/1.1 课程介绍.mp4");
        waitUntil("finished", () -> row(list, 0) != null && text(row(list, 0), R.id.pb_download_percent).equals("已完成"));
        assertEquals(64 * 1024, video.length());
        assertEquals("1.1 课程介绍", text(row(list, 0), R.id.title));
        assertEquals("Java 程序设计", text(row(list, 0), R.id.name));
        // The catalogue row in the still-open detail screen switches to its completed icon once
        // the file has finished.
        assertEquals(View.VISIBLE, index(detail).getChildAt(1).findViewById(R.id.iv_download_complete).getVisibility());

        // Clicking a finished row plays it inside the downloads screen, so the player views are
        // found from the list's root view.
        row(list, 0).performClick();
        View screen = list.getRootView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.app_video_box).getVisibility());
        assertEquals("1.1 课程介绍", text(screen, R.id.player_title));
    }

    @Test
    public void videoMissingOnTheServerDownloadedOnWifiWithoutPromptShowsAsFailed() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Making Wi-Fi the active network skips the mobile-data prompt, so the download starts
        // straight after the click.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        logIn();
        ActivityController<CourseDetailActivity> detail = openMyCourse(2);
        index(detail).getChildAt(1).findViewById(R.id.iv_download).performClick();
        RecyclerView list = downloads();
        waitUntil("failed", () -> row(list, 0) != null && text(row(list, 0), R.id.pb_download_percent).equals("下载失败"));
        assertEquals("1.1 讲解", text(row(list, 0), R.id.title));
        // A failed download leaves no file at the path where the video would have been saved.
        assertFalse(new File(app.getExternalFilesDir(null), "13800138000/1.1 讲解.mp4").exists());
        // the catalogue row offers the download again instead of spinning
        waitUntil("download offered again", () -> index(detail).getChildAt(1).findViewById(R.id.iv_download).getVisibility() == View.VISIBLE);
    }
}
