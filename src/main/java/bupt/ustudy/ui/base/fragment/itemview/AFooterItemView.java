package bupt.ustudy.ui.base.fragment.itemview;

import android.app.Activity;
import android.view.View;

import bupt.ustudy.ui.base.fragment.adapter.ARecycleViewItemView;

import java.io.Serializable;

/**
 * A footer row that follows the loading of the next page.
 */
public abstract class AFooterItemView<T extends Serializable> extends ARecycleViewItemView<T> implements OnFooterViewListener {

    public AFooterItemView(Activity context, View itemView) {
        super(context, itemView);
    }

}
