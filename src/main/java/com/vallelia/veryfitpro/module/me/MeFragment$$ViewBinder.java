/*
 * Connects MeFragment's annotated widget fields and its single onClick handler to the views in a
 * layout. bind resolves each view ID through the ButterKnife Finder, casts it into the matching
 * field, and gives every clickable view a debounced listener that forwards the view to
 * target.onClick. unbind clears the same eleven fields, so the fragment stops holding widgets
 * after its view is gone. The IDs, field names and click set here must stay in step with the @Bind
 * and @OnClick annotations in MeFragment.
 */
package com.vallelia.veryfitpro.module.me;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.CircleImageView;
import com.vallelia.veryfitpro.customview.ItemLableValue;

/**
 * ButterKnife finds this binder by the target class name plus the $$ViewBinder suffix, and the
 * generic bound lets it serve MeFragment subclasses too.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout missing any of these IDs makes the Finder throw while
   * binding instead of leaving a null field. The shared local is reused for each lookup, so the
   * listener attached after a cast always belongs to the view just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only names the field or method for the error message shown when the ID is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // dispatching, so a fast double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_ranking_list, "field 'ilRankingList'");
    target.ilRankingList = finder.castView(view, R.id.il_ranking_list, "field 'ilRankingList'");
    view = finder.findRequiredView(source, R.id.il_weight, "field 'ilWeight' and method 'onClick'");
    target.ilWeight = finder.castView(view, R.id.il_weight, "field 'ilWeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_sys_systems, "field 'sysSettingItem' and method 'onClick'");
    target.sysSettingItem = finder.castView(view, R.id.il_sys_systems, "field 'sysSettingItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_faq, "field 'faqItem' and method 'onClick'");
    target.faqItem = finder.castView(view, R.id.il_faq, "field 'faqItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_header, "field 'headerImg' and method 'onClick'");
    target.headerImg = finder.castView(view, R.id.mine_header, "field 'headerImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_third_party, "field 'mItemThirdParty' and method 'onClick'");
    target.mItemThirdParty = finder.castView(view, R.id.item_third_party, "field 'mItemThirdParty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlBackUp, "field 'rlBackUp' and method 'onClick'");
    target.rlBackUp = finder.castView(view, R.id.rlBackUp, "field 'rlBackUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_warranty, "field 'register_warranty' and method 'onClick'");
    target.register_warranty = finder.castView(view, R.id.register_warranty, "field 'register_warranty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_product_help, "field 'about_product_help' and method 'onClick'");
    target.about_product_help = finder.castView(view, R.id.about_product_help, "field 'about_product_help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last two views have click handlers but no field, so they are neither stored on the
    // target nor cleared in unbind.
    view = finder.findRequiredView(source, R.id.il_person_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_target_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are nulled. Listeners stay on the views, which are discarded with the fragment's
   * view hierarchy.
   */
  @Override public void unbind(T target) {
    target.tvUserName = null;
    target.btnRegister = null;
    target.ilRankingList = null;
    target.ilWeight = null;
    target.sysSettingItem = null;
    target.faqItem = null;
    target.headerImg = null;
    target.mItemThirdParty = null;
    target.rlBackUp = null;
    target.register_warranty = null;
    target.about_product_help = null;
  }
}
