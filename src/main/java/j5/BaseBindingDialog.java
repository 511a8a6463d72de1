/*
 * Subclasses name a ViewBinding type; the base inflates it by reflection in onCreateView, hands it
 * out through mViewBinding and two getters, and calls initView once the view exists. Each onStart
 * reapplies the window settings from the overridable getters and merges isDialogCancelable into
 * the fragment's own cancelable flag. bindViewModel picks the lifecycle owner at call time, so it
 * needs the activity attached to reach BaseUI.
 */
package j5;

import com.blankj.utilcode.util.SizeUtils;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.example.common.base.mvvm.BaseVM;
import com.example.common.base.ui.BaseUI;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

/**
 * Base of the dialogs that show a view binding. mViewBinding is inflated from the subclass's type
 * argument; initView runs once the view exists. The window takes getGravity, getWidth and
 * getHeight; isDialogCancelable decides whether back presses and outside taps close it, unless the dialog has
 * made itself not cancelable.
 */
public class BaseBindingDialog<T extends ViewBinding> extends DialogFragment {

    /**
     * Null until onCreateView has run.
     */
    protected T mViewBinding;

    /** The dialog's binding (the same object as mViewBinding), for subclasses that read it as binding. */
    public T getBinding() {
        return mViewBinding;
    }

    /** The same binding, for subclasses that read it as viewBinding. */
    public T getViewBinding() {
        return mViewBinding;
    }

    protected void initView() {
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    /** A fixed height in dp for the dialog's window; 0 (the default) lets it wrap its content. */
    public int getDialogHeightDp() {
        return 0;
    }

    public int getHeight() {
        // For example getDialogHeightDp 300 gives SizeUtils.dp2px(300) pixels; 0 or a negative
        // value gives WRAP_CONTENT.
        return getDialogHeightDp() > 0 ? SizeUtils.dp2px(getDialogHeightDp()) : WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public boolean isDialogCancelable() {
        return true;
    }

    public void show(FragmentManager manager) {
        // The tag is the runtime class's simple name, so two dialogs of one subclass share a tag.
        show(manager, getClass().getSimpleName());
    }

    /** Ties the view models to the host screen when it is a BaseUI, else to this dialog. */
    public void bindViewModel(BaseVM... viewModels) {
        // getActivity is null before attach; null fails instanceof, so the view models then follow
        // this dialog's lifecycle.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseUI) {
            ((BaseUI) activity).bindViewModel(viewModels);
        } else {
            for (BaseVM viewModel : viewModels) {
                getLifecycle().addObserver(viewModel);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The type argument is read from the direct superclass only, so the concrete dialog must
        // extend BaseBindingDialog<SomeBinding> itself; a raw or still-generic superclass makes
        // these casts throw.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            // Looks up the binding class's static inflate; the null receiver in invoke works
            // because the method is static.
            Method inflate = bindingClass.getDeclaredMethod("inflate", LayoutInflater.class,
                    ViewGroup.class, boolean.class);
            // attachToParent is false because the fragment attaches the returned root itself.
            mViewBinding = (T) inflate.invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(bindingClass + " has no inflate method", e);
        }
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Without a dialog or window nothing below is applied; onStart runs on every start, so the
        // settings are reapplied each time.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // Once this sets false, isCancelable stays false on later starts, so a dialog that is not
        // cancelable never becomes cancelable again here.
        setCancelable(isCancelable() && isDialogCancelable());
        // Outside taps follow the merged flag just set, so they close the dialog only when back
        // presses do.
        dialog.setCanceledOnTouchOutside(isCancelable());
        Window window = dialog.getWindow();
        // The transparent window background leaves only the binding's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(getWidth(), getHeight());
        window.setGravity(getGravity());
    }
}
