package bupt.ustudy.ui.course.detail.note;

/**
 * The catalog entry now playing, stored as JSON under "currentPlayCatalogBean".
 */
public class CurrentPlayCatalogBean {

    private String id;
    private String name;
    private String parentId; // chapter id

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
