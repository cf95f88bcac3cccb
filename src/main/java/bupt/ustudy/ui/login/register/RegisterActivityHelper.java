/*
 * Sends the back action in RegisterActivity to its back-stack pop and uses the base behaviour for
 * any other activity.
 */
package bupt.ustudy.ui.login.register;

import bupt.ustudy.ui.base.activity.basic.BaseActivityHelper;

public class RegisterActivityHelper extends BaseActivityHelper {

    @Override
    public boolean onBackClick() {
        if (getActivity() instanceof RegisterActivity) {
            RegisterActivity activity = (RegisterActivity) getActivity();
            return activity.onBackPress();
        } else {
            return super.onBackClick();
        }
    }

}
