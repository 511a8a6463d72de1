/*
 * A WebViewClient that forwards page events to a weakly held WebPageListener. It keeps http and
 * https navigation inside the WebView and hands every other scheme to other apps as a browsable
 * intent. Every callback does nothing once the listener has been collected.
 */
package app.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.alsavik.alsavik.R;

import com.alsavik.app.mvp.view.dialog.MessageDialog;

import utils.ResourceUtils;

import java.lang.ref.WeakReference;

public class BrowserWebViewClient extends WebViewClient {

    /**
     * A weak reference, so the client does not keep the listener alive after it is released.
     */
    public WeakReference<WebPageListener> listener;

    public BrowserWebViewClient(WebPageListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (listener != null && listener.get() != null) {
            listener.get().onPageFinished();
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (listener != null && listener.get() != null) {
            listener.get().onReceivedTitle(view.getTitle());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // The request-based overload converts the URL to a string and delegates, so both API
        // levels share one routing path.
        return shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (listener != null && listener.get() != null) {
            if (isCustomScheme(url)) {
                try {
                    // URI_INTENT_SCHEME lets "intent:" URIs be parsed into the intent they
                    // describe. Other schemes, such as tel:, become plain view intents.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // With no explicit component or selector, only activities that accept
                    // BROWSABLE links can receive the intent.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    // Only a missing handler shows a dialog. Other failures, such as a malformed
                    // intent URI, are ignored silently.
                    if (e instanceof ActivityNotFoundException) {
                        new MessageDialog(view.getContext(), -1, ResourceUtils.getString(view.getContext(), R.string.a9c)).show();
                    }
                }
            } else {
                view.loadUrl(url);
            }
        }
        // The method always returns true, so the WebView never loads the URL itself. If the
        // listener is gone, nothing loads at all.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    public final boolean isCustomScheme(String url) {
        return !url.startsWith("http://") && !url.startsWith("https://");
    }

}
