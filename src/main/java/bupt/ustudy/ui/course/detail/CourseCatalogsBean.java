package bupt.ustudy.ui.course.detail;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter of a course catalog with its sections (children).
 * Serializable so the sections can travel with the download list.
 */
public class CourseCatalogsBean implements Serializable {

    private String catalogId;
    private String catalogName;
    private List<ChildrenBean> children;

    public String getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * A section. The first group of fields comes from the server; the download state
     * fields below them are kept on the client only.
     */
    public static class ChildrenBean implements Serializable {

        private String catalogId;
        private String catalogName;
        private int contentType; // 1 video, 2 picture-text, 3 document
        private int needStudy; // 1 = must be passed
        private int pass; // 1 = passed
        private int studySeconds; // seconds studied
        private double totalTime; // length in minutes
        private List<WorkListBean> workList; // chapter work of this section
        private String parentCatalogId; // client: id of the chapter
        private boolean pending; // client: download waiting
        private boolean loading; // client: download running
        private boolean complete; // client: download finished
        private int progress; // client: download percent
        private int taskId; // client: download task id
        private int speed; // client: download speed, KB/s

        public String getCatalogId() {
            return catalogId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public int getContentType() {
            return contentType;
        }

        public int getNeedStudy() {
            return needStudy;
        }

        public int getPass() {
            return pass;
        }

        public int getStudySeconds() {
            return studySeconds;
        }

        public double getTotalTime() {
            return totalTime;
        }

        public List<WorkListBean> getWorkList() {
            return workList;
        }

        public String getParentCatalogId() {
            return parentCatalogId;
        }

        public void setParentCatalogId(String parentCatalogId) {
            this.parentCatalogId = parentCatalogId;
        }

        public boolean isPending() {
            return pending;
        }

        public void setPending(boolean pending) {
            this.pending = pending;
        }

        public boolean isLoading() {
            return loading;
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        public boolean isComplete() {
            return complete;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        /**
         * A chapter work item.
         */
        public static class WorkListBean implements Serializable {

            private String id;
            private String name;
            private int attemptCount; // 0 = not done yet

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getAttemptCount() {
                return attemptCount;
            }
        }
    }
}
