package bupt.ustudy.ui.login;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import bupt.ustudy.AppTestCase;
import bupt.ustudy.utils.PrHelper;

public class LoginTest extends AppTestCase {

    @Test
    public void logInStoresTheTokensAndUserName() {
        logIn();
        assertEquals(DEMO_PHONE, PrHelper.getPrUserName());
        assertEquals(false, PrHelper.getToken().isEmpty());
        assertEquals(false, PrHelper.getPrRefreshToken().isEmpty());
    }
}
