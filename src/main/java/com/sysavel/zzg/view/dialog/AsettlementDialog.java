/*
 * Drives an order-settlement dialog. The Builder inflates the layout, sets the title, subtitle and
 * the two buttons, and keeps the form state: order code, reason, amount and proof image path.
 * Photo picking and camera capture are handed to the hosting activity. getRentConfirmOrder and
 * getConfirmOrder load settlement data by order code into the amount and reason fields.
 * confirmOrder and editConfirmOrder check those fields, post them, broadcast a refresh action and
 * dismiss the dialog. create() must run before any request method or setJsImage, because only
 * initView assigns the views they write to.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.utils.ImageLoadTools;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.request.ReqConfirmOrderEnitity;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.menu.RentAllIndentActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Only forwards its constructors to Dialog; all layout, input checks and network work live in the
 * nested Builder.
 */
public class AsettlementDialog extends  Dialog {

    public AsettlementDialog(Context context) {
        super(context);
    }

    /**
     * create() uses this constructor with R.style.Dialog, so the theme comes from that style
     * resource.
     */
    public AsettlementDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Holds the settings, the view references and the form values for one dialog; setters return
     * this so calls can be chained before create().
     */
    public static class Builder {
        /**
         * Action of the Intent that confirmOrder and editConfirmOrder broadcast after a successful
         * request; components listening for it can reload their order lists.
         */
        public static final String BROADCAST_ACTION_ORDER_REFRESH = "com.sysavel.zzg.order.refresh";
        /**
         * Cast to IActivity in create() and on a positive click, and to RentAllIndentActivity by
         * the photo actions, so it must be an Activity of those types; it also carries requests
         * and broadcasts.
         */
        Context context;
        //title
        private String title;
        /**
         * Text for txt_littletitle; create() hides that view when the value is null or empty.
         */
        private String littletitle;
        //button text(left)
        private String negativeButtonText;
        //listener(left)
        DialogInterface.OnClickListener negativeButtonClickListener;
        //button test(right)
        private String positiveButtonText;
        //button lisenter(right)
        DialogInterface.OnClickListener positiveButtonClickListener;
        //dialog
        AsettlementDialog dialog;
        //listener（temp）
        DialogInterface.OnClickListener tempClickListener;
        //view
        View layout;
        /**
         * These references are null until create() calls initView, so setJsImage and the response
         * handlers need create() to have run first.
         */
        ImageView img_proof;
        EditText txt_Clearing, ed_Reason;
        TextView txt_PhotoUpload, txt_TakePhoto;
        Button btn_ok, btn_cancle;
        Integer select = null;

        /**
         * Order code sent with every request; a successful fetch replaces it with the code from
         * the response.
         */
        String code;
        /**
         * reason and confirmMoney take fetched values, but confirmOrder and editConfirmOrder read
         * the on-screen fields instead of these.
         */
        String reason;
        String confirmMoney;
        /**
         * Path of the settlement proof image; confirmOrder and editConfirmOrder refuse to submit
         * while it is empty.
         */
        public String jsImage;
        /**
         * Stores the path and loads it into img_proof together with R.drawable.qdpz; img_proof
         * must already exist, which requires create() to have run.
         */
        public void setJsImage(String jsImage) {
            this.jsImage = jsImage;
            ImageLoadTools.disPlay(jsImage, img_proof, R.drawable.qdpz);
        }
        String typeString;

        /**
         *  Builder 方法
         */
        public Builder(Context context,String code) {
            // reason and confirmMoney stay null until a fetch fills them.
            this.context = context;
            this.code=code;


        }

        /**
         * Sets the fetched values ahead of time; create() does not copy them into the fields, so
         * only a later fetch shows them.
         */
        public Builder(final Context context, final String code, String reason, String confirmMoney) {
            this.context = context;
            this.code=code;
            this.reason=reason;
            this.confirmMoney=confirmMoney;
        }

        // 获得标题
        public String getTitle() {
            return title;
        }
        // 获得小标题
        public String getLittletitle() {
            return littletitle;
        }

        // 设置小标题
        public Builder setLittletitle(int littletitle) {
            // Resolves the resource id through the context and stores the result as a String.
            this.littletitle = (String) this.context.getText(littletitle);
            return this;
        }


        public Builder setLittletitle(String littletitle) {
            this.littletitle = littletitle;
            return this;
        }


