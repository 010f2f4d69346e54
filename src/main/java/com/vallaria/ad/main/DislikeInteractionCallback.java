package com.vallaria.ad.main;

/**
 * Told when the user dislikes an ad bound with YoYoAd.bindDislike.
 */
public interface DislikeInteractionCallback {
}
