// Stand-in for RealtimeBlurView (com.github.mmin18:realtimeblurview): a view laid over content to
// blur it. Plain here: it draws its translucent overlay colour without blurring what lies behind.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {

    /**
     * This colour is fixed whatever the layout sets; the library reads it from the
     * realtimeOverlayColor attribute.
     */
    private int overlayColor = 0xAAFFFFFF;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(overlayColor);
    }
}
