/*
 * Hosts the registration steps as fragments in one container and moves forward by hiding the
 * current step and adding the next onto the back stack. Steps are found by tag: the first under
 * "FRAGMENT_CONTAINER", then the password step, then the user check step, each given the phone,
 * code and, for the last, password as arguments. Back presses go through RegisterActivityHelper,
 * which calls onBackPress here to pop to the previous step.
 */
package bupt.ustudy.ui.login.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;

public class RegisterActivity extends FragmentContainerActivity {


    public static final String TAG_PASSWD_FRAGMENT = "tag_passwd_fragment";
    public static final String TAG_USER_CHECK_FRAGMENT = "tag_user_check_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper class is set ahead of super.onCreate; the back handling in
        // RegisterActivityHelper depends on it.
        setHelper(RegisterActivityHelper.class);
        super.onCreate(savedInstanceState);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("注册");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(false);
        }
    }


    public void gotoInputPasswd(String phoneNum, String regCode) {
        Bundle args = new Bundle();
        args.putString("phone", phoneNum);
        args.putString("regCode", regCode);
        gotoFragmentByTag("FRAGMENT_CONTAINER", TAG_PASSWD_FRAGMENT,
                RegisterInputPasswdFragment.class.getName(), args);
    }

    public void gotoUserCheck(String phoneNum, String regCode, String passWord) {
        Bundle args = new Bundle();
        args.putString("phone", phoneNum);
        args.putString("regCode", regCode);
        args.putString("passWord", passWord);
        gotoFragmentByTag(TAG_PASSWD_FRAGMENT, TAG_USER_CHECK_FRAGMENT,
                RegisterUserCheckFragment.class.getName(), args);
    }

    /**
     * Finds both fragments by tag, creating the target from className when none exists, then in
     * one transaction hides the source, records a back-stack entry and adds the target under
     * toTag. Example: gotoUserCheck hides "tag_passwd_fragment" and adds
     * "tag_user_check_fragment"; a back press pops that entry, removing the check step and showing
     * the password step again.
     */
    private void gotoFragmentByTag(String fromTag, String toTag, String className, Bundle args) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment from = fragmentManager.findFragmentByTag(fromTag);
        Fragment to = fragmentManager.findFragmentByTag(toTag);
        if (to == null) {
            to = Fragment.instantiate(this, className);
        }
        // The arguments replace any earlier ones each time the step is shown.
        to.setArguments(args);
        transaction.hide(from);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the transaction run even after state has been saved,
        // accepting that it is not kept if the activity is restored.
        transaction.add(R.id.fragmentContainer, to, toTag).commitAllowingStateLoss();
    }

    public boolean onBackPress() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Returns true when an entry was popped and false when the back stack is empty.
        return fragmentManager.popBackStackImmediate();
    }
}
