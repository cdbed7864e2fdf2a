/*
 * Callers signal processing before work begins and completed once it ends.
 */
package com.home.playhome.network;

/**
 * Told when a screen's loading starts and ends, so it can show or hide its progress view.
 */
public interface ListenerLoading {
    void onLoadingIsProcessing();

    void onLoadingIsCompleted();
}
