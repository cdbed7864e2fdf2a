package com.home.playhome.main.impl;

/**
 * Focus event from a row adapter, flagging whether it is the detail fragment.
 */
public interface onFocusRowAdapter {
    void onFocusAdapter(int positionRowMainCate, boolean isDetailFrag);
}
