package com.home.playhome.main.impl;

/**
 * Focus event from a row adapter, flagging whether the item has focus.
 */
public interface onFocusRowAdapter {
    void onFocusAdapter(int positionRowMainCate, boolean hasFocus);
}
