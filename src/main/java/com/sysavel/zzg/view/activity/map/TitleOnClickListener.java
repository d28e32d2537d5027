/*
 * Handles title-bar button clicks by the button object's type code. Code 1 means back: listeners
 * built with the WebView constructor step back through the WebView history when they can and
 * otherwise finish the activity, and the button-only constructor finishes at once. Code 0 and each
 * listed code from 1001 to 4000 end the process with System.exit(0). Unlisted codes do nothing.
 */
package com.sysavel.zzg.view.activity.map;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.sysavel.zzg.model.map.ButtonObj;
import com.sysavel.zzg.model.obj.ActionObj;
import com.sysavel.zzg.view.activity.base.IApplication;

/**
 * 标题按钮事件监听
 */
public class TitleOnClickListener implements View.OnClickListener {
	int			index;
	ButtonObj	btnobj;
	Context		context;
	/**
	 * 1 from the WebView constructor, 2 from the button-only one, left at 0 by the action
	 * constructor; read only in the back case.
	 */
	int			type;
	WebView		mWebView;
	boolean		isJs	= false;
	ActionObj   actionObj ;
	IApplication app;
	View btnView ;
	
	/**
	 * The context must be an Activity whose application is an IApplication, or these casts throw
	 * ClassCastException.
	 */
	TitleOnClickListener(Context context, View btnView,int index, WebView mWebView, ButtonObj buttonObj, boolean isJs) {
		this.context = context;
		this.index	= index;
		this.type	= 1;
		this.mWebView	= mWebView;
		this.isJs		= isJs;
		btnobj = buttonObj;
		this.btnView = btnView;
		this.app = (IApplication) ((Activity) context).getApplication();
	}

	public TitleOnClickListener(Context context,View btnView, int index, ButtonObj buttonObj) {
		this.context = context;
		this.index	= index;
		this.type	= 2;
		this.isJs	= false;
		btnobj = buttonObj;
		this.btnView = btnView;
		this.app = (IApplication) ((Activity) context).getApplication();
	}
	/**
	 * Leaves btnobj null, so clicks on a listener built this way are ignored.
	 */
	public TitleOnClickListener(Context context,ActionObj actionObj){
		this.context = context;
		this.isJs	= false;
		this.actionObj = actionObj;
		this.app = (IApplication) ((Activity) context).getApplication();
	}
	
	@Override
	public void onClick(View v) {
		// When isJs is true, or the listener was made from an action object and has no button,
		// the click does nothing here.
		if (!isJs && btnobj != null) {
			switch (btnobj.getType()) {
			case 0:
				System.exit(0);
				break;
			case 1: // 返回
				
				// Only the WebView-bound listener checks history; other back presses finish
				// directly.
				if (type == 1) {
					if (mWebView != null && mWebView.canGoBack()) {
						mWebView.goBack();
					} else {
						((Activity) context).finish();
					}
				} else {
					((Activity) context).finish();
				}
				break;
			case 1001:
				System.exit(0);
				break;
			case 1002:
				System.exit(0);
				break;
			case 1003:
				System.exit(0);
				break;
			case 1004:
				System.exit(0);
				break;
			case 2000:
				System.exit(0);
				break;
			case 2001:
				System.exit(0);
				break;
			case 2002:
				System.exit(0);
				break;
			case 3000:
				System.exit(0);
				break;
			case 3001:
				System.exit(0);
				break;
			case 4000:
				// The only exit code that logs before ending the process.
				Log.d("infozxq","4000");
				System.exit(0);
				break;
			default:break;
			}

		}
	}

}
