/*
 * Shows one piece of equipment, taken from the "mageId" extra, and lets the user chat with its
 * owner, call the support number or go on to place an order. initControls binds the views and then
 * calls getDeviceDetail (request 020004). That call fills the image pager and the text fields and
 * stores the owner id, prices and coordinates in fields. Its success callback then calls
 * getOtherUserDetail (request 001028) for the owner's name, avatar and status badge. The order
 * button checks the stored saleStatus and owner id. getWorkSiteDetailNext (request 107005) then
 * fetches a work site and forwards it with the stored device fields to ConfirmAnOrderActivity.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.utils.ImageLoadTools;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.frame.view.RoundImageView;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.chat.ui.ChatActivity;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.response.ResAccountInformationEnitity;
import com.sysavel.zzg.model.response.ResDeviceManageDetailEnitity;
import com.sysavel.zzg.model.response.ResWorkSiteEnitity;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.main.LoginViewPageActivity;
import com.sysavel.zzg.view.activity.menu.PhotoDetailActivity;
import com.sysavel.zzg.view.dialog.PhoneDialog;

import java.util.ArrayList;
import java.util.List;

public class DetailnfoActivity extends IActivity implements View.OnClickListener {

	ImageView img_auth_status;
	RoundImageView img_member_photo1;
	ListView listDetail;
	String mageName;
	String mageId;
	String blng;
	String blat;
	TextView txt_carname, txt_name,txt_currentState;
	TextView txt_trademark, txt_type,txt_machineType, txt_made_date, txt_pay, txt_basePrice, txt_location, txt_city, txt_distance_detail,txt_onlineChat,txt_kefu;
	TextView txt_intro,txt_State;
	String model,equipType,trademark,price,basePrice,facilityLocation,distance;
	/**
	 * Starts empty, so the order button shows the cannot-order message until a detail response
	 * sets it to "1".
	 */
	String saleStatus="";
	/**
	 * The denominator of the page counter. It stays 0 when the device has no images.
	 */
	Integer imgLength=0;
	TextView txt_score,txt_scroll;
	LinearLayout lin_contactMe;
	private ViewPager viewPager;
	/**
	 * These stay null until the detail response arrives. Because User.userId.equals(null) is
	 * false, the self checks in onClick do not match before then.
	 */
	String mainImgSrc, remark,GPSfacility, fkUserId;//车主id
	// 图片页
	private ArrayList<View> pageview;
	// 图片资源
	private ArrayList<String> imgPaths;
	
	@Override
	protected void initControls() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detailfon_main);
		mageId = getIntent().getStringExtra("mageId");
		mageName = getIntent().getStringExtra("mageName");
	    distance = getIntent().getStringExtra("distance");
	    // The views must be found before txt_carname is set and before any response callback
	    // writes to them.
	    initView();		
		if (mageName != null) {
			txt_carname.setText(mageName);
		}
		
		getDeviceDetail();
		super.initControls();
	}
	
	/**
	 * Builds one page per image path. When the list is null or empty it builds a single blank
	 * page, so the pager always has at least one page.
	 */
	private void initViewPage(List<String> imgPaths) {
        viewPager = (ViewPager) findViewById(R.id.mainPager);
        LayoutInflater inflater = getLayoutInflater();
        pageview = new ArrayList<View>();
        if (imgPaths != null && imgPaths.size() > 0) {
        	imgLength=imgPaths.size();
            for (int i = 0; i < imgPaths.size(); i++) {
                View view = inflater.inflate(R.layout.item01, null);
                ImageView image_view = (ImageView) view.findViewById(R.id.item_device_image);
                // The fixed query suffix shown is appended to each path before loading. The photo
                // viewer receives the unmodified paths.
                String imageUrl=imgPaths.get(i) + "?"
                        + "watermark/1/image/aHR0cDovL2ltYWdlLnpoYW96aG9uZ2dvbmcuY29t"
                        + "L3p6Z19sb2dvLnBuZw==/dissolve/80/gravity/Center";
                ImageLoadTools.disPlay(imageUrl, image_view, R.drawable.zzg_device_default);
                image_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DetailnfoActivity.this, PhotoDetailActivity.class);
                        // Every page opens the viewer with ID "0" and the full path list,
                        // whichever page was tapped.
                        intent.putExtra("ID", "0");
                        // The cast needs the list to be an ArrayList, which getDeviceDetail
                        // already enforces when it stores imgPaths.
                        intent.putStringArrayListExtra("imagePath", (ArrayList<String>) imgPaths);
                        startActivity(intent);
                    }
                });
                pageview.add(view);
            }
            // The counter starts on page 1. With three images it reads 1/3, and onPageSelected
            // updates it after that.
            txt_scroll.setText("1/" + imgPaths.size());
        } else {
            View view = inflater.inflate(R.layout.item01, null);
            pageview.add(view);
            txt_scroll.setText("0/0");
        }
        // Each page view serves as its own key object, so instantiateItem returns the view it adds
        // and isViewFromObject compares by identity.
        PagerAdapter mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageview.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(pageview.get(position));

            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(pageview.get(position));
                return pageview.get(position);
            }

        };
        if (viewPager != null) {
            viewPager.setAdapter(mPagerAdapter);
            viewPager.setOnPageChangeListener(new ImagePagerOnPageChangeListener());
        }
    }

	public void getOtherUserDetail() {
		ParseRequest.clear();
		// An owner id that is not yet known is sent as an empty string.
		ParseRequest.addHashtable("pkId", fkUserId == null ? "": fkUserId);
		HttpUtil.request(this,ParseRequest.getRequestByHashtable("001028"),new HttpUtil.HttpResultListener() {
					@Override
					public void fail(Message m) {
						ToastUtil.showToast(m.obj.toString());
					}

					@Override
					public void success(Message m) {	
						ResAccountInformationEnitity dto = ParseResponse.getRespObj(m.obj.toString(), ResAccountInformationEnitity.class);
						if (dto != null) {
							String names = dto.getUserName();
							if (names != null) {
								txt_name.setText(names);
								}
							
							// Only an auth status of "3" shows img_auth_status. Any other value,
							// including null, hides it.
							if ("3".equals(dto.getAuthStatus())) {
								img_auth_status.setVisibility(View.VISIBLE);
							}else{
								img_auth_status.setVisibility(View.GONE);
							}
							
							ImageLoadTools.disPlay(dto.getAvatar(), img_member_photo1, R.drawable.tous);
						}
					}

				});
	}
	public void getDeviceDetail() {
		ParseRequest.clear();
		// A missing "mageId" extra is sent as an empty string.
		ParseRequest.addHashtable("id", mageId == null ? "" : mageId);
		HttpUtil.request(this, ParseRequest.getRequestByHashtable("020004"), new HttpUtil.HttpResultListener() {

			@Override
			public void fail(Message m) {
				ToastUtil.showToast(m.obj.toString());
			}

			@Override
			public void success(Message m) {
				ResDeviceManageDetailEnitity dto = ParseResponse.getRespObj(m.obj.toString(), ResDeviceManageDetailEnitity.class);
				if (dto != null) {
					// getImgPaths must return an ArrayList, or this cast throws.
					imgPaths = (ArrayList<String>) dto.getImgPaths();
					initViewPage(imgPaths);
					fkUserId = dto.getUserId();
					mainImgSrc = dto.getImgMain();
					// When there is no main image, the first image is used instead, so the order
					// page gets a mainImgSrc whenever any image exists.
					if (imgPaths != null && imgPaths.size()>0 && StringUtil.isEmpty(mainImgSrc)) {
						mainImgSrc = imgPaths.get(0);
					}
					txt_city.setText(StringUtil.getCity(dto.getAddress()));
					txt_distance_detail.setText(StringUtil.getDistance(distance));
					saleStatus = dto.getSaleStatus();
					// Only "1" allows ordering. Both branches use the same state background color.
					// Only the texts and the order button's color differ.
					if ("1".equals(saleStatus)) {
						txt_currentState.setText("可下单");						
						txt_State.setText("空闲");
						txt_State.setBackgroundColor(Color.parseColor("#88ddfd"));
						lin_contactMe.setBackgroundResource(R.color.btn_red);
					} else {
						txt_currentState.setText("不接单");
						txt_State.setText("忙碌");
						txt_State.setBackgroundColor(Color.
								parseColor("#88ddfd"));
						lin_contactMe.setBackgroundResource(R.color.gray);
					}

					//设备类型名称
					equipType = dto.getTypeName();
					if (equipType  != null) {
						txt_machineType.setText(equipType);
					}
					
					//品牌
					trademark = dto.getBrandName();
					if (trademark  != null) {
						txt_trademark.setText(trademark);
					}
					
					//规格型号
					model = dto.getSpecName();
					if (model  != null) {
						txt_type.setText(model);
					}
					
					if (dto.getMadeDate()  != null) {
						txt_made_date.setText(dto.getMadeDate() + "年");
					}
					
					//设备所在地
					facilityLocation = dto.getAddress();
					if (facilityLocation  != null) {
						txt_location.setText(facilityLocation);
					}
					
					//租金
					if (dto.getPrice()  != null) {
					// Kept as a string in a field because getWorkSiteDetailNext forwards it to the
					// order page.
					price=dto.getPrice().toString();
					if (price  != null) {
						txt_pay.setText(price);
					}
					}
					
					if (dto.getBasePrice()  != null) {
					basePrice = dto.getBasePrice().toString();
					if (basePrice  != null) {
						txt_basePrice.setText(basePrice);
					}
					}

					//备注
					remark = dto.getRemark();
					if (remark  != null) {
						txt_intro.setText(remark);
					}
					
					// The coordinates are stored only so they can be passed on to the order page.
					blng = dto.getBlng();
					blat = dto.getBlat();
					}
				// Runs even when dto is null. In that case fkUserId has not been set and an empty
				// pkId is sent.
				getOtherUserDetail();
			}

		});
	}
	
	private void initView() {
		txt_State=(TextView) findViewById(R.id.txt_State);
		txt_city=(TextView) findViewById(R.id.txt_city);
		txt_distance_detail=(TextView) findViewById(R.id.txt_distance_detail);
		txt_intro=(TextView) findViewById(R.id.txt_intro);
		txt_carname=(TextView) findViewById(R.id.txt_carname);
		
		lin_contactMe = (LinearLayout) findViewById(R.id.lin_contactMe);
		// The activity itself handles clicks for the order area, the chat text and the support
		// text.
		lin_contactMe.setOnClickListener(this);
		txt_onlineChat = (TextView) findViewById(R.id.txt_onlineChat);
		txt_currentState= (TextView) findViewById(R.id.txt_currentState);
		txt_kefu=(TextView) findViewById(R.id.txt_kefu);
		txt_kefu.setOnClickListener(this);
		txt_onlineChat.setOnClickListener(this);
		txt_trademark=(TextView) findViewById(R.id.txt_trademark);
		txt_pay=(TextView) findViewById(R.id.txt_pay);
		txt_type= (TextView) findViewById(R.id.txt_type);
		txt_machineType= (TextView) findViewById(R.id.txt_machineType);
		txt_made_date= (TextView) findViewById(R.id.txt_made_date);
		txt_basePrice= (TextView) findViewById(R.id.txt_basePrice);
		txt_location= (TextView) findViewById(R.id.txt_location);
		img_member_photo1=(RoundImageView) findViewById(R.id.img_member_photo1);
		txt_name=(TextView) findViewById(R.id.txt_name);
		img_auth_status=(ImageView) findViewById(R.id.img_auth_status);
		txt_score=(TextView) findViewById(R.id.txt_score);
		txt_scroll=(TextView) findViewById(R.id.txt_scroll);
	}
	
	public void getWorkSiteDetailNext(){
		// Request 107005 is built with no parameter object. The work site it returns adds its id,
		// name and address to the device fields passed on.
		HttpUtil.request(this, ParseRequest.getRequestByObj("107005", null), new HttpUtil.HttpResultListener() {
			
			@Override
			public void fail(Message m) {
				ToastUtil.showToast(m.obj.toString());
			}
			
			@Override
			public void success(Message m) {
				ResWorkSiteEnitity dto = ParseResponse.getRespObj(m.obj.toString(), ResWorkSiteEnitity.class);
				if (dto != null) {
				Bundle bundle = new Bundle();
				 String projectNasme=dto.getProjectName();
				 String workSiteId=dto.getPkId();
				 String projectAddress=dto.getProjectAddress();
				
				final Intent intent = new Intent(DetailnfoActivity.this, ConfirmAnOrderActivity.class);
				// Clears any activities above an existing ConfirmAnOrderActivity and reuses that
				// instance if it is already on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				bundle.putString("workSiteId", workSiteId);
				bundle.putString("projectNasme", projectNasme);
				bundle.putString("projectAddress", projectAddress);
				// Reaching here needs saleStatus "1", which only a detail response sets. So these
				// fields come from that response, though any one may be null if the response
				// lacked it.
				bundle.putString("facilityLocation", facilityLocation);
				bundle.putString("mageName", mageName);
				bundle.putString("price", price);
				bundle.putString("basePrice", basePrice);
				bundle.putString("distance", distance);
				bundle.putString("userid", fkUserId);
				bundle.putString("mageId", mageId);
				bundle.putString("blng", blng);
				bundle.putString("blat", blat);
				bundle.putString("mainImgSrc", mainImgSrc);
				intent.putExtras(bundle);
				startActivity(intent);
			  }
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		case R.id.txt_onlineChat://聊天				
			// User.userId is dereferenced here, so it must be non-null even when the user is not
			// logged in.
			if (User.userId.equals(fkUserId)) {
				ToastUtil.showToast("不能和自己聊天");
			} else {
				if (User.isLogin) {
					intent = new Intent(this, ChatActivity.class);
					intent.putExtra("userId", fkUserId);
				} else {
					intent = new Intent(this, LoginViewPageActivity.class);
				}
				startActivity(intent);
				}
			break;
		case R.id.txt_kefu:
			// The number shown and dialed both come from the zzg_mobi string resource.
			PhoneDialog.Builder builder = new PhoneDialog.Builder(this)
			.setMessage("点击确定,给“" +getText(R.string.zzg_mobi).toString() + "”打电话");
			builder.setRightButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ServiceInterfaceUtil.openPhone(
					DetailnfoActivity.this,
					getText(R.string.zzg_mobi).toString());
					dialog.dismiss();
				}
			});
			builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			break;
		case R.id.lin_contactMe://联系TA
				// The checks run in this order: sale status, then login, then whether the device
				// belongs to the current user. Only a device that passes all three reaches the
				// work site request.
				if ("1".equals(saleStatus)) {
					if (!User.isLogin) {
						ToastUtil.showToast("请先登陆");
						intent = new Intent(this, LoginViewPageActivity.class);
						startActivity(intent);
					} else {
						if (User.userId.equals(fkUserId)) {
							ToastUtil.showToast("不能对自己的设备下单");
						} else {
							getWorkSiteDetailNext();
						}
					}
				}else {
					ToastUtil.showToast("该设备当前不能下单，请联系找重工客服");
				}
				break;
		}
	}
	
	private class ImagePagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            
        }

        @Override
        public void onPageSelected(int position) {
            // Positions are zero-based, so the second image shows 2/N, where N is imgLength.
            txt_scroll.setText((position+1)+"/"+imgLength);
        }
    }
}
