/*
 * Confirms an equipment order for one machine, whose price, image, location and ids arrive as
 * intent extras. The user either picks an existing work site or fills in a new one (name, contact,
 * map position, description and up to three uploaded photos), then chooses entry and exit times
 * and a shift count before submitting. Every click goes through onClick, which first requires
 * User.isLogin. A new site is saved before the order: the save callback stores the returned pkId,
 * and on the submit path it then calls submit(). Shared fields (pkId, num, inTime/outTime,
 * image1..3, current) carry state between click handlers, activity results, the upload message
 * handler and request callbacks.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.ImageLoadTools;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.frame.view.RoundImageView;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.request.ReqSaveOrderDetailEnitity;
import com.sysavel.zzg.model.request.ReqSaveOrderEnitity;
import com.sysavel.zzg.model.request.ReqSaveWorkSiteEnitity;
import com.sysavel.zzg.util.DataUtil;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.Timer.PopDateHelper;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.main.LoginViewPageActivity;
import com.sysavel.zzg.view.activity.map.MapLocationClientActivity;
import com.sysavel.zzg.view.activity.menu.ConstructionIndentCenterActivity;
import com.sysavel.zzg.view.dialog.SelectPicPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 */
public class ConfirmAnOrderActivity extends IActivity implements  View.OnClickListener {
	/**
	 * Two separate pickers, so each writes only its own label: the entry picker fills
	 * txt_enterTime and the exit picker fills txt_outTime.
	 */
	PopDateHelper out_popDateHelper,in_popDateHelpers;
	LinearLayout lin_equi_images,
	             lin_pro_image,
	             lin_outTime,
	             lin_equipcity,
	             lin_enterTime,
	             lin_progectMage,
	             lin_equipIntro,
	             lin_equiTelPhone,
	             lin_equippoper,
	             lin_equipName;
	TextView txt_projectName,
	          txt_name,
	          txt_phone,
	          txt_Add,
	          txt_jian,
	          txt_contactMe,
	          txt_AmountPaid,
	          txt_arrowRight,
	          txt_enterTime,
	          txt_projectMage,
	          txt_equipcity,
	          txt_outTime,
	          txt_equipName,
	          txt_equipmentName,
	          txt_location,
	          txt_machineTeamNub,
			  txt_machineTeamPrice,
			  txt_basePrice, txt_totalMoney;
	EditText ed_projectDescribe;
	Button btn_userAndSave;
	/**
	 * pkId holds the chosen work site id; a non-empty value switches the layout to existing-site
	 * mode and is required by checkOrderInput. price is parsed as a double every time a total is
	 * shown or submitted.
	 */
	String pkId,projectNasme,projectAddress,mageId,mainImgSrc,mageName,price,basePrice; 
	/**
	 * Filled only inside checkOrderInput from the two time labels, so they hold stale values until
	 * that check has passed.
	 */
	long inTime,outTime;
	RoundImageView img_pic;
	//图片的三个imViews
	ImageView img_view_1,
			  img_view_2,
			  img_view_3;
	public ImageView img_lines;
	// 选择图片
	SelectPicPopupWindow menuWindow,selpop;
	/**
	 * Set only by the map picker result (STEP4); checkInput rejects a new site while mlatitude or
	 * mlongitude is empty.
	 */
	String maddres,mlongitude,mlatitude;

	/**
	 * 用于接收其他界面传过来的参数
	 */
	        String blat,
	               blng,
	               distance,
	               userid,facilityLocation;//设备详细地址
	/**
	 * Shift count; it starts at 1 and OnTextChangeListener never leaves it below 1. submit
	 * multiplies price by it.
	 */
	int num = 1;	               
	
