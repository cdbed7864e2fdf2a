/*
 * Abstract root for request helpers, holding only the shared CompleteListener type, which adds
 * nothing to ICompleteListener.
 */
package com.home.playhome.network;

import com.home.playhome.main.retrofit.base.ICompleteListener;

/**
 * Base of the request helpers. Subclasses take a CompleteListener to report the server result.
 */
public abstract class BaseRequest {

    protected BaseRequest() {
    }

    /**
     * Receives the server result of a request.
     */
    public interface CompleteListener extends ICompleteListener {
    }
}
