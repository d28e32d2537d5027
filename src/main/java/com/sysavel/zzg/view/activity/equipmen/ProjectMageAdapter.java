/*
 * Binds work-site rows into the swipe list, keeping its own copy of the rows. setList appends or
 * replaces, setDevice replaces, and addselect toggles a position in selectlist; each of them then
 * calls notifyDataSetChanged. getView reuses a cached holder and wires three actions. The delete
 * button dismisses the row through the swipe list, which runs the activity's onDismiss. The edit
 * text opens EdtextOrderActivity with the row's pkid. The check area hands the chosen site back to
 * the caller and finishes. Because of its casts, the context must be a ProjectMageActivity.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.sysavel.zzg.R;
import com.sysavel.zzg.model.response.ResWorkSiteEnitity;

import java.util.ArrayList;
import java.util.List;

public class ProjectMageAdapter extends BaseAdapter {
	Context context;
	/**
	 * A private copy: the constructor copies the caller's rows in, so later changes to the
	 * caller's list show up only after setList or setDevice.
	 */
	List<ResWorkSiteEnitity> workSites = new ArrayList<ResWorkSiteEnitity>();
	private LayoutInflater inflater;
	private SwipeListView mSwipeListView;
	/**
	 * The same value as the activity's request code, so results from the edit screen reach its
	 * reload case.
	 */
	private static final int ADD_PRO_SUCCESS = 101;
	int select = 0;

	public ProjectMageAdapter(Context context, SwipeListView listProjectMeg, List<ResWorkSiteEnitity> resWorkSiteList) {
		this.context = context;
		this.mSwipeListView = listProjectMeg;
		if (resWorkSiteList != null) {
			workSites.addAll(resWorkSiteList);
		}
		inflater = LayoutInflater.from(context);

	}

	/**
	 * isRefresh true replaces the rows, and false appends them; e.g. 10 rows plus 10 new gives 20.
	 * A null sites with isRefresh true leaves the list empty.
	 */
	public void setList(List<ResWorkSiteEnitity> sites, boolean isRefresh) {
		if (isRefresh) {
			workSites.clear();
		}
		if (sites != null) {
			workSites.addAll(sites);
		}
		notifyDataSetChanged();
	}

	boolean flags = false;

	/**
	 * Only a true value triggers a redraw.
	 */
	public void setLoad(boolean flag) {
		flags = flag;
		if (flags) {
			notifyDataSetChanged();
		}
	}

	/**
	 * A null list keeps the old rows but still redraws.
	 */
	public void setDevice(List<ResWorkSiteEnitity> resWorkSiteList) {
		if (resWorkSiteList != null) {
			workSites.clear();
			workSites.addAll(resWorkSiteList);
		}
		notifyDataSetChanged();
	}

	List<Integer> selectlist = new ArrayList<Integer>();

	/**
	 * Toggles membership of the position. For example, with [2, 5], addselect(5) gives [2], and
	 * addselect(3) then gives [2, 3]. Positions at or beyond getCount are ignored. Removing during
	 * the for-each is followed at once by break, so iteration never continues over the changed
	 * list.
	 */
	public void addselect(int position) {
		if (selectlist != null && position < getCount()) {
			boolean notSelected = true;
			for (Integer selected : selectlist) {
				if (selected.equals(position)) {
					notSelected = false;
					selectlist.remove(selected);
					Log.d("info", "addsele fase" + notSelected + selected);
					break;
				}
			}
			if (notSelected) {
				selectlist.add(position);
				Log.d("info", "addsele true" + notSelected + position);
			}
		}
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return workSites.size();
	}

	@Override
	public ResWorkSiteEnitity getItem(int position) {
		return workSites.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it shifts when earlier rows are removed.
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ResWorkSiteEnitity resWorkSiteEnitity = getItem(position);
		ViewHolder hold;
		if (convertView == null) {
			hold = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.projectmage_item, null);
			hold.lin_pro_check = (LinearLayout) convertView.findViewById(R.id.lin_pro_check);
			hold.txt_check = (TextView) convertView.findViewById(R.id.txt_check);
			hold.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			hold.txt_projectName = (TextView) convertView.findViewById(R.id.txt_projectName);
			hold.txt_acquiesce = (TextView) convertView.findViewById(R.id.txt_acquiesce);
			hold.txt_projecLocation = (TextView) convertView.findViewById(R.id.txt_projecLocation);
			hold.txt_edtextProject = (TextView) convertView.findViewById(R.id.txt_edtextProject);
			hold.delete = (Button) convertView.findViewById(R.id.delete);
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}
		// The delete button's width is one fifth of the screen, e.g. 1080 px gives 216 px.
		hold.delete.setLayoutParams(new RelativeLayout.LayoutParams(
				context.getResources().getDisplayMetrics().widthPixels / 5, RelativeLayout.LayoutParams.MATCH_PARENT));
		// The click handler hides the button, so recycled rows must show it again here.
		hold.delete.setVisibility(View.VISIBLE);

		// A new listener is set on each bind, so a recycled view acts on the position it is bound
		// to now.
		hold.delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				view.setVisibility(View.GONE);
				mSwipeListView.closeAnimate(position);// 关闭滑出
				// Dismissing the row runs the activity's onDismiss, which sends the delete request
				// and drops the row from both lists.
				mSwipeListView.dismiss(position);// 移除该项并刷新数据
			}
		});

		hold.txt_projectName.setTag(hold);
		hold.txt_projectName.setText(resWorkSiteEnitity.getProjectName());
		hold.txt_projecLocation.setTag(hold);
		hold.txt_projecLocation.setText(resWorkSiteEnitity.getProjectAddress());
		if ("1".equals(resWorkSiteEnitity.getIsDefault())) {
			hold.txt_acquiesce.setBackgroundColor(Color.RED);
		} else {
			hold.txt_acquiesce.setBackgroundColor(Color.LTGRAY);
		}

		// The row's entity is stored as a tag so the click handler reads the site bound to this
		// view when clicked.
		hold.txt_edtextProject.setTag(resWorkSiteEnitity);
		hold.txt_edtextProject.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final ResWorkSiteEnitity resWorkSiteEnitity = (ResWorkSiteEnitity) v.getTag();
				if (resWorkSiteEnitity != null) {
					Intent intent = new Intent(context, EdtextOrderActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("pkid", resWorkSiteEnitity.getPkId());
					intent.putExtras(bundle);
					((ProjectMageActivity) context).startActivityForResult(intent, ADD_PRO_SUCCESS);
				}
			}
		});
		hold.lin_pro_check.setTag(resWorkSiteEnitity);
		hold.lin_pro_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final ResWorkSiteEnitity resWorkSiteEnitity = (ResWorkSiteEnitity) v.getTag();
				if (resWorkSiteEnitity != null) {
					if ("1".equals("1")) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("workSiteId", resWorkSiteEnitity.getPkId());
						bundle.putString("projectNasme", resWorkSiteEnitity.getProjectName());
						bundle.putString("projectAddress", resWorkSiteEnitity.getProjectAddress());
						// The caller must read these exact keys, including "projectNasme" as
						// spelled.
						intent.putExtras(bundle);
						((ProjectMageActivity) context).setResult(ProjectMageActivity.RESULT_OK, intent);
						((ProjectMageActivity) context).finish();
					} else if ("2".equals("2")) {
						Intent intent = new Intent(context, EdtextOrderActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("pkid", resWorkSiteEnitity.getPkId());
						intent.putExtras(bundle);
						((ProjectMageActivity) context).startActivityForResult(intent, ADD_PRO_SUCCESS);
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the views found once per inflated row, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public View content;
		public TextView tvContent;
		TextView txt_check = null;
		LinearLayout lin_pro_check = null;
		TextView txt_name = null, txt_projectName = null, txt_acquiesce = null, txt_projecLocation = null,
				txt_edtextProject = null;
		Button delete;

	}
}
