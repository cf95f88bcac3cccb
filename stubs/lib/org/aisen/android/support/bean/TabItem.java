// Stand-in for the org.aisen Android framework: one tab of a tabs fragment.
package org.aisen.android.support.bean;

import java.io.Serializable;

public class TabItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
