/*
 * Callbacks for a view that fetches a language list, downloads one language and syncs it to the
 * device. onDownOrSyncProgress takes a type, for which TYPE_DOWNLOAD and TYPE_SYNC are declared
 * here.
 */
package com.vallelia.veryfitpro.module.device;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.LanguageBean;

import java.util.List;

public interface ILanguageView extends IBaseView {

    int TYPE_DOWNLOAD = -10;
    int TYPE_SYNC = -20;

    void getLanguageListSuccess(List<LanguageBean> languageBeans);

    void getLanguageListFailed(int errorType);

    void onDownloadStart(LanguageBean bean);

    void onDownOrSyncProgress(int type, int progress);

    void onDownSuccess();

    void onDownFailed();

    void onLanguageSyncStart();

    void onLanguageSyncFailed();

    void onLanguageSyncSuccess();

    int NO_LANGUAGE_LIST = -1;
}
