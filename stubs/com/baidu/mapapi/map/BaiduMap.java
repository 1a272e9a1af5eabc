package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the Baidu map SDK's map controller (no map engine, no tiles): it shows each
 * marker's image on the {@link MapView} (in a row, as there are no places), reports a tap on a
 * marker to the marker click listener, and reports each status set by the app to the status
 * change listener.
 */
public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void clear() {
        view.removeAllViews();
    }

    /**
     * The status is only reported here; the real map also moves its view.
     */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus status = update.status;
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    public Marker addOverlay(MarkerOptions options) {
        ImageView image = new ImageView(view.getContext());
        if (options.icon != null) {
            image.setImageBitmap(options.icon.bitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
        final Marker marker = new Marker();
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        view.addView(image);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }
}
