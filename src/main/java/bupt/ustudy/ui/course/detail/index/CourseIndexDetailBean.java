/*
 * Holds one course item's study detail as plain serializable values: the outer bean carries
 * progress counters, a playback position and document fields, and its nested CatalogBean carries
 * the catalog entry with its resource data. Nothing here computes or validates anything; each
 * getter returns the field as stored and each setter overwrites it, so callers decide what the
 * values mean. Both classes implement Serializable, so when the bean is written through Java
 * serialization, every value placed in an Object field or in the children list must also be
 * serializable, or the write throws NotSerializableException.
 */
package bupt.ustudy.ui.course.detail.index;

import java.io.Serializable;
import java.util.List;

/**
 * A new instance has its int fields at 0, its booleans false and its reference fields null until
 * setters run, so a reader cannot tell an unset count from a real zero.
 */
public class CourseIndexDetailBean implements Serializable{

    private String studyInfo;
    /**
     * studyTimes and totalTimes are independent ints and nothing keeps studyTimes at or below
     * totalTimes, so any ratio a caller derives from them has to guard against a totalTimes of 0.
     */
    private int studyTimes;
    private int totalTimes;
    /**
     * An int code kept apart from the catalog's own contentType; the two are stored independently
     * and never checked against each other.
     */
    private int contentType;
    /**
     * Declared Object, so it holds whatever value is assigned and callers must check its runtime
     * type before casting, unlike CatalogBean.content, which is a String.
     */
    private Object content;
    /**
     * The only link to the nested catalog entry; it stays null until setCatalog is called.
     */
    private CatalogBean catalog;
    /**
     * Stored as given; nothing here limits it to the range of the catalog's resDuration.
     */
    private int playTimePoint;
    /**
     * finish and byOrder both read as false when never set.
     */
    private boolean finish;
    private boolean byOrder;
    /**
     * This docStatus is an Object while CatalogBean.docStatus is an int, so the two cannot be
     * compared directly without a cast or conversion.
     */
    private Object docStatus;
    /**
     * docId, token, host and bceDocStatus are untyped holders; whatever is assigned, including
     * null, comes back unchanged from the getters.
     */
    private Object docId;
    private Object token;
    private Object host;
    private Object bceDocStatus;
    /**
     * One of only two String fields on the outer bean; it is null when never set.
     */
    private String filePath;

    public String getStudyInfo() {
        return studyInfo;
    }

    public void setStudyInfo(String studyInfo) {
        this.studyInfo = studyInfo;
    }

    public int getStudyTimes() {
        return studyTimes;
    }

