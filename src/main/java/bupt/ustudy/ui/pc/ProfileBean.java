package bupt.ustudy.ui.pc;

/**
 * Account profile of the logged-in user.
 */
public class ProfileBean {

    private String loginName;
    private String avatar; // upload path
    private String inOrganiza; // organization id
    private String inOrganizaName;

    public String getLoginName() {
        return loginName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getInOrganiza() {
        return inOrganiza;
    }

    public String getInOrganizaName() {
        return inOrganizaName;
    }
}
