/*
 * Single callback that receives an integer typePosition through onFocus.
 */
package com.home.playhome.main.impl;

public interface onFocusRow {
    void onFocus(int typePosition);
}