        // 设置标题
        public Builder setTitle(int title) {
            // Same resource lookup as setLittletitle(int), applied to the main title.
            this.title = (String) this.context.getText(title);
            return this;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        // 确定
        public Builder setRightButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            // Maps to btn_ok; its listener receives the dialog and BUTTON_POSITIVE, and create()
            // hides btn_ok when the text is null.
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }


        // 取消
        public Builder setLeftButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            // Maps to btn_cancle; its listener runs before the dialog is dismissed.
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;

        }

        /**
         * create  方法
         */
        public AsettlementDialog create() {
            ((IActivity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            /**
             * 布局加载器
             */
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Created before the touch listener is set so the listener's dismiss call has a dialog
            // to act on.
            dialog = new AsettlementDialog(context, R.style.Dialog);
            // Inflated without a parent; the layout params are supplied when addContentView
            // attaches it.
            layout = inflater.inflate(R.layout.pop_asettlement, null);
            // 点击弹框区域以外时关闭
            layout.setOnTouchListener(new View.OnTouchListener() {
                // Treats the inflated root as a backdrop: only ACTION_UP is examined, and
                // returning true consumes every touch event on the root.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        int top = layout.findViewById(R.id.pop_layout).getTop();
                        int bottom = layout.findViewById(R.id.pop_layout).getBottom();
                        int left = layout.findViewById(R.id.pop_layout).getLeft();
                        int right = layout.findViewById(R.id.pop_layout).getRight();
                        // Example: pop_layout spans left 40 to right 680 and top 300 to bottom
                        // 900. A release at (20, 500) has touchX <= left and dismisses; a release
                        // at (300, 500) lies inside and is ignored.
                        int touchY = (int) event.getY();
                        int touchX = (int) event.getX();
                        Log.d("vv", "x" + left + " y " + right + "ay  " + touchY + "ax " + touchX + "bottom" + bottom + "      height" + top);
                        // An ACTION_UP on or beyond any edge of pop_layout dismisses the
                        // dialog, so a tap exactly on the border also closes it.
                        if (touchX >= right || touchX <= left || touchY >= bottom || touchY <= top) {
                            dialog.dismiss();
                        }
                    }
                    return true;
                }
            });

            //加载view
            initView();
            /**
             * 将布局设置给Dialog
             */
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The activity window gets the same mode at the start of create(); both windows resize
            // for the keyboard and start with it hidden.
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            /**
             * 设置标题和小标题
             */
            if (title != null && !title.equals("")) {
                ((TextView) layout.findViewById(R.id.txt_title)).setText(title);
                ((TextView) layout.findViewById(R.id.txt_title))
                        .setVisibility(View.VISIBLE);
            } else {
                ((TextView) layout.findViewById(R.id.txt_title))
                        .setVisibility(View.GONE);
            }
            // An empty or null subtitle hides the view, so no blank line is left in the layout.
            if (littletitle != null && !littletitle.equals("")) {
                ((TextView) layout.findViewById(R.id.txt_littletitle)).setText(littletitle);
                ((TextView) layout.findViewById(R.id.txt_littletitle))
                        .setVisibility(View.VISIBLE);
            } else {
                ((TextView) layout.findViewById(R.id.txt_littletitle))
                        .setVisibility(View.GONE);
            }

            /**
             * 设置取消按钮
             */


            if (negativeButtonText != null
                    ) {
                ((Button) layout.findViewById(R.id.btn_cancle))
                        .setText(negativeButtonText);
                ((Button) layout.findViewById(R.id.btn_cancle))
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {


                                // The listener is optional; the dismiss below runs whether or not
                                // one was set.
                                if (negativeButtonClickListener != null) {
                                    negativeButtonClickListener
                                            .onClick(
                                                    dialog,
                                                    DialogInterface.BUTTON_NEGATIVE);
                                }
                                dialog.dismiss();


                            }
                        });
            } else {
                // With no left text, the view with id btn_cancel is hidden.
                layout.findViewById(R.id.btn_cancel)
                        .setVisibility(View.GONE);

            }

            /**
             * 设置确定按钮
             */


            if (positiveButtonText != null
                    ) {
                ((TextView) layout.findViewById(R.id.btn_ok))
                        .setText(positiveButtonText);
                ((TextView) layout.findViewById(R.id.btn_ok))
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // A positive click never dismisses here. Closing is left to the
                                // listener, typically through confirmOrder or editConfirmOrder,
                                // which dismiss only on success. The keyboard is hidden only when
                                // a listener exists.
                                if (positiveButtonClickListener != null) {
                                    positiveButtonClickListener
                                            .onClick(
                                                    dialog,
                                                    DialogInterface.BUTTON_POSITIVE);
                                    ((IActivity) context).hideSoftInput();

                                }
                            }
                        });
            } else {
                // Without right-button text, btn_ok is hidden and no click handler is attached.
                layout.findViewById(R.id.btn_ok).setVisibility(
                        View.GONE);
            }


            // The dialog is returned without being shown; the caller must call show().
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * 初始化view
         */
        private void initView() {
            // Binds the form views from the inflated layout; called from create() before the
            // layout is attached to the dialog.
            img_proof = (ImageView) layout.findViewById(R.id.img_proof);
            txt_Clearing = (EditText) layout.findViewById(R.id.txt_Clearing);
            ed_Reason = (EditText) layout.findViewById(R.id.ed_Reason);
            txt_PhotoUpload = (TextView) layout.findViewById(R.id.txt_PhotoUpload);
            // Hands photo choosing to the activity; a context that is not a RentAllIndentActivity
            // throws ClassCastException when this is tapped.
            txt_PhotoUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((RentAllIndentActivity) context).openSelectPhoto();
                }
            });

            txt_TakePhoto = (TextView) layout.findViewById(R.id.txt_TakePhoto);
            // Camera capture also goes through the activity, which is cast in the same way as for
            // photo upload.
            txt_TakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((RentAllIndentActivity) context).openCamera();
                }
            });

        }


        /**
         * 根据订单号请求租赁订单结算信息
         */
        public void getRentConfirmOrder() {
            // The request parameters live in static state on ParseRequest, so they are cleared
            // first and then given only the order code.
            ParseRequest.clear();
            ParseRequest.addHashtable("code", code);
            HttpUtil.request(context,
                    ParseRequest.getRequestByHashtable("012007"),
                    new HttpUtil.HttpResultListener() {
                        @Override
                        public void fail(Message msg) {
                            // On failure, only msg.obj is shown as a toast; the fields keep their
                            // current text.
                            ToastUtil.showToast(msg.obj.toString());
                        }
                        @Override
                        public void success(Message msg) {
                            // A null parse result leaves every field and value unchanged.
                            ReqConfirmOrderEnitity req = ParseResponse.getRespObj(
                                    msg.obj.toString(), ReqConfirmOrderEnitity.class);
                            if (req != null) {
                                code = req.getCode();
                                reason = req.getReason();
                                confirmMoney = String.valueOf(req.getConfirmMoney());
                                List<String> imgPaths = req.getImgPaths();
                                // Only the first image path is kept and shown; further paths are
                                // ignored.
                                if(imgPaths != null && imgPaths.size() > 0){
                                    setJsImage(imgPaths.get(0));
                                }

                                if (null!=confirmMoney){
                                    txt_Clearing.setText(confirmMoney);
                                }
                                ed_Reason.setText(reason);
                            }
                        }
                    });
        }


        /**
         * 根据订单号请求订单结算信息
         */
        public void getConfirmOrder() {
            // Same flow as getRentConfirmOrder but with a different request identifier, and it
            // does not touch jsImage or img_proof.
            ParseRequest.clear();
            ParseRequest.addHashtable("code", code);
            HttpUtil.request(context,
                    ParseRequest.getRequestByHashtable("011006"),
                    new HttpUtil.HttpResultListener() {
                        @Override
                        public void fail(Message msg) {
                            ToastUtil.showToast(msg.obj.toString());
                        }
                        @Override
                        public void success(Message msg) {
                            ReqConfirmOrderEnitity req = ParseResponse.getRespObj(
                                    msg.obj.toString(), ReqConfirmOrderEnitity.class);
                            if (req != null) {
                                code = req.getCode();
                                reason = req.getReason();
                                confirmMoney = String.valueOf(req.getConfirmMoney());
                                req.getImgPaths();
                                if (null!=confirmMoney){
                                    txt_Clearing.setText(confirmMoney);
                                }
                                ed_Reason.setText(reason);
                            }
                        }
                    });
        }



        /**
         * 确认结算信息
         */
        public void confirmOrder() {

            // This local shadows the confirmMoney field; the submitted amount always comes from
            // the edit text.
            String confirmMoney = txt_Clearing.getText().toString();

            //判断是否正确金额
            if (!StringUtil.isMoney(confirmMoney)){
                // Checks run in order: amount format, then proof image, then reason length. The
                // first failure shows a toast and nothing is sent.
                ToastUtil.showToast("请输入准确的结算金额");
                return;
            }
            //判断是否有图片
            if (StringUtil.isEmpty(jsImage)){
                ToastUtil.showToast("请上传结算单");
                return;
            }
            String reason = ed_Reason.getText().toString();
            //判断是多余100个字
            if (!StringUtil.isEmpty(reason)){
                // Example: a 101-character reason is rejected and a 100-character one passes; an
                // empty reason skips this check.
                if (reason.length() > 100){
                    ToastUtil.showToast("项目结算相关信息不能长于100个字");
                    return;
                }
            }

            ReqConfirmOrderEnitity reqConfirmOrderEnitity = new ReqConfirmOrderEnitity();
            List<String> imgLs = new ArrayList<>();
            reqConfirmOrderEnitity.setCode(code);
            reqConfirmOrderEnitity.setReason(reason);
            // Built only after StringUtil.isMoney has accepted the text.
            reqConfirmOrderEnitity.setConfirmMoney(new BigDecimal(confirmMoney));
            // The request carries exactly one image, the current jsImage.
            imgLs.add(jsImage);
            reqConfirmOrderEnitity.setImgPaths(imgLs);
            // Unlike the fetch methods, this sends the whole entity object through getRequestByObj
            // rather than building parameters in ParseRequest.
            HttpUtil.request(context,
                    ParseRequest.getRequestByObj("012004", reqConfirmOrderEnitity),
                    new HttpUtil.HttpResultListener() {
                        @Override
                        public void fail(Message msg) {
                            ToastUtil.showToast(msg.obj.toString());
                        }

                        @Override
                        public void success(Message msg) {
                            // Success toasts, broadcasts BROADCAST_ACTION_ORDER_REFRESH so
                            // listeners can reload, then dismisses the dialog.
                            ToastUtil.showToast("发起结算成功");
                            Intent intent = new Intent();
                            intent.setAction(BROADCAST_ACTION_ORDER_REFRESH);
                            context.sendBroadcast(intent);
                            dialog.dismiss();

                        }
                    });


        }

        /**
         * 修改结算信息
         */
        public void editConfirmOrder() {
            // Mirrors confirmOrder with a different request identifier; code and reason go into
            // the entity before the checks, and any failed check returns before it is sent.
            ReqConfirmOrderEnitity reqConfirmOrderEnitity = new ReqConfirmOrderEnitity();
            String reason = ed_Reason.getText().toString();
            reqConfirmOrderEnitity.setCode(code);
            reqConfirmOrderEnitity.setReason(reason);

            String confirmMoney = txt_Clearing.getText().toString();
            // Same amount, image and 100-character reason checks as confirmOrder, in the same
            // order.
            if (!StringUtil.isMoney(confirmMoney)){
                ToastUtil.showToast("请输入准确的结算金额");
                return;
            }
            //判断是否有图片
            if (StringUtil.isEmpty(jsImage)){
                ToastUtil.showToast("请上传结算单");
                return;
            }
            if (!StringUtil.isEmpty(reason)){
                if (reason.length() > 100){
                    ToastUtil.showToast("项目结算相关信息不能长于100个字");
                    return;
                }
            }
            reqConfirmOrderEnitity.setConfirmMoney(new BigDecimal(confirmMoney));
            List<String> imgLs = new ArrayList<>();
            imgLs.add(jsImage);
            reqConfirmOrderEnitity.setImgPaths(imgLs);
            // A failure leaves the dialog open with its input, so the user can correct it and
            // submit again.
            HttpUtil.request(context,
                    ParseRequest.getRequestByObj("012005", reqConfirmOrderEnitity),
                    new HttpUtil.HttpResultListener() {
                        @Override
                        public void fail(Message msg) {
                            ToastUtil.showToast(msg.obj.toString());
                        }

                        @Override
                        public void success(Message msg) {
                            // Success also broadcasts the refresh action and closes the dialog, as
                            // confirmOrder does.
                            ToastUtil.showToast("修改结算成功");
                            Intent intent = new Intent();
                            intent.setAction(BROADCAST_ACTION_ORDER_REFRESH);
                            context.sendBroadcast(intent);
                            dialog.dismiss();


                        }
                    });
        }
    }
}
