/*
 * Runs FragmentContainerActivity with its no-bar layout and hides any action bar, so the fragment
 * has the whole screen.
 */
package bupt.ustudy.ui.base.activity.container;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import bupt.ustudy.R;

/**
 * FragmentContainerActivity without an action bar; the fragment fills the screen.
 */
public class FragmentContainerNoBarActivity extends FragmentContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when neither the theme nor the layout supplied a bar; hide is then skipped.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }
    }

    @Override
    protected int inflateActivityContentView() {
        return R.layout.activity_fragment_container_nobar;
    }

}
