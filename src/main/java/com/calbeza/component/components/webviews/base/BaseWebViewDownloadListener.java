/*
 * Stateless DownloadListener that passes all five WebView download arguments, unchanged and in
 * order, to the static BaseWebViewFragment.startDownload.
 */
package com.calbeza.component.components.webviews.base;

import android.webkit.DownloadListener;

public final class BaseWebViewDownloadListener implements DownloadListener {
    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        BaseWebViewFragment.startDownload(url, userAgent, contentDisposition, mimeType, contentLength);
    }
}
