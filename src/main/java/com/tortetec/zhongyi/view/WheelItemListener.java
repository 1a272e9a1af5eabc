package com.tortetec.zhongyi.view;

/**
 * Notified when the selected wheel item changes.
 */
public interface WheelItemListener {

    /**
     * 选中项变化
     *
     * @param position 当前选中在当前列表的位置
     */
    void onItemChanged(int position, String item);
}
