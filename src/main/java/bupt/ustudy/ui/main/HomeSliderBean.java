package bupt.ustudy.ui.main;

/**
 * A home banner: picture and the page it opens.
 */
public class HomeSliderBean {

    private String filePath; // upload path
    private String webUrl;

    public String getFilePath() {
        return filePath;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
