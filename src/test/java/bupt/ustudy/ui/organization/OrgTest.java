/*
 * Robolectric tests of the organisation page that the main screen starts by itself. With the
 * first-registration flag set and a user logged in, building MainActivity starts OrgActivity,
 * whose hosted fragment shows the organisation's name and code and loads a page from the test
 * server. Building the main screen a second time finds the flag cleared and starts nothing.
 * Without a login, the flag alone starts no organisation page.
 */
package bupt.ustudy.ui.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import bupt.ustudy.AppTestCase;
import bupt.ustudy.MainActivity;
import bupt.ustudy.R;
import bupt.ustudy.common.Constant;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.utils.PrHelper;

/** The organisation page that the main screen opens once after a first registration. */
public class OrgTest extends AppTestCase {

    @Test
    public void mainScreenOpensTheOrganisationPageOnceAfterAFirstRegistration() throws Exception {
        PrHelper.putBoolean(Constant.isFirstRegister, true); // what a successful registration stores
        logIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        OrgActivity org = follow(OrgActivity.class);
        // The page's views belong to the fragment that FragmentContainerActivity hosts under its
        // fixed tag, so they are looked up in that fragment's view.
        View page = org.getSupportFragmentManager().findFragmentByTag(FragmentContainerActivity.FRAGMENT_TAG).getView();
        assertEquals("示例理工大学", ((TextView) page.findViewById(R.id.tv_org_name)).getText().toString());
        assertEquals("机构码：org1", ((TextView) page.findViewById(R.id.tv_org_id)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The loaded URL is the server base, read from a system property, followed by the
        // organisation's path; fetching it checks that the server really serves that
        // organisation's heading.
        assertEquals(System.getProperty("ustudy.server") + "demo-tech", url);
        assertTrue(fetch(url).contains("<h1>示例理工大学</h1>"));

        // A second main screen must find the flag cleared and start no further activity, which is
        // what limits the page to one appearance.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(PrHelper.getBoolean(Constant.isFirstRegister, false));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void withoutALoginTheMainScreenOpensNoOrganisationPage() {
        PrHelper.putBoolean(Constant.isFirstRegister, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting until the latest dialog closes lets the account-info answer arrive before the
        // test checks that no activity was started.
        waitUntil("account info answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
