/*
 * Lets a screen supply only a presenter, a content view and optional hooks, while the base ties
 * them to the fragment lifecycle. The presenter is made before the view so createContentView can
 * already use it, and it is detached when the view is torn down, along with the bus registration.
 * Bus events arrive on the main thread through onBusEvent and are passed unchanged to
 * receiverEvent.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.base.common.mvp.BasePresenter;
import com.base.common.util.event.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the MVP fragments. The presenter is made and the view taken from createContentView in
 * onCreateView; then readArguments, initView, initListener and initData run with the view.
 * refreshOnResume runs on every resume. Events posted through event.EventBus reach receiverEvent
 * while the view exists.
 */
public abstract class BaseFragment<P extends BasePresenter<?>> extends Fragment {

    protected P presenter;

    /**
     * May return null; onDestroyView then skips detach.
     */
    protected abstract P createPresenter();

    /**
     * Gets no inflater or container, so the subclass builds the view itself. If it returns null,
     * AndroidX skips onViewCreated, and neither the bus registration nor the init hooks run.
     */
    protected abstract View createContentView();

    protected void readArguments(View view) {
    }

    protected void initView(View view) {
    }

    protected void initListener(View view) {
    }

    protected void initData() {
    }

    protected void refreshOnResume() {
    }

    public void receiverEvent(Event<?> event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(Event<?> event) {
        receiverEvent(event);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        return createContentView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus.register throws if this subscriber is already registered, so the check keeps it
        // to one registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        readArguments(view);
        initView(view);
        initListener(view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the first resume, right after initData.
        refreshOnResume();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroyView();
    }

    /** Starts the target screen with the extras, if any. */
    public void openActivity(Class<? extends android.app.Activity> target, Bundle extras) {
        android.content.Intent intent = new android.content.Intent(getContext(), target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
