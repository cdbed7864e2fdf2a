package com.home.playhome.main.impl;

/**
 * Item clicks and page navigation, with the item position.
 */
public interface onPageChangeAdapter {
    void onClickItemSubcate(int position);
    void onNextPage(int position);
    void onPrevPage(int position);
}
