package com.tortetec.zhongyi.view;

import java.util.TimerTask;

class AutoGalleryTask extends TimerTask {
    
    final AutoGallery gallery;

    AutoGalleryTask(AutoGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        // simulate a right key press to advance the gallery
        if (gallery.length > 0) {
            // Key code 22 is the right arrow key; skipped when the gallery is empty.
            gallery.onKeyDown(22, null);
        }
    }
}
