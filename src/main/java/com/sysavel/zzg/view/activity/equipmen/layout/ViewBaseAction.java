/*
 * Contract for components that callers can show and hide.
 */
package com.sysavel.zzg.view.activity.equipmen.layout;

public interface ViewBaseAction {

	void show();

	void hide();

}
