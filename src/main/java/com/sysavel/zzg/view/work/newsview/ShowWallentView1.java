/*
 * Only the layout differs; its key is ShowWallentView1, so it does not clash with a
 * ShowWallentView0 already shown.
 */
package com.sysavel.zzg.view.work.newsview;

import android.content.Context;

import com.sysavel.zzg.R;

/**
 * 钱包首次使用引导第2步，布局 viewwallentshow1；点击与记录同 ShowWallentView0。
 */
public class ShowWallentView1 extends ShowWallentView0 {

	public ShowWallentView1(Context context) {
		super(context, R.layout.viewwallentshow1);
	}

}
