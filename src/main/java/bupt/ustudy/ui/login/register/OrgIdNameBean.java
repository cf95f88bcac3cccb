package bupt.ustudy.ui.login.register;

import java.io.Serializable;

/**
 * An organization offered at registration. Serializable because the picked one is returned in a Bundle.
 */
public class OrgIdNameBean implements Serializable {

    private String id;
    private String name;
    private String logoUrl; // upload path

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
