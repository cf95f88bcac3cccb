package bupt.ustudy.ui.base.widget.pla;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Multi-column (waterfall) list; this version shows a single column.
 */
public class PLAMultiColumnListView extends ListView {

    public PLAMultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
