/*
 * One page of the welcome walkthrough; it shows the drawable whose id was passed under
 * ARGS_IMG_ID.
 */
package bupt.ustudy.ui.login.welcome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment;

/**
 * One page of the welcome walkthrough: shows the drawable passed under "args_img_id".
 */
public class WelcomeItemFragment extends ABaseFragment {

    /**
     * The host must put an int drawable id under this key.
     */
    public static final String ARGS_IMG_ID = "args_img_id";

    @Override
    public int inflateContentView() {
        return R.layout.fragment_welcome_item;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, the image keeps whatever the layout gives it.
        if (getArguments() != null) {
            ImageView image = (ImageView) view.findViewById(R.id.welcome_image);
            // A missing key makes getInt return 0, which is not a valid resource id, so no picture
            // is shown.
            image.setImageResource(getArguments().getInt(ARGS_IMG_ID));
        }
    }
}
