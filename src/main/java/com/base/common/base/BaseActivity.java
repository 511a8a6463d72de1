/*
 * Gives the MVP screens a fixed start-up order, EventBus delivery, one reusable loading dialog and
 * the matching tear-down. onCreate builds the presenter before the content view, so
 * createContentView and the later hooks can use it. It then registers on the default EventBus, and
 * onBusEvent hands each event to receiverEvent on the main thread. onDestroy undoes this: it
 * unregisters, clears the screen's subscriptions, dismisses the loading dialog and detaches the
 * presenter. View models bound with bindViewModel drive the same loading dialog and can finish the
 * screen.
 */
package com.base.common.base;

import io.reactivex.disposables.CompositeDisposable;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.common.mvp.BasePresenter;
import com.base.common.util.event.Event;
import com.example.common.base.mvvm.BaseVM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the MVP screens. onCreate makes the presenter, sets the view from createContentView and
 * runs the hooks: initImmersionBar, initView, initListener, initData. Events posted through
 * event.EventBus reach receiverEvent while the screen is registered (from onCreate until
 * onDestroy or registerEventBus(false)).
 */
public abstract class BaseActivity<P extends BasePresenter<?>> extends AppCompatActivity {

    /**
     * Set in onCreate from createPresenter; it may be null if that returns null, which onDestroy
     * allows for.
     */
    protected P presenter;
    /** Subscriptions tied to this screen; disposed when it is destroyed. */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Dialog loadingDialog;
    private TextView loadingText;

    protected abstract P createPresenter();

    protected abstract View createContentView();

    /** Runs first in onCreate, before the presenter and the content view are made. */
    protected void onBeforeInit(Bundle savedInstanceState) {
    }

    protected void initImmersionBar() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Override to react to events; it is called on the main thread for every Event posted while
     * the screen is registered, whatever its key.
     */
    public void receiverEvent(Event<?> event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(Event<?> event) {
        receiverEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBeforeInit(savedInstanceState);
        presenter = createPresenter();
        setContentView(createContentView());
        registerEventBus(true);
        initImmersionBar();
        initView(savedInstanceState);
        initListener();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        registerEventBus(false);
        compositeDisposable.clear();
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed first.
        hideLoading();
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    public void registerEventBus(boolean register) {
        EventBus bus = EventBus.getDefault();
        // The isRegistered checks make repeated calls do nothing; EventBus throws when the same
        // object registers twice.
        if (register && !bus.isRegistered(this)) {
            bus.register(this);
        } else if (!register && bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }

    /** Before a call screen closes: it stops taking events and drops its loading dialog. */
    public void prepareFinish() {
        registerEventBus(false);
        hideLoading();
    }

    /** A call screen keeps the display on and shows over the lock screen while [on]. */
    public void setCallWindowFlags(boolean on) {
        int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        if (on) {
            getWindow().addFlags(flags);
        } else {
            getWindow().clearFlags(flags);
        }
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    /** Shows the view model's loading state here: its events 6/8 show/hide loading, 7 finishes. */
    public void bindViewModel(BaseVM... viewModels) {
        for (BaseVM viewModel : viewModels) {
            // The model is added as a lifecycle observer so it receives this screen's lifecycle
            // calls. observe ties the subscription to this screen, so it ends when the screen is
            // destroyed.
            getLifecycle().addObserver(viewModel);
            // LiveData replays its latest code to a new observer, so a screen that binds late
            // still learns whether loading was last shown or hidden.
            viewModel.getEventLD().observe(this, code -> {
                if (code == BaseVM.EVENT_SHOW_LOADING) {
                    showLoading();
                } else if (code == BaseVM.EVENT_HIDE_LOADING) {
                    hideLoading();
                } else if (code == BaseVM.EVENT_FINISH) {
                    finish();
                }
            });
        }
    }

    public void showLoading() {
        showLoading(null, true);
    }

    public void showLoading(boolean cancelable) {
        showLoading(null, cancelable);
    }

    public void showLoading(int messageRes) {
        showLoading(getString(messageRes), true);
    }

    public void showLoading(String message) {
        showLoading(message, true);
    }

    /** One loading dialog per screen: a second call updates its text instead of stacking another. */
    public void showLoading(String message, boolean cancelable) {
        // A finishing screen gets no dialog.
        if (isFinishing()) {
            return;
        }
        // Built once and reused; the text view is kept so later calls can change the message.
        if (loadingDialog == null) {
            LinearLayout content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.addView(new ProgressBar(this));
            loadingText = new TextView(this);
            content.addView(loadingText);
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(content);
        }
        loadingText.setText(message);
        // A null message hides the text, leaving only the spinner.
        loadingText.setVisibility(message == null ? View.GONE : View.VISIBLE);
        // Set on every call, so the latest caller decides whether the back key dismisses the
        // dialog.
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing before the first showLoading or when the dialog is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void openActivity(Class<? extends Activity> target) {
        openActivity(target, null);
    }

    public void openActivity(Class<? extends Activity> target, Bundle extras) {
        Intent intent = new Intent(this, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /** Subscriptions that end with this screen (e.g. a floating notice's timer). */
    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }
}
