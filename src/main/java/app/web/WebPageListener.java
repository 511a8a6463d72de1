/*
 * Callbacks from a page's WebView clients.
 */
package app.web;

import android.net.Uri;
import android.webkit.ValueCallback;

/** What a screen showing a web page hears from its WebView clients. */
public interface WebPageListener {

    /** Loading progress of the page, 0 to 100. */
    void onProgressChanged(int progress);

    /**
     * WebChromeClientImpl never calls this one.
     */
    void onPageFinished();

    void onReceivedTitle(String title);

    /** The page asks for files (an input of type file); the answer goes to filePathCallback. */
    void showFileChooser(ValueCallback<Uri[]> filePathCallback);
}
