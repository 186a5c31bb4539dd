/*
 * Generic RecyclerView adapter backed by a caller-supplied list held in items. Each mutator first
 * checks that the list is non-null and the arguments are in range, then changes the list, calls
 * the onItemsChanged hook, and fires the matching fine-grained notify call. Subclasses supply view
 * holder creation, binding and item ids. setItems and replaceItems store the caller's list
 * reference itself, so edits made here and by the caller hit the same list.
 */
package app.ui.adapter;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    /**
     * Null until setItems or replaceItems runs. While it is null, every mutator does nothing and
     * getSize returns 0.
     */
    public List<T> items;

    public BaseListAdapter() {
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
        this.longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        };
    }

    public void insertItem(T item, int index) {
        // The index may equal the size, which appends: with 3 items, index 3 inserts at the end.
        if (item != null && items != null && index >= 0 && getSize() >= index) {
            items.add(index, item);
            onItemsChanged(items);
            notifyItemInserted(index);
        }
    }

    public void addItem(T item) {
        if (item != null && items != null) {
            final int pos = items.size();
            items.add(item);
            onItemsChanged(items);
            notifyItemInserted(pos);
        }
    }

    public void addAll(List<T> item) {
        // Empty lists are skipped, which avoids a zero-length range notification. The item !=
        // items check stops a list from being appended to itself.
        if (item != null && items != null && item.size() > 0 && item != items) {
            // The size is captured before addAll so the range starts at the first new row: with 4
            // items, adding 2 notifies (4, 2).
            final int pos = items.size();
            items.addAll(item);
            onItemsChanged(items);
            notifyItemRangeInserted(pos, item.size());
        }
    }

    public void addFirst(T item) {
        if (item != null && items != null) {
            items.add(0, item);
            onItemsChanged(items);
            notifyItemInserted(0);
        }
    }

    public void addAllFirst(List<T> item) {
        if (item != null && items != null && item.size() > 0 && item != items) {
            items.addAll(0, item);
            onItemsChanged(items);
            notifyItemRangeInserted(0, item.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType);

    public void clear() {
        if (items != null) {
            items.clear();
            // Unlike the other mutators, clearing skips onItemsChanged and uses a full refresh.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return getSize();
    }

    @Override
    public long getItemId(int position) {
        return resolveItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return resolveItemViewType(position);
    }

    public abstract long resolveItemId(int position);

    public int resolveItemViewType(int position) {
        return 0;
    }

    public int getSize() {
        return items != null ? items.size() : 0;
    }

    public List<T> getItems() {
        // Returns the live list, so changes made through it bypass the notify calls. When items is
        // null, the returned empty list is immutable.
        return items == null ? Collections.emptyList() : items;
    }

    public void removeItem(int pos) {
        if (items != null && pos >= 0 && getSize() > pos) {
            items.remove(pos);
            onItemsChanged(items);
            notifyItemRemoved(pos);
        }
    }

    public void removeElement(T data) {
        if (data != null && items != null && items.contains(data)) {
            // The index is read before removal, because it can no longer be found afterwards.
            // remove(Object) drops the first equal element, which matches indexOf.
            int pos = items.indexOf(data);
            items.remove(data);
            if (pos != -1) {
                onItemsChanged(items);
                notifyItemRemoved(pos);
            }
        }
    }

    public void removeRange(int pos, int size) {
        // The count is clamped to the end of the list. With 5 items, pos 3 and size 10, two items
        // are copied, rows 3 to 5 are cleared, and (3, 2) is notified. pos equal to the size
        // removes nothing.
        if (items != null && pos >= 0 && getSize() >= pos) {
            List<T> tmp = new ArrayList<>();
            for (int i = pos; i < pos + size && i < items.size(); i++) {
                tmp.add(items.get(i));
            }
            items.subList(pos, pos + tmp.size()).clear();
            onItemsChanged(items);
            notifyItemRangeRemoved(pos, tmp.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A NameNotFoundException from bindItem is printed and not passed on to RecyclerView.
        try {
            bindItem(holder, position);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, final int position) throws PackageManager.NameNotFoundException;

    public void setItems(@NonNull final List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void replaceItems(@NonNull final List<T> items) {
        this.items = items;
        notifyDataSetChanged();
        notifyItemRangeChanged(0, items.size());
    }

    public void setItem(int pos, T item) {
        // The bound here is strict (pos < size), unlike insertItem, because there must be an
        // existing element to replace.
        if (items != null && pos >= 0 && pos < items.size() && item != null) {
            items.set(pos, item);
            onItemsChanged(items);
            notifyItemChanged(pos);
        }
    }

    /**
     * Subclass hook, called after the list changes and before the notify call. clear, setItems,
     * replaceItems and updateItem do not call it.
     */
    public void onItemsChanged(List<T> items) {
    }

    public void updateItem(T item) {
        if (item != null && items != null) {
            // The element is located by equals, and the found entry is replaced with the argument
            // itself.
            int pos = items.indexOf(item);
            if (pos != -1) {
                items.set(pos, item);
            }
            notifyItemChanged(pos);
        }
    }

}
