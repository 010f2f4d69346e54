package com.systanti.fraud.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class CountDownUtils {

    /**
     * Counts count, count - 1, ..., 0 on the main thread, one value at the end of each period.
     */
    public static Observable<Long> countDown(int period, int count, TimeUnit unit) {
        return Observable.interval(period, period, unit)
                .take(count + 1)
                .map(tick -> count - tick)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
