/*
 * Binds views from MainActivity's layout to its package-visible fields and sends taps on fourteen
 * views to MainActivity.onViewClick. bind looks up each id through the ButterKnife Finder against
 * the given source. Where a field has a narrower type than View, it casts the view. It attaches a
 * DebouncingOnClickListener to every id that has a click handler. unbind clears the fifteen view
 * fields again. bind must run after the layout is inflated, because a missing required id throws
 * at once rather than leaving a null field.
 */
package com.vallelia.veryfitpro.module.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.NotifyRadioButton;

/**
 * T is bounded by MainActivity so bind can assign the activity's package-private fields directly.
 * That access works because this class is in the same package.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string. ButterKnife puts it into the exception message when
   * the id is absent, naming the field or method that needed the view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_tab_theme, "field 'rgTabTheme'");
    target.rgTabTheme = finder.castView(view, R.id.rg_tab_theme, "field 'rgTabTheme'");
    // rbTabRun is declared as a plain View, so no cast is needed. It is both stored and given a
    // click listener.
    view = finder.findRequiredView(source, R.id.rb_tab_run, "field 'rbTabRun' and method 'onViewClick'");
    target.rbTabRun = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClick once. Every listener forwards the tapped view, and onViewClick switches
    // on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_arc_menu_run, "field 'rlMenuRun'");
    target.rlMenuRun = finder.castView(view, R.id.rl_arc_menu_run, "field 'rlMenuRun'");
    view = finder.findRequiredView(source, R.id.rl_arc_menu_blood, "field 'rlBloodPressure'");
    target.rlBloodPressure = finder.castView(view, R.id.rl_arc_menu_blood, "field 'rlBloodPressure'");
    view = finder.findRequiredView(source, R.id.bottom_theme_change, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.bottom_theme_change, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.rl_only_weight, "field 'rl_only_weight'");
    target.rl_only_weight = finder.castView(view, R.id.rl_only_weight, "field 'rl_only_weight'");
    // content_root is stored as menuBg, which openSectorMenu makes visible and closeSectorMenu
    // hides again.
    view = finder.findRequiredView(source, R.id.content_root, "field 'menuBg'");
    target.menuBg = view;
    view = finder.findRequiredView(source, R.id.iv_run, "field 'ivRun'");
    target.ivRun = view;
    view = finder.findRequiredView(source, R.id.rl_run, "field 'rlRun' and method 'onViewClick'");
    target.rlRun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlView, "field 'rlView' and method 'onViewClick'");
    target.rlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_menu_content, "field 'rlMenuContent' and method 'onViewClick'");
    target.rlMenuContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // rlSyncho is the overlay that handleMessage shows during sync, and tvSynchroProgress below
    // holds its percentage text.
    view = finder.findRequiredView(source, R.id.rlSyncho, "field 'rlSyncho'");
    target.rlSyncho = view;
    view = finder.findRequiredView(source, R.id.tvSynchroProgress, "field 'tvSynchroProgress'");
    target.tvSynchroProgress = finder.castView(view, R.id.tvSynchroProgress, "field 'tvSynchroProgress'");
    view = finder.findRequiredView(source, R.id.rb_tab_user, "field 'mTabUserButton'");
    target.mTabUserButton = finder.castView(view, R.id.rb_tab_user, "field 'mTabUserButton'");
    view = finder.findRequiredView(source, R.id.rb_tab_device, "field 'mRbTabDevice'");
    target.mRbTabDevice = finder.castView(view, R.id.rb_tab_device, "field 'mRbTabDevice'");
    // The ids from rlView2 onward have click handlers but no fields, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.rlView2, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_muil_sport, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_path_sport, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weight, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bloodpressure, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_muil_sport_blood, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_path_sport_blood, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weight_blood, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weight_only, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlView3, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only fields are nulled here. The click listeners stay attached to the views, and each listener
   * still holds the target it captured.
   */
  @Override
  public void unbind(T target) {
    target.rgTabTheme = null;
    target.rbTabRun = null;
    target.rlMenuRun = null;
    target.rlBloodPressure = null;
    target.llBottom = null;
    target.rl_only_weight = null;
    target.menuBg = null;
    target.ivRun = null;
    target.rlRun = null;
    target.rlView = null;
    target.rlMenuContent = null;
    target.rlSyncho = null;
    target.tvSynchroProgress = null;
    target.mTabUserButton = null;
    target.mRbTabDevice = null;
  }
}
