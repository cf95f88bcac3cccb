/*
 * Defines how a list builds items: newContentView inflates a view for an item type, and
 * newItemView wraps that view in an IITemView that binds data.
 */
package bupt.ustudy.ui.base.fragment.itemview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 * IItemViewCreator
 *
 * 列表创建newContentView直接使用，ItemViewHolder的创建
 *
 */
public interface IItemViewCreator<T extends Serializable> {

    View newContentView(LayoutInflater inflater, ViewGroup parent, int itemType);

    IITemView<T> newItemView(View contentView, int itemType);

}
