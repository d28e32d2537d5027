/*
 * Builds and drives a dialog for entering the payable terms of one rental order line: entry and
 * exit time, shift price, minimum price, shift count and amount due. A Builder constructor stores
 * the order code and detail id and then fetches the current values from the server with
 * getAcceptOrder. That reply fills the views that create() wires up through initView. Editing the
 * shift price, or pressing the plus and minus controls, recomputes the amount due as price times
 * the count held in the shared num field. acceptOrder or acceptEditOrder validates the form with
 * checkInput and posts it as a single detail; on success it broadcasts an order refresh and
 * dismisses the dialog.
 */
package com.sysavel.zzg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.request.ReqAcceptOrderDetailEnitity;
import com.sysavel.zzg.model.request.ReqAcceptOrderEnitity;
import com.sysavel.zzg.model.request.ReqFindAcceptOrderEnitity;
import com.sysavel.zzg.model.response.ResOrderManageListEnitity;
import com.sysavel.zzg.util.DataUtil;
import com.sysavel.zzg.view.Timer.PopDateHelper;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog shell whose content and behaviour are all set up by Builder; its own click handler does
 * nothing.
 */
public class AlterPayDialog extends Dialog implements View.OnClickListener {
	public AlterPayDialog(Context context) {
		super(context);
	}

	public AlterPayDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onClick(View v) {
	}

	//修改应付款
	public static class Builder {
		/**
		 * Must be an IActivity, because the constructors and create() cast it to hide the soft
		 * keyboard and to reach the activity window.
		 */
		Context context;
		private String littletitle;
		private String title;
		/**
		 * Last amount due as text, rewritten as price times num by the price watcher and the count
		 * buttons. For example, price 150 and num 3 give "450.0", because a double is turned into
		 * a string.
		 */
		String deviceOrderTotalPrice;
		private String positiveButtonText;
		private String negativeButtonText;
		TextView txt_inTime;
		TextView txt_outTime;
		EditText txt_MachineTeamPrice;
		EditText txt_setAminimumPrice;
		TextView txt_machineTeamNub;
		EditText txt_payment;
		TextView txt_jian;
		TextView txt_jia;
		PopDateHelper in_popDateHelper;
		PopDateHelper out_popDateHelper;
		Button btn_cancle;
		Button btn_exitsort;
		/**
		 * Assigned by create(). The touch handler, the cancel button and the request success
		 * callbacks all dismiss this instance.
		 */
		AlterPayDialog dialog;
		private String code;
		private String detailId;
		private String devicePrice;
		String price;
		String rentcode;
		String typeString;
		private String orderBasePrice;
		String timeLimit;// 台班数
		DialogInterface.OnClickListener positiveButtonClickListener;
		DialogInterface.OnClickListener negativeButtonClickListener;
		DialogInterface.OnClickListener tempClickListener;;
		// 标志位
		Integer select = null;
		/**
		 * Root view inflated in create(). Every view lookup goes through it, so initView and
		 * getAcceptOrder's reply depend on create() having run.
		 */
		View layout;
		// 进场时间
		long inTime;
		// 出场时间
		long outTime;
		// 台班数
		int num=1;
		
		/**
		 * Action broadcast after the server accepts an acceptOrder or acceptEditOrder request.
		 */
		public static final String BROADCAST_ACTION_ORDER_REFRESH = "com.sysavel.zzg.order.refresh";// 订单刷新
		/**
		 * Copies prices and times from a list entry. getInTime and getOutTime must be numeric
		 * strings, as Long.valueOf throws NumberFormatException otherwise. It does not call
		 * create(), so the caller must build the dialog before getAcceptOrder's reply writes into
		 * its views.
		 */
		public Builder(Context context, ResOrderManageListEnitity enitity) {
			this.context = context;
			this.code = enitity.getCode();
			this.detailId = enitity.getDetailId();
			this.inTime = Long.valueOf(enitity.getInTime());
			this.outTime = Long.valueOf(enitity.getOutTime());
			this.timeLimit = enitity.getTimeLimit();
			this.devicePrice = enitity.getDevicePrice();
			this.orderBasePrice = enitity.getOrderBasePrice();
			this.deviceOrderTotalPrice = enitity.getDeviceOrderTotalPrice();
			getAcceptOrder();
			((IActivity) context).hideSoftInput();
		}

