package com.home.playhome.main.impl;

/**
 * Item clicks and page navigation, with the target page number.
 */
public interface onPageChangeAdapter {
    void onClickItemSubcate(int i);
    void onNextPage(int page);
    void onPrevPage(int page);
}
