package com.sysavel.zzg.view.Timer.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for wheel adapters
 */
public interface WheelViewAdapter {
    // Register DataSetObserver for receiving invalidation events from the adapter.
    void registerDataSetObserver(DataSetObserver observer);

    // Unregister DataSetObserver for receiving invalidation events from the adapter.
    void unregisterDataSetObserver(DataSetObserver observer);

    // returns view for specified position
	View getItem(int index, View convertView, ViewGroup parent);

	// returns count of items in an adapter
    // 返回adapter 中item 的数量
	int getItemsCount();
	
	// Returns view for the empty wheel item
	View getEmptyItem(View convertView, ViewGroup parent);
}
