/*
 * Runs one form that adds a new equipment record or edits an existing one, depending on whether an
 * "eqId" extra is present. In edit mode getManageDetail fetches the record and fills the views and
 * code fields. Type, brand, model and location come back from picker activities through
 * onActivityResult, and the codes are kept in fields next to the shown names. Photos are taken or
 * picked through a popup and uploaded with HttpUtil.uploadPicture; handleUiMessage then stores the
 * returned name in the slot chosen by current. The OK button runs checkInput, which also rebuilds
 * imgLs, then add or edit posts a ReqSaveDeviceEnitity and finishes with RESULT_OK on success.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hyphenate.easeui.utils.ImageLoadTools;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.request.ReqSaveDeviceEnitity;
import com.sysavel.zzg.model.response.ResDeviceManageDetailEnitity;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.Timer.DatePackerUtil;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.map.MapLocationClientActivity;
import com.sysavel.zzg.view.activity.profile.PopOneHelper;
import com.sysavel.zzg.view.dialog.SelectPicPopupWindow;
import com.sysavel.zzg.view.work.ClearEditText;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddEquipmentActivity extends IActivity implements View.OnClickListener{
	TextView txt_manufactureYear, txt_name, txt_equipType, txt_standard,
			txt_trademark, txt_model, txt_facilityLocation;//!<生产日期,标题,设备类型,标准,品牌,型号,设备位置
	/**
	 * edxt_equipVendibility holds the base price: add and edit send its text through setBasePrice,
	 * and checkInput requires it to be at least 100.
	 */
	ClearEditText  edtxt_gpsFacility, edtxt_rentalPrice, edxt_equipVendibility;//!<gps编号,租赁台班价及保底台班价
	ImageView img_view_1, img_view_2, img_view_3;
	PopOneHelper out_popDateHelper;
	Button btn_ok;// !<完成按钮
	EditText ed;//!<备注
	LinearLayout lin_EquipStatus,lin_manufactureYear,lin_model, lin_trademark, lin_standard, lin_facilityLocation, lin_equipType;
	ToggleButton tb_receiveOrder;
	/**
	 * These values are written to current when a photo slot is tapped, so an upload result can be
	 * routed to the front, back or side image.
	 */
	private static final int IMAGE_1 = 581;                 //正面返回
	private static final int IMAGE_2 = 582;                 //背面返回
	private static final int IMAGE_3 = 583;                 //侧面返回
	/**
	 * Stays 0 until the first photo slot is tapped, then keeps the last tapped slot until another
	 * is tapped.
	 */
	private int current = 0;
	public  static  Bitmap bimap;
	SelectPicPopupWindow menuWindow;
	SelectPicPopupWindow selectpop;
	//<!选取图片
	public static final int REQUEST_CODE_CAMERA = 18;
	public static final int REQUEST_CODE_LOCAL = 19;

	/**
	 * The code fields are what the save request sends; the name fields only mirror what the labels
	 * show.
	 */
	String equipCode = "";          //!<设备类型编号
	String equipName = "";
	String brandCode = "";          //!<设备品牌编号
	String brandName = "";
	String specName = "";           //!<规格型号
	/**
	 * Comes from the model picker, or is built from equipCode plus "00" when the picker returns no
	 * code.
	 */
	String specCode = "";           //设备型号编号
	String maddres    ="";          //!<地址
	/**
	 * Filled by the map picker or the loaded detail; checkInput rejects the form while either
	 * coordinate is empty.
	 */
	String mlatitude  ="";          //!<纬度
	String mlongitude ="";
	String madeDate ="";
	/**
	 * An empty pkId means add mode; onClick picks add() or edit() from it, and edit() sends it as
	 * the record id.
	 */
	String pkId = "";//!<编辑设备使用,设备id
	/**
	 * "1" when the toggle is on, "0" when off; it stays null in add mode because add() always
	 * sends "1" and the toggle row is hidden.
	 */
	String  saleStatus;             //!<接单状态
	/** 上传图片名称列表 **/
	List<String> imgLs = new ArrayList<String>();
	/**
	 * Each slot holds an uploaded image name or a path from the loaded detail; an empty string
	 * means no photo yet.
	 */
	private  String image1 ="";                //机械正面照片
	private  String image2 ="";                //机械背面照片
	private  String image3 ="";                //机械侧面照片

	private static final  int STEP1 = 1;          //返回设备类型
	private static final  int STEP2 = 2;          //返回品牌名称
	private static final  int STEP3 = 3;          //返回型号名称
	private static final  int STEP4 = 4;          //返回设备位置

	/**
	 * Kept from the moment the camera is opened because the camera result is read from this file,
	 * not from the returned Intent.
	 */
	private Uri cameraFileUri;
	@Override
	protected void initControls() {
		// The layout must be set before initView, because findViewById needs it.
		setContentView(R.layout.addequipment_main);
		initView();
		pkId = getIntent().getStringExtra("eqId");
		if(StringUtil.isEmpty(pkId)){
			txt_name.setText("添加设备");
			btn_ok.setText("添加设备");
			lin_EquipStatus.setVisibility(View.GONE);
		}else{
			txt_name.setText("编辑设备");
			btn_ok.setText("确认修改");
			lin_EquipStatus.setVisibility(View.VISIBLE);
		}
		// The detail is loaded only after initView, because its callback writes into the bound
		// views.
		if (!StringUtil.isEmpty(pkId)){
			getManageDetail();
		}
			super.initControls();
	}

	/** 初始化各控件View**/
	private void initView() {
		lin_EquipStatus = (LinearLayout)findViewById(R.id.lin_EquipStatus);
		tb_receiveOrder = (ToggleButton)findViewById(R.id.tb_receiveOrder);
		lin_manufactureYear = (LinearLayout) findViewById(R.id.lin_manufactureYear);
		txt_manufactureYear = (TextView) findViewById(R.id.txt_manufactureYear);
		txt_manufactureYear.setOnClickListener(this);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_equipType = (TextView) findViewById(R.id.txt_equipType);
		txt_standard = (TextView) findViewById(R.id.txt_standard);
		txt_trademark = (TextView) findViewById(R.id.txt_trademark);
		txt_model = (TextView) findViewById(R.id.txt_model);
		txt_facilityLocation = (TextView) findViewById(R.id.txt_facilityLocation);
		edtxt_gpsFacility = (ClearEditText) findViewById(R.id.edtxt_GPSfacility);
		edtxt_rentalPrice = (ClearEditText) findViewById(R.id.edtxt_rentalPrice);
		edxt_equipVendibility = (ClearEditText) findViewById(R.id.edxt_equipVendibility);
		ed = (EditText) findViewById(R.id.ed);
		img_view_1 = (ImageView) findViewById(R.id.image_1);
		img_view_2 = (ImageView) findViewById(R.id.image_2);
		img_view_3 = (ImageView) findViewById(R.id.image_3);
		img_view_1.setOnClickListener(this);
		img_view_2.setOnClickListener(this);
		img_view_3.setOnClickListener(this);
		lin_model = (LinearLayout) findViewById(R.id.lin_model);
		lin_model.setOnClickListener(this);
		lin_trademark = (LinearLayout) findViewById(R.id.lin_trademark);
		lin_trademark.setOnClickListener(this);
		lin_standard = (LinearLayout) findViewById(R.id.lin_standard);
		lin_standard.setOnClickListener(this);
		lin_facilityLocation = (LinearLayout) findViewById(R.id.lin_facilityLocation);
		lin_facilityLocation.setOnClickListener(this);
		lin_equipType = (LinearLayout) findViewById(R.id.lin_equipType);
		lin_equipType.setOnClickListener(this);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
		// setChecked in getManageDetail also fires this listener when the state changes, so
		// saleStatus stays in step with the toggle.
		tb_receiveOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					saleStatus = "1";
				}else{
					saleStatus  = "0";
				}
			}
		});
		// 生产日期
		out_popDateHelper = new PopOneHelper(this);
		// The year popup lists the years from DatePackerUtil; the chosen year goes to the label
		// and to madeDate.
		out_popDateHelper.setListItem(DatePackerUtil.getYearList());
		out_popDateHelper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
			@Override
			public void onClickOk(String str) {
				txt_manufactureYear.setText(str);
				madeDate = str;
			}
		});
	}
	/** 获取机械详情数据 **/
	public void getManageDetail() {
		// ParseRequest collects parameters through class-level calls, so it is cleared first to
		// keep earlier parameters out of this request.
		ParseRequest.clear();// 清空
		ParseRequest.addHashtable("id",pkId);
		// Sends the id under request code "020002"; on failure msg.obj is shown as a toast.
		HttpUtil.request(this, ParseRequest.getRequestByHashtable("020002"), new HttpUtil.HttpResultListener() {
			@Override
			public void fail(Message msg) {
				ToastUtil.showToast(msg.obj.toString());
			}
			@Override
			public void success(Message msg) {
				// A null result from parsing leaves every field and view as it was.
				ResDeviceManageDetailEnitity  infoEnitity =
						ParseResponse.getRespObj(msg.obj.toString(), ResDeviceManageDetailEnitity.class);
				if (infoEnitity != null){
					if (infoEnitity.getMadeDate() != null){
						madeDate = infoEnitity.getMadeDate();
						txt_manufactureYear.setText(infoEnitity.getMadeDate());
					}
					// The codes are copied from the server so an edit that never reopens a picker
					// still sends the stored type, brand, model and location.
					pkId  = infoEnitity.getId();
					equipCode = infoEnitity.getTypeCode();
					brandCode = infoEnitity.getBrandCode();
					specCode  = infoEnitity.getSpecCode();
					mlatitude  = infoEnitity.getBlat();
					mlongitude = infoEnitity.getBlng();
					saleStatus = infoEnitity.getSaleStatus();
					// Any status other than "0", including null, turns the toggle on.
					if ("0".equals(saleStatus)){
						tb_receiveOrder.setChecked(false);
					}else {
						tb_receiveOrder.setChecked(true);
					}
					if (!StringUtil.isEmpty(infoEnitity.getTypeName())) {
						equipName = infoEnitity.getTypeName();
						txt_equipType.setText(equipName);
					}
					if (!StringUtil.isEmpty(infoEnitity.getBrandName())) {
						brandName = infoEnitity.getBrandName();
						txt_trademark.setText(brandName);
					}
					if (!StringUtil.isEmpty(infoEnitity.getSpecName())) {
						specName = infoEnitity.getSpecName();
						txt_model.setText(specName);
					}
					if (!StringUtil.isEmpty(infoEnitity.getCode())){
						edtxt_gpsFacility.setText(infoEnitity.getCode());
					}
					if (!StringUtil.isEmpty(infoEnitity.getAddress())){
						maddres = infoEnitity.getAddress();
						txt_facilityLocation.setText(maddres);
					}
					// Price and base price are shown as their toString() text.
					if (!StringUtil.isEmpty(infoEnitity.getPrice().toString())) {
						edtxt_rentalPrice.setText(infoEnitity.getPrice().toString());
					}
					if (!StringUtil.isEmpty(infoEnitity.getBasePrice().toString())) {
						edxt_equipVendibility.setText(infoEnitity.getBasePrice().toString());
					}
					if (!StringUtil.isEmpty(infoEnitity.getRemark())) {
						ed.setText(infoEnitity.getRemark());
					}
						// Only the first three paths are used, filling front, back and side in
						// order; with fewer paths the remaining slots stay empty, so checkInput
						// will ask for them.
						List<String> imgPaths  = infoEnitity.getImgPaths();
					if (imgPaths != null){
						for (int i = 0;i<imgPaths.size();i++){
							if(i ==0){
								image1 = imgPaths.get(i);
								ImageLoadTools.disPlay(imgPaths.get(i), img_view_1,R.drawable.eq_img_face);
							}
							if(i ==1){
								image2 = imgPaths.get(i);
								ImageLoadTools.disPlay(imgPaths.get(i), img_view_2, R.drawable.eq_img_back);
							}
							if(i ==2){
								image3 = imgPaths.get(i);
								ImageLoadTools.disPlay(imgPaths.get(i), img_view_3, R.drawable.eq_img_cm);
							}
						}
					}

				}

			}

		});

	}

	/** 编辑设备信息 **/
 public void edit(){
	 // checkInput must pass first; it also refills imgLs, which is sent below.
	 if(checkInput()){
		 ReqSaveDeviceEnitity enitity = new ReqSaveDeviceEnitity();
		 enitity.setId(pkId);
		 enitity.setCode(edtxt_gpsFacility.getText().toString());
		 enitity.setBrandCode(brandCode);
		 enitity.setTypeCode(equipCode);
		 enitity.setSpecCode(specCode);
		 enitity.setSpecName(specName);
		 enitity.setImgPaths(imgLs);
		 // The made date is read from the label, so it is an empty string if no year was ever
		 // chosen or loaded.
		 enitity.setMadeDate(txt_manufactureYear.getText().toString());
		 // Both prices are parsed only after checkInput has required them to pass isMoney.
		 enitity.setPrice(new BigDecimal(edtxt_rentalPrice.getText().toString()));
		 enitity.setBasePrice(new BigDecimal(edxt_equipVendibility.getText().toString()));
		 enitity.setRemark(ed.getText().toString());
		 enitity.setSaleStatus(saleStatus);
		 enitity.setAddress(maddres);
		 enitity.setBlat(mlatitude);
		 enitity.setBlng(mlongitude);
		 // Posts the entity under request code "020011"; success returns RESULT_OK to the caller
		 // and closes the form.
		 HttpUtil.request(this,ParseRequest.getRequestByObj("020011",enitity),new HttpUtil.HttpResultListener() {
			 @Override
			 public void fail(Message msg) {
				 ToastUtil.showToast(msg.obj.toString());
			 }

			 @Override
			 public void success(Message msg) {
				 Intent intent = new Intent();
				 setResult(RESULT_OK, intent);
				 finish();
			 }
		 });
	 }
	}

	/** 验证数据 **/
	private boolean checkInput() {
		// Checks run in a fixed order and only the first failure is toasted; true is returned only
		// when every check passes.
		if (StringUtil.isEmpty(txt_equipType.getText().toString())) {
			ToastUtil.showToast("请选择机械类型");
		} else if (StringUtil.isEmpty(txt_trademark.getText().toString())) {
			ToastUtil.showToast("请选择机械品牌");
		} else if (StringUtil.isEmpty(txt_model.getText().toString())) {
			ToastUtil.showToast("请选择机械型号");
		} else if (StringUtil.isEmpty(edtxt_gpsFacility.getText().toString())) {
			ToastUtil.showToast("请输入找重工GPS设备编号");
		}else if (!StringUtil.isGpsDevice(edtxt_gpsFacility.getText().toString())){
			ToastUtil.showToast("GPS设备编号为10位纯数字");
		}else if(edtxt_gpsFacility.getText().toString().length() < 10){
			ToastUtil.showToast("GPS设备编号不能小于10位数");
		} else if (StringUtil.isEmpty(txt_facilityLocation.getText().toString()) || StringUtil.isEmpty(mlatitude) || StringUtil.isEmpty(mlongitude)) {
			ToastUtil.showToast("请选择设备常驻位置");
		}else {
			String rental_price = edtxt_rentalPrice.getText().toString();
			String equip_vendibility = edxt_equipVendibility.getText().toString();
			if (StringUtil.isEmpty(rental_price)) {
				ToastUtil.showToast("请输入机械租赁台班价");
			} else if (StringUtil.isEmpty(equip_vendibility)) {
				ToastUtil.showToast("请输入机械租赁保底价");
			} else if (!StringUtil.isMoney(rental_price)){
				ToastUtil.showToast("租赁价格输入有误");
			}else if (!StringUtil.isMoney(equip_vendibility)){
				ToastUtil.showToast("保底价格输入有误");
			}else if (new BigDecimal(equip_vendibility).doubleValue() < 100) {
				ToastUtil.showToast("保底价格必须大于或者等于100");
			}else if (new BigDecimal(rental_price).doubleValue() <= 0) {
				ToastUtil.showToast("租赁价格必须大于0");
			}
			else {
				// The list is cleared, then front, back and side are appended in that order,
				// stopping at the first missing photo, so after a false result imgLs may hold only
				// part of the list.
				imgLs.clear();
				if (StringUtil.isEmpty(image1)) {
					ToastUtil.showToast("请上传机械正面照片");
				}else {
					imgLs.add(image1);
					if (StringUtil.isEmpty(image2)) {
						ToastUtil.showToast("请上传机械背面照片");
					}else {
						imgLs.add(image2);
						if(StringUtil.isEmpty(image3)){
							ToastUtil.showToast("请上传机械侧面照片");
						}else {
							imgLs.add(image3);
							// 验证图片
							if (imgLs.size() <= 0) {
								ToastUtil.showToast("请至少上传一张设备图片");
							} else if (StringUtil.isEmpty(ed.getText().toString())) {
								ToastUtil.showToast("请输入设备简介");
							} else if (ed.getText().toString().length() > 300) {
								ToastUtil.showToast("设备简介不能长于300个字");
							} else {
								return true;
							}
						}
					}
				}
			}
		}
		// Every failing branch falls through to here after its toast.
		return false;
	}

	/** 添加设备 **/
	public void add() {
		// Builds the same entity as edit() but with an empty id, so the request creates a record.
		if (checkInput()) {
			String rentalPrice    = edtxt_rentalPrice.getText().toString();
			String equip_vendibility =  edxt_equipVendibility.getText().toString();
			String remark 		  = ed.getText().toString();
			ReqSaveDeviceEnitity  enitity = new ReqSaveDeviceEnitity();
			enitity.setId("");
			enitity.setCode(edtxt_gpsFacility.getText().toString());
			enitity.setBrandCode(brandCode);
			enitity.setTypeCode(equipCode);
			enitity.setSpecCode(specCode);
			enitity.setSpecName(specName);
			enitity.setImgPaths(imgLs);
			enitity.setPrice(new BigDecimal(rentalPrice));
			enitity.setBasePrice(new BigDecimal(equip_vendibility));
			enitity.setRemark(remark);
			// A new record is always sent as taking orders, whatever the toggle shows.
			enitity.setSaleStatus("1");
			enitity.setAddress(maddres);
			enitity.setBlat(mlatitude);
			enitity.setBlng(mlongitude);
			enitity.setMadeDate(txt_manufactureYear.getText().toString());
			// Posts under request code "020010"; success returns RESULT_OK to the caller and
			// closes the form.
			HttpUtil.request(this,ParseRequest.getRequestByObj("020010",enitity),new HttpUtil.HttpResultListener() {
				@Override
				public void fail(Message msg) {
					ToastUtil.showToast(msg.obj.toString());
				}
				@Override
				public void success(Message msg) {
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_equipType: {
			Intent intent = new Intent(this, EquipmenActivity.class);
			startActivityForResult(intent, STEP1);
		}
			break;
		case R.id.lin_standard:
			// The standard screen is started without a request code, so nothing it returns reaches
			// onActivityResult.
			startActivity(new Intent(this, ChooseStandardActivity.class));
			break;
		case R.id.lin_trademark: {
			Intent intent = new Intent(this, TradeMarkActivity.class);
			startActivityForResult(intent, STEP2);
		}
			break;
		case R.id.lin_model: {
			// The model list depends on the type, so the model picker is opened only after a type
			// has been chosen, and that type code is passed as "cinfoCode".
			if (StringUtil.isEmpty(equipCode)) {
				ToastUtil.showToast("请先选择设备类型");
			} else {
				Intent intent = new Intent(this, ChoosemodelActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("cinfoCode",equipCode);
				intent.putExtras(bundle);
				startActivityForResult(intent, STEP3);
			}
		}
			break;
		case R.id.txt_manufactureYear:
			out_popDateHelper.show(txt_manufactureYear);
			break;
		case R.id.lin_facilityLocation: {
			Intent intent = new Intent(this,MapLocationClientActivity.class);
			startActivityForResult(intent,STEP4);
		}
			break;
		case R.id.image_1: {
			// current is set before the popup opens so the later upload result lands in this slot;
			// the keyboard is hidden so it does not cover the popup.
			current = IMAGE_1;
			hideSoftInput();
			menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
			//显示窗口
			menuWindow.showAtLocation(findViewById(R.id.image_1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
		}
            break;
		case R.id.image_2: {
			current = IMAGE_2;
			hideSoftInput();
			menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
			//显示窗口
			menuWindow.showAtLocation(findViewById(R.id.image_2), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
		}
            break;
		case R.id.image_3: {
			current = IMAGE_3;
			hideSoftInput();
			menuWindow = new SelectPicPopupWindow(this,itemsOnClick);
			//显示窗口
			menuWindow.showAtLocation(findViewById(R.id.image_3), Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
		}
			break;
		case R.id.btn_ok: {
			if (StringUtil.isEmpty(pkId)){
				add();
			}else {
				edit();
			}
		}
			break;
		default:
			break;
		}
	}
	//为弹出窗口实现监听类
	private View.OnClickListener  itemsOnClick = new View.OnClickListener(){

		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.txt_take_picture:
					cameraFileUri =ServiceInterfaceUtil
							.openCamera(AddEquipmentActivity.this,REQUEST_CODE_CAMERA);   //相机
					break;
				case R.id.txt_Album_selection:
					ServiceInterfaceUtil
							.selectPicFromLocal(AddEquipmentActivity.this,REQUEST_CODE_LOCAL);//相册
					break;

				case R.id.btn_qx:
					menuWindow.dismiss();
					break;
				default:
					break;
			}

			// The popup is closed after any of its buttons, whichever was pressed.
			menuWindow.dismiss();
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		// The Intent is read only after a RESULT_OK check in the picker cases, and getExtras() may
		// still return null, which leaves the fields unchanged.
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode){
			case STEP1:
				if (resultCode == RESULT_OK) {
					Bundle cinfo = intent.getExtras();
					if (cinfo != null) {
						txt_equipType.setText(cinfo.getString("cinfoName"));
						// Changing the type blanks the model label, because the model list depends
						// on the type.
						txt_model.setText("");//清空型号显示
						equipCode = cinfo.getString("cinfoCode");
						equipName = cinfo.getString("cinfoName");
					}

				}
				break;
			case STEP2:
				if (resultCode == RESULT_OK ){
					Bundle trade = intent.getExtras();
					if (trade != null){
						txt_trademark.setText(trade.getString("tradeMarkName"));
						brandCode = trade.getString("tradeMarkCode");
						brandName = trade.getString("tradeMarkName");
					}
				}
				break;
			case STEP3:
				if (resultCode == RESULT_OK ){
					Bundle model = intent.getExtras();
					if (model != null){
                            specCode = model.getString("modelCode");
							specName = model.getString("modelName");
							txt_model.setText(specName);
								// Example: with equipCode "12" and no model code returned,
								// specCode becomes "1200".
								if (StringUtil.isEmpty(specCode)){
									specCode = equipCode + "00";
								}
					}
				}
				break;
			case STEP4:
				if ( resultCode == RESULT_OK){
					Bundle addres = intent.getExtras();
					if (addres != null){
						txt_facilityLocation.setText(addres.getString("maddres"));
						maddres  = addres.getString("maddres");
						mlatitude = addres.getString("mlatitude");
						mlongitude =addres.getString("mlongitude");
					}
				}
				break;
			case REQUEST_CODE_CAMERA: // 完成拍照
				// resultCode is not checked here; the upload happens only if the photo file exists
				// and is not empty.
				if (cameraFileUri != null
						&& !StringUtil.isEmpty(cameraFileUri.getPath())) {
					File local = new File(cameraFileUri.getPath());
					if (local.exists() && local.length() > 0) {
						HttpUtil.uploadPicture(this,cameraFileUri.getPath());
					}
				}
				break;
			case REQUEST_CODE_LOCAL: // 选中图片
				// A cancelled gallery pick can come back with a null Intent or no data Uri, and
				// then nothing is uploaded.
				if (intent != null
						) {
					Uri selectedImage= intent.getData();

					if (selectedImage != null)
					{
						//1,得到图片路径
						//调用数据库
						// A provider that gives no cursor, no row or no path uploads nothing.
						String picturePath=ServiceInterfaceUtil.getPicturePath(this, selectedImage);
						//2,开始上传图片
						if (picturePath != null) {
							// The upload's reply comes back later through handleUiMessage, not
							// through this call.
							HttpUtil.uploadPicture(this,picturePath);
						}
					}
				}
				break;

		}
	}
	/**
	 * 接收处理message
	 */
	@Override
	public void handleUiMessage(Message msg) {
		// Messages with what 531 carry the uploaded image name in obj.
		super.handleUiMessage(msg);
		// 图片上传完成
		if (msg.what == 531) {
			// The slot is chosen by current; if current is still 0, the uploaded name is not
			// stored.
			if (current == IMAGE_1) {
				image1 = msg.obj.toString();
				ImageLoadTools.disPlay(image1, img_view_1,R.drawable.eq_img_face);
			}else if (current == IMAGE_2){
				image2 = msg.obj.toString();
				ImageLoadTools.disPlay(image2, img_view_2,R.drawable.eq_img_back);
			}
			else if (current == IMAGE_3){
				image3 = msg.obj.toString();
				ImageLoadTools.disPlay(image3, img_view_3,R.drawable.eq_img_cm);
			}

		}

	}
}
