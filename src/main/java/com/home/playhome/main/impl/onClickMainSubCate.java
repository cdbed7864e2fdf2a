/*
 * Callbacks for an item click by position and for a parameterless onNextPage.
 */
package com.home.playhome.main.impl;

public interface onClickMainSubCate {
    void onClickItemSubcate(int positionClicked);
    void onNextPage();

}
