// Stand-in for Android-PickerView (com.bigkoo.pickerview): what both pickers share. The picker is
// a bar (cancel, title, submit) over its wheels; it shows in a Dialog when built with
// isDialog(true), else laid over the bottom of the activity's content view.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BasePickerView {

    /** Settings the builders pass on. */
    public static class Options {
        public boolean isDialog;
        public boolean outSideCancelable = true;
        public int itemsVisibleCount = 7;
        public float lineSpacingMultiplier = 1.6f;
        public String titleText = "";
        public String cancelText = "Cancel";
        public String submitText = "Confirm";
        public int titleColor = Color.BLACK;
        public int cancelColor = Color.BLUE;
        public int submitColor = Color.BLUE;
    }

    protected final Context context;
    protected final Options options;
    private final ViewGroup dialogContainerLayout;
    private final FrameLayout overlay;
    private Dialog dialog;
    private boolean showing;
    protected final TextView submitView;

    protected BasePickerView(Context context, Options options) {
        this.context = context;
        this.options = options;
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        container.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barText(options.cancelText, options.cancelColor, 0);
        TextView title = barText(options.titleText, options.titleColor, 1);
        title.setGravity(Gravity.CENTER);
        submitView = barText(options.submitText, options.submitColor, 0);
        cancel.setOnClickListener(v -> dismiss());
        submitView.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title);
        bar.addView(submitView);
        container.addView(bar);
        dialogContainerLayout = container;

        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setOnClickListener(v -> {
            if (options.outSideCancelable) dismiss();
        });
        container.setClickable(true);
        if (options.isDialog) {
            dialog = new Dialog(context);
            dialog.setCancelable(options.outSideCancelable);
            dialog.setCanceledOnTouchOutside(options.outSideCancelable);
            FrameLayout root = new FrameLayout(context);
            root.addView(container);
            dialog.setContentView(root);
            dialog.setOnDismissListener(d -> showing = false);
        } else {
            overlay.addView(container);
        }
    }

    private TextView barText(String text, int color, float weight) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(color);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setLayoutParams(new LinearLayout.LayoutParams(
                weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return t;
    }

    /** Adds the wheels under the bar. */
    protected void addContent(View content) {
        ((LinearLayout) dialogContainerLayout).addView(content);
    }

    public ViewGroup getDialogContainerLayout() {
        return dialogContainerLayout;
    }

    /** The dialog the picker shows in, or null when it is not built as a dialog. */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * The picker appears at once here, with none of the slide-in animation the library plays.
     */
    public void show() {
        if (showing) return;
        if (dialog != null) {
            dialog.show();
        } else {
            ViewGroup decor = ((Activity) context).findViewById(android.R.id.content);
            decor.addView(overlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Outside dialog mode the overlay is removed at once here; the library first plays its exit
     * animation.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (dialog != null) {
            dialog.dismiss();
        } else if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    /** Reports the current selection to the select listener, as the submit button does. */
    public abstract void returnData();
}
