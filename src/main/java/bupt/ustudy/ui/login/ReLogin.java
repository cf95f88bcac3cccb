package bupt.ustudy.ui.login;

import android.os.Handler;
import android.support.v4.app.Fragment;

import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import org.aisen.android.network.task.TaskException;

/**
 * A screen's answer to an expired session: the first loginTimeout failure shows its message, drops
 * the refresh token and, 500 ms later, closes the screen (unless it is a tab of the main screen) and
 * opens the login screen.
 */
public class ReLogin {

    private final Fragment fragment;
    private final boolean closeScreen;
    private boolean isNeedReLogin = false;

    public ReLogin(Fragment fragment) {
        this(fragment, true);
    }

    public ReLogin(Fragment fragment, boolean closeScreen) {
        this.fragment = fragment;
        this.closeScreen = closeScreen;
    }

    public void onFailure(TaskException exception) {
        if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode()) && !isNeedReLogin) {
            isNeedReLogin = true;
            ToastUtil.showDiyToast(fragment.getActivity(), exception.getMessage());
            PrHelper.removeRefreshToken();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.getActivity() != null) {
                        if (closeScreen) {
                            fragment.getActivity().finish();
                        }
                        LoginActivity.launch(fragment.getActivity());
                    }
                }
            }, 500);
        }
    }
}
