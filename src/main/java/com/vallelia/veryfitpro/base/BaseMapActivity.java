package com.vallelia.veryfitpro.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vallelia.veryfitpro.R;

/**
 * A screen with a map. initViews creates mapModel and puts its view (mapView) into the layout's
 * map container (R.id.mapView_view or R.id.rl_map_root), behind the container's own children.
 */
public abstract class BaseMapActivity<P extends BasePresenter> extends BaseActivity<P> {
    protected BaseMap mapModel;
    protected View mapView;

    @Override
    public void initViews() {
        super.initViews();
        mapModel = new BaseMap(this);
        mapView = mapModel.getMapView();
        for (int id : new int[]{R.id.mapView_view, R.id.rl_map_root}) {
            View container = findViewById(id);
            if (container instanceof ViewGroup) {
                ((ViewGroup) container).addView(mapView, 0, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapModel != null) {
            mapModel.onSaveInstanceState(outState);
        }
    }
}
