package com.home.playhome.listener;

/**
 * A class that implements this interface, can set data from business layer to UI.
 *
 */
public interface ISetDataListener {

    /**
     * data is untyped, so implementers cast it to the type they expect.
     */
    void setData(Object data);

}
