/*
 * Copies the three views of the scan layout into the matching ScanZxingActivity fields, failing if
 * any is missing or of the wrong type, and sends debounced clicks on the manual-connect text to
 * onViewClicked; unbind clears the same fields.
 */
package com.vallelia.veryfitpro.module.bind;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ViewfinderView;

public class ScanZxingActivity$$ViewBinder<T extends ScanZxingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.view_viewfinder, "field 'viewfinderView'");
    target.viewfinderView = (ViewfinderView) finder.castView(view, R.id.view_viewfinder, "field 'viewfinderView'");
    view = (View) finder.findRequiredView(source, R.id.view_preview, "field 'surfaceView'");
    target.surfaceView = (SurfaceView) finder.castView(view, R.id.view_preview, "field 'surfaceView'");
    view = (View) finder.findRequiredView(source, R.id.tv_hand_connect, "field 'tvHandConnect' and method 'onViewClicked'");
    target.tvHandConnect = (TextView) finder.castView(view, R.id.tv_hand_connect, "field 'tvHandConnect'");
    // The listener goes on the view just looked up for tv_hand_connect, so onViewClicked receives
    // that view, whose id it switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the three fields set in bind, so the activity no longer holds these views.
    target.viewfinderView = null;
    target.surfaceView = null;
    target.tvHandConnect = null;
  }
}