    public void setStudyTimes(int studyTimes) {
        this.studyTimes = studyTimes;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * Returns the stored reference itself, so changes made through a mutable content object are
     * seen by every holder of this bean.
     */
    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public CatalogBean getCatalog() {
        return catalog;
    }

    /**
     * Keeps the passed reference, so later changes to that CatalogBean show through getCatalog.
     */
    public void setCatalog(CatalogBean catalog) {
        this.catalog = catalog;
    }

    public int getPlayTimePoint() {
        return playTimePoint;
    }

    public void setPlayTimePoint(int playTimePoint) {
        this.playTimePoint = playTimePoint;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public boolean isByOrder() {
        return byOrder;
    }

    public void setByOrder(boolean byOrder) {
        this.byOrder = byOrder;
    }

    public Object getDocStatus() {
        return docStatus;
    }

    public void setDocStatus(Object docStatus) {
        this.docStatus = docStatus;
    }

    public Object getDocId() {
        return docId;
    }

    public void setDocId(Object docId) {
        this.docId = docId;
    }

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public Object getHost() {
        return host;
    }

    public void setHost(Object host) {
        this.host = host;
    }

    public Object getBceDocStatus() {
        return bceDocStatus;
    }

    public void setBceDocStatus(Object bceDocStatus) {
        this.bceDocStatus = bceDocStatus;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Being static, a CatalogBean can be created without an outer instance; it is Serializable in
     * its own right, which the outer bean's serialization needs because it holds one in a field.
     */
    public static class CatalogBean implements Serializable{
        /**
         * id : 1631442
         * createTime : 2017-02-07 09:36:07
         * lastUpdateTime : 2017-02-22 16:34:27
         * lastVersion : 0
         * delFlag : 0
         * courseId : 372947
         * name : 123
         * description :
         * parentId : 1615117
         * idx : 0
         * needStudy : 1
         * inweek : null
         * passCondition : 10
         * catalogType : null
         * contentType : 1
         * toolType : 104
         * resId : null
         * resName : 1.mp4
         * resUrl : null
         * resDuration : 447
         * resContentDur : 239
         * resHeaderTime : 114
         * resOutTime : 60
         * resSize : 0
         * resFmt : 4
         * resThum : null
         * resSubtitle : null
         * resStatus : 3
         * pointJson :
         * studyTime : 22918
         * content : 1
         * moduleItemId : null
         * startTime : null
         * docStatus : 0
         * docId : null
         * tkRefId : null
         * picTextContent : null
         * passConditionNames : "完成"
         * playStatus : 100%
         * pass : 1
         * children : []
         */

        private String id;
        /**
         * Timestamps are kept as Strings in whatever form they arrive; nothing parses them or
         * checks that lastUpdateTime is not before createTime.
         */
        private String createTime;
        private String lastUpdateTime;
        private int lastVersion;
        private int delFlag;
        /**
         * Identifiers are held as Strings, so callers comparing them compare text, where "10" and
         * "010" differ.
         */
        private String courseId;
        private String name;
        private String description;
        /**
         * Links this entry to another catalog entry by id text only; nothing checks that the
         * parent exists.
         */
        private String parentId;
        /**
         * A plain int position; duplicate or missing positions are not rejected.
         */
        private int idx;
        private int needStudy;
        private Object inweek;
        /**
         * Stored as a String even when the value is numeric, so a caller must parse it and handle
         * text that is not a number.
         */
        private String passCondition;
        private Object catalogType;
        private int contentType;
        /**
         * toolType, resFmt, resThum and resStatus are Object, so the same field may hold a number,
         * a string or null depending on what was assigned.
         */
        private Object toolType;
        private Object resId;
        private String resName;
        private String resUrl;
        /**
         * resDuration, resContentDur, resHeaderTime and resOutTime are independent ints; no
         * relation among them is enforced here.
         */
        private int resDuration;
        private int resContentDur;
        private int resHeaderTime;
        private int resOutTime;
        /**
         * Being an int, it cannot represent a size above Integer.MAX_VALUE.
         */
        private int resSize;
        private Object resFmt;
        private Object resThum;
        private String resSubtitle;
        private Object resStatus;
        /**
         * Kept as raw text; any structure inside it is left for callers to parse.
         */
        private String pointJson;
        private int studyTime;
        /**
         * Unlike the outer bean's Object content, this one is typed as a String.
         */
        private String content;
        private Object moduleItemId;
        private Object startTime;
        private int docStatus;
        private Object docId;
        private Object tkRefId;
        private Object picTextContent;
        private String passConditionNames;
        /**
         * Object, so a caller formatting it must handle both text and non-text values.
         */
        private Object playStatus;
        /**
         * An int that reads as 0 when never set.
         */
        private int pass;

        /**
         * An untyped list, so elements come back as Object and must be cast by the caller; the
         * same reference is stored and returned, so changes made on either side are shared.
         */
        private List<?> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public int getLastVersion() {
            return lastVersion;
        }

        public void setLastVersion(int lastVersion) {
            this.lastVersion = lastVersion;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        public int getNeedStudy() {
            return needStudy;
        }

        public void setNeedStudy(int needStudy) {
            this.needStudy = needStudy;
        }

        public Object getInweek() {
            return inweek;
        }

        public void setInweek(Object inweek) {
            this.inweek = inweek;
        }

        public String getPassCondition() {
            return passCondition;
        }

        public void setPassCondition(String passCondition) {
            this.passCondition = passCondition;
        }

        public Object getCatalogType() {
            return catalogType;
        }

        public void setCatalogType(Object catalogType) {
            this.catalogType = catalogType;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public Object getToolType() {
            return toolType;
        }

        public void setToolType(Object toolType) {
            this.toolType = toolType;
        }

        public Object getResId() {
            return resId;
        }

        public void setResId(Object resId) {
            this.resId = resId;
        }

        public String getResName() {
            return resName;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

        public String getResUrl() {
            return resUrl;
        }

        public void setResUrl(String resUrl) {
            this.resUrl = resUrl;
        }

        public int getResDuration() {
            return resDuration;
        }

        public void setResDuration(int resDuration) {
            this.resDuration = resDuration;
        }

        public int getResContentDur() {
            return resContentDur;
        }

        public void setResContentDur(int resContentDur) {
            this.resContentDur = resContentDur;
        }

        public int getResHeaderTime() {
            return resHeaderTime;
        }

        public void setResHeaderTime(int resHeaderTime) {
            this.resHeaderTime = resHeaderTime;
        }

        public int getResOutTime() {
            return resOutTime;
        }

        public void setResOutTime(int resOutTime) {
            this.resOutTime = resOutTime;
        }

        public int getResSize() {
            return resSize;
        }

        public void setResSize(int resSize) {
            this.resSize = resSize;
        }

        public Object getResFmt() {
            return resFmt;
        }

        public void setResFmt(Object resFmt) {
            this.resFmt = resFmt;
        }

        public Object getResThum() {
            return resThum;
        }

        public void setResThum(Object resThum) {
            this.resThum = resThum;
        }

        public String getResSubtitle() {
            return resSubtitle;
        }

        public void setResSubtitle(String resSubtitle) {
            this.resSubtitle = resSubtitle;
        }

        public Object getResStatus() {
            return resStatus;
        }

        public void setResStatus(Object resStatus) {
            this.resStatus = resStatus;
        }

        public String getPointJson() {
            return pointJson;
        }

        public void setPointJson(String pointJson) {
            this.pointJson = pointJson;
        }

        public int getStudyTime() {
            return studyTime;
        }

        public void setStudyTime(int studyTime) {
            this.studyTime = studyTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Object getModuleItemId() {
            return moduleItemId;
        }

        public void setModuleItemId(Object moduleItemId) {
            this.moduleItemId = moduleItemId;
        }

        public Object getStartTime() {
            return startTime;
        }

        public void setStartTime(Object startTime) {
            this.startTime = startTime;
        }

        public int getDocStatus() {
            return docStatus;
        }

        public void setDocStatus(int docStatus) {
            this.docStatus = docStatus;
        }

        public Object getDocId() {
            return docId;
        }

        public void setDocId(Object docId) {
            this.docId = docId;
        }

        public Object getTkRefId() {
            return tkRefId;
        }

        public void setTkRefId(Object tkRefId) {
            this.tkRefId = tkRefId;
        }

        public Object getPicTextContent() {
            return picTextContent;
        }

        public void setPicTextContent(Object picTextContent) {
            this.picTextContent = picTextContent;
        }

        public String getPassConditionNames() {
            return passConditionNames;
        }

        public void setPassConditionNames(String passConditionNames) {
            this.passConditionNames = passConditionNames;
        }

        public Object getPlayStatus() {
            return playStatus;
        }

        public void setPlayStatus(Object playStatus) {
            this.playStatus = playStatus;
        }

        public int getPass() {
            return pass;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        public List<?> getChildren() {
            return children;
        }

        /**
         * Accepts null, in which case getChildren returns null rather than an empty list.
         */
        public void setChildren(List<?> children) {
            this.children = children;
        }
    }
}
