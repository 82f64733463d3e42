// Stand-in for AgentWeb (com.just.agentweb.WebViewClient): the page client AgentWeb installs. Web
// links load in the WebView; with interceptUnkownUrl, links of other schemes open another app as
// the OpenOtherPageWays setting says. A failed main-frame load shows the error view; a tap on it
// reloads.
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme) || agentWeb == null || !agentWeb.interceptUnknownUrl) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (agentWeb.openOtherPageWays) {
            case DERECT:
                startQuietly(view, intent);
                break;
            case ASK:
                new AlertDialog.Builder(view.getContext())
                        .setMessage("是否允许页面打开其他应用？")
                        .setPositiveButton("打开", (d, w) -> startQuietly(view, intent))
                        .setNegativeButton("取消", null)
                        .show();
                break;
            default:
                break;
        }
        return true;
    }

    private static void startQuietly(WebView view, Intent intent) {
        try {
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            // no app handles this link
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame() && agentWeb != null) agentWeb.showErrorView();
    }
}
