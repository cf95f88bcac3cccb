// Stand-in for the org.aisen Android framework: the toolbar used as an activity's action bar.
package org.aisen.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

public class AsToolbar extends Toolbar {

    public AsToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
