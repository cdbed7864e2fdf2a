/*
 * Four callbacks keyed by group position: a focus change with a flag, a click, previous, and next
 * page.
 */
package com.home.playhome.main.impl;

public interface OnFocusClickMovie {
    void onFocusMovie(int groupPosition, boolean hasFocus);

    void onClickMovie(int groupPosition);

    void onPrevMovie(int groupPosition);

    void onNextPageMovie(int groupPosition);
}
