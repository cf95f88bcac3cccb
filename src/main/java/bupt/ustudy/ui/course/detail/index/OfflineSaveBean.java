/*
 * Holds one locally saved study record as strings plus a single int playback point, so a session's
 * catalog entry, names and start and end points can be kept and restored through Java
 * serialization; it only stores and returns values.
 */
package bupt.ustudy.ui.course.detail.index;

import java.io.Serializable;

public class OfflineSaveBean implements Serializable {
    private String id;

    private String studyId;
    /**
     * The field name starts with a capital C while the setter parameter does not, which is why
     * setCatalogId assigns it without this.
     */
    private String CatalogId;//目录id
    private String catalogName;//目录名字
    /**
     * Start and end points are Strings with no enforced format, so ordering them requires the
     * caller to parse them.
     */
    private String studyStartPoint;//学习开始时间
    private String studyEndPoint;//学习结束时间
    private String contentType;//内容类型

    private String cName;//课程名字
    private String ocName;//公开课name

    /**
     * The only int field, reading 0 when never set while the String fields read null.
     */
    private int videoPalyPoint;//视频播放时间点

    public int getVideoPalyPoint() {
        return videoPalyPoint;
    }

    public void setVideoPalyPoint(int videoPalyPoint) {
        this.videoPalyPoint = videoPalyPoint;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudyId() {
        return studyId;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public String getCatalogId() {
        return CatalogId;
    }

    public void setCatalogId(String catalogId) {
        CatalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getStudyStartPoint() {
        return studyStartPoint;
    }

    public void setStudyStartPoint(String studyStartPoint) {
        this.studyStartPoint = studyStartPoint;
    }

    public String getStudyEndPoint() {
        return studyEndPoint;
    }

    public void setStudyEndPoint(String studyEndPoint) {
        this.studyEndPoint = studyEndPoint;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getOcName() {
        return ocName;
    }

    public void setOcName(String ocName) {
        this.ocName = ocName;
    }

}