		public Builder(Context context, String code, String detailId) {
			this.context = context;
			// Builds the dialog before the fetch, so the views the reply writes to already exist.
			// Title, subtitle and button texts are still unset here, so this dialog is built
			// without a title, subtitle or confirm button.
			this.create();
			this.code = code;
			this.detailId = detailId;
			getAcceptOrder();
			((IActivity) context).hideSoftInput();
		}

		public Builder(Context context, String code, String detailId,
				String deviceLimit) {
			// Only the shift count text is stored; prices and times come from the server reply.
			this.context = context;
			this.code = code;
			this.detailId = detailId;
			this.timeLimit = deviceLimit;
			getAcceptOrder();
			((IActivity) context).hideSoftInput();
		}

		public Builder(Context context, String code, String detailId,
				String inTime, String outTime, String timeLimit,
				String devicePrice, String orderBasePrice, String orderMoney) {
			this.context = context;
			this.code = code;
			this.detailId = detailId;
			// Same numeric-string rule for inTime and outTime as the entity constructor.
			this.inTime = Long.valueOf(inTime);
			this.outTime = Long.valueOf(outTime);
			this.timeLimit = timeLimit;
			this.devicePrice = devicePrice;
			this.orderBasePrice = orderBasePrice;
			this.deviceOrderTotalPrice = orderMoney;
			getAcceptOrder();
			((IActivity) context).hideSoftInput();
		}

		public String getTitle() {
			return title;
		}


		public String getLittletitle() {
			return littletitle;
		}


		public Builder setLittletitle(int littletitle) {
			// Only stored; create() reads it, so it must be set before create() runs to show up.
			this.littletitle = (String) this.context.getText(littletitle);
			return this;
		}

