/*
 * Forwards a WebView's progress, title and file-chooser requests to a WebPageListener that is held
 * only weakly, so a finished screen is not kept in memory.
 */
package app.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/** Passes a WebView's progress, title and file-chooser requests on to its page listener. */
public class WebChromeClientImpl extends WebChromeClient {

    /**
     * Held weakly, so once the listener is collected the callbacks do nothing.
     */
    private final WeakReference<WebPageListener> listener;

    public WebChromeClientImpl(WebPageListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        WebPageListener l = listener.get();
        if (l != null) {
            l.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        WebPageListener l = listener.get();
        if (l != null) {
            l.onReceivedTitle(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        WebPageListener l = listener.get();
        if (l == null) {
            // Returning false tells the WebView no chooser is shown, so the page's request is
            // cancelled.
            return false;
        }
        // Returning true obliges the listener to call filePathCallback, with null to cancel,
        // before the page can ask for files again.
        l.showFileChooser(filePathCallback);
        return true;
    }
}
