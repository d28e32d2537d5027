/*
 * Shows a settlement-confirmation dialog for one order code and fills it with the amount and a
 * proof image fetched from the server. The Builder collects the title, hint text and button labels
 * with their listeners, and create() inflates the layout, wires outside-tap dismissal and the
 * buttons, and returns the dialog. getConfirmOrder sends the order code as request "011006" and
 * writes the returned amount into txt_Clearing and the first image path into img_proof.
 * confirmOrder sends the same code as "011003" and, on success, opens the order-center activity.
 * Both requests go through static ParseRequest calls, so each one clears the table and adds the
 * code before building its request.
 */
package com.sysavel.zzg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.utils.ImageLoadTools;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.request.ReqConfirmOrderEnitity;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.menu.ConstructionIndentCenterActivity;

import java.util.List;

/**
 * 封装dialog弹窗,添加图片和标题
 * 
 * 传入的参数：String title 弹窗上方标题
 * String littletitle 弹窗提示信息
 * String positiveButtonText 弹窗右边按钮名称
 * String negativeButtonText 弹窗左边按钮名称
 * 
 */
public class ConsAsettlementDialog extends Dialog {

		
	public ConsAsettlementDialog(Context context) {
		super(context);
	}

	/**
	 * create() uses this constructor with R.style.Dialog.
	 */
	public ConsAsettlementDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * 隐藏系统键盘
	 */
	public void hideSoftInput() {
		// Any exception is swallowed, so the call does nothing if the service is missing or no
		// view has focus (getCurrentFocus returns null then).
		try {
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}
   
    
	/**
	 * The constructor starts a server fetch right away, but txt_Clearing and img_proof stay null
	 * until create() runs initView. create() therefore fetches again after the views exist.
	 */
	public static class Builder {
		Context  context;
		View  layout;
		Button btn_ok,btn_cancle;
		TextView     txt_Clearing;//金额
		ImageView img_proof;//证明图片
		private String title;
		private String littletitle;
		private String code;//单号code
		Integer select=null;
		private String positiveButtonText;
		private String negativeButtonText;
		DialogInterface.OnClickListener tempClickListener;
		DialogInterface.OnClickListener positiveButtonClickListener;
		DialogInterface.OnClickListener negativeButtonClickListener;
		String typeString;
		
		public Builder(Context context,String code) {
			this.context = context;
			this.code=code;
			getConfirmOrder();//获取服务端返回的结算数据
		}

		public String getTitle() {
			return title;
		}
		
		public String getLittletitle() {
			return littletitle;
		}

		/**
		 * The resource text is cast to String, so it must be plain text; a styled resource is not
		 * a String and the cast would throw.
		 */
		public Builder setLittletitle(int littletitle) {
			this.littletitle = (String) context.getText(littletitle);
			return this;
		}

		public Builder setLittletitle(String littletitle) {
			this.littletitle = littletitle;
			return this;
		}
		
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;

			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		
		public Builder setRightButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 * 
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setLeftButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}
		/**
		 * The builder's context must implement IActivity, or this cast throws ClassCastException
		 * before anything is inflated.
		 */
		public ConsAsettlementDialog create() {
			((IActivity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
					|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ConsAsettlementDialog dialog = new ConsAsettlementDialog(context,
					R.style.Dialog);
			layout = inflater.inflate(R.layout.pop_construcasettlement, null);
			// On ACTION_UP the touch point is compared with the bounds of pop_layout. For example,
			// with left=40 and right=680, a tap at x=20 fails the strict check and dismisses the
			// dialog. A tap exactly on an edge also dismisses. Every event is consumed.
			layout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						int top = layout.findViewById(R.id.pop_layout).getTop();
						int bottom=layout.findViewById(R.id.pop_layout).getBottom();
						int left=layout.findViewById(R.id.pop_layout).getLeft();
						int right=layout.findViewById(R.id.pop_layout).getRight();
						int touchY = (int) event.getY();
						int touchX = (int) event.getX();
						Log.d("vv", "x"+left+" y "+right + "ay  " + touchY + "ax "+touchX+"bottom"+bottom+"      height"+ top);
						// 点击弹窗区域以外时关闭
						if(touchX<right && touchX>left && touchY<bottom && touchY>top){
						}else{
							dialog.dismiss();
						}
					}
					return true;
				}
			});
			// initView must run before getConfirmOrder so the success callback has non-null views
			// to write into.
			initView();
			getConfirmOrder();
			dialog.addContentView(layout,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
					|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// The title row appears only for a non-null, non-empty title. Otherwise it is set to
			// GONE, so no blank space is left.
			if ((title != null) && (!title.equals(""))) {
				((TextView) layout.findViewById(R.id.txt_title)).setText(title);
				((TextView) layout.findViewById(R.id.txt_title)).setVisibility(View.VISIBLE);
			} else {
				((TextView) layout.findViewById(R.id.txt_title)).setVisibility(View.GONE);
			}
			if ((littletitle != null) && (!littletitle.equals(""))) {
				((TextView) layout.findViewById(R.id.txt_littletitle)).setText(littletitle);
				((TextView) layout.findViewById(R.id.txt_littletitle)).setVisibility(View.VISIBLE);
			} else {
				((TextView) layout.findViewById(R.id.txt_littletitle)).setVisibility(View.GONE);
			}
			// The cancel click calls the listener (if any) and then always dismisses the dialog.
			if (negativeButtonText != null) {
	        	((Button) layout.findViewById(R.id.btn_cancle))
						.setText(negativeButtonText);
				((Button) layout.findViewById(R.id.btn_cancle))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (negativeButtonClickListener != null) {
									negativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
									
								}
								dialog.dismiss();
							}
						});
			} else {
				layout.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
			}
			// The OK click does not dismiss the dialog itself. Only the supplied listener decides
			// what happens, for example calling confirmOrder and closing the dialog.
			if (positiveButtonText != null) {
				((TextView) layout.findViewById(R.id.btn_ok))
						.setText(positiveButtonText);
				((TextView) layout.findViewById(R.id.btn_ok))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (positiveButtonClickListener != null) {
									positiveButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							}
						});
			} else {
				layout.findViewById(R.id.btn_ok).setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}
		/**
		 * 初始化控件
		 */
		private void initView() {
			txt_Clearing=(TextView)layout.findViewById(R.id.txt_Clearing);//金额
			img_proof=(ImageView)layout.findViewById(R.id.img_proof);//证明图片
		}
		/**
		 * 从服务端获取确认结算的订单数据
		 */
		public void getConfirmOrder(){
			ParseRequest.clear();
	    	ParseRequest.addHashtable("code", code);
	    	HttpUtil.request(context, ParseRequest.getRequestByHashtable("011006"),
					new HttpUtil.HttpResultListener() {

						@Override
						public void fail(Message msg) {
							// On failure, msg.obj is shown as a toast. The views keep whatever
							// they showed before.
							ToastUtil.showToast(msg.obj.toString());

						}

						@Override
						public void success(Message msg) {
							// The response text is parsed into ReqConfirmOrderEnitity. A null
							// result leaves the dialog unchanged.
							ReqConfirmOrderEnitity settlement= ParseResponse.getRespObj(msg.obj.toString(), ReqConfirmOrderEnitity.class);
							if (settlement != null) {
								System.out.println(settlement.getCode());
								settlement.getCode();
								settlement.getReason();
								// String.valueOf never returns null, so the next check always
								// passes and the amount text is always replaced.
								String confirmMoney=String.valueOf(settlement.getConfirmMoney());
								List<String> imgs=settlement.getImgPaths();//返回结算图片
								if(confirmMoney!=null){
									txt_Clearing.setText(confirmMoney);
								}
								// Only the first image path is shown. qdpz is the drawable passed
								// to the image loader alongside the path, and the call is skipped
								// when the list is null or empty.
								if(imgs!=null && imgs.size()>0){
									ImageLoadTools.disPlay(imgs.get(0), img_proof, R.drawable.qdpz);
								}
							}
						}

						
					});
		}
		/**
		 * 确认结算
		 */
		public void confirmOrder(){
			ParseRequest.clear();
			ParseRequest.addHashtable("code", code);
			HttpUtil.request(context, ParseRequest.getRequestByHashtable("011003"),
					new HttpUtil.HttpResultListener() {

						@Override
						public void fail(Message msg) {
							ToastUtil.showToast(msg.obj.toString());
						}

						@Override
						public void success(Message msg) {
							Intent intent = new Intent(context,
									ConstructionIndentCenterActivity.class);
							// CLEAR_TOP with SINGLE_TOP reuses an existing order-center activity
							// and removes the activities above it. NEW_TASK allows the start when
							// the context is not an Activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_SINGLE_TOP
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
							ToastUtil.showToast("确认结算成功");
						}
					});
		}
	}
}
