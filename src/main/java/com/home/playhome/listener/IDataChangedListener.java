/*
 * Callback that receives a list whose element type is not fixed.
 */
package com.home.playhome.listener;

import java.util.List;

public interface IDataChangedListener {
    void onListDataChanged(List<?> listData);
}
