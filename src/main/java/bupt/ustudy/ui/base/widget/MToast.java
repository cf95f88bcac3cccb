/*
 * Shows the given message as a short-duration Android Toast on the given context.
 */
package bupt.ustudy.ui.base.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 管理类
 */
public class MToast {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

}
