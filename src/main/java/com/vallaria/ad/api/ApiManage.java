package com.vallaria.ad.api;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the server APIs with Retrofit. The setting "yoyo.api.base_url" (a system property), when
 * set, takes the place of every base URL, so that a run or a test can point the API elsewhere.
 */
public class ApiManage {
    public static final String BASE_URL_SETTING = "yoyo.api.base_url";
    private static final ApiManage INSTANCE = new ApiManage();

    private final Map<String, Retrofit> mRetrofits = new ConcurrentHashMap<>();

    public static ApiManage getInstance() {
        return INSTANCE;
    }

    /** The API at baseUrl; useCache reuses the Retrofit built before for that URL. */
    public <T> T getApi(String baseUrl, Class<T> type, boolean useCache) {
        String override = System.getProperty(BASE_URL_SETTING);
        String url = TextUtils.isEmpty(override) ? baseUrl : override;
        Retrofit retrofit = useCache ? mRetrofits.get(url) : null;
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mRetrofits.put(url, retrofit);
        }
        return retrofit.create(type);
    }
}
