/*
 * Subclasses name a ViewBinding type; the base inflates it in createContentView and exposes it
 * through binding. The dataLoaded flag links onViewCreated and onResume: every new view resets it,
 * and the first resume after that calls initData and sets it. Child fragments are swapped with
 * replaceFragment, and a host can ask the fragment first about a back press through onBackPressed.
 */
package j5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.example.common.base.mvvm.BaseVM;
import com.example.common.base.ui.BaseUI;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the fragments that show a view binding. The binding T is inflated from the subclass's
 * type argument (its static inflate(LayoutInflater, ViewGroup, boolean)) unless createContentView is
 * overridden. With the view: initView, then initObservers; initData runs once, on the first resume,
 * so a fragment in a pager loads when it is first shown.
 */
public class BaseBindingFragment<T extends ViewBinding> extends Fragment {

    protected T binding;
    /**
     * Reset on each new view, so a fragment whose view is destroyed and recreated (e.g. on the
     * back stack) runs initData again on its next resume.
     */
    private boolean dataLoaded;

    public T getBinding() {
        return binding;
    }

    @SuppressWarnings("unchecked")
    protected View createContentView() {
        Type superClass = getClass().getGenericSuperclass();
        // Reads the type argument from the direct superclass only; a raw or still-generic
        // superclass makes these casts throw.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
        try {
            Method inflate = bindingClass.getDeclaredMethod("inflate", LayoutInflater.class,
                    ViewGroup.class, boolean.class);
            // Inflated with no parent; the container that onCreateView receives is not used.
            binding = (T) inflate.invoke(null, getLayoutInflater(), null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(bindingClass + " has no inflate method", e);
        }
        return binding.getRoot();
    }

    protected void initView(View view) {
    }

    protected void initObservers(View view) {
    }

    protected void initData() {
    }

    /** The view createContentView made (null before it is created and after it is destroyed). */
    @Nullable
    public View containerView() {
        return getView();
    }

    /** Shows [fragment] as this fragment's child in the container [containerId], in place of any other. */
    public void replaceFragment(@NonNull Fragment fragment, int containerId) {
        // commitAllowingStateLoss lets the swap run after the state is saved, at the cost of
        // losing it if that state is later restored.
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /** Returns true when the fragment handled the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    @Nullable
    public BaseUI getBaseUI() {
        FragmentActivity activity = getActivity();
        return activity instanceof BaseUI ? (BaseUI) activity : null;
    }

    /** Ties the view models to this fragment's lifecycle. */
    public void bindViewModel(BaseVM... viewModels) {
        // Always uses this fragment's lifecycle, never the host activity's.
        for (BaseVM viewModel : viewModels) {
            getLifecycle().addObserver(viewModel);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createContentView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataLoaded = false;
        initView(view);
        initObservers(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            dataLoaded = true;
            initData();
        }
    }
}
