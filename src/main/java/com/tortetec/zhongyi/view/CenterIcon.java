/*
 * Draws an icon over a map view, centred horizontally and placed just below the map's vertical
 * centre; with no map or no icon it draws nothing.
 */
package com.tortetec.zhongyi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.mapapi.map.MapView;

public class CenterIcon extends View {
    private int iconX, iconY;
    private Bitmap icon;
    private MapView mapView;

    public CenterIcon(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mapView == null || icon == null) {
            return;
        }
        // Example: a 1080×1920 map and a 64-pixel-wide icon give x = 540 - 32 = 508 and y = 960 +
        // 16 = 976.
        iconX = (mapView.getWidth()) / 2 - icon.getWidth() / 2;
        iconY = (mapView.getHeight()) / 2 + (icon.getWidth() / 4);
        canvas.drawBitmap(icon, iconX, iconY, null);
    }
}
