/*
 * Abstract activity base whose only contract is getToolbarType, which BaseActivity reads during
 * onCreate to decide whether to hide the action bar.
 */
package com.home.playhome.base.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activities. Each subclass names the toolbar it wants.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    public enum ToolbarType {
        /**
         * No toolbar: the action bar, if the theme has one, is hidden.
         */
        NONE
    }

    protected abstract ToolbarType getToolbarType();
}
