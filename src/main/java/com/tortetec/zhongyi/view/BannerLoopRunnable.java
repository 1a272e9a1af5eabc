/*
 * Each run advances the banner one image and reposts the banner's auto-switch task after
 * delayMillis; once running is false, nothing is reposted and the cycle ends.
 */
package com.tortetec.zhongyi.view;

class BannerLoopRunnable implements Runnable {
    final BannerImageView banner;

    BannerLoopRunnable(BannerImageView banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (banner.running) {
            banner.showNextImage();
            banner.handler.postDelayed(banner.autoSwitchTask, banner.delayMillis);
        }
    }
}
