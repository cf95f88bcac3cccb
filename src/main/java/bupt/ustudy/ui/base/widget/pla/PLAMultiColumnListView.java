package bupt.ustudy.ui.base.widget.pla;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Multi-column (waterfall) list; this version shows a single column.
 */
public class PLAMultiColumnListView extends ListView {

    public PLAMultiColumnListView(Context context) {
        super(context);
    }

    public PLAMultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLAMultiColumnListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
