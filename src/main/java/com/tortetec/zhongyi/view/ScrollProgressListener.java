package com.tortetec.zhongyi.view;

/**
 * Callback that receives the current scroll progress as a float.
 */
public interface ScrollProgressListener {

    /**
     * 滚动进度
     */
    void onProgress(float progress);
}