		/**
		 * Set the Dialog message being displayed
		 * 
		 * @param littletitle
		 * @return
		 */
		public Builder setLittletitle(String littletitle) {
			this.littletitle = littletitle;
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = (String) this.context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */

		public Builder setTitle(String title) {
			// Only stored; create() hides the title view when this is null or empty.
			this.title = title;
			return this;
		}

		/**
		 * Set the proper Button text and it's listener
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
		 * Set the proper Button text and it's listener
		 * 
		 * @param negativeButtonText
		 *            The Button text
		 * @param listener
		 *            The Button's listener
		 * @return
		 */
		public Builder setLeftButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Inflates pop_alterpay, wires its views through initView and applies the stored title,
		 * subtitle and button texts. The setters therefore only take effect if called before this.
		 * Each call builds a new AlterPayDialog and replaces dialog and layout.
		 */
		public AlterPayDialog create() {
			((IActivity) context).getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new AlterPayDialog(context, R.style.Dialog);
			layout = inflater.inflate(R.layout.pop_alterpay, null);
			// Consumes every touch on the root view by returning true, and acts only on the
			// release event.
			layout.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						int top = layout.findViewById(R.id.pop_layout)
								.getTop();
						int bottom = layout.findViewById(R.id.pop_layout)
								.getBottom();
						int left = layout.findViewById(R.id.pop_layout).getLeft();
						int right = layout.findViewById(R.id.pop_layout).getRight();
						int touchY = (int) event.getY();
						int touchX = (int) event.getX();
						Log.d("vv", "x" + left + " y " + right + "ay  " + touchY + "ax "
								+ touchX + "bottom" + bottom + "      height"
								+ top);
						// A release on or outside the edges of pop_layout dismisses the dialog.
						if (touchX >= right || touchX <= left || touchY >= bottom || touchY <= top) {
							dialog.dismiss();
						}
					}
					return true;
				}
			});
			// 初始化
			initView();
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			// set the dialog title
			if (title == null || title.equals("")) {
				((TextView) layout.findViewById(R.id.txt_title))
						.setVisibility(View.GONE);
			} else {
				((TextView) layout.findViewById(R.id.txt_title)).setText(title);
				((TextView) layout.findViewById(R.id.txt_title))
						.setVisibility(View.VISIBLE);
			}
			// set the subtitle
			if (littletitle == null || littletitle.equals("")) {
				((TextView) layout.findViewById(R.id.txt_littletitle))
						.setVisibility(View.GONE);
			} else {
				((TextView) layout.findViewById(R.id.txt_littletitle))
						.setText(littletitle);
				((TextView) layout.findViewById(R.id.txt_littletitle))
						.setVisibility(View.VISIBLE);
			}
			// set the cancle button
			if (negativeButtonText != null) {
				((Button) layout.findViewById(R.id.btn_cancle))
						.setText(negativeButtonText);
				((Button) layout.findViewById(R.id.btn_cancle))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Runs the caller's listener first, if any, then dismisses in
								// every case.
								if (negativeButtonClickListener != null) {
									negativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
								dialog.dismiss();
							}
						});
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
			}

			// set the confirm button
			if (positiveButtonText != null) {
				((Button) layout.findViewById(R.id.btn_ok))
						.setText(positiveButtonText);
				((Button) layout.findViewById(R.id.btn_ok))
						.setOnClickListener(new View.OnClickListener() {
							// Unlike cancel, this does not dismiss, so the dialog stays open until
							// the listener closes it, for example through the success handler of
							// acceptOrder. The keyboard is hidden only when a listener is set.
							public void onClick(View v) {
								if (positiveButtonClickListener != null) {
									positiveButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
									((IActivity) context).hideSoftInput();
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
		 * Requests the stored values for the order code and fills the form from the reply. Any
		 * field that is missing or empty in the reply leaves its view unchanged.
		 */
		public void getAcceptOrder() {
			// Clears the parameters held by ParseRequest's static calls, so that only code is
			// sent.
			ParseRequest.clear();
			ParseRequest.addHashtable("code", code);
			HttpUtil.request(context, ParseRequest.getRequestByHashtable("012008"),
					new HttpUtil.HttpResultListener() {
						@Override
						public void fail(Message msg) {
							// Shows the text carried by the message; the form keeps its previous
							// contents.
							ToastUtil.showToast(msg.obj.toString());
						}

						@Override
						public void success(Message msg) {
							ReqFindAcceptOrderEnitity eEnitity = ParseResponse
									.getRespObj(msg.obj.toString(),
											ReqFindAcceptOrderEnitity.class);
							if (eEnitity != null) {
								// Times arrive as numeric strings and are formatted for display.
								// The Builder's inTime and outTime fields are not updated here.
								if (!StringUtil.isEmpty(eEnitity.getInTime())) {
									txt_inTime
											.setText(DataUtil
													.getDateToStringhhmm(Long
															.valueOf(eEnitity
																	.getInTime())));
								}
								if (!StringUtil.isEmpty(eEnitity.getOutTime())) {
									txt_outTime
											.setText(DataUtil
													.getDateToStringhhmm(Long
															.valueOf(eEnitity
																	.getOutTime())));
								}
								if (!StringUtil.isEmpty(eEnitity.getPrice())) {
									txt_MachineTeamPrice.setText(eEnitity.getPrice());
								}
								if (!StringUtil.isEmpty(eEnitity.getBasePrice())) {
									txt_setAminimumPrice.setText(eEnitity
											.getBasePrice());
								}
								if (!StringUtil.isEmpty(eEnitity.getTotalPrice())) {
									txt_payment.setText(eEnitity.getTotalPrice());
								}
								if (!StringUtil.isEmpty(eEnitity.getTimeLimit())) {
									timeLimit = eEnitity.getTimeLimit();
									// Parses as a double and truncates, so "2.5" gives a count of
									// 2. This keeps num in step with the shown count, so later
									// totals use it.
									num =Double.valueOf(timeLimit).intValue();
									txt_machineTeamNub.setText(num+"");
								}
								txt_machineTeamNub.setInputType(InputType.TYPE_CLASS_NUMBER);
							}
						}
					});
		}

		/**
		 * Validates the form's current text rather than the Builder fields. It stops at the first
		 * failed rule and shows that rule's message. Prices are checked as money strings before
		 * Double.valueOf parses them. Example: minimum 120 and shift price 100 pass the format
		 * checks and the 100 floor, then fail with the shift-price-below-minimum message.
		 */
		private boolean checkInput() {
			boolean checkLegal = false;
			String orderBasePrice = txt_setAminimumPrice.getText()
					.toString();
			String devicePrice = txt_MachineTeamPrice.getText().toString();
			String deviceOrderTotalPrice = txt_payment.getText().toString();
			long inTime = DataUtil.getStringToDateAndTime(txt_inTime.getText()
					.toString());
			long outTime = DataUtil.getStringToDateAndTime(txt_outTime.getText()
					.toString());
			if (!StringUtil.isMoney(orderBasePrice)) {
				ToastUtil.showToast("保底价输入有误");
			} else if (!StringUtil.isMoney(devicePrice)) {
				ToastUtil.showToast("台班价输入有误");
			} else if (!StringUtil.isMoney(deviceOrderTotalPrice)) {
				ToastUtil.showToast("应付金额输入有误");
			} else if (Double.valueOf(orderBasePrice) < 100) {
				ToastUtil.showToast("保底价不能少于100元");
			} else if (Double.valueOf(devicePrice) < Double
					.valueOf(orderBasePrice)) {
				ToastUtil.showToast("台班价不能少于保底价");
			} else if (Double.valueOf(deviceOrderTotalPrice) < Double
					.valueOf(orderBasePrice)) {
				ToastUtil.showToast("应付款不能少于保底价");
			} else if (inTime >= outTime) {
				ToastUtil.showToast("出场时间必须大于进场时间");
			} else if (inTime < DataUtil.getCurrentTime()) {
				// Entry time is compared with DataUtil.getCurrentTime(), so an entry time already
				// past fails in both acceptOrder and acceptEditOrder.
				ToastUtil.showToast("进场时间必须大于当前时间");
			} else if (num<1) {
				ToastUtil.showToast("请至少选择一个台班");
			}else {
				checkLegal = true;
			}
			return checkLegal;
		}

		// 确认接单
		public void acceptOrder() {
			// Sends only when checkInput passes; a failed check has already shown its message.
			if (checkInput()) {
				ReqAcceptOrderEnitity acceptOrderEnitity = new ReqAcceptOrderEnitity();
				// The request carries exactly one detail, identified by detailId, with prices
				// parsed from text that checkInput has already accepted.
				List<ReqAcceptOrderDetailEnitity> dlist = new ArrayList<ReqAcceptOrderDetailEnitity>();
				acceptOrderEnitity.setCode(code);
				acceptOrderEnitity.setRemark("");
				// 租赁信息
				ReqAcceptOrderDetailEnitity dEnitity = new ReqAcceptOrderDetailEnitity();
				dEnitity.setId(detailId);
				// 台班价
				dEnitity.setPrice(new BigDecimal(txt_MachineTeamPrice
						.getText().toString()));
				// 台班数
				dEnitity.setTimeLimit(num+"");
				// 保低价
				dEnitity.setBasePrice(new BigDecimal(txt_setAminimumPrice
						.getText().toString()));
				// 应付款
				dEnitity.setTotalPrice(new BigDecimal(txt_payment.getText()
						.toString()));
				// 进场时间
				dEnitity.setInTime(DataUtil.getStringToDateAndTime(txt_inTime
						.getText().toString())
						+ "");
				// 出场时间
				dEnitity.setOutTime(DataUtil.getStringToDateAndTime(txt_outTime
						.getText().toString())
						+ "");
				dlist.add(dEnitity);
				acceptOrderEnitity.setDetails(dlist);
				// Posts under service code 012001. On success the refresh broadcast goes out
				// before the dialog is dismissed; on failure the dialog stays open with the
				// entered values.
				HttpUtil.request(context, ParseRequest.getRequestByObj("012001",
						acceptOrderEnitity), new HttpUtil.HttpResultListener() {
					@Override
					public void success(Message msg) {
						ToastUtil.showToast("接单成功");
						Intent intent = new Intent();
						intent.setAction(BROADCAST_ACTION_ORDER_REFRESH);
						context.sendBroadcast(intent);
						dialog.dismiss();
					}

					@Override
					public void fail(Message msg) {
						ToastUtil.showToast(msg.obj.toString());
					}
				});
			}
		}

		// 确认修改
		public void acceptEditOrder() {
			// Builds the same single-detail request as acceptOrder; only the service code 012002
			// and the success message differ.
			if (checkInput()) {
				ReqAcceptOrderEnitity acceptOrderEnitity = new ReqAcceptOrderEnitity();
				List<ReqAcceptOrderDetailEnitity> dlist = new ArrayList<ReqAcceptOrderDetailEnitity>();
				acceptOrderEnitity.setCode(code);
				acceptOrderEnitity.setRemark("");
				// 租赁信息
				ReqAcceptOrderDetailEnitity dEnitity = new ReqAcceptOrderDetailEnitity();
				dEnitity.setId(detailId);
				// 台班价
				dEnitity.setPrice(new BigDecimal(txt_MachineTeamPrice
						.getText().toString()));
				// 台班数
				dEnitity.setTimeLimit(num+"");
				// 保低价
				dEnitity.setBasePrice(new BigDecimal(txt_setAminimumPrice
						.getText().toString()));
				// 应付款
				dEnitity.setTotalPrice(new BigDecimal(txt_payment.getText()
						.toString()));
				// 进场时间
				dEnitity.setInTime(DataUtil.getStringToDateAndTime(txt_inTime
						.getText().toString())
						+ "");
				// 出场时间
				dEnitity.setOutTime(DataUtil.getStringToDateAndTime(txt_outTime
						.getText().toString())
						+ "");
				dlist.add(dEnitity);
				acceptOrderEnitity.setDetails(dlist);
				HttpUtil.request(context, ParseRequest.getRequestByObj("012002",
						acceptOrderEnitity), new HttpUtil.HttpResultListener() {
					@Override
					public void success(Message msg) {
						ToastUtil.showToast("修改订单信息成功");
						Intent intent = new Intent();
						intent.setAction(BROADCAST_ACTION_ORDER_REFRESH);
						context.sendBroadcast(intent);
						dialog.dismiss();
					}

					@Override
					public void fail(Message msg) {
						ToastUtil.showToast(msg.obj.toString());
					}
				});
			}
		}

		/**
		 * Looks up every form view in layout, so it must run after inflation; create() calls it
		 * before the content view is attached.
		 */
		private void initView() {
			txt_inTime = (TextView) layout.findViewById(R.id.txt_ApproachTime);
			txt_outTime = (TextView) layout
					.findViewById(R.id.txt_AppearanceTime);
			// Opens the picker created below. The handler runs only on click, after
			// in_popDateHelper has been assigned.
			txt_inTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					in_popDateHelper.show(txt_inTime);
				}
			});

			txt_outTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					out_popDateHelper.show(txt_outTime);
				}
			});

			txt_MachineTeamPrice = (EditText) layout
					.findViewById(R.id.txt_MachineTeamPrice);
			txt_setAminimumPrice = (EditText) layout
					.findViewById(R.id.txt_setAminimumPrice);// 设置保底价
			txt_machineTeamNub = (TextView) layout
					.findViewById(R.id.txt_machineTeamNub);// 台班数
			txt_payment = (EditText) layout.findViewById(R.id.txt_payment);// 应付款
			txt_jian = (TextView) layout.findViewById(R.id.txt_jian);// 递减
			txt_jia = (TextView) layout.findViewById(R.id.txt_jia);// 递增
			// The tags are how ShiftCountClickListener tells the increment button from the
			// decrement button. Both share one listener class.
			txt_jia.setTag("+");
			txt_jian.setTag("-");
			txt_jia.setOnClickListener(new ShiftCountClickListener());
			txt_jian.setOnClickListener(new ShiftCountClickListener());
			in_popDateHelper = new PopDateHelper(context);
			in_popDateHelper
					.setOnClickOkListener(new PopDateHelper.OnClickOkListener() {
						@Override
						public void onClickOk(String date, String time) {
							txt_inTime.setText(date + " " + time);
							// Keeps the inTime field in step with the chosen text; checkInput
							// reparses the text rather than reading this field.
							inTime = DataUtil
									.getStringToDateAndTime(txt_inTime.getText()
											.toString());
						}
					});
			out_popDateHelper = new PopDateHelper(context);
			out_popDateHelper
					.setOnClickOkListener(new PopDateHelper.OnClickOkListener() {
						@Override
						public void onClickOk(String date, String time) {
							txt_outTime.setText(date + " " + time);
							outTime = DataUtil
									.getStringToDateAndTime(txt_outTime
											.getText().toString());
						}
					});
			// Each valid price edit overwrites the amount due with price times num, replacing any
			// amount typed by hand. Text that is not a money string leaves the amount unchanged.
			txt_MachineTeamPrice.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (StringUtil.isMoney(s.toString())) {
						deviceOrderTotalPrice = Double.valueOf(s.toString())
								* num + "";
						txt_payment.setText(deviceOrderTotalPrice);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}

		/**
		 * Handles both count buttons. After each valid step it writes the new count and, when the
		 * shift price is a valid amount, recomputes the payable total from it.
		 */
		private class ShiftCountClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				// An empty count view resets num to 1 and ignores which button was pressed.
				String numString=txt_machineTeamNub.getText().toString();
				if(numString!=null && !numString.equals("")){
				if (v.getTag().equals("+")) {
					// Pre-increments, and rolls back if num wrapped past Integer.MAX_VALUE to a
					// negative value.
					if ((++num) < 0) {
						num--;
					} else {
						txt_machineTeamNub.setText(String.valueOf(num));
						String price = txt_MachineTeamPrice
								.getText().toString();
						if (StringUtil.isMoney(price)) {
							deviceOrderTotalPrice = String.valueOf(Double
									.parseDouble(price) * num);
							txt_payment.setText(deviceOrderTotalPrice);
						}
					}
					
				} else if (v.getTag().equals("-")) {
					// Refuses to go below one shift: it undoes the decrement and shows the same
					// message checkInput uses. Example: num 1 stays 1, while num 3 with price
					// "200" becomes 2 with amount due "400.0".
					if ((--num) < 1) {
						num++;
						Toast.makeText(context, "请至少选择一个台班", Toast.LENGTH_SHORT).show();
					} else {
						txt_machineTeamNub.setText(String.valueOf(num));
						String price = txt_MachineTeamPrice
								.getText().toString();
						if (StringUtil.isMoney(price)) {
							deviceOrderTotalPrice = String.valueOf(Double
									.parseDouble(price) * num);
							txt_payment.setText(deviceOrderTotalPrice);
						}
					}
				}
			}else{
				// The amount due is not recomputed on this reset path.
				num = 1;
				txt_machineTeamNub.setText("1");
			}
		}
	}
	}
}
