package bupt.ustudy.utils;

import bupt.ustudy.ui.course.detail.CourseCatalogsBean;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide download state shared by the catalog list and the download screen.
 */
public class StaticMemberUtil {

    // Sections with a download started in this process.
    private static final List<CourseCatalogsBean.ChildrenBean> list = new ArrayList<>();
    // Download tasks started in this process.
    private static final List<BaseDownloadTask> taskList = new ArrayList<>();

    public static List<CourseCatalogsBean.ChildrenBean> getList() {
        return list;
    }

    public static List<BaseDownloadTask> getTaskList() {
        return taskList;
    }
}
