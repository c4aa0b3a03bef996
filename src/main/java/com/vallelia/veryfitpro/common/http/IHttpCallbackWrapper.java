/*
 * Turns a raw JSON string response into a typed ResultBean and passes its data to a typed
 * IHttpCallback. The target type comes from the generic argument of the wrapped callback's class,
 * with a separate branch when that argument is a list. A response succeeds only when the chosen
 * status field equals 1; a null parse result or any other status reaches onFaild with the raw
 * text.
 */
package com.vallelia.veryfitpro.common.http;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.util.ObjectUtil;

public class IHttpCallbackWrapper<T> implements IHttpCallback<String> {

    /**
     * When true, resultCode is checked instead of code.
     */
    public boolean isResultCode;
    public IHttpCallback<T> callback;

    public IHttpCallbackWrapper(IHttpCallback<T> souce) {
        this.callback = souce;
    }

    public IHttpCallbackWrapper(IHttpCallback<T> souce,boolean isResultCode) {
        this.callback = souce;
        this.isResultCode = isResultCode;
    }

    @Override
    public void onSuccess(String result) {
        ResultBean<T> bean = null;
        Class listClass;
        // Reads the type argument from the callback's class; when none is found the JSON is parsed
        // into an untyped ResultBean.
        Class paramsClass = ObjectUtil.getParameterizedType(callback.getClass(), true);
        if (paramsClass != null) {
            if (ObjectUtil.isList(paramsClass)) {
                listClass = ObjectUtil.getParameterizedTypeList(callback.getClass(), true);
                bean = GsonUtil.fromJsonType(result, ResultBean.class, listClass);
            } else {
                bean = GsonUtil.fromJson(result, ResultBean.class, paramsClass);
            }
        } else {
            bean = GsonUtil.fromJson(result, ResultBean.class);
        }

        if (bean == null) {
            if (callback != null) {
                callback.onFaild(new HttpException(result));
            }
        }else{
            if(isResultCode){
                if(bean.resultCode == 1){
                    if (callback != null) {
                        callback.onSuccess(bean.data);
                    }
                    // Returning here skips the failure call below.
                    return;
                }
            }else{
                if(bean.code == 1){
                    if (callback != null) {
                        callback.onSuccess(bean.data);
                    }
                    return;
                }
            }
            // Reached for any status other than 1, such as 0, and wraps the raw response text.
            if (callback != null) {
                callback.onFaild(new HttpException(result));
            }
        }
    }

    @Override
    public void onFaild(HttpException e) {
        if (callback != null) {
            callback.onFaild(e);
        }
    }
}