	/**
	 * Values for current, telling handleUiMessage which photo slot an uploaded picture URL belongs
	 * to.
	 */
	private static final int IMAGE_1 = 581;
	private static final int IMAGE_2 = 582;
	private static final int IMAGE_3 = 583;
	/**
	 * Request codes for the map location picker (STEP4) and the project picker (STEP5), matched in
	 * onActivityResult.
	 */
	private static final int STEP4 = 4;
	private static final int STEP5 = 5;
	/** 相机请求码 */
	public static final int REQUEST_CODE_CAMERA = 18;
	/** 本地图片请求码 */
	public static final int REQUEST_CODE_LOCAL = 19;
	/**
	 * Kept from openCamera so the camera result can upload the file at this path.
	 */
	private Uri cameraFileUri;
	/**
	 * LayoutInflater
	 */
	private LayoutInflater inflater = null;
	/**
	 * Reused for each site save: cleared, then refilled with only the non-empty slots in slot
	 * order 1, 2, 3.
	 */
	List<String> imgLs = new ArrayList<String>();
	/**
	 * An empty string marks an unfilled slot; the StringUtil.isEmpty checks skip it when building
	 * the site request.
	 */
	private String image1 = "", image2 = "", image3 = "";
	/**
	 * Stays 0 until a photo view is tapped; an upload message that arrives while it is 0 fills no
	 * slot.
	 */
	private int current = 0;
	/**
	 * Reads every extra before initView, because initView parses price for the totals, so the
	 * price extra must be present. Labels are then filled only for non-null extras, and the layout
	 * is set by whether workSiteId was passed.
	 */
	@Override
	protected void initControls() {
		setContentView(R.layout.confirmanorder_main);
		inflater = (LayoutInflater) this.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pkId = getIntent().getStringExtra("workSiteId");
		projectNasme = getIntent().getStringExtra("projectNasme");
		projectAddress = getIntent().getStringExtra("projectAddress");
	    price= getIntent().getStringExtra("price");
		basePrice = getIntent().getStringExtra("basePrice");
	     distance= getIntent().getStringExtra("distance");
	     userid= getIntent().getStringExtra("userid");
	    mageId =  getIntent().getStringExtra("mageId");
	    mainImgSrc = getIntent().getStringExtra("mainImgSrc");
	    blng=getIntent().getStringExtra("blng");
	    blat = getIntent().getStringExtra("blat");
	    facilityLocation = getIntent().getStringExtra("facilityLocation");
		mageName = getIntent().getStringExtra("mageName");

		// 初始化View
		initView();
		if (mageName != null){
			txt_equipmentName.setText(mageName);
		}
		if (price != null){
			txt_machineTeamPrice.setText("￥" + price);
		}
		if (basePrice != null){
			txt_basePrice.setText("保底价￥" + basePrice);
		}
		// 加载图片
		ImageLoadTools.disPlay(mainImgSrc, img_pic, R.drawable.ic_launcher);

		// Each picker returns date and time, joined with a space; checkOrderInput later parses
		// this text with DataUtil.getStringToDateAndTime.
		out_popDateHelper = new PopDateHelper(this);
		out_popDateHelper.setOnClickOkListener(new PopDateHelper.OnClickOkListener() {
			@Override
			public void onClickOk(String date, String time) {
				txt_outTime.setText(date+" "+time);
			}
		});

		in_popDateHelpers = new PopDateHelper(this);
		in_popDateHelpers.setOnClickOkListener(new PopDateHelper.OnClickOkListener() {
			@Override
			public void onClickOk(String date, String time) {
				txt_enterTime.setText(date+" "+time);
			}
		});

		// Default new-site layout, which the pkId branch below then overrides in either direction.
		lin_progectMage.setVisibility(View.GONE);
		lin_equipName.setVisibility(View.VISIBLE);
		lin_equipcity.setVisibility(View.VISIBLE);
		lin_equippoper.setVisibility(View.VISIBLE);
		lin_equiTelPhone.setVisibility(View.VISIBLE);
		lin_equipIntro.setVisibility(View.VISIBLE);
		img_lines.setVisibility(View.VISIBLE);


		//已有工地
		if (pkId != null){
			// Existing-site mode: show the chosen project row and hide the new-site input rows and
			// both photo areas. Only null is tested here, so an empty workSiteId extra still takes
			// this branch.
			txt_projectName.setText(projectNasme);
			txt_location.setText(projectAddress);
			lin_progectMage.setVisibility(View.VISIBLE);
			lin_equipName.setVisibility(View.GONE);
			lin_equipcity.setVisibility(View.GONE);
			lin_equippoper.setVisibility(View.GONE);
			lin_equiTelPhone.setVisibility(View.GONE);
			lin_equipIntro.setVisibility(View.GONE);
			lin_pro_image.setVisibility(View.GONE);
			lin_equi_images.setVisibility(View.GONE);
			img_lines.setVisibility(View.VISIBLE);
		}else{
			// New-site mode: show all input rows and photo areas and hide the divider line.
			lin_progectMage.setVisibility(View.GONE);
			lin_equipName.setVisibility(View.VISIBLE);
			lin_equipcity.setVisibility(View.VISIBLE);
			lin_equippoper.setVisibility(View.VISIBLE);
			lin_equiTelPhone.setVisibility(View.VISIBLE);
			lin_equipIntro.setVisibility(View.VISIBLE);
			lin_pro_image.setVisibility(View.VISIBLE);
			lin_equi_images.setVisibility(View.VISIBLE);
			img_lines.setVisibility(View.GONE);
		}
		
		super.initControls();
	}
	
