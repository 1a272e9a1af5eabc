package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map controller (no map engine, no tiles): it holds the status
 * and the markers, shows each marker's image on the {@link MapView} at its place relative to the
 * centre, reports a tap on a marker to the marker click listener, and reports each status set by
 * the app to the status change listener.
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
    private MapStatus status = new MapStatus.Builder().build();
    private final List<Marker> markers = new ArrayList<Marker>();
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void clear() {
        for (Marker marker : markers) {
            view.removeView(marker.view);
        }
        markers.clear();
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        placeMarkers();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    public Marker addOverlay(MarkerOptions options) {
        ImageView image = new ImageView(view.getContext());
        if (options.icon != null && options.icon.bitmap != null) {
            image.setImageBitmap(options.icon.bitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
        final Marker marker = new Marker(options.position, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        markers.add(marker);
        view.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        placeMarkers();
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** Puts each marker's image with its bottom centre on its point (web map scale at the zoom). */
    void placeMarkers() {
        double pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
        LatLng centre = status.target;
        for (Marker marker : markers) {
            ImageView image = marker.view;
            image.setTranslationX((float) (view.getWidth() / 2.0 - image.getMeasuredWidth() / 2.0
                    + (marker.position.longitude - centre.longitude) * pixelsPerDegree));
            image.setTranslationY((float) (view.getHeight() / 2.0 - image.getMeasuredHeight()
                    - (marker.position.latitude - centre.latitude) * pixelsPerDegree));
        }
    }
}
