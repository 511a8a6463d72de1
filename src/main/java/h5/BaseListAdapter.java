/*
 * A generic RecyclerView adapter. It inflates the view binding named by the subclass's first type
 * argument through reflection and fills each row with bindView. It chooses among three view types:
 * one full-size empty view when useEmpty is on, an empty view is set and there are no items; a
 * footer row after the last item; and ordinary binding rows. Every method that changes the items
 * or the extra views calls a notify method, so the list redraws.
 */
package h5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import base.BaseBindingAdapter.BindingViewHolder;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the chat-room list adapters: one view binding B per item D, B inflated from the
 * subclass's first type argument. Each row: bindView, then bindClickListener, which by default
 * reports taps on the whole row to the ItemClickListener. getItemHeight, when above 0, sizes the
 * row.
 */
public abstract class BaseListAdapter<B extends ViewBinding, D>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative ids cannot clash with the type 0 that super.getItemViewType returns for binding
     * rows.
     */
    private static final int TYPE_EMPTY = -1;
    private static final int TYPE_FOOTER = -2;

    protected Context context;
    private View emptyView;
    private View footerView;
    private boolean useEmpty = true;
    /**
     * Never null, because setItems and a reset always replace it with a new ArrayList, and appends
     * add to the adapter's own list.
     */
    private List<D> items = new ArrayList<>();
    private ItemClickListener<B, D> onItemClickListener;
    private ItemLongClickListener<B, D> onItemLongClickListener;

    public abstract void bindView(B binding, D data, int pos);

    public Context getContext() {
        return context;
    }

    /**
     * Returns the live list, so changes made through it run no notify call.
     */
    public List<D> getItems() {
        return items;
    }

    public void setItems(List<D> items) {
        // The input is copied, so the caller's list and the adapter's can change separately; null
        // becomes an empty list.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /** Replaces the items when reset is true, else appends them. */
    public void updateData(List<D> data, boolean reset) {
        if (reset) {
            // A new list rather than clear(), so a list obtained earlier from getItems keeps its
            // old contents.
            items = new ArrayList<>();
        }
        if (data != null) {
            // notifyDataSetChanged still runs for null data, so a reset with null empties the
            // rows.
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Replaces all items with the given ones (null empties the list). */
    public void clearAdd(List<D> data) {
        updateData(data, true);
    }

    public List<D> getData() {
        return getItems();
    }

    public void setData(List<D> data) {
        setItems(data);
    }

    /**
     * position indexes the items directly, and the empty and footer rows are not counted; an index
     * out of range throws from List.remove.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /** A refresh replaces the rows (null empties them); otherwise the list is appended. */
    public void setData(List<D> data, boolean refresh) {
        updateData(data, refresh);
    }

    /** The view shown in place of the rows while there are no items; returns this adapter. */
    public BaseListAdapter<B, D> setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
        return this;
    }

    /** A view shown below the rows (not while the empty view shows); null removes it. */
    public BaseListAdapter<B, D> setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
        return this;
    }

    public boolean getUseEmpty() {
        return useEmpty;
    }

    /** False keeps the empty view from showing while there are no items. */
    public void setUseEmpty(boolean useEmpty) {
        this.useEmpty = useEmpty;
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        // All three conditions must hold. For example, with useEmpty true but no empty view, an
        // empty list shows zero rows or just the footer.
        return useEmpty && emptyView != null && items.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // While the empty view shows, the only position is the empty view, even when a footer is
        // set.
        if (showsEmptyView()) {
            return TYPE_EMPTY;
        }
        // The footer sits at items.size(), one past the last item; with 3 items, positions 0 to 2
        // are rows and 3 is the footer.
        return footerView != null && position == items.size() ? TYPE_FOOTER : super.getItemViewType(position);
    }

    public int getItemHeight() {
        return 0;
    }

    public ItemClickListener<B, D> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(ItemClickListener<B, D> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener<B, D> listener) {
        this.onItemLongClickListener = listener;
    }

    protected void bindClickListener(D data, int pos, B binding) {
        setClickListener(binding.getRoot(), data, pos, binding);
    }

    /** Reports taps on the view to the item click listener, long presses to the long-click one. */
    protected void setClickListener(View view, D data, int pos, B binding) {
        // The field is read at tap time, so a listener set after binding still gets the tap; pos
        // is the position captured when the row was bound.
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, data, pos, binding);
            }
        });
        // If no long-click listener is registered, none is set on the view.
        if (onItemLongClickListener != null) {
            view.setOnLongClickListener(v ->
                    onItemLongClickListener.onItemLongClick(v, data, pos, binding));
        }
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept from the parent so getContext and bindView can use it; it stays null until the
        // first view holder is created.
        context = parent.getContext();
        if (viewType == TYPE_EMPTY) {
            // A view can have only one parent, so it is detached from any earlier parent before
            // being wrapped again.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            // MATCH_PARENT in both directions makes the empty view fill the whole RecyclerView.
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(emptyView) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            if (footerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        // Reads B from the direct superclass's type arguments, which requires the subclass to
        // extend BaseListAdapter with concrete types.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        B binding;
        try {
            // Looks up the static inflate(LayoutInflater, ViewGroup, boolean) method of the
            // binding class.
            Method inflate = bindingClass.getDeclaredMethod("inflate", LayoutInflater.class,
                    ViewGroup.class, boolean.class);
            // A null receiver calls the static method. attach false leaves adding the row to the
            // RecyclerView, while the parent still supplies the layout params.
            binding = (B) inflate.invoke(null, LayoutInflater.from(context), parent, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(bindingClass + " has no inflate method", e);
        }
        ViewGroup.LayoutParams lp = binding.getRoot().getLayoutParams();
        // Only a positive height replaces the layout height; the default 0 keeps the height from
        // the layout file.
        if (lp != null && getItemHeight() > 0) {
            lp.height = getItemHeight();
        }
        return new BindingViewHolder<>(binding);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty and footer holders are plain ViewHolders, so they skip binding here.
        if (!(holder instanceof BindingViewHolder)) {
            return;
        }
        B binding = ((BindingViewHolder<B>) holder).binding;
        // Only binding rows reach this line, and their positions are below items.size(), so the
        // get stays in range.
        D data = items.get(position);
        bindView(binding, data, position);
        bindClickListener(data, position, binding);
    }

    @Override
    public int getItemCount() {
        // A single row for the empty view takes the place of both the items and the footer.
        if (showsEmptyView()) {
            return 1;
        }
        // The footer adds one row after the items.
        return footerView != null ? items.size() + 1 : items.size();
    }

    /** A banner page holding the view binding it shows. */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public final ViewBinding binding;

        public BannerViewHolder(ViewBinding binding) {
            // The binding's root view becomes this holder's itemView.
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewBinding getBinding() {
            return binding;
        }
    }

    public interface ItemClickListener<B, D> {
        void onItemClick(View view, D data, int position, B binding);
    }

    /**
     * The boolean is returned as the long-click result, so true consumes the press.
     */
    public abstract static class ItemLongClickListener<B, D> {
        public abstract boolean onItemLongClick(View view, D data, int position, B binding);
    }
}
