/*
 * Binds a layout whose ConstraintLayout root holds seven required children: a confirm text, a
 * nested ConstraintLayout, a RealtimeBlurView, a RecyclerView, a SmartRefreshLayout, a text and an
 * included title bar. bind resolves them in that order. It wraps the last one with
 * TitleBarBinding.bind, so the title bar is exposed as its own binding object, not as a view.
 * inflate is declared after bind but works like the others: it inflates, optionally attaches, then
 * binds.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.alsavik.alsavik.R;

import com.github.mmin18.widget.RealtimeBlurView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WornLookBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView btnConfirm;
    public final ConstraintLayout clSbLookWorn;
    public final RealtimeBlurView rbvDynamic;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout smartRefreshLayout;
    public final TextView tvSbLookMe;
    /**
     * Holds the binding built from the included view, not the view itself. Callers reach the title
     * bar widgets through that binding's fields.
     */
    public final TitleBarBinding viewTitleBar;

    private WornLookBinding(ConstraintLayout rootView, TextView btnConfirm, ConstraintLayout clSbLookWorn,
            RealtimeBlurView rbvDynamic, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout,
            TextView tvSbLookMe, TitleBarBinding viewTitleBar) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.clSbLookWorn = clSbLookWorn;
        this.rbvDynamic = rbvDynamic;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.tvSbLookMe = tvSbLookMe;
        this.viewTitleBar = viewTitleBar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WornLookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * bind appears before the three-argument inflate. Declaration order has no effect on calls in
     * Java.
     */
    public static WornLookBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // ConfirmBinding.btnConfirm uses the same id. Each binding searches only the root it
            // is given.
            id = R.id.e1;
            TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }
            id = R.id.gq;
            ConstraintLayout clSbLookWorn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clSbLookWorn == null) {
                break missingId;
            }
            id = R.id.y0;
            RealtimeBlurView rbvDynamic = (RealtimeBlurView) ViewBindings.findChildViewById(rootView, id);
            if (rbvDynamic == null) {
                break missingId;
            }
            id = R.id.y7;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.a11;
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }
            id = R.id.a86;
            TextView tvSbLookMe = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSbLookMe == null) {
                break missingId;
            }
            id = R.id.b07;
            // Looked up as a plain View because its concrete class comes from the included layout.
            // Only null is checked here, and any checks of its contents are left to
            // TitleBarBinding.bind.
            View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (viewTitleBar == null) {
                break missingId;
            }
            // Nothing catches exceptions here, so if TitleBarBinding.bind throws, that exception
            // leaves this method directly and bypasses the missing-id message below.
            TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

            return new WornLookBinding((ConstraintLayout) rootView, btnConfirm, clSbLookWorn, rbvDynamic,
                    recyclerView, smartRefreshLayout, tvSbLookMe, binding_viewTitleBar);
        }
        // id is the last value written before the break. For example, a missing refresh layout
        // leaves R.id.a11 here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The parent is used only for layout parameters during inflation. A true attachToParent then
     * adds the root with addView and still returns the binding, which needs a non-null parent.
     */
    public static WornLookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.a8d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
