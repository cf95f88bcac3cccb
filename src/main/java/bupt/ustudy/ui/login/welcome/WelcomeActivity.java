/*
 * Runs a three-page intro pager shown on the first start, with a skip button and a row of dots on
 * the first two pages and a start button on the last. WelcomePageAdapter builds one
 * WelcomeItemFragment per background drawable and passes the drawable id in a Bundle. The
 * page-change listener switches which controls are visible and which dot is lit. Skip and start
 * both go to Go2Main, which clears the first-start flag so later launches go straight to the main
 * screen.
 */
package bupt.ustudy.ui.login.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bupt.ustudy.MainActivity;
import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.utils.PrHelper;

import butterknife.BindView;
import butterknife.OnClick;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.welcome_start)
    Button welcomeStart;
    @BindView(R.id.btn_skip)
    Button btnSkip;
    @BindView(R.id.ll_indicator_layout)
    LinearLayout indicatorLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.circle_1)
    ImageView circle1;
    @BindView(R.id.circle_2)
    ImageView circle2;
    @BindView(R.id.circle_3)
    ImageView circle3;


    /**
     * Starts the pager with a bare intent that carries no extras.
     */
    public static void launch(Activity from) {
        Intent intent = new Intent(from, WelcomeActivity.class);
        from.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        // The listener below reacts only to later page changes, so the controls for page 0 are set
        // up here by hand.
        findViewById(R.id.welcome_start).setVisibility(View.GONE);
        findViewById(R.id.btn_skip).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_indicator_layout).setVisibility(View.VISIBLE);
        // Image level 1 lights a dot and level 0 dims it. Exactly one dot is lit on pages 0 and 1.
        circle1.setImageLevel(1);
        circle2.setImageLevel(0);
        circle3.setImageLevel(0);

        viewPager.setAdapter(new WelcomePageAdapter(getSupportFragmentManager()));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 lights circle1 and page 1 lights circle2. circle3 is never lit, because
                // the whole indicator row is hidden on the last page.
                if (position == 0 || position == 1) {
                    findViewById(R.id.welcome_start).setVisibility(View.GONE);
                    findViewById(R.id.btn_skip).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_indicator_layout).setVisibility(View.VISIBLE);
                    if (position == 0){
                        circle1.setImageLevel(1);
                        circle2.setImageLevel(0);
                        circle3.setImageLevel(0);
                    }else if (position == 1){
                        circle1.setImageLevel(0);
                        circle2.setImageLevel(1);
                        circle3.setImageLevel(0);
                    }
                } else if (position == 2) {
                    findViewById(R.id.welcome_start).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_skip).setVisibility(View.GONE);
                    findViewById(R.id.ll_indicator_layout).setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Both buttons lead to the same exit, so the switch cases are identical.
     */
    @OnClick({R.id.btn_skip, R.id.welcome_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_skip:
                Go2Main();
                break;
            case R.id.welcome_start:
                Go2Main();
                break;
        }
    }

    /**
     * The flag is cleared before leaving, so AdActivity goes straight to MainActivity on every
     * later launch.
     */
    private void Go2Main() {
        PrHelper.setPrFirstStart(false);
        finish();
        MainActivity.launch(this,null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public class WelcomePageAdapter extends FragmentPagerAdapter {

        /**
         * Each drawable gives one page. The array's length sets the page count, and its index
         * order sets the page order.
         */
        private int[] mBgs = {R.drawable.welcome_special1_bg, R.drawable.welcome_special2_bg, R.drawable.welcome_special3_bg};


        public WelcomePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // The page fragment receives the drawable id under the key "args_img_id".
            bundle.putInt("args_img_id",mBgs[position]);
            return Fragment.instantiate(WelcomeActivity.this, WelcomeItemFragment.class.getName(), bundle);
        }

        @Override
        public int getCount() {
            return mBgs.length;
        }
    }
}