	/**
	 * 添加工地信息并提交订单
	 */
	private void addWorkSiteAndSubmit() {
		// 先保存项目
		if (checkInput()) {
			// Builds the same site request as addWorkSite from the input rows and map fields;
			// schedule "1" and isDefault "0" are fixed values.
			ReqSaveWorkSiteEnitity reqSaveWorkSiteEnitity = new ReqSaveWorkSiteEnitity();
			reqSaveWorkSiteEnitity.setProjectName(txt_equipName.getText().toString());
			reqSaveWorkSiteEnitity.setProjectSchedule("1");
			reqSaveWorkSiteEnitity.setProjectRemark(ed_projectDescribe.getText().toString());
			reqSaveWorkSiteEnitity.setProjectAddress(maddres);
			reqSaveWorkSiteEnitity.setProjectBLAT(mlatitude);
			reqSaveWorkSiteEnitity.setProjectBLNG(mlongitude);
			reqSaveWorkSiteEnitity.setIsDefault("0");
			reqSaveWorkSiteEnitity.setTelephone(txt_phone.getText().toString());
			reqSaveWorkSiteEnitity.setContacts(txt_name.getText().toString());
			// Collects filled slots in order; with image1 and image3 set the list is [image1,
			// image3]. With none set it shows a toast and returns before any request is sent.
			imgLs.clear();
			if (!StringUtil.isEmpty(image1)) {
				imgLs.add(image1);
			}
			if (!StringUtil.isEmpty(image2)) {
				imgLs.add(image2);
			}
			if (!StringUtil.isEmpty(image3)) {
				imgLs.add(image3);
			}
			if (imgLs.size() > 0) {
				reqSaveWorkSiteEnitity.setImgSrc(imgLs);
			} else {
				ToastUtil.showToast("请至少上传一张项目施工图片");
				return;
			}
			// On failure the text in msg.obj is shown as a toast; pkId stays unset, so the user
			// can tap again.
			HttpUtil.request(ConfirmAnOrderActivity.this, ParseRequest.getRequestByObj("107001", reqSaveWorkSiteEnitity),
					new HttpUtil.HttpResultListener() {
						@Override
						public void fail(Message msg) {
							ToastUtil.showToast(msg.obj.toString());
						}

						@Override
						public void success(Message msg) {
							ReqSaveWorkSiteEnitity enitity = ParseResponse
									.getRespObj(msg.obj.toString(), ReqSaveWorkSiteEnitity.class);
							// Storing the returned id lets checkOrderInput pass its pkId check.
							// Switching to existing-site mode matches what a later tap on
							// txt_contactMe expects.
							pkId = enitity.getPkId();
							/*****设置显示页面*****/
							txt_projectName.setText(txt_equipName.getText().toString());
							txt_location.setText(maddres);
							lin_progectMage.setVisibility(View.VISIBLE);
							lin_equipName.setVisibility(View.GONE);
							lin_equipcity.setVisibility(View.GONE);
							lin_equippoper.setVisibility(View.GONE);
							lin_equiTelPhone.setVisibility(View.GONE);
							lin_equipIntro.setVisibility(View.GONE);
							lin_pro_image.setVisibility(View.GONE);
							lin_equi_images.setVisibility(View.GONE);
							// Runs only after pkId is set; calling submit before the save returned
							// would stop at the first check in checkOrderInput.
							submit();
						}
					});
		}
	}

