/*
 * Gets an ad's click, with the clicked view, and its show.
 */
package com.vallaria.ad.main;

import android.view.View;

public interface IAdClick {
    void onAdClick(View view);

    void onAdShow();
}
