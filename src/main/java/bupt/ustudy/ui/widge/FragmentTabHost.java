package bupt.ustudy.ui.widge;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab host whose tabs are fragments (the support library one).
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
