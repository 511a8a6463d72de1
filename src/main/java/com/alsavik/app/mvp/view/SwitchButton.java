package com.alsavik.app.mvp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * On/off switch: a rounded track with a round thumb at the left (off) or right (on). A click
 * toggles it; every change of state is reported to the listener.
 */
public class SwitchButton extends View implements Checkable {

  /** Told each time the switch changes state. */
  public interface OnCheckedChangeListener {
    void onTopSwitchChanged(SwitchButton view, boolean isChecked);
  }

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF track = new RectF();
  private boolean checked;
  private OnCheckedChangeListener listener;

  public SwitchButton(Context context) {
    this(context, null);
  }

  public SwitchButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setClickable(true);
  }

  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  public void setChecked(boolean checked) {
    if (this.checked == checked) {
      return;
    }
    this.checked = checked;
    invalidate();
    if (listener != null) {
      listener.onTopSwitchChanged(this, checked);
    }
  }

  @Override
  public void toggle() {
    setChecked(!checked);
  }

  @Override
  public boolean performClick() {
    toggle();
    return super.performClick();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    float density = getResources().getDisplayMetrics().density;
    setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
        resolveSize((int) (28 * density), heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float w = getWidth();
    float h = getHeight();
    float radius = h / 2f;
    track.set(0, 0, w, h);
    paint.setColor(checked ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
    canvas.drawRoundRect(track, radius, radius, paint);
    paint.setColor(Color.WHITE);
    float cx = checked ? w - radius : radius;
    canvas.drawCircle(cx, radius, radius - 2, paint);
  }
}