	/**
	 * 提交订单
	 */
	public void submit() {
		// checkOrderInput also fills inTime and outTime, so it must pass before the detail entry
		// below reads them.
		if (checkOrderInput()) {
			// Example: price "300" and num 3 give 900.0, which String.valueOf writes as "900.0".
			String orderPrice = String.valueOf(Double.parseDouble(price) * num);
			ReqSaveOrderEnitity reqSaveOrderEnitity = new ReqSaveOrderEnitity();
			// The order carries a single detail entry for this one machine.
			List<ReqSaveOrderDetailEnitity> dlist = new ArrayList<ReqSaveOrderDetailEnitity>();
			reqSaveOrderEnitity.setDuId(userid);
			reqSaveOrderEnitity.setWorkSiteId(pkId);
			reqSaveOrderEnitity.setOrderPrice(orderPrice);
			ReqSaveOrderDetailEnitity dEnitity = new ReqSaveOrderDetailEnitity();
			dEnitity.setDid(mageId);
			// The shift count is sent as the time limit; inTime and outTime are sent as decimal
			// strings of the parsed values.
			dEnitity.setTimeLimit(String.valueOf(num));
			dEnitity.setInTime(inTime + "");
			dEnitity.setOutTime(outTime + "");
			dEnitity.setAddress(facilityLocation);
			dEnitity.setBlng(blng);
			dEnitity.setBlat(blat);
			dEnitity.setDistance(distance);
			dlist.add(dEnitity);
			reqSaveOrderEnitity.setDetails(dlist);
			HttpUtil.request(ConfirmAnOrderActivity.this, ParseRequest.getRequestByObj("011001", reqSaveOrderEnitity),
					new HttpUtil.HttpResultListener() {
						@Override
						public void fail(Message msg) {
							ToastUtil.showToast(msg.obj.toString());
						}

						@Override
						public void success(Message msg) {
							// On success, sets User.orderStatus to "1", passes it as the "status"
							// extra to the order center, and finish() removes this screen from the
							// back stack.
							Intent intent = new Intent(ConfirmAnOrderActivity.this,
									ConstructionIndentCenterActivity.class);
							User.orderStatus=("1");
							intent.putExtra("status", User.orderStatus);
							startActivity(intent);
							finish();
						}
					});
		}
	}

