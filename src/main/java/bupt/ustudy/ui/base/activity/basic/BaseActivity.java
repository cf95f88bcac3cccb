package bupt.ustudy.ui.base.activity.basic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import bupt.ustudy.R;
import bupt.ustudy.utils.ActivityUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Base of every activity: binds the ButterKnife fields whenever a content view is set, uses the
 * layout's @id/toolbar as action bar when the theme has none, and sends back presses and the home
 * button through onBackClick.
 */
public class BaseActivity extends AppCompatActivity {

    @Nullable
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private Class<? extends BaseActivityHelper> mHelperClass;

    private BaseActivityHelper mHelper;

    /**
     * Must be called before super.onCreate.
     */
    public void setHelper(Class<? extends BaseActivityHelper> helperClass) {
        mHelperClass = helperClass;
    }

    public BaseActivityHelper getActivityHelper() {
        return mHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (mHelperClass != null) {
            try {
                mHelper = mHelperClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + mHelperClass.getName(), e);
            }
            mHelper.bindActivity(this);
        }

        super.onCreate(savedInstanceState);
        ActivityUtil.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityUtil.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        ButterKnife.bind(this);
        setupToolbar();
    }

    private void setupToolbar() {
        if (mToolbar == null) {
            return;
        }

        if (getDelegate().hasWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR)) {
            // the theme's own action bar is used: a second bar would only repeat it
            mToolbar.setVisibility(View.GONE);
        } else {
            setSupportActionBar(mToolbar);
        }
    }

    /**
     * True when the back press is handled; false lets the activity go back (finish).
     */
    public boolean onBackClick() {
        return mHelper != null && mHelper.onBackClick();
    }

    @Override
    public void onBackPressed() {
        if (!onBackClick()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!onBackClick()) {
                finish();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (mHelper != null) {
            mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
