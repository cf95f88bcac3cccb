package bupt.ustudy.ui.base.activity.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;

/**
 * Activity that shows one fragment, named when launched, in R.id.fragmentContainer under the tag
 * "FRAGMENT_CONTAINER". Subclasses may set their own layout after super.onCreate: the fragment is
 * placed once onCreate has returned, so that layout needs R.id.fragmentContainer too.
 */
public class FragmentContainerActivity extends BaseActivity {

    public static final String FRAGMENT_TAG = "FRAGMENT_CONTAINER";

    private static final String EXTRA_CLASS = "fragment_class";

    private static final String EXTRA_ARGS = "fragment_args";

    public static void launch(Activity from, Class<? extends Fragment> fragment, FragmentArgs args) {
        launch(from, FragmentContainerActivity.class, fragment, args);
    }

    public static void launch(Activity from, Class<? extends FragmentContainerActivity> activity,
                              Class<? extends Fragment> fragment, FragmentArgs args) {
        Intent intent = new Intent(from, activity);
        intent.putExtra(EXTRA_CLASS, fragment.getName());
        if (args != null) {
            intent.putExtra(EXTRA_ARGS, args.toBundle());
        }

        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(inflateActivityContentView());

        String className = getIntent().getStringExtra(EXTRA_CLASS);
        // after a restart the fragment manager restores the fragment itself
        if (savedInstanceState == null && className != null) {
            Fragment fragment = Fragment.instantiate(this, className, getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, fragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    /**
     * Layout set in onCreate: a toolbar above the fragment container.
     */
    protected int inflateActivityContentView() {
        return R.layout.activity_fragment_container;
    }

    /**
     * The fragment gets the back press first.
     */
    @Override
    public boolean onBackClick() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof ABaseFragment && ((ABaseFragment) fragment).onBackClick()) {
            return true;
        }

        return super.onBackClick();
    }

}
