/*
 * Adapts a list of items to RecyclerView rows, each showing a view binding that is inflated by
 * reflection from the subclass's type argument. While an empty view is set and there are no items,
 * the adapter shows that view as a single full-size row. Rows are built in onCreateViewHolder,
 * then bindData and bindClicks fill them in onBindViewHolder. Every change to the items calls
 * notifyDataSetChanged, so the whole list redraws.
 */
package base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters that show one view binding B per item D. B is inflated from the
 * subclass's first type argument. Each row: onAttached after inflating, bindData, then bindClicks,
 * which by default reports taps on the whole row to the ItemBinder. getItemWidth/getItemHeight,
 * when above 0, size the row.
 */
public abstract class BaseBindingAdapter<B extends ViewBinding, D>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A view type distinct from the default 0 that super.getItemViewType returns.
     */
    private static final int TYPE_EMPTY = -1;

    /**
     * Set when the first row is created, so it is null before any row exists.
     */
    protected Context context;
    private List<D> items = new ArrayList<>();
    private ItemBinder<B, D> itemBinder;
    private ItemLongClickListener<B, D> itemLongClickListener;
    private View emptyView;

    public abstract void bindData(B binding, D data, int position);

    public Context getContext() {
        return context;
    }

    public List<D> getItems() {
        return items;
    }

    public void setItems(List<D> items) {
        // Copies the list, so later changes to the caller's list do not reach the adapter; null
        // gives an empty list.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /** Replaces the items when reset is true, else appends them. */
    public void updateData(List<D> data, boolean reset) {
        if (reset) {
            // A fresh list on reset, so a list passed earlier to updateData is not cleared.
            items = new ArrayList<>();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // A position out of range is ignored.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    /** The view shown in place of the rows while there are no items; returns this adapter. */
    public BaseBindingAdapter<B, D> setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Redraws, since whether the empty view shows depends on it.
        notifyDataSetChanged();
        return this;
    }

    public int getItemWidth() {
        return 0;
    }

    public int getItemHeight() {
        return 0;
    }

    public void setItemBinder(ItemBinder<B, D> itemBinder) {
        this.itemBinder = itemBinder;
    }

    public void setItemLongClickListener(ItemLongClickListener<B, D> listener) {
        this.itemLongClickListener = listener;
    }

    protected void onAttached(B binding) {
    }

    protected void bindClicks(D data, int position, B binding) {
        setClickListener(binding.getRoot(), data, position, binding);
    }

    /** Reports taps on the view to the ItemBinder, and long presses to the long-click listener. */
    protected void setClickListener(View view, D data, int position, B binding) {
        // The listener captures the position at bind time; because every change rebinds all rows,
        // positions stay current.
        view.setOnClickListener(v -> {
            if (itemBinder != null) {
                itemBinder.onItemClick(v, data, position, binding);
            }
        });
        if (itemLongClickListener != null) {
            // Without a long-click listener, any long-press listener set earlier on the view stays
            // in place.
            view.setOnLongClickListener(v ->
                    itemLongClickListener.onItemLongClick(v, data, position, binding));
        }
    }

    @SuppressWarnings("unchecked")
    protected B inflateBinding(LayoutInflater inflater, ViewGroup parent) {
        // Works only when the concrete class directly extends this adapter with a concrete binding
        // type; an extra subclass level makes this cast or the lookup fail.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            Method inflate = bindingClass.getDeclaredMethod("inflate", LayoutInflater.class,
                    ViewGroup.class, boolean.class);
            // The generated static inflate, with attachToParent false so RecyclerView attaches the
            // row itself.
            return (B) inflate.invoke(null, inflater, parent, false);
        } catch (ReflectiveOperationException e) {
            // Thrown as an unchecked exception, so it crashes at row creation.
            throw new IllegalStateException(bindingClass + " has no inflate method", e);
        }
    }

    private boolean showsEmptyView() {
        return emptyView != null && items.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // While the empty view shows, its single row has type TYPE_EMPTY.
        return showsEmptyView() ? TYPE_EMPTY : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for subclasses and getContext.
        context = parent.getContext();
        if (viewType == TYPE_EMPTY) {
            // A view can have only one parent, so the empty view is taken off its old one before
            // it is reused.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            // Fills the list area.
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(emptyView) {
            };
        }
        B binding = inflateBinding(LayoutInflater.from(context), parent);
        ViewGroup.LayoutParams lp = binding.getRoot().getLayoutParams();
        // The sizes apply only when the inflated root has layout params, which inflating with a
        // parent provides.
        if (lp != null && getItemWidth() > 0) {
            lp.width = getItemWidth();
        }
        if (lp != null && getItemHeight() > 0) {
            lp.height = getItemHeight();
        }
        // Runs once per created row, before any binding.
        onAttached(binding);
        return new BindingViewHolder<>(binding);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty-view row has nothing to bind.
        if (!(holder instanceof BindingViewHolder)) {
            return;
        }
        B binding = ((BindingViewHolder<B>) holder).binding;
        D data = items.get(position);
        bindData(binding, data, position);
        bindClicks(data, position, binding);
    }

    @Override
    public int getItemCount() {
        // One row for the empty view, else one per item.
        return showsEmptyView() ? 1 : items.size();
    }

    /**
     * Holds the binding so a row can be rebound without looking up its views again.
     */
    public static class BindingViewHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {
        public final B binding;

        public BindingViewHolder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public B getBinding() {
            return binding;
        }
    }

    /**
     * Tap handler that receives the item, its position and its binding.
     */
    public abstract static class ItemBinder<B, D> {
        public abstract void onItemClick(View view, D data, int position, B binding);
    }

    public abstract static class ItemLongClickListener<B, D> {
        public abstract boolean onItemLongClick(View view, D data, int position, B binding);
    }
}
