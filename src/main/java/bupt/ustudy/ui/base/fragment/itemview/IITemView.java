package bupt.ustudy.ui.base.fragment.itemview;

import android.view.View;

import java.io.Serializable;

/**
 * ITemView
 *
 * ItemView及ItemViewHolder接口定义，作为ItemView需要定义三个方法
 * <p>
 * itemSize() 设置ItemView在列表中的Size，默认为1，遵循Adapter的Position计算方式
 * <p>
 * itemPosition() 设置ItemView在列表中的Position，默认为0，不能设置为大于0的Position时;
 * 用于分组头footer等ItemView，后续方法onBindData将采用-1填充
 * <p>
 * onBindView(View contentView) 仅在ItemView创建时调用，用于获得所有的控件句柄，包括convertView获得的view
 * <p>
 * onBindData(View convertView, T data, int position) ViewHolder设置数据，在getView每次获取ItemView时调用
 *
 */
public interface IITemView<T extends Serializable> {
    /**
     * 设置ItemView在列表中的Size，默认为1，遵循Adapter的Position计算方式
     *
     * @return
     */
    int itemSize();

    /**
     * 设置ItemView在列表中的Position，默认为0，不能设置为大于0的Position时<br>
     * 用于分组头footer等ItemView，后续方法onBindData将采用-1填充
     *
     * @return
     */
    int itemPosition();

    /**
     * 仅在ItemView创建时调用，用于获得所有的控件句柄，包括convertView获得的view
     *
     * @param contentView ItemView的ContentView
     */
    void onBindView(View contentView);

    /**
     * ViewHolder设置数据，在getView每次获取ItemView时调用
     *
     * @param convertView ItemView的ContentView
     * @param data        数据源
     * @param position    当前返回给ListView的position
     */
    void onBindData(View convertView, T data, int position);

    /**
     * ITemView必须给出一个可以保持引用的ConvertView
     *
     * @return
     */
    View getConvertView();

    /**
     * 重置直接修改视图的数据重置
     *
     * @param position
     * @param size
     */
    void reset(int position, int size);

}
