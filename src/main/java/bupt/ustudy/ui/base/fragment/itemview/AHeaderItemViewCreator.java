/*
 * Creates header item views from a table returned by setHeaders. In each row, index 0 holds a
 * layout resource id and index 1 its item type. newContentView inflates the first row whose type
 * matches, without attaching it to the parent.
 */
package bupt.ustudy.ui.base.fragment.itemview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 * 带多HeaderView的IItemViewCreator
 * 
 * 
 */
public abstract class AHeaderItemViewCreator<T extends Serializable> implements IItemViewCreator<T> {

    /**
     * 设置headerView的资源Id及类型
     * 
     */
    public abstract int[][] setHeaders();

    @Override
    public View newContentView(LayoutInflater inflater, ViewGroup parent, int itemType) {
        View view = null;

        // setHeaders is called again on every inflation.
        int[][] headers = setHeaders();
        for (int[] header : headers) {
            if (itemType == header[1]) {
                view = inflater.inflate(header[0], parent, false);
                break;
            }
        }

        // Null when no row matches the item type.
        return view;
    }

}
