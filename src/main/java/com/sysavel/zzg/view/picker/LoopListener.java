/*
 * Callback interface through which a picker reports the index of the newly selected item.
 */
package com.sysavel.zzg.view.picker;

public interface LoopListener {
    void onItemSelect(int index);
}
