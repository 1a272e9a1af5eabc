package com.tortetec.zhongyi.view;

import android.view.KeyEvent;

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
            // Skipped when the gallery is empty.
            gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    }
}
