/*
 * Shows a list of specification strings that starts with one preset entry. The typed text is
 * appended when the add button is tapped, and an empty field only shows a toast. Each row writes
 * its shown text back into the adapter's list whenever its focus changes.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.util.ArrayList;

public class ChooseStandardActivity extends IActivity {
	
	private ListView listview;
	private Button add,button;
	EditText edittext;
	public MyAdapter adapter;

	@Override
	protected void initControls() {
		setContentView(R.layout.choosestandar_main);
		listview = (ListView) findViewById(R.id.listChooseStand);
		edittext = (EditText) findViewById(R.id.edittext);
		add = (Button) findViewById(R.id.additem);
		// The adapter owns the list data. The add button appends to adapter.arr and then refreshes
		// the view.
		adapter = new MyAdapter(this);
		listview.setAdapter(adapter);
		// The text is checked when the button is tapped, so an empty field adds nothing.
		if(edittext!=null){
			add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (edittext.getText().length() == 0) {
						ToastUtil.showToast("规格不能为空");
						return;
					}
					// The Editable is turned into a String before it is stored, and
					// notifyDataSetChanged redraws the list with the new row.
					adapter.arr.add(edittext.getText()+"");
					adapter.notifyDataSetChanged();
				}
			});
		}else {
			// Reached only when the layout has no edittext view, and then the add button gets no
			// listener.
			ToastUtil.showToast("规格不能为空");
		}
		super.initControls();
	}

	private class MyAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		/**
		 * Public so the activity's add button can append to it directly.
		 */
		public ArrayList<String> arr;

		// 构造函数初始化数据
		public MyAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			arr = new ArrayList<String>();
			// The loop runs once, so the list starts with exactly one entry.
			for (int i = 0; i < 1; i++) {
				arr.add("微挖(30以下)");
			}
		}

		// 必须重载的函数
		@Override
		public int getCount() {
			return arr.size();
		}

		// 必须重载的函数
		@Override
		public Object getItem(int i) {
			return i;
		}

		// 必须重载的函数
		@Override
		public long getItemId(int i) {
			return i;
		}

		
		// 重载的函数
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			// Recycled rows are reused, and a new row is inflated only when none is given.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item, null);
			}
			 final TextView edit = (TextView) convertView.findViewById(R.id.edit);
			edit.setText(arr.get(position));
			// Each bind sets a new listener that captures this position. On focus gain or loss,
			// the row's current text replaces arr at that index.
			edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (arr.size() > 0) {
						arr.set(position, edit.getText().toString());
					}
				}
			});
			return convertView;
		}
	}
}
