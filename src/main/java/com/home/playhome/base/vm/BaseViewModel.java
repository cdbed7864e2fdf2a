/*
 * Base for data-binding view models: it extends BaseObservable so bound views can observe
 * subclasses, and it keeps the context, an optional bundle and a loading listener. It also
 * supplies do-nothing defaults for data loading, the options menu and lifecycle hooks, which
 * subclasses override as needed.
 */
package com.home.playhome.base.vm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.BaseObservable;

import com.home.playhome.network.ListenerLoading;

public abstract class BaseViewModel extends BaseObservable {

    public Context self;
    private boolean isVisibleToUser;
    protected Bundle bundle;
    protected ListenerLoading listenerLoading;

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    public void setVisibleToUser(boolean isVisible) {
        this.isVisibleToUser = isVisible;
    }

    public ListenerLoading getListenerLoading() {
        return listenerLoading;
    }

    public void setListenerLoading(ListenerLoading listenerLoading) {
        this.listenerLoading = listenerLoading;
    }

    public BaseViewModel(Context context) {
        self = context;
    }

    /**
     * Delegates to the single-argument constructor so the context is set before the bundle; bundle
     * stays null when the other constructor is used.
     */
    public BaseViewModel(Context context, Bundle bundle) {
        this(context);
        this.bundle = bundle;
    }

    public void getData(int action) {
        // retrieve data and change UIs
    }

    /**
     * Zero together with isHasMenuOption returning false means no menu by default; subclasses
     * override both.
     */
    public int getMenuLayout() {
        return 0;
    }

    public boolean isHasMenuOption() {
        return false;
    }

    public void onOptionsItemSelected(MenuItem item) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    public void onDestroyView() {

    }

    public void onStop() {

    }

}
