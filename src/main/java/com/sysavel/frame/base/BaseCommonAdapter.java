/*
 * Binds a list of items to rows built from one layout resource. For each row, getView obtains a
 * ViewHolder, passes it and the item at that position to the subclass's convert, and returns the
 * holder's row view. ViewHolder inflates the layout, stores itself in the row's tag so a recycled
 * row can hand it back, and caches child views by id. Whether rows are reused is set by one static
 * flag that every adapter and holder in the process shares.
 */
package com.sysavel.frame.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 描述:通用BaseAdpater
 */
public abstract class BaseCommonAdapter<T> extends BaseAdapter {
    
    /**
     * Static, so the four-argument constructor switches reuse for all adapters at once, including
     * ones already built.
     */
    private static boolean isOptimize = true;
    
    protected Context mContext;
    
    /**
     * Kept by reference and read on each getCount and getItem call, so it must not be null.
     */
    protected List<T> mDatas;
    
    protected final int mItemLayoutId;
    
    public BaseCommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
    }
    
    public BaseCommonAdapter(Context context, List<T> datas, int itemLayoutId, boolean isOptim) {
        this.mContext = context;
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
        isOptimize = isOptim;
    }
    
    /**
     * Called for every row shown. The holder may be a recycled one that still shows an earlier
     * item, so every view it uses must be set here.
     */
    public abstract void convert(ViewHolder helper, T item);
    
    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
    }
    
    @Override
    public int getCount() {
        return mDatas.size();
    }
    
    @Override
    public T getItem(int i) {
        return mDatas.get(i);
    }
    
    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }
    
    public static class ViewHolder {
        private final SparseArray<View> mViews;
        
        private int mPosition;
        
        private View mConvertView;
        
        private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
            this.mPosition = position;
            this.mViews = new SparseArray<View>();
            // attachToRoot is false, so the parent's layout params size the row but the row is not
            // added to the parent; the list adds it itself.
            mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            mConvertView.setTag(this);
        }
        
        // Reuses the holder stored in the convert view's tag when optimization is enabled
        public static ViewHolder get(Context context,
                                     View convertView,
                                     ViewGroup parent,
                                     int layoutId,
                                     int position) {
            ViewHolder holder;
            if (isOptimize) {
                if (convertView == null) {
                    holder = new ViewHolder(context, parent, layoutId, position);
                } else {
                    // A non-null convertView must carry a ViewHolder in its tag. The constructor
                    // sets that tag on every row it inflates.
                    holder = (ViewHolder) convertView.getTag();
                    holder.mPosition = position;
                }
            } else {
                holder = new ViewHolder(context, parent, layoutId, position);
            }
            return holder;
        }
        
        public View getConvertView() {
            return mConvertView;
        }
        
        public int getPosition() {
            return mPosition;
        }
        
        // Looks up a child view by id, caching the result
        @SuppressWarnings("unchecked")
        public <T extends View> View getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return view;
        }
    }
}
