package bupt.ustudy.ui.login;

/**
 * Tokens returned by a login or a token refresh.
 */
public class LoginBean {

    private String access_token;
    private String refresh_token;
    private String orgPath;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOrgPath() {
        return orgPath;
    }
}
