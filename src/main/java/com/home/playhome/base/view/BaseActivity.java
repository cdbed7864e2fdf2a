/*
 * Template onCreate for activities: subclasses supply the layout id and fill in the hooks, and
 * this class calls each of them once per creation.
 */
package com.home.playhome.base.view;

import android.content.Intent;
import android.os.Bundle;

/**
 * Runs the creation hooks in a fixed order: onPrepareCreateView, setContentView(getLayoutInflate()),
 * the toolbar, getExtraData(getIntent()), initView and onViewCreated. So initView can use the
 * extras, and onViewCreated can use the views.
 */
public abstract class BaseActivity extends AbstractActivity {

    protected BaseActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A reference to the activity itself, usable from inner classes of subclasses.
        self = this;
        onPrepareCreateView();
        setContentView(getLayoutInflate());
        // Only NONE hides the bar; the null check covers themes that have no action bar.
        if (getToolbarType() == ToolbarType.NONE && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getExtraData(getIntent());
        initView();
        onViewCreated();
    }

    /**
     * Runs before the layout is set.
     */
    protected abstract void onPrepareCreateView();

    protected abstract int getLayoutInflate();

    protected abstract void getExtraData(Intent intent);

    protected abstract void initView();

    protected abstract void onViewCreated();
}
