/*
 * Connects TestActivity to its inflated layout. bind looks up each required view by resource id
 * through the supplied Finder, stores the views the activity keeps in its package-visible fields,
 * and attaches a debouncing click listener that forwards to the activity's single onClick(View).
 * unbind clears the same stored fields again. All state lives on the target, so bind has to run
 * after the layout exists and before any of those fields are read.
 */
package com.vallelia.veryfitpro.module;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

// Generated code from Butter Knife. Do not modify!
public class TestActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.TestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed sequence. findRequiredView fails instead of returning null, so the
   * first id the layout lacks stops binding, and every field later in the sequence stays unset.
   * The source object is whatever the Finder searches, such as the activity itself.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each assignment replaces the previous view. Each
    // listener must therefore be attached before the next findRequiredView call.
    View view;
    // The quoted description only feeds the error raised when the id is absent. It names the field
    // that would have received the view.
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    // castView narrows the found View to the field's declared type, here TextView, and reports the
    // same description if the view has another type.
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    // This view is both stored and clickable, so its description names both the field and the
    // onClick method. A missing id would be reported against both.
    view = finder.findRequiredView(source, R.id.btn_unit, "field 'btn_unit' and method 'onClick'");
    target.btn_unit = finder.castView(view, R.id.btn_unit, "field 'btn_unit'");
    // Each button gets its own DebouncingOnClickListener, so a quick second tap is dropped rather
    // than reaching onClick twice. doClick is the hook it invokes for an accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view. The activity's onClick dispatches on its id, so all these
        // buttons share one handler and differ only by the id they carry.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_test_location, "field 'btn_test_location' and method 'onClick'");
    target.btn_test_location = finder.castView(view, R.id.btn_test_location, "field 'btn_test_location'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_weight_unit, "field 'btn_weight_unit' and method 'onClick'");
    target.btn_weight_unit = finder.castView(view, R.id.btn_weight_unit, "field 'btn_weight_unit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_weight_other, "field 'btn_weight_other' and method 'onClick'");
    target.btn_weight_other = finder.castView(view, R.id.btn_weight_other, "field 'btn_weight_other'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recover button is stored and wired the same way. Which action runs is decided later by
    // the id switch in onClick, not here.
    view = finder.findRequiredView(source, R.id.btn_recover_data_to_app, "field 'btn_recover_data_to_app' and method 'onClick'");
    target.btn_recover_data_to_app = finder.castView(view, R.id.btn_recover_data_to_app, "field 'btn_recover_data_to_app'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The resource id tv_test_add_data_year differs from the field name tv_add_data_year. The
    // description follows the field, so a missing-id error names tv_add_data_year.
    view = finder.findRequiredView(source, R.id.tv_test_add_data_year, "field 'tv_add_data_year'");
    target.tv_add_data_year = finder.castView(view, R.id.tv_test_add_data_year, "field 'tv_add_data_year'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    // The WebView gets no listener here; its clients are assigned by the activity itself.
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.btn_music_control, "field 'mBtnMusicControl' and method 'onClick'");
    target.mBtnMusicControl = finder.castView(view, R.id.btn_music_control, "field 'mBtnMusicControl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_device_139, "field 'mDevice139' and method 'onClick'");
    target.mDevice139 = finder.castView(view, R.id.btn_device_139, "field 'mDevice139'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list view only receives a field; its adapter is installed by the activity.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    // tvContent is declared as a plain View, so the lookup result is assigned directly with no
    // castView step.
    target.tvContent = view;
    view = finder.findRequiredView(source, R.id.btn139, "field 'btn139' and method 'onClick'");
    target.btn139 = finder.castView(view, R.id.btn139, "field 'btn139'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the buttons have no field in the activity, and only the listener is attached.
    // Each view is still required, so removing any of these ids from the layout still makes bind
    // fail.
    view = finder.findRequiredView(source, R.id.btn_copy_old_db, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copy_db, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copy_sdk_db, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fun, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_weather, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_null, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_weight_activity, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_upload, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dialog, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_test_add_data, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnUserInfo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnJumpService, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnScanQcode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnApp, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnTumblr, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnYoutube, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnPinterest, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnYahoo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnStrava, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnDial, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnGetListDial, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnDeletePlate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnGetDial, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_gone goes through the same debounced path. The panel it hides is looked up by the
    // activity at click time, not bound here.
    view = finder.findRequiredView(source, R.id.btn_gone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnMusic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnMusicSpo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnHr, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLog, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSencEmail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLocation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnDialNew, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnServer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_fun2 closes the sequence. Like every listener above, it reaches onClick, which needs a
    // case for R.id.btn_fun2 for the click to do anything.
    view = finder.findRequiredView(source, R.id.btn_fun2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned, so the activity stops referencing those views.
   * Method-only buttons have no field to clear, and the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvMsg = null;
    target.btn_unit = null;
    target.btn_test_location = null;
    target.btn_weight_unit = null;
    target.btn_weight_other = null;
    target.btn_recover_data_to_app = null;
    target.tv_add_data_year = null;
    target.webview = null;
    target.mBtnMusicControl = null;
    target.mDevice139 = null;
    target.listview = null;
    target.tvContent = null;
    target.btn139 = null;
  }
}
