/*
 * Follows the app's start from a launcher intent through every screen it opens. launch builds the
 * ad activity, follow takes each activity the app starts next, and the assertions check the
 * welcome pager, the main screen's tab specs and the home tab's content before the window is drawn
 * into a PNG. The second launch depends on what the first pass leaves stored, so the two launches
 * must stay in this order within one test.
 */
package bupt.ustudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTabHost;

import bupt.ustudy.ui.login.welcome.AdActivity;
import bupt.ustudy.ui.login.welcome.WelcomeActivity;

/**
 * The start, from the launcher activity as the launcher intent opens it: the first start shows
 * the welcome pages, leaving them reaches the main screen with its three tabs, and a later start
 * goes straight to the main screen. Prints each screen and saves target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestCase {

    @Test
    public void firstStartShowsWelcomePagesThenMainScreen() throws Exception {
        launch();
        WelcomeActivity welcome = reached(follow(WelcomeActivity.class));
        ViewPager pages = welcome.findViewById(R.id.viewPager);
        // There are three welcome pages, and the start button is hidden until the last one, index
        // 2, is current.
        assertEquals(3, pages.getAdapter().getCount());
        View start = welcome.findViewById(R.id.welcome_start);
        assertEquals(View.GONE, start.getVisibility());
        pages.setCurrentItem(2);
        // The button shows through the pager's callbacks on the main looper, so the test runs the
        // looper until it appears instead of checking at once.
        waitUntil("last welcome page", () -> start.getVisibility() == View.VISIBLE);
        start.performClick();

        MainActivity main = reached(follow(MainActivity.class));
        // the host keeps the tabs in its shadow (the tab strip stays empty under Robolectric)
        ShadowTabHost tabs = shadowOf((TabHost) main.findViewById(R.id.navigation_section));
        // The three tags must match the tags the main screen registers; a missing spec names the
        // tag in the failure.
        for (String tag : new String[] {"tag_main", "tag_study", "tag_person"}) {
            assertNotNull(tag, tabs.getSpecByTag(tag));
        }
        // The home fragment is added by a fragment transaction that runs later on the main looper,
        // and until then the lookup returns null.
        waitUntil("home tab", () -> main.getSupportFragmentManager().findFragmentByTag("tag_main") != null);
        View home = main.getSupportFragmentManager().findFragmentByTag("tag_main").getView();
        // Waiting for the recommendation grid to become visible keeps the screenshot from catching
        // the home tab before its sections are shown.
        waitUntil("home sections", () -> home.findViewById(R.id.gv_reconmend).getVisibility() == View.VISIBLE);
        screenshot(main, new File("target/main-screen.png"));

        // a later start goes straight to the main screen
        launch();
        // This runs in the same application with the same stored state, so this launch must lead
        // directly to MainActivity; follow fails if any other screen starts first.
        reached(follow(MainActivity.class));
    }

    private static void launch() {
        // An explicit component together with MAIN and LAUNCHER gives the activity the same intent
        // values a launcher would send.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), AdActivity.class));
        reached(Robolectric.buildActivity(AdActivity.class, intent).setup().get());
    }

    /**
     * Prints the class name as a trace of the screens reached, and returns the activity so calls
     * can be nested.
     */
    private static <A extends Activity> A reached(A activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName());
        return activity;
    }

    private static void screenshot(FragmentActivity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width, so drawing waits until the decor view has been laid
        // out.
        waitUntil("main screen laid out", () -> root.getWidth() > 0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the test run's working directory, and target/ is
        // created if it is absent.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when encoding fails, and the assertion turns that into a
            // failed test instead of an empty file.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
