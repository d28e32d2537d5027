/*
 * Binds each device row of the management list and handles the actions inside it. A row shows
 * whether the device has orders, whether it is normal or frozen, its image, name and price, and a
 * toggle for taking orders. Flipping the toggle sends the device id and the new state with service
 * 020013; on failure the toggle is turned back without sending again. Tapping the edit area opens
 * AddEquipmentActivity with the device id through the host activity, whose onActivityResult then
 * reloads the list. The adapter keeps its own copy of the rows.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hyphenate.easeui.utils.ImageLoadTools;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.request.ResDeviceManageListEnitity;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.dialog.PhoneDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des 设备管理
 * @package  com.sysavel.zzg.view.activity.equipmen
 */
public class EquipmentMageAdapter extends BaseAdapter {
	/**
	 * Must match the request code EquipmentMageActivity checks in onActivityResult, so an edit
	 * that ends with RESULT_OK reloads the list.
	 */
	private static final int ADD_DEVICE_SUCCESS = 102;
	Context context;
	int select = 0;
	private LayoutInflater inflater;
	boolean flags = false;
	Map<String, Boolean> selectlist = new HashMap<>();
	List<ResDeviceManageListEnitity> datas = new ArrayList<>();

	public EquipmentMageAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The given rows are added to the adapter's own list, so later changes to the caller's list
	 * don't show until setList or setDevice is called.
	 */
	public EquipmentMageAdapter(Context context,
			List<ResDeviceManageListEnitity> datas) {
		this.context = context;
		if(datas!=null){
			this.datas.addAll(datas);
		}
		
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * When clean is true the rows are replaced, otherwise they are appended. A null list adds
	 * nothing but still redraws. For example, with 20 rows, setList of a 10-row page with clean
	 * false leaves 30.
	 */
	public void setList(List<ResDeviceManageListEnitity> datas,boolean clean){
		if(clean){
			this.datas.clear();
		}
		if(datas!=null){
			this.datas.addAll(datas);
		}
		notifyDataSetChanged();
	}
	/**
	 * Only switching to true redraws; switching to false just stores the value.
	 */
	public void setLoad(boolean flags){
		this.flags = flags;
		if(flags){
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	public void setSelect(int selects) {
		select = selects;
		notifyDataSetChanged();
	}

	/**
	 * A non-null list replaces all rows; null keeps them and only redraws.
	 */
	public void setDevice(List<ResDeviceManageListEnitity> data) {
		if (data != null) {
			datas.clear();
			datas.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public ResDeviceManageListEnitity getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they do not stay the same across a replace.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// orderCount, status and saleStatus are read with Integer.parseInt, so they must hold
		// integer text or binding the row throws NumberFormatException.
		final ResDeviceManageListEnitity resDeviceManageListEnitity = getItem(position);
		// 布局设置
		MyHold holder;
		// A new row is inflated and its views are looked up once; a recycled row reuses the MyHold
		// stored in its tag.
		if (convertView == null) {
			holder = new MyHold();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.equipmentmage_item, null);
			holder.imgBtnEquip = (ImageView) convertView
					.findViewById(R.id.imgBtnEquip);
			holder.txt_brand = (TextView) convertView.findViewById(R.id.txt_brand);
			holder.txtpay = (TextView) convertView.findViewById(R.id.txtpay);
			holder.tg_ReceiveMessage = (ToggleButton) convertView
					.findViewById(R.id.tg_ReceiveMessage);
			holder.txt_orderOn = (TextView) convertView
					.findViewById(R.id.txt_orderOn);
			holder.txt_orderNo = (TextView) convertView
					.findViewById(R.id.txt_orderNo);
			holder.txt_callService = (TextView) convertView
					.findViewById(R.id.txt_callService);
			holder.txt_status = (TextView) convertView
					.findViewById(R.id.txt_status);
			holder.lin_edtxt = (LinearLayout) convertView
					.findViewById(R.id.lin_edtxt);
			convertView.setTag(holder);
		} else {
			holder = (MyHold) convertView.getTag();
		}
		// orderCount 大于0时有订单
		if (Integer.parseInt(resDeviceManageListEnitity.getOrderCount()) > 0) {
			holder.txt_orderOn.setVisibility(View.VISIBLE);
			holder.txt_orderNo.setVisibility(View.GONE);
		} else {
			holder.txt_orderOn.setVisibility(View.GONE);
			holder.txt_orderNo.setVisibility(View.VISIBLE);
		}
		// 1:状态正常 0:冻结
		if (Integer.parseInt(resDeviceManageListEnitity.getStatus()) == 1) {
			holder.txt_callService.setVisibility(View.GONE);
			holder.txt_status.setText("编辑");
			// setWidth takes pixels, so the label is 150 px wide in both states.
			holder.txt_status.setWidth(150);
		} else {
			// Any status other than 1 is shown as frozen, with a link that asks for confirmation
			// before dialing the number in R.string.zzg_mobi.
			holder.txt_callService.setVisibility(View.VISIBLE);
			holder.txt_callService.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PhoneDialog.Builder builder = new PhoneDialog.Builder(context).setMessage("点击确定,给“"+context.getString(R.string.zzg_mobi)+"”打电话");
                    builder.setRightButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ServiceInterfaceUtil.openPhone(context, context.getString(R.string.zzg_mobi));
                            dialog.dismiss();
                        }
                    });
                    builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                                dialog.dismiss();
                        }
                    });
                    builder.create().show();
				}
			});

			holder.txt_status.setText("冻结");
			holder.txt_status.setWidth(150);
		}
		// Showing the row's state sends nothing: the recycled row's listener is taken off first.
		holder.tg_ReceiveMessage.setOnCheckedChangeListener(null);
		// saleStatus 大于0时接单
		if (Integer.parseInt(resDeviceManageListEnitity.getSaleStatus()) > 0) {
			holder.tg_ReceiveMessage.setChecked(true);
		} else {
			holder.tg_ReceiveMessage.setChecked(false);
		}
		// 初始化数据
		holder.imgBtnEquip.setTag(holder);
		ImageLoadTools.disPlay(
				resDeviceManageListEnitity.getImgMain(),
				holder.imgBtnEquip, R.drawable.zzg_load_default);
		holder.txt_brand.setTag(holder);
		holder.txt_brand.setText(resDeviceManageListEnitity.getName());// 设备名称
		holder.txtpay.setTag(holder);
		holder.txtpay.setText(resDeviceManageListEnitity.getPrice()+"/台班");
		holder.txt_status.setTag(holder);
		// The toggle's tag holds the device this row now shows, and the listener reads the device
		// from it, so a recycled row acts for its current device.
		holder.tg_ReceiveMessage.setTag(resDeviceManageListEnitity);
		// The edit area carries its device in its tag in the same way.
		holder.lin_edtxt.setTag(resDeviceManageListEnitity);
		holder.lin_edtxt.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				ResDeviceManageListEnitity resDeviceManageListEnitity = (ResDeviceManageListEnitity)v.getTag();
				if (resDeviceManageListEnitity == null) {
					return;
				}else{
					// The cast below requires the adapter's context to be an
					// EquipmentMageActivity; any other context throws ClassCastException on tap.
					Intent intent = new Intent(context, AddEquipmentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("eqId", resDeviceManageListEnitity.getId());
					intent.putExtras(bundle);
					((EquipmentMageActivity) context).startActivityForResult(
							intent, ADD_DEVICE_SUCCESS);
				}
			}
		});
		// holder is assigned in two branches, so a final copy is needed for the callbacks to reach
		// this row's toggle.
		final MyHold holder1 = holder;
		holder.tg_ReceiveMessage
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							final boolean isChecked) {

						// ParseRequest is cleared before the tag is read, so a null tag leaves it
						// empty.
						ParseRequest.clear();
						ResDeviceManageListEnitity resDeviceManageListEnitity = (ResDeviceManageListEnitity) buttonView
								.getTag();
						if (resDeviceManageListEnitity == null) {
							return;
						}
						ParseRequest.addHashtable("id", resDeviceManageListEnitity.getId());
						// Checked sends saleStatus "1" and unchecked sends "0".
						if (isChecked) {
							ParseRequest.addHashtable("saleStatus", "1");
						} else {
							ParseRequest.addHashtable("saleStatus", "0");
						}
						HttpUtil.request(context,
								ParseRequest.getRequestByHashtable("020013"),
								new HttpUtil.HttpResultListener() {

									@Override
									public void success(Message msg) {
										ToastUtil.showToast("状态更新成功");
										// The row keeps the new state for when it is shown again.
										resDeviceManageListEnitity.setSaleStatus(isChecked ? "1" : "0");
									}

									@Override
									public void fail(Message msg) {
										ToastUtil.showToast(msg.obj.toString());
										// On failure the toggle is set back to the state it had
										// before the tap, unless the row now shows another device;
										// without a tag the listener sends nothing.
										Object row = holder1.tg_ReceiveMessage.getTag();
										if (row != resDeviceManageListEnitity) {
											return;
										}
										holder1.tg_ReceiveMessage.setTag(null);
										if (isChecked) {
											holder1.tg_ReceiveMessage
													.setChecked(false);
										} else {
											holder1.tg_ReceiveMessage
													.setChecked(true);
										}
										// The device goes back on the tag so that the user's next
										// tap sends a request again.
										holder1.tg_ReceiveMessage.setTag(row);
									}
								});
					}

				});
		return convertView;
	}

	/**
	 * Views of one row, found once when it is inflated and kept as the row's tag.
	 */
	class MyHold {
		ImageView imgBtnEquip;
		TextView txt_brand, txtpay, txt_orderOn, txt_orderNo, txt_callService,
				txt_status;
		ToggleButton tg_ReceiveMessage;
		LinearLayout lin_edtxt;
	}

}