	/**
	 * 提交订单检查输入
	 */
	private boolean checkOrderInput() {
		// Checks run in order and the first failure shows its toast and returns false: site, entry
		// time, exit time, then time order, start in the future, and shift count.
		if (StringUtil.isEmpty(pkId)) {
			ToastUtil.showToast("请先完善项目信息");
		} else if (StringUtil.isEmpty(txt_enterTime.getText().toString())) {
			ToastUtil.showToast("请选择施工进场时间");
		} else if (StringUtil.isEmpty(txt_outTime.getText().toString())) {
			ToastUtil.showToast("请选择施工出场时间");
		} else {
			// Parsed only after both labels are known to be non-empty. Equal times fail the next
			// test, since it rejects inTime >= outTime.
			inTime = DataUtil.getStringToDateAndTime(txt_enterTime.getText().toString());
			outTime = DataUtil.getStringToDateAndTime(txt_outTime.getText().toString());
			if (inTime >= outTime) {
				ToastUtil.showToast("出场时间必须大于进场时间");
			} else if (inTime < DataUtil.getCurrentTime()) {
				ToastUtil.showToast("进场时间必须大于当前时间");
			} else if(num<1){
			     ToastUtil.showToast("请至少选择一个台班");
				}else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 找到and初始化控件
	 */
	protected void initView() {
		// Binds every view and registers this activity as click listener for the site, time,
		// location, save, submit and photo views; the plus and minus buttons get their own
		// listener.
		img_lines=(ImageView)findViewById(R.id.img_lines);
		lin_progectMage = (LinearLayout) findViewById(R.id.lin_progectMage);
		lin_pro_image=(LinearLayout)findViewById(R.id.lin_pro_image);
		lin_equi_images=(LinearLayout)findViewById(R.id.lin_equi_images);
		lin_progectMage.setOnClickListener(this);
		lin_enterTime = (LinearLayout) findViewById(R.id.lin_enterTime);
		lin_outTime = (LinearLayout) findViewById(R.id.lin_outTime);
		lin_equipName = (LinearLayout) findViewById(R.id.lin_equipName);
		lin_equipcity = (LinearLayout) findViewById(R.id.lin_equipcity);
		lin_equippoper = (LinearLayout) findViewById(R.id.lin_equippoper);
		lin_equiTelPhone = (LinearLayout) findViewById(R.id.lin_equiTelPhone);
		lin_equipIntro = (LinearLayout) findViewById(R.id.lin_equipIntro);
		txt_projectName = (TextView) findViewById(R.id.txt_projectName);
		txt_location = (TextView) findViewById(R.id.txt_location);
		txt_arrowRight = (TextView) findViewById(R.id.txt_arrowRight);
		txt_arrowRight.setOnClickListener(this);
		txt_projectMage = (TextView) findViewById(R.id.txt_projectMage);
		txt_projectMage.setOnClickListener(this);
		txt_enterTime = (TextView) findViewById(R.id.txt_enterTime);
		txt_enterTime.setOnClickListener(this);
		txt_outTime = (TextView) findViewById(R.id.txt_outTime);
		txt_outTime.setOnClickListener(this);
		txt_equipName = (TextView) findViewById(R.id.txt_equipName);
		txt_equipcity = (TextView) findViewById(R.id.txt_equipcity);
		txt_equipcity.setOnClickListener(this);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_phone = (TextView) findViewById(R.id.txt_phone);
		ed_projectDescribe = (EditText) findViewById(R.id.ed_projectDescribe);
		btn_userAndSave = (Button) findViewById(R.id.btn_userAndSave);
		btn_userAndSave.setOnClickListener(this);
		txt_equipmentName = (TextView)findViewById(R.id.txt_equipmentName);
		txt_contactMe = (TextView) findViewById(R.id.txt_contactMe);
		txt_contactMe.setOnClickListener(this);
		txt_machineTeamPrice = (TextView)findViewById(R.id.txt_machineTeamPrice);
		txt_basePrice = (TextView)findViewById(R.id.txt_basePrice);
		txt_machineTeamNub = (TextView) findViewById(R.id.txt_machineTeamNub);
		// Number input type on the shift count label, whose text OnTextChangeListener reads back.
		txt_machineTeamNub.setInputType(InputType.TYPE_CLASS_NUMBER);
		txt_machineTeamNub.setText(String.valueOf(num));
		txt_jian = (TextView)findViewById(R.id.txt_jian);
		txt_Add = (TextView)findViewById(R.id.txt_jia);
		// Tags read by OnTextChangeListener to choose the direction, so one listener class serves
		// both buttons.
		txt_jian.setTag("-");
		txt_Add.setTag("+");
		txt_AmountPaid = (TextView)findViewById(R.id.txt_AmountPaid);
		// Initial totals for num 1; price "250" shows "￥250.0" in both labels.
		txt_AmountPaid.setText("￥" + String.valueOf(Double.parseDouble(price) * num));
		txt_totalMoney = (TextView)findViewById(R.id.txt_totalMoney);
		txt_totalMoney.setText("￥" + String.valueOf(Double.parseDouble(price) * num));
		txt_Add.setOnClickListener(new OnTextChangeListener());
		txt_jian.setOnClickListener(new OnTextChangeListener());
		img_pic = (RoundImageView) findViewById(R.id.img_pic);
		img_view_1 = (ImageView) findViewById(R.id.image_1);
		img_view_2 = (ImageView) findViewById(R.id.image_2);
		img_view_3 = (ImageView) findViewById(R.id.image_3);
		img_view_1.setOnClickListener(this);
		img_view_2.setOnClickListener(this);
		img_view_3.setOnClickListener(this);
	}

	/**
	 * 检查输入
	 */
	private boolean checkInput() {
		// Validates new-site inputs in order and shows only the first failing message. The phone
		// is tested for emptiness before its mobile format, and the location needs both the label
		// text and the map coordinates.
		if (StringUtil.isEmpty(txt_equipName.getText().toString())) {
			ToastUtil.showToast("请输入项目名称");
		} else if (StringUtil.isEmpty(txt_name.getText().toString())) {
			ToastUtil.showToast("请输入联系人");
		} else if (StringUtil.isEmpty(txt_phone.getText().toString())) {
			ToastUtil.showToast("请输入联系人手机号码");
		} else if (!StringUtil.isMobile(txt_phone.getText().toString())) {
			ToastUtil.showToast("手机号码输入有误");
		} else if (StringUtil.isEmpty(txt_equipcity.getText().toString())
				|| StringUtil.isEmpty(mlatitude) || StringUtil.isEmpty(mlongitude)) {
			ToastUtil.showToast("请输入项目位置");
		} else if (StringUtil.isEmpty(ed_projectDescribe.getText().toString())) {
			ToastUtil.showToast("请输入项目简要描述");
		}  else {
			return true;
		}
		return false;
	}
	/**
	 * 添加项目
	 */
	public void addWorkSite() {
		// 先保存项目
		if (checkInput()) {
			// Saves a new site without ordering. On success it only stores pkId and switches the
			// layout, so a later tap on txt_contactMe sees pkId and calls submit directly.
			ReqSaveWorkSiteEnitity reqSaveWorkSiteEnitity = new ReqSaveWorkSiteEnitity();
			reqSaveWorkSiteEnitity.setProjectName(txt_equipName.getText().toString());
			reqSaveWorkSiteEnitity.setProjectSchedule("1");
			reqSaveWorkSiteEnitity.setProjectRemark(ed_projectDescribe.getText().toString());
			reqSaveWorkSiteEnitity.setProjectAddress(maddres);
			reqSaveWorkSiteEnitity.setProjectBLAT(mlatitude);
			reqSaveWorkSiteEnitity.setProjectBLNG(mlongitude);
			reqSaveWorkSiteEnitity.setIsDefault("0");
			reqSaveWorkSiteEnitity.setTelephone(txt_phone.getText().toString());
			reqSaveWorkSiteEnitity.setContacts(txt_name.getText().toString());
			imgLs.clear();
			if (!StringUtil.isEmpty(image1)) {
				imgLs.add(image1);
			}
			if (!StringUtil.isEmpty(image2)) {
				imgLs.add(image2);
			}
			if (!StringUtil.isEmpty(image3)) {
				imgLs.add(image3);
			}
			if (imgLs.size() > 0) {
				reqSaveWorkSiteEnitity.setImgSrc(imgLs);
			} else {
				ToastUtil.showToast("请至少上传一张项目施工图片");
				return;
			}
			HttpUtil.request(ConfirmAnOrderActivity.this, ParseRequest.getRequestByObj("107001", reqSaveWorkSiteEnitity),
					new HttpUtil.HttpResultListener() {
						@Override
						public void fail(Message msg) {
							ToastUtil.showToast(msg.obj.toString());
						}

						@Override
						public void success(Message msg) {
							ReqSaveWorkSiteEnitity enitity = ParseResponse
									.getRespObj(msg.obj.toString(), ReqSaveWorkSiteEnitity.class);
							// The new site id replaces any earlier one and becomes the site used
							// for the order.
							pkId = enitity.getPkId();
							txt_projectName.setText(txt_equipName.getText().toString());
							txt_location.setText(maddres);
							lin_progectMage.setVisibility(View.VISIBLE);
							lin_equipName.setVisibility(View.GONE);
							lin_equipcity.setVisibility(View.GONE);
							lin_equippoper.setVisibility(View.GONE);
							lin_equiTelPhone.setVisibility(View.GONE);
							lin_equipIntro.setVisibility(View.GONE);
							lin_pro_image.setVisibility(View.GONE);
							lin_equi_images.setVisibility(View.GONE);
						}
					});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	/* 添加项目及生成工地相关  */
	@Override
	public void onClick(View v) {
		// Logged-out users get a toast and the login screen for every click, including photo and
		// picker taps; the click itself is not carried out.
		if (!User.isLogin) {
			ToastUtil.showToast("请先登陆");
			Intent intent = new Intent(ConfirmAnOrderActivity.this, LoginViewPageActivity.class);
			startActivity(intent);
		} else {
			switch (v.getId()) {
				// Each photo view sets current before opening the popup, so the upload that
				// follows fills the tapped slot; hideSoftInput runs before the popup is shown.
				case R.id.image_1:
					current = IMAGE_1;
					hideSoftInput();
					menuWindow = new SelectPicPopupWindow(ConfirmAnOrderActivity.this, itemsOnClick);
					menuWindow.showAtLocation(ConfirmAnOrderActivity.this.findViewById(R.id.image_1),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					break;
				case R.id.image_2:
					current = IMAGE_2;
					hideSoftInput();
					menuWindow = new SelectPicPopupWindow(ConfirmAnOrderActivity.this, itemsOnClick);
					menuWindow.showAtLocation(ConfirmAnOrderActivity.this.findViewById(R.id.image_2),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					break;
				case R.id.image_3:
					current = IMAGE_3;
					hideSoftInput();
					menuWindow = new SelectPicPopupWindow(ConfirmAnOrderActivity.this, itemsOnClick);
					menuWindow.showAtLocation(ConfirmAnOrderActivity.this.findViewById(R.id.image_3),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					break;
				case R.id.txt_projectMage:
				case R.id.lin_progectMage:
				// All three site views open the project picker for result STEP5, passing extra "1"
				// with value 1.
				case R.id.txt_arrowRight: {
					Intent intent = new Intent(this, ProjectMageActivity.class);
					intent.putExtra("1", 1);
					startActivityForResult(intent, STEP5);
				}
				break;
				// Each time label opens its own picker anchored on that label.
				case R.id.txt_enterTime: {
					in_popDateHelpers.show(txt_enterTime);
				}
				break;
				case R.id.txt_outTime: {
					out_popDateHelper.show(txt_outTime);
				}
				break;
				// The location label opens the map picker for result STEP4, which fills maddres
				// and the coordinates.
				case R.id.txt_equipcity: {
					Intent intent = new Intent(this, MapLocationClientActivity.class);
					startActivityForResult(intent, STEP4);
				}
				break;
				// The save button only saves the site and does not place the order.
				case R.id.btn_userAndSave:
					addWorkSite();
					break;
				// The submit button submits directly when a site id exists; otherwise it saves the
				// new site first and submits from the save callback.
				case R.id.txt_contactMe:
					if (!StringUtil.isEmpty(pkId)) {
						submit();
					} else {
						addWorkSiteAndSubmit();
					}
					break;
			}
		}
	}

	/**
	 * 图片监听
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		// Popup item handler: the camera item stores the file uri for the camera result, the album
		// item starts local selection, and the dismiss after the switch closes the popup for every
		// item.
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.txt_take_picture: // 拍照
					cameraFileUri = ServiceInterfaceUtil.openCamera(ConfirmAnOrderActivity.this,
							REQUEST_CODE_CAMERA);
					break;
				case R.id.txt_Album_selection: // 本地相册导入
					ServiceInterfaceUtil.selectPicFromLocal(ConfirmAnOrderActivity.this, REQUEST_CODE_LOCAL);
					break;
				case R.id.btn_qx:
					menuWindow.dismiss();
					break;
				default:
					break;
			}
			menuWindow.dismiss();
		}
	};
	@Override
	public void handleUiMessage(Message msg) {
		// Runs the parent handling first, then treats message 531 as an uploaded picture whose URL
		// is in msg.obj.
		super.handleUiMessage(msg);
		// 531: 图片上传完成
		if (msg.what == 531) {
			// The URL goes into the slot chosen by current, replacing any earlier picture in that
			// slot, and is loaded into the matching view with a placeholder.
			if (current == IMAGE_1) {
				this.image1 = msg.obj.toString();
				ImageLoadTools.disPlay(image1,img_view_1,R.drawable.cardimg);
			} else if (current == IMAGE_2) {
				this.image2 = msg.obj.toString();
				ImageLoadTools.disPlay(image2,img_view_2,R.drawable.cardimg);
			} else if (current == IMAGE_3) {
				this.image3 =msg.obj.toString();
				ImageLoadTools.disPlay(image3,img_view_3,R.drawable.cardimg);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			// Map result: stores the address text and both coordinates only for RESULT_OK with
			// non-null extras; other results leave the previous location as it was.
			case STEP4:
				if (resultCode == RESULT_OK) {
					Bundle addres = intent.getExtras();
					if (addres != null) {
						txt_equipcity.setText(addres.getString("maddres"));
						maddres=addres.getString("maddres");
						mlatitude=addres.getString("mlatitude");
						mlongitude=addres.getString("mlongitude");
					}
				}
				break;
			// Project picker result: takes the chosen site's id, name and address and switches to
			// existing-site mode, exactly as initControls does for a passed workSiteId.
			case STEP5:
				if (resultCode == RESULT_OK) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						pkId = bundle.getString("workSiteId");
						projectNasme = bundle.getString("projectNasme");
						projectAddress = bundle.getString("projectAddress");
						txt_projectName.setText(projectNasme);
						txt_location.setText(projectAddress);
						lin_progectMage.setVisibility(View.VISIBLE);
						lin_equipName.setVisibility(View.GONE);
						lin_equipcity.setVisibility(View.GONE);
						lin_equippoper.setVisibility(View.GONE);
						lin_equiTelPhone.setVisibility(View.GONE);
						lin_equipIntro.setVisibility(View.GONE);
						lin_pro_image.setVisibility(View.GONE);
						lin_equi_images.setVisibility(View.GONE);
					}
				}
				break;
			// Uploads the file at the saved camera path; the resulting URL arrives later as
			// message 531 in handleUiMessage.
			case REQUEST_CODE_CAMERA:
				if (resultCode == RESULT_OK && cameraFileUri != null) {
					HttpUtil.uploadPicture(this, cameraFileUri.getPath());
				}
				break;
			case REQUEST_CODE_LOCAL: // 本地相册导入
				// Checks for a returned intent rather than the result code, so a cancelled
				// selection without data uploads nothing.
				if (intent != null) {
					Uri selectedImage = intent.getData();
					if (selectedImage != null) {
						// A provider that gives no cursor, no row or no path uploads nothing.
						String picturePath = ServiceInterfaceUtil.getPicturePath(this, selectedImage);
						if (picturePath != null) {
							HttpUtil.uploadPicture(this, picturePath);
						}
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Shared by the plus and minus buttons; the num field is the source of truth, and the label
	 * text is read only to see whether it is empty.
	 */
	class OnTextChangeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
				 // An empty label resets num and the label to 1 whichever button was tapped, and
				 // leaves the totals unchanged.
				 String numString = txt_machineTeamNub.getText().toString();
				 if (numString == null || numString.equals("")) {
					 num = 1;
					 txt_machineTeamNub.setText("1");
				 } else {
					 // Plus: an increment that would wrap past Integer.MAX_VALUE into a negative
					 // value is undone and the labels stay unchanged; otherwise the count and both
					 // totals update, e.g. price "120" with num 2 shows "￥240.0".
					 if (v.getTag().equals("+")) {
						 num++;
						 if (num < 0) {
							 num--;
						 } else {
							 txt_machineTeamNub.setText(String.valueOf(num));
							 txt_AmountPaid.setText("￥"
									 + String.valueOf(Double.parseDouble(price) * num));
							 txt_totalMoney.setText("￥"
									 + String.valueOf(Double.parseDouble(price) * num));
						 }

					 } else if (v.getTag().equals("-")) {
						 // Minus: going from 1 to 0 is undone with a toast, so num never drops
						 // below 1; otherwise the count and both totals update.
						 num--;
						 if (num < 1) {
							 num++;
							 Toast.makeText(ConfirmAnOrderActivity.this, "请至少选择一个台班", Toast.LENGTH_SHORT).show();
						 } else {
							 txt_machineTeamNub.setText(String.valueOf(num));
							 txt_AmountPaid.setText("￥"
									 + String.valueOf(Double.parseDouble(price) * num));
							 txt_totalMoney.setText("￥"
									 + String.valueOf(Double.parseDouble(price) * num));
						 }
					 }
				 }

		 }
	 }
}
