/*
 * Fragment whose whole view is a WebView created in code, with no layout file; the URL comes from
 * the arguments Bundle given to newInstance.
 */
package com.home.playhome.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.home.playhome.configs.Constant;

/**
 * Shows the page at the Constant.KEY_URL ("url") argument in a WebView. Links open in the same view.
 */
public class WebViewFragment extends Fragment {

    /**
     * The Bundle is stored as the fragment's arguments, so it survives the system recreating the
     * fragment, which constructor parameters would not.
     */
    public static WebViewFragment newInstance(Bundle args) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // Without a WebViewClient, a clicked link would be handed to another app instead of
        // loading here.
        webView.setWebViewClient(new WebViewClient());
        // Missing arguments and a missing key both give null, which skips loading.
        String url = getArguments() != null ? getArguments().getString(Constant.KEY_URL) : null;
        // An empty url (the "more apps" page without settings) leaves the view blank.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
