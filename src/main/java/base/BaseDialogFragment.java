/*
 * Shows a dialog fragment whose content is a view binding inflated by reflection from the
 * subclass's type argument. Subclasses override the getters to set gravity, size and
 * cancelability. Each start of the fragment reapplies them to the window. The layout is built in
 * onCreateView, and initView runs after it, once binding is set.
 */
package base;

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
 * Base of the dialog fragments that show a view binding. binding is inflated from the subclass's type
 * argument; initView runs once the view exists. The window takes getGravity, getDialogWidth and
 * getDialogHeight; isDialogCancelable decides whether back presses and outside taps close it, unless the dialog has
 * made itself not cancelable.
 */
public class BaseDialogFragment<T extends ViewBinding> extends DialogFragment {

    protected T binding;

    protected void initView() {
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public boolean isDialogCancelable() {
        return true;
    }

    public void show(FragmentManager manager) {
        // Uses the class's simple name as the fragment tag.
        show(manager, getClass().getSimpleName());
    }

    /** Ties the view models to the host screen when it is a BaseUI, else to this dialog. */
    public void bindViewModel(BaseVM... viewModels) {
        FragmentActivity activity = getActivity();
        // Under a BaseUI host, the view models follow the activity's lifecycle, which can outlast
        // the dialog.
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
        // The concrete class must directly extend this fragment with a concrete binding type.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            Method inflate = bindingClass.getDeclaredMethod("inflate", LayoutInflater.class,
                    ViewGroup.class, boolean.class);
            // Not attached, since DialogFragment places the returned view in the dialog.
            binding = (T) inflate.invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(bindingClass + " has no inflate method", e);
        }
        return binding.getRoot();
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
        // A fragment without a dialog, or a dialog without a window, keeps its defaults.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // Cancelable only when both are true; once false it stays false, since later starts read
        // isCancelable again.
        setCancelable(isCancelable() && isDialogCancelable());
        // Outside taps close the dialog only when back presses do.
        dialog.setCanceledOnTouchOutside(isCancelable());
        Window window = dialog.getWindow();
        // Transparent, so the layout's own background and corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Applied after super.onStart has shown the dialog, on every start, so the sizes hold
        // after the window returns.
        window.setLayout(getDialogWidth(), getDialogHeight());
        window.setGravity(getGravity());
    }
}
