/*
 * Binds the wallpaper screen's add-image area, watch frame, preview image, progress dial and sync
 * button to their layout ids, and nulls all five on unbind.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.coorchice.library.SuperTextView;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.DialProgressView;

public class SwitchWallpaperActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.more.SwitchWallpaperActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails the whole bind if its id is missing; castView then converts
        // the View to the field's declared type.
        view = finder.findRequiredView(source, R.id.rl_add_wallpaper, "field 'mRl_add_wallpaper'");
        target.mRl_add_wallpaper = finder.castView(view, R.id.rl_add_wallpaper, "field 'mRl_add_wallpaper'");
        view = finder.findRequiredView(source, R.id.iv_wrist_watch, "field 'ivWristWatch'");
        target.ivWristWatch = finder.castView(view, R.id.iv_wrist_watch, "field 'ivWristWatch'");
        view = finder.findRequiredView(source, R.id.iv_show_wallpaper, "field 'show_wallpaper'");
        target.show_wallpaper = finder.castView(view, R.id.iv_show_wallpaper, "field 'show_wallpaper'");
        // The dial and the text view come from custom or library classes, so the cast only works
        // if the layout declares those same view types under these ids.
        view = finder.findRequiredView(source, R.id.wall_dialProgressView, "field 'mDialProgressView'");
        target.mDialProgressView = finder.castView(view, R.id.wall_dialProgressView, "field 'mDialProgressView'");
        view = finder.findRequiredView(source, R.id.stvProgress, "field 'mSuperTextView'");
        target.mSuperTextView = finder.castView(view, R.id.stvProgress, "field 'mSuperTextView'");
    }

    @Override
    public void unbind(T target) {
        // Clears the references in the same order they were bound, so a finished screen keeps no
        // views alive through these fields.
        target.mRl_add_wallpaper = null;
        target.ivWristWatch = null;
        target.show_wallpaper = null;
        target.mDialProgressView = null;
        target.mSuperTextView = null;
    }
}
