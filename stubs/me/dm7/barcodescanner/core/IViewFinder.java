package me.dm7.barcodescanner.core;

import android.graphics.Rect;

/**
 * Stand-in for the barcode scanner library's view finder overlay (a View); the scanner view
 * calls setupViewFinder once it has added it.
 */
public interface IViewFinder {
    void setupViewFinder();

    Rect getFramingRect();
}
