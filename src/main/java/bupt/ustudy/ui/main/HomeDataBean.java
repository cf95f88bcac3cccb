package bupt.ustudy.ui.main;

import java.io.Serializable;

/**
 * Home page data; only the picture type is used.
 */
public class HomeDataBean {

    /**
     * A header picture.
     */
    public static class PicturesEntity implements Serializable {

        private String url; // upload path

        public String getUrl() {
            return url;
        }
    }
}
