/*
 * Shows a verification form for a personal or business account, takes four photos and an address,
 * checks the input and submits it to the server. Tapping one of the four images records its slot
 * in current and opens a popup. The popup starts the camera or the gallery. onActivityResult
 * uploads the chosen file, and a 531 message in handleUiMessage is treated as a finished upload
 * whose obj is the image URL for that slot. The address comes back from the map screen. For status
 * "2", "3" or "4", saved data is fetched with code "001021" and filled in. Submitting sends code
 * "001022". authType "1" or "2" decides which fields show and which are required.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.utils.ImageLoadTools;
import com.sysavel.frame.controller.util.IDCardUtil;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.response.ResAuthenticatEnitity;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.main.NewIndexActivity;
import com.sysavel.zzg.view.activity.map.MapLocationClientActivity;
import com.sysavel.zzg.view.dialog.SelectPicPopupWindow;

import java.io.File;

public class AuthenticatActivity extends IActivity implements View.OnClickListener{
	private static final String TAG = "AuthenticatActivity";
	
	RelativeLayout page2;
	ImageView txt_cardFace;
	ImageView txt_cardBack;
	ImageView txt_cardPer;
	EditText edtx_phone;
	LinearLayout lin_businessLicense;//营业执照布局
	LinearLayout lin_CompanyName;//企业全称布局
	LinearLayout lin_address;
	TextView edtx_address;
	
	RadioGroup radiogroup1;
	RadioButton rdbtn1;
	RadioButton rdbtn2;
	TextView tx_CompanyName;//企业全称提示
	TextView txtLegalPersoIdNumber;//个人身份证号  和  法人身份证号
	TextView txt_indent;//审核状态提示
	EditText edtx_LegalPersoIdNumber;
	EditText edtx_CompanyName;//企业全称
	EditText edtx_user;
	ImageView img_businesslicense;
	
	TextView txt_location;
	
	SelectPicPopupWindow menuWindow;
	
	Button btn_authent;
	Button btn_newsinfo;

	/**
	 * Request codes for the camera and the gallery. They differ from GEO_LOCATION (4), so
	 * onActivityResult can tell the three results apart.
	 */
	public static final int REQUEST_CODE_CAMERA = 18;
	public static final int REQUEST_CODE_LOCAL = 19;

	private static final int GEO_LOCATION = 4;//定位
	
	/**
	 * Set by openCamera before the camera starts. The camera branch of onActivityResult reads the
	 * photo's path from here, not from the returned Intent.
	 */
	private Uri cameraFileUri;
	
	/**
	 * An empty string means this photo has not been uploaded or loaded yet, and checkInput rejects
	 * it.
	 */
	private String idCardImgFace ="";//身份证正面图片
	private String idCardImgBack ="";//身份证反面图片
	private String idCardImgPer ="";//手持身份证图片
	private String businessLicenceImg ="";//营业执照
	/**
	 * Starts as "2", so checkInput asks for a company name and licence until the radio group or
	 * loaded data sets "1".
	 */
	private String authType="2";//认证类型(1个人，2企业)
	
	
	/**
	 * These only tag which photo slot the next upload fills. They are never passed to
	 * startActivityForResult.
	 */
	private static final int CODE_FACE = 581;
	private static final int CODE_BACK = 582;
	private static final int CODE_PER = 583;
	private static final int CODE_BUSINESS = 584;
	
	/**
	 * Set in onClick just before the popup opens and read in handleUiMessage. While it is still 0,
	 * a 531 message matches no slot and changes nothing.
	 */
	private int current = 0;
	
	/**
	 * Holds the address text: first the "maddres" extra from the starting Intent, then whatever
	 * the map screen returns.
	 */
	String maddres;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are skipped, so the earlier photo or address stays in place.
		if(resultCode==RESULT_OK){
			if (requestCode ==REQUEST_CODE_CAMERA) { // 拍照获取照片
				if(cameraFileUri!=null && !StringUtil.isEmpty(cameraFileUri.getPath()))
				{
					Log.e(TAG, cameraFileUri.getPath());
					File file = new File(cameraFileUri.getPath());
					// A missing or zero-length file means the camera wrote nothing, so there is
					// nothing to upload.
					if(file.exists() && file.length()>0){//照相成功返回的文件是存在的
						HttpUtil.uploadPicture(AuthenticatActivity.this, cameraFileUri.getPath());
					}
				}
			}else if(requestCode ==REQUEST_CODE_LOCAL){ // 从本地获取图片
				if(data!=null){
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						// Turns the content Uri from the gallery into a file path, because
						// uploadPicture takes a path.
						// A provider that gives no cursor, no row or no path uploads nothing.
						String picturePath = ServiceInterfaceUtil.getPicturePath(this, selectedImage);

						if (picturePath != null) {
							HttpUtil.uploadPicture(AuthenticatActivity.this,picturePath);
						}
					}
				}
			}else if (requestCode == GEO_LOCATION) {
				  // The map screen returns the chosen address under "maddres". It is kept in the
				  // field and also shown in the address view.
				  Bundle extras = data.getExtras();
                  if (extras != null) {
                	  maddres=extras.getString("maddres");
                	  edtx_address.setText(extras.getString("maddres"));
                  }
			}
			
		}
	}
	@Override
	public void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);
		// The slot is chosen by current when the message arrives. If another image was tapped
		// since the upload began, the URL goes to that newer slot.
		if(msg.what == 531){//上传图片成功 更改图片url
			Log.e(TAG, "current:"+current);
			if(current==CODE_FACE){
				idCardImgFace = msg.obj.toString();
				//设置身份证正面照片
				ImageLoadTools.disPlay(idCardImgFace,txt_cardFace,R.drawable.card_img_face);
			}else if(current==CODE_BACK){
				idCardImgBack = msg.obj.toString();
				//设置身份证反面照片
				ImageLoadTools.disPlay(idCardImgBack, txt_cardBack,R.drawable.card_img_back);
			}else if(current==CODE_PER){
				idCardImgPer = msg.obj.toString();
				//设置手持身份证照片
				ImageLoadTools.disPlay(idCardImgPer, txt_cardPer,R.drawable.card_img_per);
			}else if(current==CODE_BUSINESS){
				businessLicenceImg = msg.obj.toString();
				//设置营业执照照片
				ImageLoadTools.disPlay(businessLicenceImg, img_businesslicense,R.drawable.license);
			}
		}
	}
	
	@Override
	protected void initControls() {
		setContentView(R.layout.authentication_main);
		// Must come before initView, which writes a non-null maddres into the address view.
		maddres = getIntent().getStringExtra("maddres");
		initView();
		// Status "3" shows page2 and clears its click listener, then loads the saved data.
		// Statuses "4" and "2" load the data without page2. Any other status leaves an empty form.
		if ("3".equals(User.authStatus)) {
			page2.setVisibility(View.VISIBLE);
			page2.setOnClickListener(null);
			getUserAuthInfo();//获取用户信息
		} 
		if ("4".equals(User.authStatus) || "2".equals(User.authStatus)) {
			getUserAuthInfo(); //获取用户信息
		}
		
		
		// Called after the views and listeners exist.
		super.initControls();
	}
	/**
	 * 获取用户已认证的信息
	 */
	private void getUserAuthInfo() {
		// ParseRequest builds each request from parameters kept between calls, so it is cleared
		// first. Otherwise parameters from an earlier request would be sent too.
		ParseRequest.clear();
		ParseRequest.addHashtable("pkId", "");
		// On success, every photo field, text field and the type are overwritten with the server's
		// values.
		HttpUtil.request(AuthenticatActivity.this, ParseRequest.getRequestByHashtable("001021"), new HttpUtil.HttpResultListener() {
			@Override
			public void success(Message msg) {
				ResAuthenticatEnitity authInfo=  ParseResponse.getRespObj
						(msg.obj.toString(), ResAuthenticatEnitity.class);
				//设置身份证正面照片
				idCardImgFace = authInfo.getIdCardImgFace();
				ImageLoadTools.disPlay(idCardImgFace, txt_cardFace,R.drawable.card_img_face);
				//设置身份证反面照片
				idCardImgBack =  authInfo.getIdCardImgBack();
				ImageLoadTools.disPlay(idCardImgBack, txt_cardBack,R.drawable.card_img_back);
				//设置手持身份证照片
				idCardImgPer = authInfo.getIdCardImgPer();
				ImageLoadTools.disPlay(idCardImgPer, txt_cardPer,R.drawable.card_img_per);
				//设置营业执照照片
				businessLicenceImg = authInfo.getBusinessLicenceImg();
				ImageLoadTools.disPlay(businessLicenceImg, img_businesslicense,R.drawable.license);
				
				edtx_user.setText(authInfo.getRealName());//设置联系人姓名
				edtx_address.setText(authInfo.getAddress());//设置公司地址
				edtx_phone.setText(authInfo.getMobi());//设置公司电话
				edtx_CompanyName.setText(authInfo.getCompanyName());//设置公司名称
				edtx_LegalPersoIdNumber.setText(authInfo.getIdCard());//设置身份证号
				
				
				// The server's type drives the layout below. "1" gives the personal layout, and
				// any other value, including null, gives the business layout.
				authType = authInfo.getType();//认证类型(1个人，2企业)
				
				if ("1".equals(authType)) {// 个人认证
					// 当前认证类型为个人
					rdbtn2.setChecked(true);
					rdbtn1.setChecked(false);
					//隐藏营业执照照片布局
					lin_businessLicense.setVisibility(View.GONE);
					//隐藏企业全称布局
					lin_CompanyName.setVisibility(View.GONE);
										
					txtLegalPersoIdNumber.setText("个人身份证号");//改为个人身份证号
					edtx_LegalPersoIdNumber.setHint("填写本人身份证号");//填写本人身份证号
					edtx_user.setHint("填写真实姓名");//姓名类型EditText提示语改变
					edtx_phone.setHint("填写真实联系电话");//电话类型EditText提示语改变
				}else {
					// 当前认证类型为企业
					lin_businessLicense.setVisibility(View.VISIBLE);
					lin_CompanyName.setVisibility(View.VISIBLE);
					rdbtn1.setChecked(true);
					rdbtn2.setChecked(false);
					tx_CompanyName.setText("企业全称");//填写企业全称
					txtLegalPersoIdNumber.setText("法人身份证号");//改为法人身份证号
					edtx_user.setHint("填写营业执照法人");//姓名类型EditText提示语改变
					edtx_phone.setHint("填写法人联系电话");//电话类型EditText提示语改变
					edtx_LegalPersoIdNumber.setHint("填写法人的身份证号");
				}
				//当前是审核不通过状态
				if ("4".equals(User.authStatus)) {// 4 认证失败 2审核中
					txt_indent.setText("认证不通过原因："+authInfo.getReason());
				}else if ("2".equals(User.authStatus)) {  //认证中
					txt_indent.setText("您提交的认证资料正在审核");//审核中提示
				}
				
			}
			
			@Override
			public void fail(Message msg) {
				// The server's message in msg.obj is shown as a toast, and the form stays empty or
				// as it was.
				ToastUtil.showToast(msg.obj.toString());
			}
		});
		
	}
	
	private void initView() {
		page2 = (RelativeLayout) findViewById(R.id.page2);
		
		txt_cardFace = (ImageView) findViewById(R.id.txt_cardFace);
		txt_cardBack = (ImageView) findViewById(R.id.txt_cardBack);
		txt_cardPer= (ImageView) findViewById(R.id.txt_cardPer);
		edtx_phone=(EditText)findViewById(R.id.edtx_phone);
		lin_address = (LinearLayout) findViewById(R.id.lin_address);
		// Both this row and txt_location open the map screen with GEO_LOCATION.
		lin_address.setOnClickListener(this);
		edtx_CompanyName = (EditText)findViewById(R.id.edtx_CompanyName);
		tx_CompanyName = (TextView)findViewById(R.id.tx_CompanyName);
		txtLegalPersoIdNumber = (TextView)findViewById(R.id.txtLegalPersoIdNumber);
		txt_indent = (TextView)findViewById(R.id.txt_indent);
		edtx_LegalPersoIdNumber =(EditText)findViewById(R.id.edtx_LegalPersoIdNumber);
		edtx_user =(EditText)findViewById(R.id.edtx_user);
		img_businesslicense =(ImageView)findViewById(R.id.img_businesslicense);
		
		txt_location = (TextView) findViewById(R.id.txt_location);
		txt_location.setOnClickListener(this);
		
		btn_authent =(Button)findViewById(R.id.btn_authent);
		btn_authent.setOnClickListener(this);
		
		radiogroup1 =(RadioGroup)findViewById(R.id.radiogroup1);
		rdbtn1 =(RadioButton)findViewById(R.id.rdbtn1);
		rdbtn2 =(RadioButton)findViewById(R.id.rdbtn2);
		rdbtn1.setOnClickListener(this);
		rdbtn2.setOnClickListener(this);
		img_businesslicense.setOnClickListener(this);
		txt_cardFace.setOnClickListener(this);
		txt_cardBack.setOnClickListener(this);
		txt_cardPer.setOnClickListener(this);
		
		lin_businessLicense = (LinearLayout) findViewById(R.id.lin_businessLicense);//营业执照布局
		lin_CompanyName =(LinearLayout) findViewById(R.id.lin_CompanyName);
		try {
			radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// rdbtn2 selects personal ("1"): the licence and company rows are hidden and
					// the labels and hints changed. Any other checked id selects business ("2").
					if(checkedId==rdbtn2.getId()){
						authType = "1";
						//当前认证类型为个人
						rdbtn2.setChecked(true);
						rdbtn1.setChecked(false);
						//隐藏营业执照照片布局
						lin_businessLicense.setVisibility(View.GONE);
						//隐藏企业全称布局
						lin_CompanyName.setVisibility(View.GONE);
						
						txtLegalPersoIdNumber.setText("个人身份证号");//改为个人身份证号
						edtx_LegalPersoIdNumber.setHint("填写本人身份证号");//填写本人身份证号
						edtx_user.setHint("填写真实姓名");//姓名类型EditText提示语改变
						edtx_phone.setHint("填写真实联系电话");//电话类型EditText提示语改变
					}else{
						authType = "2";
						//显示营业执照照片布局
						lin_businessLicense.setVisibility(View.VISIBLE);
						//显示企业全称布局
						lin_CompanyName.setVisibility(View.VISIBLE);
						//当前认证类型为企业
						rdbtn1.setChecked(true);
						rdbtn2.setChecked(false);
						tx_CompanyName.setText("企业全称");//填写企业全称
						txtLegalPersoIdNumber.setText("法人身份证号");//改为法人身份证号
						edtx_user.setHint("填写营业执照法人");//姓名类型EditText提示语改变
						edtx_phone.setHint("填写法人联系电话");//电话类型EditText提示语改变
						edtx_LegalPersoIdNumber.setHint("填写法人的身份证号");
					}
				}
			});
		} catch (Exception e) {
		}
		btn_newsinfo =(Button)findViewById(R.id.btn_newsinfo);
		btn_newsinfo.setOnClickListener(this);
		
		// The address is a read-only TextView. It is only filled from maddres, the map result or
		// loaded data.
		edtx_address =(TextView)findViewById(R.id.edtx_address);

		if(maddres != null){
			edtx_address.setText(maddres);
		}
	}
	//校验输入的信息是否合法 不合法提示信息并返回false 合法返回true
	private boolean checkInput() {
		if(StringUtil.isEmpty(edtx_user.getText().toString())){//请填写联系人姓名
			ToastUtil.showToast("请填写联系人姓名");
			return false;
		}else if( !StringUtil.isMobile(edtx_phone.getText().toString()) && 
				!StringUtil.isPhone(edtx_phone.getText().toString())){//电话验证
			ToastUtil.showToast("联系人号码不正确");
			return false;
		}else if(!IDCardUtil.isIDCard(edtx_LegalPersoIdNumber.getText().toString())){//身份证验证
			ToastUtil.showToast("身份证号码不正确");
			return false;
		}else if(StringUtil.isEmpty(edtx_address.getText().toString())){//请选择地址
			ToastUtil.showToast("请选择地址");
			return false;
		}else if(StringUtil.isEmpty(idCardImgFace)){//请上传身份证正面照片
			ToastUtil.showToast("请上传身份证正面照片");
			return false;
		}else if(StringUtil.isEmpty(idCardImgBack)){//请上传身份证反面照片
			ToastUtil.showToast("请上传身份证反面照片");
			return false;
		}else if(StringUtil.isEmpty(idCardImgPer)){//请上传手持身份证
			ToastUtil.showToast("请上传手持身份证照片");
			return false;
		}else if("2".equals(authType)){//企业 验证图片和公司全称
			if(StringUtil.isEmpty(edtx_CompanyName.getText().toString())){//请输入公司名称
				ToastUtil.showToast("请输入公司名称");
				return false;
			}else if(StringUtil.isEmpty(businessLicenceImg)){//请上传企业营业执照照片
				ToastUtil.showToast("请上传企业营业执照照片");
				return false;
			}
		}
		return true;
	}
	/**
	 * 用户认证
	 */
	public void userAuth()
	{
		// Nothing is sent unless checkInput passes, and that method has already shown the reason
		// for any failure.
		if(checkInput()){
			ParseRequest.clear();
			ParseRequest.addHashtable("realName", edtx_user.getText().toString());//真实姓名
			ParseRequest.addHashtable("companyName", edtx_CompanyName.getText().toString());//公司全称
			ParseRequest.addHashtable("address", edtx_address.getText().toString());//地址
			ParseRequest.addHashtable("mobi", edtx_phone.getText().toString());//公司电话
			ParseRequest.addHashtable("idCard", edtx_LegalPersoIdNumber.getText().toString());//身份证
			ParseRequest.addHashtable("idCardImgFace",idCardImgFace);
			ParseRequest.addHashtable("idCardImgBack",idCardImgBack);
			ParseRequest.addHashtable("idCardImgPer",idCardImgPer);
			// companyName and businessLicenceImg are sent even for type "1", holding whatever was
			// last entered or loaded.
			ParseRequest.addHashtable("businessLicenceImg",businessLicenceImg);
			ParseRequest.addHashtable("type", authType);//认证类型
			HttpUtil.request(this, ParseRequest.getRequestByHashtable("001022"), new HttpUtil.HttpResultListener() {
				@Override
				public void success(Message msg) {
					Intent intent = new Intent(AuthenticatActivity.this, WaitAuthenActivity.class);
					// The flags clear any copies above WaitAuthenActivity in its task. authStatus
					// is set to "2" before leaving, so later screens see the under-review state
					// without a new fetch.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					User.authStatus = "2";
					 startActivity(intent);
					 AuthenticatActivity.this.finish();
				}
				
				@Override
				public void fail(Message msg) {
					ToastUtil.showToast("提交用户认证信息失败"+msg.obj.toString());
				}
			});
		}
	}
	
	@Override
	public void onClick(View view) {
		// Ids with no case here fall through and do nothing.
		switch (view.getId()) {
		case R.id.btn_newsinfo:
			// Leaves this form for NewIndexActivity and finishes it, so Back does not return here.
			Intent intent = new Intent(AuthenticatActivity.this, NewIndexActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.lin_accounType:
				rdbtn1.setChecked(false);
				rdbtn2.setChecked(true);
			break;
		case R.id.rdbtn1:
			rdbtn2.setChecked(false);
			break;
		case R.id.rdbtn2:
			rdbtn1.setChecked(false);
			break;
		case R.id.lin_address:
			 Intent intent1 = new Intent(AuthenticatActivity.this, MapLocationClientActivity.class);
             startActivityForResult(intent1, GEO_LOCATION);
			break;
		case R.id.txt_location: //地址
			  Intent intent2 = new Intent(AuthenticatActivity.this, MapLocationClientActivity.class);
              startActivityForResult(intent2, GEO_LOCATION);
			break;
		case R.id.txt_cardFace: //身份证正面
			// current must be set before the popup opens, because the upload result is routed by
			// it.
			current = CODE_FACE;
			// The keyboard is hidden so it does not cover the bottom popup.
			hideSoftInput();
			menuWindow = new SelectPicPopupWindow(AuthenticatActivity.this, itemsOnClick);
			menuWindow.showAtLocation(findViewById(R.id.txt_cardFace), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.txt_cardBack: //身份证反面
			current = CODE_BACK;
			hideSoftInput();
			menuWindow = new SelectPicPopupWindow(AuthenticatActivity.this, itemsOnClick);
			menuWindow.showAtLocation(findViewById(R.id.txt_cardBack), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.txt_cardPer: //手持身份证照片
			current = CODE_PER;
			hideSoftInput();
			menuWindow = new SelectPicPopupWindow(AuthenticatActivity.this, itemsOnClick);
			menuWindow.showAtLocation(findViewById(R.id.txt_cardPer), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.img_businesslicense: //营业执照照片
			hideSoftInput();	
			current = CODE_BUSINESS;
			menuWindow = new SelectPicPopupWindow(AuthenticatActivity.this, itemsOnClick);
			menuWindow.showAtLocation(findViewById(R.id.img_businesslicense), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			
		case R.id.btn_authent: //提交认证信息
			userAuth();
			break;
		}
		
		
	}
	
	 
	//为弹出窗口实现监听类
	private View.OnClickListener  itemsOnClick = new View.OnClickListener(){
		// Camera and gallery both return through onActivityResult with their own request codes.
		// For any button, the popup is dismissed after the switch.
		public void onClick(View v) {
			switch (v.getId()) {
			// The returned Uri is kept so the camera branch of onActivityResult can find the photo
			// file.
			case R.id.txt_take_picture://拍照
				// 拍照获取照片
				cameraFileUri = ServiceInterfaceUtil.openCamera(AuthenticatActivity.this, REQUEST_CODE_CAMERA);
				break;
			case R.id.txt_Album_selection: //从相册选择
				// 从相册获取图片
				ServiceInterfaceUtil.selectPicFromLocal(AuthenticatActivity.this,REQUEST_CODE_LOCAL);
				break;
			case R.id.btn_qx://取消
				menuWindow.dismiss();
				break;
			default:
				break;
			}
			// Runs for every item, so cancel reaches dismiss twice.
			menuWindow.dismiss();
		}

	};
}
