package com.vallelia.veryfitpro.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.map.MapScreenShotCallback;
import com.vallelia.veryfitpro.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map: no map tiles are drawn (no map renderer is in the app). Its view shows the
 * track it is given, scaled to fit (or centred on the last point after move2CurrentLocation), on a
 * grid background that hiding the map removes, and it renders itself into the screenshots the
 * share and run screens and the timeline need.
 */
public class BaseMap {
    public boolean isHideMapView;
    private final TrackView view;
    private final List<LatLngBean> points = new ArrayList<>();
    private boolean addCircle = true;
    private boolean marker = true;
    private boolean satellite;
    private boolean followLast;
    private long startTime;

    public BaseMap(Context context) {
        view = new TrackView(context);
    }

    public View getMapView() {
        return view;
    }

    public void setIsHideMapView(boolean hide) {
        isHideMapView = hide;
        view.invalidate();
    }

    public void setAddCircle(boolean addCircle) {
        this.addCircle = addCircle;
        view.invalidate();
    }

    public void setLatLngBeanList(List<LatLngBean> list) {
        points.clear();
        if (list != null) {
            points.addAll(list);
        }
        view.invalidate();
    }

    public void setMapType(boolean normal) {
        satellite = !normal;
        view.invalidate();
    }

    public void setIsMarker(boolean marker) {
        this.marker = marker;
        view.invalidate();
    }

    /** Shows the whole track again. */
    public void ajustMapView() {
        followLast = false;
        view.invalidate();
    }

    public void move2CurrentLocation() {
        followLast = true;
        view.invalidate();
    }

    /** The record start time the map snapshot is filed under. */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("map_hide", isHideMapView);
        outState.putBoolean("map_satellite", satellite);
    }

    /**
     * Draws the whole track of the record that started at startMillis and files its snapshot as
     * PIC_PATH/&lt;startMillis&gt;.png, the picture the timeline shows for the record.
     */
    public void drawAllAndShot(long startMillis, int sportType) {
        setStartTime(startMillis);
        ajustMapView();
        onMapScreenShot(bitmap -> {
            if (bitmap != null) {
                File file = new File(Constants.PIC_PATH, startTime + ".png");
                new Thread(() -> save(bitmap, file)).start();
            }
        });
    }

    private static void save(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            DebugLog.e("map snapshot not saved: " + e);
        }
    }

    /** Shows the whole track, then delivers its screenshot. */
    public void endAndShot(MapScreenShotCallback callback) {
        ajustMapView();
        onMapScreenShot(callback);
    }

    /**
     * Delivers the map's current picture once the pending layout and drawing are done (after the
     * screen is first shown, for a map in a layout); a map that is in no layout answers null.
     */
    public void onMapScreenShot(MapScreenShotCallback callback) {
        Runnable deliver = () -> callback.shotComplet(shot());
        if (view.getParent() != null) {
            view.post(deliver);
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }

    private Bitmap shot() {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private class TrackView extends View {
        private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint grid = new Paint();

        TrackView(Context context) {
            super(context);
            line.setStyle(Paint.Style.STROKE);
            line.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
            line.setStrokeJoin(Paint.Join.ROUND);
            line.setStrokeCap(Paint.Cap.ROUND);
            line.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            grid.setStrokeWidth(1);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth(), h = getHeight();
            if (isHideMapView) {
                canvas.drawColor(Color.WHITE);
            } else {
                canvas.drawColor(satellite ? Color.rgb(0x2E, 0x3B, 0x2F) : Color.rgb(0xEE, 0xEC, 0xE6));
                grid.setColor(satellite ? Color.rgb(0x44, 0x55, 0x45) : Color.rgb(0xDA, 0xD7, 0xCF));
                float step = 48 * getResources().getDisplayMetrics().density;
                for (float x = 0; x < w; x += step) canvas.drawLine(x, 0, x, h, grid);
                for (float y = 0; y < h; y += step) canvas.drawLine(0, y, w, y, grid);
            }
            if (points.isEmpty() || w == 0 || h == 0) {
                return;
            }
            // Equirectangular projection: longitude is shrunk by cos(latitude) so shapes keep
            // their proportions; north is up.
            double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLon = Double.MAX_VALUE, maxLon = -Double.MAX_VALUE;
            for (LatLngBean p : points) {
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLon = Math.min(minLon, p.longitude);
                maxLon = Math.max(maxLon, p.longitude);
            }
            double k = Math.cos(Math.toRadians((minLat + maxLat) / 2));
            double spanX = Math.max((maxLon - minLon) * k, 1e-6), spanY = Math.max(maxLat - minLat, 1e-6);
            float pad = 32 * getResources().getDisplayMetrics().density;
            double scale = Math.min((w - 2 * pad) / spanX, (h - 2 * pad) / spanY);
            double cx, cy;
            if (followLast) {
                LatLngBean last = points.get(points.size() - 1);
                cx = last.longitude * k;
                cy = last.latitude;
            } else {
                cx = (minLon + maxLon) / 2 * k;
                cy = (minLat + maxLat) / 2;
            }
            Path path = new Path();
            float[] xs = new float[points.size()], ys = new float[points.size()];
            for (int i = 0; i < points.size(); i++) {
                LatLngBean p = points.get(i);
                xs[i] = (float) (w / 2.0 + (p.longitude * k - cx) * scale);
                ys[i] = (float) (h / 2.0 - (p.latitude - cy) * scale);
                if (i == 0) path.moveTo(xs[i], ys[i]);
                else path.lineTo(xs[i], ys[i]);
            }
            canvas.drawPath(path, line);
            float r = line.getStrokeWidth();
            if (marker && points.size() > 1) {
                // Direction marks every tenth of the track.
                dot.setColor(Color.WHITE);
                int every = Math.max(1, points.size() / 10);
                for (int i = every; i < points.size() - 1; i += every) {
                    canvas.drawCircle(xs[i], ys[i], r / 3, dot);
                }
            }
            if (addCircle) {
                int last = points.size() - 1;
                dot.setColor(Color.rgb(0x43, 0xA0, 0x47));
                canvas.drawCircle(xs[0], ys[0], r * 1.5f, dot);
                dot.setColor(Color.rgb(0xE5, 0x39, 0x35));
                canvas.drawCircle(xs[last], ys[last], r * 1.5f, dot);
            }
        }
    }
}
