/*
 * Fetches the specs under a parent category code, lists their names and returns the user's choice
 * to the calling activity. initControls reads the code and starts request 021003. Its success or
 * failure callback then calls initView, which builds MyAdapter from the datas field and wires up
 * the list and the add button. A tapped row returns both modelName and modelCode, while the add
 * button returns only the typed text as modelName, so callers must cope with a missing modelCode.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.response.ResDeviceSpecEnitity;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a spec for the category in the "cinfoCode" extra. The choice goes back to the
 * caller with RESULT_OK.
 */
public class ChoosemodelActivity extends IActivity {
	private Button add;
	private ListView listview;
	public MyAdapter adapter;
	EditText edittext;
	/**
	 * Each successful response replaces this with a fresh list. MyAdapter copies the contents when
	 * it is built, so later changes to this field do not reach the rows shown.
	 */
	List<ResDeviceSpecEnitity> datas = new ArrayList<ResDeviceSpecEnitity>();
	 String cinfoCode;
	@Override
	protected void initControls() {
		setContentView(R.layout.choosemodel_main);
		// Read before getDeviceSpec runs, because the request sends it as parentCode.
		cinfoCode=getIntent().getStringExtra("cinfoCode");
		// The list and the add button get their adapter and listeners only after this request
		// answers. Before that, taps do nothing.
		getDeviceSpec();
		
		
		super.initControls();
	}
	private void initView() {
		 listview=(ListView) findViewById(R.id.listChooseStand);
		  edittext=(EditText) findViewById(R.id.edittext);
		  add=(Button) findViewById(R.id.additem);
		  // Built here and not in initControls because datas is filled only once the response
		  // arrives. The adapter takes its copy of datas at this point.
		  adapter = new MyAdapter(this,datas);
		  listview.setAdapter(adapter);
		  if(edittext!=null){
		   add.setOnClickListener(new View.OnClickListener() {
		    
		    @Override
		    public void onClick(View arg0) {
		     // Returns the typed text, even when it is empty, as modelName with no modelCode. This
		     // lets the user name a spec that is not in the list.
		     Bundle bundle = new Bundle();
					 bundle.putString("modelName",edittext.getText().toString());
					 Intent intent = new Intent();
					 intent.putExtras(bundle);
					 ChoosemodelActivity.this.setResult(RESULT_OK,intent);
					 ChoosemodelActivity.this.finish();
		     adapter.notifyDataSetChanged();
		    }
		   });
		  }else{
		   ToastUtil.showToast("规格不能为空");
		  }
		  
		  listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		   @Override
		   public void onItemClick(AdapterView<?> arg0, View arg1,
		     int position, long arg3) {
		    Bundle bundle = new Bundle();
				// The position indexes the adapter's own copied list, which holds the same entries
				// datas held when initView ran.
				bundle.putString("modelName", adapter.getItem(position).getName());
				bundle.putString("modelCode", adapter.getItem(position).getCode());
				Intent intent = new Intent();
				intent.putExtras(bundle);
				ChoosemodelActivity.this.setResult(RESULT_OK,intent);
				ChoosemodelActivity.this.finish();
		   }
		  });
	}
	
	public void getDeviceSpec() {
		// ParseRequest is used through static calls, so its parameters are cleared first to keep
		// values from an earlier request out of this one.
		ParseRequest.clear();
		ParseRequest.addHashtable("parentCode", cinfoCode);
		HttpUtil.request(this, ParseRequest.getRequestByHashtable("021003"), new HttpUtil.HttpResultListener() {

			@Override
			public void fail(Message m) {
				ToastUtil.showToast(m.obj.toString());
				// The list stays empty, but a spec can still be typed in.
				initView();
			}

			@Override
			public void success(Message m) {
				List<ResDeviceSpecEnitity> list = ParseResponse.getRespList(m.obj.toString(), ResDeviceSpecEnitity.class);
				datas = new ArrayList<ResDeviceSpecEnitity>();
				// A null or empty result leaves datas empty. The list then shows no rows, but
				// initView still runs so a spec can be typed.
				if (list != null && list.size() > 0) {
					for (ResDeviceSpecEnitity spec : list) {
						// Only the name and code of each parsed item are copied into a new entity.
						ResDeviceSpecEnitity enitity = new ResDeviceSpecEnitity();
						enitity.setName(spec.getName());
						enitity.setCode(spec.getCode());
						datas.add(enitity);
					}
				}
				initView();
			}

		});
	}

	/**
	 * Shows each spec's name in the list_item layout and reuses row views through a MyHold stored
	 * as the row's tag.
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		public List<ResDeviceSpecEnitity> datas = new ArrayList<ResDeviceSpecEnitity>();
		boolean flag = true;


		public MyAdapter(Context context) {
			this.context = context;
		}

		public MyAdapter(Context context, List<ResDeviceSpecEnitity> datas) {
			this.context = context;
			if (datas != null) {
				this.datas.addAll(datas);
			}
			this.inflater = LayoutInflater.from(context);
		}

		public void setLoad(boolean b) {
			flag = b;
			if (b) {
				notifyDataSetChanged();
			}
		}
		@Override
		public int getCount() {

			return datas.size();
		}

		@Override
		public ResDeviceSpecEnitity getItem(int position) {

			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ResDeviceSpecEnitity info = getItem(position);
			MyHold holder = null;
			if (convertView == null) {
				holder = new MyHold();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_item, null);
				holder.edit = (TextView) convertView.findViewById(R.id.edit);
				convertView.setTag(holder);
			} else {
				holder = (MyHold) convertView.getTag();
			}
			holder.edit.setTag(holder);
			// Every spec in the list must have a non-null name, since toString is called on it.
			holder.edit.setText(info.getName().toString());
			
			return convertView;
		}

	}

	/**
	 * Holds the row's text view so that a reused row skips findViewById.
	 */
	class MyHold {
		TextView edit;
	}
}
