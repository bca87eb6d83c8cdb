/*
 * Shows the page at Constant.ABOUT_US_WEBVIEW_URL in a WebView, with a loading indicator until the
 * page finishes. onAttach keeps the context, which onCreateView uses for the online check and the
 * toast. When online, onCreateView binds the views and loads the page. When offline, it shows a
 * toast and leaves the indicator visible. The view bindings are released in onDestroy.
 */
package com.quaronia.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quaronia.Constant;
import com.quaronia.R;
import com.quaronia.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

public class BullionAboutUsFragment extends Fragment {

    private final String TAG = BullionAboutUsFragment.class.getSimpleName();
    private Context context;
    private Unbinder unbinder;

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.loading)
    AVLoadingIndicatorView loading;

    public BullionAboutUsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_web_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Shown before the online check, and only onPageFinished hides it, so when offline it
        // stays visible.
        loading.setVisibility(View.VISIBLE);

        if (Utils.isOnline(context)) {
            loadWebview();
        } else {
            Toast.makeText(context, getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
        }
        return view;
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebview() {
        WebSettings webSettings = webview.getSettings();
        // JavaScript and DOM storage are turned on so the page can run scripts and use local
        // storage, while the app cache is turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the indicator once the page load finishes.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            // Links inside the page are not followed
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        webview.loadUrl(Constant.ABOUT_US_WEBVIEW_URL);
    }

    public void refreshData() {
        Utils.isOnline(context);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder throws if bindings were already cleared, so the call is wrapped to print
        // that instead of crashing teardown.
        try {
            unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
