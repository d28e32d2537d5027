package com.sysavel.zzg.view.Timer.widget;

/**
 * Interface for adapters of Wheel
 */
public interface WheelAdapter {
	
	/**
	 * return count of adapter items
	 * @return the count of adapter items
	 */
	public int getItemsCount();
	
	/***
	 * return adapter item at specified position
	 * @param index the item index
	 * @return adapter item text
	 */
	public String getItem(int index);
	
	/**
	 * return maximum length of adapter items
	 * @return the maximum length of adapter items
	 */
	public int getMaximumLength();
}
