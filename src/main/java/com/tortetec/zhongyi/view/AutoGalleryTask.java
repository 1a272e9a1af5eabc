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
        // simulate a right key press to advance the gallery, on the UI thread that owns the view
        if (gallery.length > 0) {
            // Skipped when the gallery is empty.
            gallery.post(new Runnable() {
                @Override
                public void run() {
                    gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                }
            });
        }
    }
}
