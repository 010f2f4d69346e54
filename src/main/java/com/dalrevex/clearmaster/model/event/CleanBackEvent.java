package com.dalrevex.clearmaster.model.event;

/**
 * Posted on the EventBus when the user comes back from a clean; it may ask for an ad in its scene.
 */
public class CleanBackEvent {
    public boolean isRequestAd;
    /** The ad position of the scene the user comes back from. */
    public int adScene;

    public CleanBackEvent(boolean isRequestAd, int adScene) {
        this.isRequestAd = isRequestAd;
        this.adScene = adScene;
    }
}
