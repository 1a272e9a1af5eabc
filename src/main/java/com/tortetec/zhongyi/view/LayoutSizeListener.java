package com.tortetec.zhongyi.view;

/**
 * Notified after setDiameter changes the diameter.
 */
public interface LayoutSizeListener {

    /**
     * 标记重新测量
     * 1. 修改了 diameter
     */
    void onLayoutChanged(RoundRelativeLayout v, int w, int h);
}
