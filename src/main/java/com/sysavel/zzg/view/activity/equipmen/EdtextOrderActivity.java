/*
 * Shows a form for adding a project site, or for editing one when started with a pkid extra, and
 * submits it to the server. In edit mode getWorkSiteDetail fills the form from request 107004. The
 * map screen returns the address and coordinates. Each of three photo slots opens a popup for
 * camera or gallery; the chosen file is uploaded, and the returned address lands in the slot
 * recorded in current. The OK button runs checkInput, collects the non-empty photo addresses and
 * sends request 107001 for a new site, or 107006 with the pkid for an existing one, then closes
 * the screen.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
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
import com.sysavel.zzg.model.request.ReqDeleteWorkSiteEnitity;
import com.sysavel.zzg.model.request.ReqSaveWorkSiteEnitity;
import com.sysavel.zzg.model.response.ResWorkSiteEnitity;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.map.MapLocationClientActivity;
import com.sysavel.zzg.view.activity.menu.ConstructionIndentActivity;
import com.sysavel.zzg.view.dialog.SelectPicPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EdtextOrderActivity extends IActivity implements
		View.OnClickListener {

	private static final int ADD_PRO_SUCCESS = 101;

	Button btn_ok;
	ToggleButton tg_default;
	//选择地址
	LinearLayout lin_equipcity;//选择地址按钮
	//页面标题
	TextView txt_edName;
	EditText ed_projectDescribe;
	TextView txt_name,txt_phone;
	TextView txt_equipName, txt_equipcity;
	private LayoutInflater inflater = null;
	View view = null;

	//上传照片或从相册选择
	SelectPicPopupWindow menuWindow;
	SelectPicPopupWindow selpop;
	ImageView img_view_1, img_view_2, img_view_3;
	/**
	 * Request code for the map screen; its result is read in onActivityResult.
	 */
	private final static int STEP1 = 0x1;
	/**
	 * IMAGE_1 to IMAGE_3 are the values of current, telling handleUiMessage which slot an upload
	 * result belongs to.
	 */
	private final static int IMAGE_1 = 0x245;
	private final static int IMAGE_2 = 0x246;
	private final static int IMAGE_3 = 0x247;
	/**
	 * Target of the last camera launch, kept so onActivityResult can find the photo; null until
	 * the camera is opened.
	 */
	private Uri cameraFileUri;
	public static final int REQUEST_CODE_CAMERA = 18;
	public static final int REQUEST_CODE_LOCAL = 19;

	/**
	 * Empty or null means add mode; it is set from the intent in initControls and chooses add or
	 * update on OK.
	 */
	String pkid = "";//项目主键ID
	/**
	 * Sent as 1 or 0; kept in step with tg_default by its listener and by the loaded details.
	 */
	String isDefault = "0";//默认
	String maddres = "";//项目地址
	//项目地址的纬度，如果没有选择项目地址，提交时提示《请输入项目位置》
	String mlatitude = "";
	String mlongitude = "";

	List<String> imgLs = new ArrayList<>();
	/**
	 * Uploaded or loaded photo address per slot; an empty value means the slot has no photo and is
	 * left out of the request.
	 */
	private String image1 = "";
	private String image2 = "";
	private String image3 = "";

	/**
	 * Slot chosen by the last photo click; it stays set until the next click, so an upload result
	 * goes to the most recently clicked slot.
	 */
	private int current = 0;

	@Override
	protected void initControls() {
		setContentView(R.layout.edetextorder_main);
		inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);

		// Views must be bound before getWorkSiteDetail runs, since its callback writes into them.
		initView();
		//传pkid说明是编辑现有项目
		pkid = getIntent().getStringExtra("pkid");

		if(StringUtil.isEmpty(pkid)) {
	        txt_edName.setText("添加项目");
		}else{
			txt_edName.setText("编辑项目");
			getWorkSiteDetail();
		}

		super.initControls();
	}

	public void getWorkSiteDetail(){
		ReqDeleteWorkSiteEnitity dto = new ReqDeleteWorkSiteEnitity();
		dto.setPkId(pkid);

		// The request object carries only the pkid here.
		HttpUtil.request(this, ParseRequest.getRequestByObj("107004", dto), new HttpUtil.HttpResultListener() {
			@Override
			public void fail(Message msg) {
				ToastUtil.showToast(msg.obj.toString());
			}

			@Override
			public void success(Message msg) {
				ResWorkSiteEnitity dto = ParseResponse.getRespObj(msg.obj.toString(), ResWorkSiteEnitity.class);
				if (dto != null) {
					//是否默认地址
					isDefault = dto.getIsDefault();
					// Any value other than 1 unchecks the toggle; when the state changes, the
					// listener rewrites isDefault as 1 or 0.
					if("1".equals(isDefault)){
						tg_default.setChecked(true);
					}else{
						tg_default.setChecked(false);
					}
					//项目名称
					if(dto.getProjectName()!=null){
						txt_equipName.setText(dto.getProjectName());
					}
					//项目地址
					if(dto.getProjectAddress()!=null){
						txt_equipcity.setText(dto.getProjectAddress());
					}
					//联系人姓名
					if(dto.getContacts()!=null){
						txt_name.setText(dto.getContacts());
					}
					//电话
					if(dto.getTelephone()!=null){
						txt_phone.setText(dto.getTelephone());
					}
					//项目备注
					if(dto.getProjectRemark()!=null){
						ed_projectDescribe.setText(dto.getProjectRemark());
					}

					 //项目位置和经纬度
					maddres=dto.getProjectAddress();
					mlatitude=dto.getProjectBLAT();
					mlongitude=dto.getProjectBLNG();

					// 照片处理及展示
					String[] imgPaths = dto.getImgSrc();
					if (imgPaths != null) {
						// Only the first three paths are used, one per slot; with two paths,
						// image1 and image2 are set and image3 keeps its old value.
						for (int i = 0; i < imgPaths.length; i++) {
							if (i == 0) {
								image1 = imgPaths[i];
								ImageLoadTools.disPlay(imgPaths[i], img_view_1, R.drawable.cardimg);
							}
							if (i == 1) {
								image2 = imgPaths[i];
								ImageLoadTools.disPlay(imgPaths[i], img_view_2, R.drawable.cardimg);
							}
							if (i == 2) {
								image3 = imgPaths[i];
								ImageLoadTools.disPlay(imgPaths[i], img_view_3, R.drawable.cardimg);
							}
						}
					}
				}
			}
		});
	}

	//校验输入
	private boolean checkInput(){
		// Checks run in this order and stop at the first failure, whose message is the only one
		// shown; an empty name together with a bad phone reports only the name.
		boolean flag=false;
		if(StringUtil.isEmpty(txt_equipName.getText().toString())){
			ToastUtil.showToast("请输入项目名称");
		}else if(txt_equipName.getText().toString().length()>25){
			ToastUtil.showToast("项目名称不能长于25个字");
		}else if(StringUtil.isEmpty(txt_name.getText().toString())){
			ToastUtil.showToast("请输入联系人");
		}else if(txt_name.getText().toString().length()>25){
			ToastUtil.showToast("联系人姓名不能长于25个字");
		}else if(StringUtil.isEmpty(txt_phone.getText().toString())){
			ToastUtil.showToast("请输入联系人手机号码");
		}else if(!StringUtil.isMobile(txt_phone.getText().toString())){
			ToastUtil.showToast("手机号码输入有误");
		}else if(StringUtil.isEmpty(txt_equipcity.getText().toString()) || StringUtil.isEmpty(mlatitude) || StringUtil.isEmpty(mlongitude)){
			ToastUtil.showToast("请输入项目位置");
		}else if(StringUtil.isEmpty(ed_projectDescribe.getText().toString())){
			ToastUtil.showToast("请输入项目简要描述");
		}else if(ed_projectDescribe.getText().toString().length()>300){
			ToastUtil.showToast("设备简介不能长于300个字");
		}else{
			flag=true;
		}
		return flag;
	}

	public void addWorkSite(){
		if(checkInput()){
			String projectName=txt_equipName.getText().toString();
			String contacts=txt_name.getText().toString();
			String telephone= txt_phone.getText().toString();
			String remark=ed_projectDescribe.getText().toString();
			ReqSaveWorkSiteEnitity dto = new ReqSaveWorkSiteEnitity();
			dto.setProjectName(projectName);
			// The schedule is always sent as 1, here and in updateWorkSite.
			dto.setProjectSchedule("1");
			dto.setProjectRemark(remark);
			dto.setProjectAddress(maddres);
			dto.setProjectBLAT(mlatitude);
			dto.setProjectBLNG(mlongitude);
			dto.setIsDefault(isDefault);
			dto.setTelephone(telephone);
			dto.setContacts(contacts);

			// The list is rebuilt on each submit from the non-empty slots in order, so gaps close
			// up: with only image2 set, the request holds one entry.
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
			if(imgLs.size()>0){
				dto.setImgSrc(imgLs);
			}else{
				// At least one photo is required; this check runs after checkInput, so it is
				// reached only when all fields are valid.
				ToastUtil.showToast("请至少上传一张项目施工图片");
				return;
			}

			HttpUtil.request(this, ParseRequest.getRequestByObj("107001", dto), new HttpUtil.HttpResultListener() {
				@Override
				public void fail(Message msg) {
					ToastUtil.showToast(msg.obj.toString());
					// A failure still closes the screen after showing the server message, without
					// setting RESULT_OK.
					finish();
				}

				@Override
				public void success(Message msg) {
					Intent intentNew = new Intent();
					// RESULT_OK tells the screen that started this one for a result that the site
					// was saved.
					setResult(RESULT_OK, intentNew);
					finish();
				}
			});
		}
	}

	/**
	 * Builds the same request as addWorkSite, then adds the pkid and sends it as 107006.
	 */
	public void updateWorkSite(){
		if(checkInput()){
			String projectName=txt_equipName.getText().toString();
			String contacts=txt_name.getText().toString();
			String telephone= txt_phone.getText().toString();
			String remark=ed_projectDescribe.getText().toString();
			ReqSaveWorkSiteEnitity dto = new ReqSaveWorkSiteEnitity();
			dto.setProjectName(projectName);
			dto.setProjectSchedule("1");
			dto.setProjectRemark(remark);
			dto.setProjectAddress(maddres);
			dto.setProjectBLAT(mlatitude);
			dto.setProjectBLNG(mlongitude);
			dto.setIsDefault(isDefault);
			dto.setTelephone(telephone);
			dto.setContacts(contacts);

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
			if(imgLs.size()>0){
				dto.setImgSrc(imgLs);
			}else{
				ToastUtil.showToast("请至少上传一张项目施工图片");
				return;
			}

			dto.setPkId(pkid);
			HttpUtil.request(this, ParseRequest.getRequestByObj("107006", dto), new HttpUtil.HttpResultListener() {
				@Override
				public void fail(Message msg) {
					ToastUtil.showToast(msg.obj.toString());
					finish();
				}

				@Override
				public void success(Message msg) {
					Intent intentNew = new Intent();
					setResult(RESULT_OK, intentNew);
					finish();
				}
			});
		}
	}

	protected void initView() {
        tg_default=(ToggleButton) findViewById(R.id.tg_default);
		lin_equipcity = (LinearLayout) findViewById(R.id.lin_equipcity);
		lin_equipcity.setOnClickListener(this);
         txt_edName= (TextView) findViewById(R.id.txt_edName);

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);

		txt_equipName = (TextView) findViewById(R.id.txt_equipName);
		txt_equipcity = (TextView) findViewById(R.id.txt_equipcity);
		txt_equipcity.setOnClickListener(this);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_phone = (TextView) findViewById(R.id.txt_phone);

		ed_projectDescribe = (EditText) findViewById(R.id.ed_projectDescribe);

		img_view_1 = (ImageView) findViewById(R.id.image_1);
		img_view_2 = (ImageView) findViewById(R.id.image_2);
		img_view_3 = (ImageView) findViewById(R.id.image_3);
		img_view_1.setOnClickListener(this);
		img_view_2.setOnClickListener(this);
		img_view_3.setOnClickListener(this);

		// Keeps isDefault as 1 or 0 for the request, matching the toggle state.
		tg_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					 if(isChecked){
						isDefault="1";
					 }else{
						 isDefault="0";
					 }
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		return true;
	}


	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.image_1:
				current = IMAGE_1;
				// The keyboard is hidden before the popup opens at the bottom; current is set
				// first so that the later upload result lands in slot 1.
				hideSoftInput();
				menuWindow = new SelectPicPopupWindow(EdtextOrderActivity.this,itemsOnClick);
				menuWindow.showAtLocation(findViewById(R.id.image_1), Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.image_2:
				current = IMAGE_2;
				hideSoftInput();
				menuWindow = new SelectPicPopupWindow(EdtextOrderActivity.this,itemsOnClick);
				menuWindow.showAtLocation(findViewById(R.id.image_2), Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0);

				break;
			case R.id.image_3:
				current = IMAGE_3;
				hideSoftInput();
				menuWindow = new SelectPicPopupWindow(EdtextOrderActivity.this,itemsOnClick);
				menuWindow.showAtLocation(findViewById(R.id.image_3), Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.btn_ok:
				// The same button saves in both modes: with no pkid a new site is added, otherwise
				// the loaded one is updated.
				if(StringUtil.isEmpty(pkid)){
					addWorkSite();
				}else{
					updateWorkSite();
				}
				break;
			case R.id.lin_equipcity:
				// Both the row and the address text open the map screen with STEP1.
				startActivityForResult(new Intent(this, MapLocationClientActivity.class), STEP1);
				break;
			case R.id.txt_equipcity:
				 startActivityForResult(new Intent(this, MapLocationClientActivity.class), STEP1);
				break;
			// Only this case sets intent; it is started below the switch with flags that bring an
			// existing instance to the top instead of stacking a new one.
			case R.id.lin_contactMe:
					 intent=new Intent(this, ConstructionIndentActivity.class);
				break;
			default:
				break;
		}
		if (intent != null) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
	}

	@Override
	public void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);
		switch (msg.what) {
			// The message object holds the uploaded picture's address; it is stored and shown in
			// the slot named by current, and ignored while current is still 0.
			case 531://图片上传结果
				if (current == IMAGE_1) {
					image1 = msg.obj.toString();
					ImageLoadTools.disPlay(image1,img_view_1, R.drawable.cardimg);
				} else if (current == IMAGE_2) {
					image2 = msg.obj.toString();
					ImageLoadTools.disPlay(image2,img_view_2, R.drawable.cardimg);
				} else if (current == IMAGE_3) {
					image3 = msg.obj.toString();
					ImageLoadTools.disPlay(image3,img_view_3, R.drawable.cardimg);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case STEP1://选择位置
				// Cancelling the map screen leaves the previous address and coordinates unchanged.
				if (resultCode == RESULT_OK) {
					Bundle addres = intent.getExtras();
					if (addres != null) {
						txt_equipcity.setText(addres.getString("maddres"));
						maddres = addres.getString("maddres");
						mlatitude = addres.getString("mlatitude");
						mlongitude = addres.getString("mlongitude");
					}
				}
				break;
			case REQUEST_CODE_CAMERA:
				// The result code is not checked here; a photo is uploaded only if the file at
				// cameraFileUri exists and is non-empty.
				if (cameraFileUri != null && !StringUtil.isEmpty(cameraFileUri.getPath())) {
					File cameraFile = new File(cameraFileUri.getPath());
					if (cameraFile.exists() && cameraFile.length() > 0) {
						HttpUtil.uploadPicture(this, cameraFileUri.getPath());
					}
				}
				break;
			case REQUEST_CODE_LOCAL:
				// The gallery result carries the picked image as the intent's data uri; a null
				// intent means nothing was picked.
				if (intent != null) {
					Uri selectedImage = intent.getData();
					if (selectedImage != null) {
						// The gallery uri is resolved to a file path through the DATA column,
						// because uploadPicture takes a path. A provider that gives no cursor, no
						// row or no path uploads nothing.
						String picturePath = ServiceInterfaceUtil.getPicturePath(this, selectedImage);
						if (picturePath != null) {
							HttpUtil.uploadPicture(this, picturePath);
						}
					}
				}
				break;
		}
	}

	/**
	  * @function [用户选择拍照或者从相册选择]
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		// Every item, including cancel, dismisses the popup after its action; menuWindow is the
		// popup last created in onClick.
		public void onClick(View v) {
			switch (v.getId()) {

				case R.id.txt_take_picture:
					// The returned uri is kept so that the camera result can locate the saved
					// photo.
					cameraFileUri = ServiceInterfaceUtil.openCamera(EdtextOrderActivity.this, REQUEST_CODE_CAMERA);
					break;
				case R.id.txt_Album_selection:
					ServiceInterfaceUtil.selectPicFromLocal(EdtextOrderActivity.this, REQUEST_CODE_LOCAL);
					break;
				case R.id.btn_qx:
					menuWindow.dismiss();
					break;
			}
			menuWindow.dismiss();
		}

	};

}
