/*
 * Fetches weather for a stored location, caches it in shared preferences and pushes it to a
 * connected band through BleSdkWrapper. Both entry points act only when the device reports weather
 * support and the weather switch is on. getWeather asks the server, converts a successful result
 * into the SDK's WeatherInfo, saves it as JSON under "weather_data" and sends it. sendWeather
 * reuses that cached JSON and falls back to getWeather when nothing is cached.
 */
package com.vallelia.veryfitpro.util;

import android.text.TextUtils;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.WeatherInfo;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.WeatherBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;

public class WeatherHelper {


    /**
     * 接口回调为不处理网络得到的数据，在此回调时同时内部已经处理保存并同步给手环
     *
     * @param callback
     */
    public static void getWeather(final IHttpCallback callback) {
        // A non-empty location under POINT_KEY is also required; without one no request is made
        // and the callback is never invoked.
        if (LocalDataManager.getSupportFunctionInfo() != null &&
                LocalDataManager.getSupportFunctionInfo().weather && LocalDataManager.getWeatherSwitch()) {
            String point = (String) SPUtils.get("POINT_KEY", "");
            if (!TextUtils.isEmpty(point)) {
                //网络获取天气数据
                HttpClient.getInstance().getWeather(point, new IHttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The caller receives the raw response before parsing. A response that
                        // then fails the checks below also reaches the caller through onFaild, so
                        // a caller can get both calls.
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                            LogUtil.d("weather从服务器获取 ===> " + data);
                        // The body is parsed as a ResultBean with WeatherBean data. Only
                        // resultCode 1 counts as success; any other code is reported with the
                        // bean's code field.
                        ResultBean<WeatherBean> weatherBean = GsonUtil.fromJson(data, ResultBean.class, WeatherBean.class);
                        if (weatherBean == null) {
                            onFaild(new HttpException("weatherBean is null"));
                        } else if (weatherBean.resultCode != 1) {
                            onFaild(new HttpException("code:" + weatherBean.code));
                        } else {
                            WeatherInfo weatherInfo = weatherBeanToWeatherInfo(weatherBean.data);
                            String s = GsonUtil.toJson(weatherInfo);
                            // The cache is written before sending, so sendWeather can later resend
                            // the same data without a request.
                            SPUtils.put("weather_data", s);
                            if (BleSdkWrapper.isConnected()) {
                                BleSdkWrapper.setWeatherData(weatherInfo);
                            }
                        }
                    }

                    @Override
                    public void onFaild(HttpException error) {
                        if (callback != null) {
                            callback.onFaild(error);
                        }
                        String log = error.getMessage();
                            LogUtil.d(log);

                    }
                });
            }
        }
    }

    /**
     * 直接从本地获取以前保存的天气数据同步给手环
     */
    public static void sendWeather() {
        if (LocalDataManager.getSupportFunctionInfo() != null &&
                LocalDataManager.getSupportFunctionInfo().weather && LocalDataManager.getWeatherSwitch()) {
            String weather_data = (String) SPUtils.get("weather_data", "");
                LogUtil.d("weather从本地器获取 ===> " + weather_data);
            // With nothing cached, a request without a callback is made; on success it saves and
            // sends the data itself.
            if (TextUtils.isEmpty(weather_data)) {
                //如果本地没有保存就请求一次
                getWeather(null);
            } else {
                // Cached data is only sent while the band is connected; otherwise nothing happens
                // until the next call.
                WeatherInfo weatherInfo = GsonUtil.fromJson(weather_data, WeatherInfo.class);
                if (BleSdkWrapper.isConnected()) {
                    BleSdkWrapper.setWeatherData(weatherInfo);
                }
            }
        }
    }


    /**
     * 把天气信息数据格式转换为SDK需要的内容
     * @param weatherBean
     * @return
     */
    private static WeatherInfo weatherBeanToWeatherInfo(WeatherBean weatherBean) {
        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.humidity = weatherBean.humidity;
        weatherInfo.type = weatherBean.type;
        // The daily maximum is raised to the current temperature when that is higher; for example,
        // a maximum of 25 with a current 27 gives 27.
        weatherInfo.max_temp = Math.max(weatherBean.maxTemp, weatherBean.temp);
        weatherInfo.min_temp = weatherBean.minTemp;
        weatherInfo.temp = weatherBean.temp;

        // There are exactly two forecast slots. With fewer than two forecast entries the remaining
        // slots stay null, and extra entries are ignored.
        weatherInfo.future = new WeatherInfo.WeatherFutureInfo[2];
        for (int i = 0; i < weatherInfo.future.length; i++) {

            if (i < weatherBean.futureWeatherInfo.size()) {
                WeatherBean.FutureWeatherInfo future = weatherBean.futureWeatherInfo.get(i);
                WeatherInfo.WeatherFutureInfo weatherFutureInfo = new WeatherInfo.WeatherFutureInfo();
                weatherFutureInfo.max_temp = future.maxTemp;
                weatherFutureInfo.min_temp = future.minTemp;
                weatherFutureInfo.type = future.type;

                weatherInfo.future[i] = weatherFutureInfo;
            }
        }
            LogUtil.d(weatherInfo);
        return weatherInfo;
    }
}
