/*
 * Template fragment whose onCreateView builds the view from a layout id and then runs three
 * subclass hooks. The self field holds the host context from onAttach on, which runs before
 * onCreateView.
 */
package com.home.playhome.base.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutInflate(), then runs init, initView(view) and getData, in that order, so
 * getData can fill what initView built.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host context, set when the fragment is attached.
     */
    protected Context self;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        self = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the returned view to the container
        // itself; here the container only supplies layout params.
        View view = inflater.inflate(getLayoutInflate(), container, false);
        init();
        initView(view);
        // Runs on every onCreateView, so a fragment whose view is rebuilt after returning from the
        // back stack loads its data again.
        getData();
        return view;
    }

    protected abstract int getLayoutInflate();

    protected abstract void init();

    protected abstract void initView(View view);

    protected abstract void getData();
}
