/*
 * Wraps one interstitial ad. The constructor loads an ad when ads are active and a unit id exists;
 * show either displays the ad or runs the next step at once; closing the ad runs the stored step
 * and loads the next ad. pending holds at most one step, and done clears it before the call so
 * each step runs once.
 */
package com.home.playhome.util.ads;

import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.home.playhome.AppController;
import com.home.playhome.configs.Apis;

/**
 * Shows an interstitial, when ads are active and one is loaded, before the caller's next step.
 */
public class AdMobIntersitial {

    /**
     * The caller's next step.
     */
    public interface OnDone {
        void onDone();
    }

    private InterstitialAd interstitialAd;
    private OnDone pending;

    /**
     * Starts loading an ad with the interstitial unit id when ads are active.
     */
    public AdMobIntersitial() {
        if (!Apis.isAdsActive()) {
            return;
        }
        String unitId = Apis.getAdmobInstertestial();
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        interstitialAd = new InterstitialAd(AppController.getInstance());
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                done();
                // Reloading right after the ad closes lets the next show call find an ad ready.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Always ends by calling onDone: after the ad is closed, or at once when ads are off or no ad
     * is loaded.
     */
    public void show(OnDone onDone) {
        // A second show before the ad closes replaces the earlier step, which then never runs.
        pending = onDone;
        // isAdsActive is checked again here, since its value can change after construction.
        if (interstitialAd != null && Apis.isAdsActive() && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            done();
        }
    }

    private void done() {
        OnDone onDone = pending;
        pending = null;
        if (onDone != null) {
            onDone.onDone();
        }
    }
}
