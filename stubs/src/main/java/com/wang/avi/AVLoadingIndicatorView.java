// Stand-in for AVLoadingIndicatorView (com.wang.avi): a loading indicator. Plain here: show/hide
// only change its visibility; no animation is drawn.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // Hides at once, unlike the library, which may delay hiding briefly.
        setVisibility(GONE);
    }
}
