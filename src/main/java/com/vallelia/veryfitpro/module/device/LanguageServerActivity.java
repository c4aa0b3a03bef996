/*
 * Shows the language packs the device can take, lets the user download one and push it to the
 * watch, and shows the progress on a dial. initData builds the list adapter, the dial and the exit
 * dialog, then asks the presenter for the list. The presenter answers through the ILanguageView
 * callbacks below: first the list, then download start, progress and success or failure, then sync
 * start, progress and result. The presenter's isHandler flag marks a download or sync in flight
 * and decides item icons, item taps, back and exit. currentClickedItem and lastLanguage together
 * move the checked mark when a sync succeeds.
 */
package com.vallelia.veryfitpro.module.device;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.bean.LanguageBean;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.customview.DialProgressView;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class LanguageServerActivity extends BaseActivity<LanguageServerPresenter> implements View.OnClickListener, ILanguageView {
    @Bind(R.id.lvLanguage)
    ListView lvLanguage;
    @Bind(R.id.dialProgressView)
    DialProgressView dialProgressView;
    LuAdapter<LanguageBean> adapter;
    List<LanguageBean> languageBeans = new ArrayList<>();
    CommonDialog exitDialog, bleDialog;
    @Bind(R.id.layout_reload)
    LinearLayout mLayoutReload;
    @Bind(R.id.progressbar)
    ProgressBar mProgressbar;
    /**
     * The item marked current in the last loaded list; its mark is cleared when another pack
     * syncs.
     */
    private LanguageBean lastLanguage;
    /**
     * The pack being downloaded or set; the dial's retry and the sync success handler act on it.
     */
    private LanguageBean currentClickedItem;

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.more_language_setting);
        // While a download or sync runs, leaving asks for confirmation first.
        commonTitleBarHelper.setLeftOnClick(v -> {
            if (mPersenter.isHandler()) {
                exitDialog.show();
            } else {
                finish();
            }
        });
        adapter = new LuAdapter<LanguageBean>(this, languageBeans, R.layout.item_language_server) {
            @Override
            public void convert(ViewHolder helper, LanguageBean item) {
                helper.setString(R.id.tvLanguage, item.getLanguage());
                helper.setString(R.id.tvSize, FileUtil.sizeConverter(item.getResource().getFileSize()));
                // When busy, only the item in flight shows a cancel icon and the rest show a
                // disabled icon; when idle every item shows the download icon.
                if (mPersenter.isHandler()) {
                    helper.setImageResource(R.id.ivDown, item.isDownloadOrSync() ? R.drawable.down_cancel : R.drawable.no_download);
                } else {
                    helper.setImageResource(R.id.ivDown, R.drawable.download);
                }
                DebugLog.d("languageCode = " + item.getLanguageCode());
                // The current language overrides whichever icon was set with a check and hides its
                // size.
                if (item.isCurrentLanguage) {
                    helper.setImageResource(R.id.ivDown, R.drawable.checked);
                    helper.getView(R.id.tvSize).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tvSize).setVisibility(View.VISIBLE);
                }
                // A tap on the current language does nothing. While busy, only the item in flight
                // reacts, by cancelling, and taps on other items are ignored. When idle the tap
                // starts a download.
                helper.getView(R.id.ivDown).setOnClickListener(v -> {
                    if (item.isCurrentLanguage) {
                        return;
                    }
                    if (mPersenter.isHandler()) {
                        if (item.isDownloadOrSync()) {
                            // Hide and reset the dial before the presenter drops the download,
                            // then redraw so the icons return to the idle look.
                            dialProgressView.setVisibility(View.GONE);
                            dialProgressView.setProgress(0);
                            mPersenter.cancel();
                            notifyDataSetChanged();
                        }
                    } else {
                        downLanguageFile(item);
                    }
                });
            }
        };
        lvLanguage.setAdapter(adapter);
        dialProgressView.setVisibility(View.GONE);
        dialProgressView.setProgressColor(getResColor(R.color.language_down));
        dialProgressView.setText(R.string.downLoading);
        dialProgressView.setTextColor(getResColor(R.color.photo_text_color));
        dialProgressView.setStrokeColor(getResColor(R.color.language_down));

        CommonDialog.Builder builder = new CommonDialog.Builder(this)
                .setMessage(R.string.dialog_exit_msg)
                .setRightButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setLeftButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        exitDialog = builder.create();
        networkAndBleTipDialog();
        // The dial only becomes a retry button after onDownFailed makes it clickable.
        dialProgressView.setClickable(false);
        requestLanguageList();
    }

    /**
     * Returns true, and shows the tip dialog, when either the network or the BLE link is down, so
     * callers skip their action. For example, network up but watch disconnected gives true. The
     * dialog is built once and not shown a second time while open.
     */
    private boolean networkAndBleTipDialog() {
        boolean result = false;
        if (!NetUtils.isConnected() || !BLEManager.isConnected()) {
            if (bleDialog == null) {
                bleDialog = new CommonDialog.Builder(this)
                        .setMessage(R.string.dialog_ble_msg)
                        .setRightButton(R.string.i_see, (dialog, which) -> {
                            bleDialog.dismiss();
                        }).create();
            }
            if (!bleDialog.isShowing()) {
                bleDialog.show();
            }
            result = true;
        }
        return result;
    }

    /**
     * 请求多语言列表
     */
    private void requestLanguageList() {
        mProgressbar.setVisibility(View.VISIBLE);
        mLayoutReload.setVisibility(View.GONE);
        mPersenter.getLanguage();
    }

    /**
     * 下载多语言文件并且同步
     */
    private void downLanguageFile(LanguageBean bean) {
        // Nothing starts while a download or sync is running, or while the network or watch link
        // is down.
        if (!mPersenter.isHandler()) {
            if (!networkAndBleTipDialog()) {
                // Recorded here too: a kept pack is set without onDownloadStart.
                currentClickedItem = bean;
                mPersenter.downloadFileAndSet(bean);
            }
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_language_server;
    }

    @OnClick({R.id.dialProgressView, R.id.layout_reload})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialProgressView:
                // Retries the pack kept in currentClickedItem, then disables the dial again until
                // the next failure makes it clickable.
                if (!networkAndBleTipDialog()) {
                    downLanguageFile(currentClickedItem);
                    dialProgressView.setClickable(false);
                }
                break;
            case R.id.layout_reload:
                if (!networkAndBleTipDialog()) {
                    requestLanguageList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDownSuccess() {
        // Only the dial text changes here; the sync that follows drives the rest of the dial.
        dialProgressView.setText(R.string.down_success);
    }

    @Override
    public void onDownFailed() {
        showToast(R.string.down_faild);
        // The dial may still be hidden, as when the presenter rejects a null item at once, so it
        // is shown, drawn as a full ring in the retry colours and made clickable as the retry
        // button.
        if (!dialProgressView.isShown()) {
            dialProgressView.setVisibility(View.VISIBLE);
        }
        dialProgressView.setProgress("", 100);
        dialProgressView.setText(R.string.continue_donw);
        dialProgressView.setTextColor(getResColor(R.color.white));
        dialProgressView.setProgressColor(getResColor(R.color.add_driver_btn_color));
        dialProgressView.setClickable(true);
    }

    @Override
    public void getLanguageListSuccess(List<LanguageBean> languageBeans) {
        // The parameter shadows the languageBeans field. If several beans are marked current, the
        // last one becomes lastLanguage.
        mProgressbar.setVisibility(View.GONE);
        lastLanguage = null;
        for (LanguageBean bean : languageBeans) {
            if (bean.isCurrentLanguage) {
                lastLanguage = bean;
            }
        }
        adapter.addAllAndClear(languageBeans);
    }

    @Override
    public void getLanguageListFailed(int code) {
        mProgressbar.setVisibility(View.GONE);
        // Empties the list the adapter was built on and shows the reload layout; the presenter
        // sends code -1 when the server returns an empty list.
        languageBeans.clear();
        mLayoutReload.setVisibility(View.VISIBLE);
        // The tip is shown here only for a missing network, not when the watch link alone is down.
        if (!NetUtils.isConnected()) {
            networkAndBleTipDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Matches the title bar's back button, so both ways out confirm while busy.
        if (mPersenter.isHandler()) {
            exitDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLanguageSyncStart() {
        dialProgressView.setText(R.string.in_syncing);
    }

    @Override
    public void onDownloadStart(LanguageBean bean) {
        // Resets the dial from any earlier retry look (white text, retry colour) to the download
        // colours at zero, and records the item so the later sync can mark it.
        if (dialProgressView.getVisibility() != View.VISIBLE) {
            dialProgressView.setVisibility(View.VISIBLE);
        }
        currentClickedItem = bean;
        dialProgressView.setText(R.string.downLoading);
        dialProgressView.setProgressColor(getResColor(R.color.language_down));
        dialProgressView.setTextColor(getResColor(R.color.photo_text_color));
        dialProgressView.setProgress("", 0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownOrSyncProgress(int progress, int type) {
        // Colours are only reset when the dial was hidden, as for the sync of an already
        // downloaded pack, which never gets onDownloadStart.
        if (dialProgressView.getVisibility() != View.VISIBLE) {
            dialProgressView.setVisibility(View.VISIBLE);
            dialProgressView.setProgressColor(getResColor(R.color.language_down));
            dialProgressView.setTextColor(getResColor(R.color.photo_text_color));
        }
        dialProgressView.setProgress("", progress);
    }

    @Override
    public void onLanguageSyncSuccess() {
        showToast(R.string.set_success);
        dialProgressView.setVisibility(View.GONE);
        dialProgressView.setProgress("", 0);
        // Moves the check mark: the previous current pack loses it, the synced one gains it, and
        // that one becomes lastLanguage for the next switch.
        if (lastLanguage != null) {
            lastLanguage.isCurrentLanguage = false;
        }
        if (currentClickedItem != null) {
            currentClickedItem.isCurrentLanguage = true;
        }
        lastLanguage = currentClickedItem;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLanguageSyncFailed() {
        showToast(R.string.set_fail);
        // Hides and resets the dial but leaves the check marks as they were.
        dialProgressView.setVisibility(View.GONE);
        dialProgressView.setProgress("", 0);
        adapter.notifyDataSetChanged();
    }
}
