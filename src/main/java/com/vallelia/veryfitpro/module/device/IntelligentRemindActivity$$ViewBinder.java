/*
 * Copies the activity's views into its fields when a layout is attached, and clears those fields
 * again on unbind. bind looks up each id in source through the Finder, casts the view to the
 * declared type of the matching field, and assigns it to the target. unbind sets the same fields
 * back to null. The two methods must keep the same field set, or a field missing from unbind keeps
 * holding its view after teardown.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.customview.TimeAxisListView;

/**
 * Typed on T so its field writes compile against the activity's package-private fields. For those
 * writes to be legal, this class must stay in the activity's package.
 */
public class IntelligentRemindActivity$$ViewBinder<T extends IntelligentRemindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toggle_switch, "field 'toggleSwitch'");
    // castView's return type is inferred from the field being assigned. A view of the wrong class
    // for toggleSwitch fails at bind time with this same description.
    target.toggleSwitch = finder.castView(view, R.id.toggle_switch, "field 'toggleSwitch'");
    view = finder.findRequiredView(source, R.id.toggle_calendar, "field 'toggleCalendar'");
    target.toggleCalendar = finder.castView(view, R.id.toggle_calendar, "field 'toggleCalendar'");
    view = finder.findRequiredView(source, R.id.toggle_email, "field 'toggleEmail'");
    target.toggleEmail = finder.castView(view, R.id.toggle_email, "field 'toggleEmail'");
    view = finder.findRequiredView(source, R.id.toggle_msg, "field 'toggleMsg'");
    target.toggleMsg = finder.castView(view, R.id.toggle_msg, "field 'toggleMsg'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    // This field is a TimeAxisListView rather than an ItemToggleLayout, so the cast checks that
    // class instead.
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.toggle_facebook, "field 'toggleFacebook'");
    target.toggleFacebook = finder.castView(view, R.id.toggle_facebook, "field 'toggleFacebook'");
    view = finder.findRequiredView(source, R.id.toggle_wechat, "field 'toggleWechat'");
    target.toggleWechat = finder.castView(view, R.id.toggle_wechat, "field 'toggleWechat'");
    view = finder.findRequiredView(source, R.id.toggle_qq, "field 'toggleQq'");
    target.toggleQq = finder.castView(view, R.id.toggle_qq, "field 'toggleQq'");
    view = finder.findRequiredView(source, R.id.toggle_twitter, "field 'toggleTwitter'");
    target.toggleTwitter = finder.castView(view, R.id.toggle_twitter, "field 'toggleTwitter'");
    view = finder.findRequiredView(source, R.id.toggle_whatsapp, "field 'toggleWhatsapp'");
    target.toggleWhatsapp = finder.castView(view, R.id.toggle_whatsapp, "field 'toggleWhatsapp'");
    view = finder.findRequiredView(source, R.id.toggle_linkedin, "field 'toggleLinkedin'");
    target.toggleLinkedin = finder.castView(view, R.id.toggle_linkedin, "field 'toggleLinkedin'");
    view = finder.findRequiredView(source, R.id.toggle_instagram, "field 'toggleInstagram'");
    target.toggleInstagram = finder.castView(view, R.id.toggle_instagram, "field 'toggleInstagram'");
    view = finder.findRequiredView(source, R.id.toggle_messenger, "field 'toggleMessenger'");
    target.toggleMessenger = finder.castView(view, R.id.toggle_messenger, "field 'toggleMessenger'");
    view = finder.findRequiredView(source, R.id.toggle_skype, "field 'toggleSkype'");
    target.toggleSkype = finder.castView(view, R.id.toggle_skype, "field 'toggleSkype'");
    view = finder.findRequiredView(source, R.id.toggle_line, "field 'toggleLine'");
    target.toggleLine = finder.castView(view, R.id.toggle_line, "field 'toggleLine'");
    view = finder.findRequiredView(source, R.id.toggle_viber, "field 'toggleViber'");
    target.toggleViber = finder.castView(view, R.id.toggle_viber, "field 'toggleViber'");
    view = finder.findRequiredView(source, R.id.toggle_kakaotalk, "field 'toggleKakaotalk'");
    target.toggleKakaotalk = finder.castView(view, R.id.toggle_kakaotalk, "field 'toggleKakaotalk'");
    view = finder.findRequiredView(source, R.id.toggle_VKontakte, "field 'toggleVKontakte'");
    target.toggleVKontakte = finder.castView(view, R.id.toggle_VKontakte, "field 'toggleVKontakte'");
    view = finder.findRequiredView(source, R.id.toggle_Gmail, "field 'toggleGmail'");
    target.toggleGmail = finder.castView(view, R.id.toggle_Gmail, "field 'toggleGmail'");
    view = finder.findRequiredView(source, R.id.toggle_Outlook, "field 'toggleOutlook'");
    target.toggleOutlook = finder.castView(view, R.id.toggle_Outlook, "field 'toggleOutlook'");
    view = finder.findRequiredView(source, R.id.toggle_Snapchat, "field 'toggleSnapchat'");
    target.toggleSnapchat = finder.castView(view, R.id.toggle_Snapchat, "field 'toggleSnapchat'");
    view = finder.findRequiredView(source, R.id.llNotifed, "field 'llNotifed'");
    // llNotifed and toggleSwitchLayout are LinearLayouts and myScrollview is a ScrollView, so
    // these casts check container classes, not toggle rows.
    target.llNotifed = finder.castView(view, R.id.llNotifed, "field 'llNotifed'");
    view = finder.findRequiredView(source, R.id.toggle_switch_layout, "field 'toggleSwitchLayout'");
    target.toggleSwitchLayout = finder.castView(view, R.id.toggle_switch_layout, "field 'toggleSwitchLayout'");
    view = finder.findRequiredView(source, R.id.my_scrollview, "field 'myScrollview'");
    target.myScrollview = finder.castView(view, R.id.my_scrollview, "field 'myScrollview'");
    view = finder.findRequiredView(source, R.id.toggle_slack, "field 'mToggleSlack'");
    target.mToggleSlack = finder.castView(view, R.id.toggle_slack, "field 'mToggleSlack'");
    view = finder.findRequiredView(source, R.id.toggle_chat_work, "field 'mToggleChatWork'");
    target.mToggleChatWork = finder.castView(view, R.id.toggle_chat_work, "field 'mToggleChatWork'");
    view = finder.findRequiredView(source, R.id.toggle_telegram, "field 'mToggleTelegram'");
    target.mToggleTelegram = finder.castView(view, R.id.toggle_telegram, "field 'mToggleTelegram'");
    view = finder.findRequiredView(source, R.id.it_tublr, "field 'itTublr'");
    target.itTublr = finder.castView(view, R.id.it_tublr, "field 'itTublr'");
    view = finder.findRequiredView(source, R.id.it_youtube, "field 'itYoutube'");
    target.itYoutube = finder.castView(view, R.id.it_youtube, "field 'itYoutube'");
    view = finder.findRequiredView(source, R.id.it_pinterest, "field 'itPinterest'");
    target.itPinterest = finder.castView(view, R.id.it_pinterest, "field 'itPinterest'");
    view = finder.findRequiredView(source, R.id.it_calendar, "field 'itCalendar'");
    target.itCalendar = finder.castView(view, R.id.it_calendar, "field 'itCalendar'");
    view = finder.findRequiredView(source, R.id.it_yahoo, "field 'itYahoo'");
    target.itYahoo = finder.castView(view, R.id.it_yahoo, "field 'itYahoo'");
    view = finder.findRequiredView(source, R.id.splitItemView2, "field 'splitItemView2'");
    // No cast is done because the field is a plain View, and any found view fits it.
    target.splitItemView2 = view;
  }

  @Override
  public void unbind(T target) {
    target.toggleSwitch = null;
    target.toggleCalendar = null;
    target.toggleEmail = null;
    target.toggleMsg = null;
    target.listView = null;
    target.toggleFacebook = null;
    target.toggleWechat = null;
    target.toggleQq = null;
    target.toggleTwitter = null;
    target.toggleWhatsapp = null;
    target.toggleLinkedin = null;
    target.toggleInstagram = null;
    target.toggleMessenger = null;
    target.toggleSkype = null;
    target.toggleLine = null;
    target.toggleViber = null;
    target.toggleKakaotalk = null;
    target.toggleVKontakte = null;
    target.toggleGmail = null;
    target.toggleOutlook = null;
    target.toggleSnapchat = null;
    target.llNotifed = null;
    target.toggleSwitchLayout = null;
    target.myScrollview = null;
    target.mToggleSlack = null;
    target.mToggleChatWork = null;
    target.mToggleTelegram = null;
    target.itTublr = null;
    target.itYoutube = null;
    target.itPinterest = null;
    target.itCalendar = null;
    target.itYahoo = null;
    target.splitItemView2 = null;
  }
}
