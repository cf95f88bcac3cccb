package bupt.ustudy.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import bupt.ustudy.R;

/**
 * Status bar look of an activity.
 */
public class StatusUtils {

    /**
     * @param useThemeColor  true paints the status bar in the primary color, false makes it
     *                       transparent so the window background shows through
     * @param darkIcons      true draws dark status icons, for a light bar (Android 6.0 and later)
     */
    public static void setStatusBar(Activity activity, boolean useThemeColor, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (useThemeColor) {
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
