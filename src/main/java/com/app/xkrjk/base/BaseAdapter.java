/*
 * Generic RecyclerView adapter over a mutable ArrayList. Each subclass names a ViewBinding class
 * per view type and fills that binding per item. onCreateViewHolder asks onCreateView for the
 * binding class, inflates it by reflection through inflateBinding and wraps the result in a
 * ViewHolder. onBindViewHolder installs a click listener and then hands the binding, item,
 * position, view type and whole list to onBindView. The list is a shared public field, so changes
 * made outside addData need their own notify calls.
 */
package com.app.xkrjk.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {
    public ArrayList<T> data;
    public Context context;
    private ItemClickCallback<T> itemClickCallback;

    public BaseAdapter(ArrayList<T> data) {
        this.data = data;
    }

    /**
     * Returns a class, not an instance; the class must have a static inflate(LayoutInflater,
     * ViewGroup, boolean) method or inflateBinding fails.
     */
    public abstract Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType);

    public abstract int getItemViewType(int position, T item);

    public abstract void onBindView(ViewBinding binding, T item, int position, int viewType, ArrayList<T> data);

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, data.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed from the parent each time a holder is created, so context stays null until the
        // first holder exists.
        context = parent.getContext();
        return new ViewHolder(inflateBinding(onCreateView(parent, viewType), LayoutInflater.from(context), parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(view -> {
            // The position is read when the click happens rather than captured at bind time, so a
            // row that has moved reports its current index; NO_POSITION, for a row being removed,
            // skips the callback.
            int current = holder.getAdapterPosition();
            if (itemClickCallback != null && current != RecyclerView.NO_POSITION) {
                itemClickCallback.onItemClick(view, current, data.get(current));
            }
        });
        onBindView(holder.binding, data.get(position), position, holder.getItemViewType(), data);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(ItemClickCallback<T> callback) {
        itemClickCallback = callback;
    }

    public void addData(T item) {
        data.add(item);
        // After the add, the new item sits at size minus one; a list growing from 2 to 3 items
        // notifies index 2.
        notifyItemInserted(data.size() - 1);
    }

    static ViewBinding inflateBinding(Class<?> bindingClass, LayoutInflater inflater, ViewGroup parent) {
        try {
            return (ViewBinding) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        } catch (ReflectiveOperationException e) {
            // A missing method, no access, or an exception thrown inside inflate all surface as an
            // IllegalStateException wrapping the cause.
            throw new IllegalStateException(e);
        }
    }

    public interface ItemClickCallback<T> {
        void onItemClick(View view, int position, T item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ViewBinding binding;

        public ViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
