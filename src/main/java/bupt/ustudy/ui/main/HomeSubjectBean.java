package bupt.ustudy.ui.main;

/**
 * A subject on the home page.
 */
public class HomeSubjectBean {

    private String id;
    private String pictureUrl; // upload path
    private int number; // number of courses

    public String getId() {
        return id;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getNumber() {
        return number;
    }
}
