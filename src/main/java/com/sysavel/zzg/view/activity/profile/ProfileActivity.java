/*
 * Profile screen that loads the current user's details from the server, lets the user change
 * nickname, signature, sex, age bracket and avatar, and saves them back. initControls runs
 * initView to bind views and pickers, then getUserDetail, whose success fills the fields age, sex
 * and imgUrl as well as the static User values. The pickers and avatar uploads overwrite those
 * same fields, and editUserDetail sends them together with the nickname and signature. An avatar
 * change goes through a popup, then the camera or gallery via onActivityResult, an upload, and a
 * message with what 531 that carries the new URL. A failed load and a successful save both set
 * result 2 and finish.
 */
package com.sysavel.zzg.view.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.utils.ImageLoadTools;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.response.ResUserInfoEnitity;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.Timer.DatePackerUtil;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.equipmen.AuthenticatActivity;
import com.sysavel.zzg.view.dialog.SelectPicPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*********************************************************
 * 描     述：个人中心
 * Class     ProfileActivity
 *********************************************************/
public class ProfileActivity extends IActivity implements View.OnClickListener {
    ImageView img_profile;
    View rel_profile;// 头像点击范围
    View layout_authent;// 认证
    View layout_bardianSignature;// 个性签名
    EditText txt_nickname;// 昵称
    TextView txt_userSex;// 性别
    TextView txt_age;// 年龄
    TextView txt_authent;// 是否认证
    EditText txt_sig;// 个性签名

    Button btn_save;
    /**
     * Values that editUserDetail sends. imgUrl comes from the load or the latest 531 message. age
     * and sex hold server codes rather than display text, and sex is "1" or "2" as set by the
     * picker or the load.
     */
    private String imgUrl = "";
    private String age = "";
    private String sex = "";
    private static final String TAG = "ProfileActivity";
    /**
     * Single-list pickers. They are created in initView after the click listeners that use them,
     * which works because those listeners run only on a later tap.
     */
    PopOneHelper popOneHelper_age;
    PopOneHelper popOneHelper_sex;
    String userName;

    @Override
    protected void initControls() {
        // The layout must be set before initView looks up views. getUserDetail then fills them
        // once its request returns.
        setContentView(R.layout.profile_main);
        initView();
        getUserDetail();
        super.initControls();
    }

    private void initView() {
        img_profile = (ImageView) findViewById(R.id.img_profile);
        rel_profile = findViewById(R.id.rel_profile);
        layout_authent = findViewById(R.id.layout_authent);
        layout_bardianSignature = findViewById(R.id.layout_bardianSignature);
        txt_nickname = (EditText) findViewById(R.id.txt_nickname);
        txt_userSex = (TextView) findViewById(R.id.txt_userSex);
        txt_age = (TextView) findViewById(R.id.txt_age);
        txt_authent = (TextView) findViewById(R.id.txt_authent);
        txt_sig = (EditText) findViewById(R.id.txt_sig);
        btn_save = (Button) findViewById(R.id.btn_save);
        // Starts from whatever text the layout gives txt_age. getUserDetail or the age picker
        // later replace it with a code.
        age = txt_age.getText().toString();

        // 设置点击监听事件
        img_profile.setOnClickListener(this);
        rel_profile.setOnClickListener(this);
        // This listener is replaced by the one set further down, because a View keeps only one
        // click listener. Taps here reach the auth check, not onClick.
        layout_authent.setOnClickListener(this);
        layout_bardianSignature.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        // Wrapped in NoDoubleClickListener so a tap within a second of the last accepted one does
        // not open the picker again. Each wrapper keeps its own timer, so age and sex are
        // throttled separately.
        txt_age.setOnClickListener(new ProfileActivity.NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                popOneHelper_age.show(txt_age);
            }
        });

        txt_userSex.setOnClickListener(new ProfileActivity.NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                popOneHelper_sex.show(txt_userSex);
            }
        });

        popOneHelper_age = new PopOneHelper(this);
        popOneHelper_age.setListItem(DatePackerUtil.getTenYearList());
        popOneHelper_age.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String str) {
                // Keeps the first two characters as the code sent by editUserDetail and shows the
                // full item. For example, an item "90后" stores "90". An item shorter than two
                // characters makes substring throw.
                age = str.substring(0, 2);
                txt_age.setText(str);
            }
        });

        List<String> sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        popOneHelper_sex = new PopOneHelper(this);
        popOneHelper_sex.setListItem(sexList);
        popOneHelper_sex.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String str) {
                txt_userSex.setText(str);
                // Maps the label to the server code: "女" is "2" and any other choice is "1". This
                // is the reverse of the mapping in getUserDetail.
                if ("女".equals(str)) {
                    sex = "2";
                } else {
                    sex = "1";
                }
            }
        });


        /*******************
         * 判断实名认证是否成功
         ********************/
        layout_authent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status "3" counts as verified and only shows a toast. Any other value, null
                // included, opens AuthenticatActivity.
                if ("3".equals(User.authStatus)) {
                    ToastUtil.showToast("恭喜你，你已经通过示例平台认证");
                } else {
                    startActivity(new Intent(ProfileActivity.this, AuthenticatActivity.class));
                }

            }
        });
    }

    /**
     * 获取个人资料
     */
    private void getUserDetail() {
        // Clears earlier parameters before building this request, as editUserDetail also does.
        // Request code "001019" with an empty pkId loads the profile shown here.
        ParseRequest.clear();
        ParseRequest.addHashtable("pkId", "");
        HttpUtil.request(this, ParseRequest.getRequestByHashtable("001019"), new HttpUtil.HttpResultListener() {
            @Override
            public void fail(Message msg) {
                // Without data the screen cannot be shown, so it returns result 2, the same code a
                // successful save uses, and closes.
                ToastUtil.showToast(msg.obj.toString());
                Intent intent = new Intent();
                setResult(2, intent);
                finish();

            }

            @Override
            public void success(Message msg) {
                ResUserInfoEnitity accountInfo = ParseResponse
                        .getRespObj(
                                msg.obj.toString(),
                                ResUserInfoEnitity.class);
                // The fields keep the loaded values, so a save made without touching the pickers
                // or the avatar sends them unchanged.
                imgUrl = accountInfo.getAvatar();
                age = accountInfo.getAge();
                sex = accountInfo.getSex();
                ImageLoadTools.disPlay(imgUrl, img_profile, R.drawable.toux);

                // Copies the loaded profile into the static User fields, which editUserDetail
                // updates again after a save.
                User.isLogin = true;
                User.userName = accountInfo.getUserName();
                User.age = age;
                User.avatar = imgUrl;
                User.sign = accountInfo.getSign();
                User.authStatus = accountInfo.getAuthStatus();
                User.authType = accountInfo.getAuthType();
                txt_nickname.setText(accountInfo.getUserName());
                // Only "2" shows 女; any other code, null included, shows 男.
                if ("2".equals(sex)) {
                    txt_userSex.setText("女");
                } else {
                    txt_userSex.setText("男");
                }
                // A one-character age is padded with a zero, so "9" shows "90后" while "90" shows
                // "90后" as it is. An empty age shows "0后".
                if (accountInfo.getAge().length() <= 1) {
                    txt_age.setText(accountInfo.getAge() + "0后");
                } else {
                    txt_age.setText(accountInfo.getAge() + "后");
                }
                txt_sig.setText(accountInfo.getSign());
                /**********************
                 * 更改用户是否认证
                 **********************/
                txt_authent.setText(StringUtil.getAuthStatus(accountInfo.getAuthStatus()));
            }
        });
    }

    /**
     * 编辑个人资料
     */
    public void editUserDetail() {
        //昵称验证
        if (StringUtil.isEmpty(txt_nickname.getText().toString().trim())) {
            ToastUtil.showToast("请输入名字");
        } else if (txt_nickname.getText().toString().trim().length() > 10) {
            ToastUtil.showToast("名字不能长于10个字");
        } else {
            hideSoftInput();
            // The length limit is checked on trimmed text, but the untrimmed text is sent. So " ab
            // " passes as two characters and is sent with its spaces.
            final String userName = txt_nickname.getText().toString();
            final String sig = txt_sig.getText().toString();
            hideSoftInput();
            // Sends the whole profile with request code "001020": age and sex from the pickers or
            // the load, imgUrl from the load or the latest 531 message, plus User.type.
            ParseRequest.clear();
            ParseRequest.addHashtable("age", age);
            ParseRequest.addHashtable("sex", sex);
            ParseRequest.addHashtable("userName", userName);
            ParseRequest.addHashtable("avatar", imgUrl);
            ParseRequest.addHashtable("sign", sig);
            ParseRequest.addHashtable("type", User.type);
            HttpUtil.request(this, ParseRequest.getRequestByHashtable("001020"), new HttpUtil.HttpResultListener() {
                @Override
                public void fail(Message msg) {
                    ToastUtil.showToast(msg.obj.toString());
                }

                @Override
                public void success(Message msg) {
                    // Copies the sent values into User, except the signature, which is read again
                    // from txt_sig when the response arrives. It then returns result 2 and closes.
                    User.isLogin = true;
                    User.userName = userName;
                    User.age = age;
                    User.avatar = imgUrl;
                    User.sign = txt_sig.getText().toString();
                    Intent intent = new Intent();
                    setResult(2, intent);
                    finish();
                }
            });
        }

    }

    /**
     * EditText控件没有设置文本时的判断
     */
    boolean check() {
        // Stops at the first empty field in the order nickname, sex, age, showing that field's
        // toast and returning false. It returns true only when all three have non-blank text.
        if (StringUtil.isEmpty(txt_nickname.getText().toString().trim())) {
            ToastUtil.showToast("昵称不能为空");
            return false;
        } else if (StringUtil.isEmpty(txt_userSex.getText().toString().trim())) {
            ToastUtil.showToast("性别不能为空");
            return false;
        } else if (StringUtil.isEmpty(txt_age.getText().toString().trim())) {
            ToastUtil.showToast("年龄不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // 头像上传完成
        if (msg.what == 531) {
            imgUrl = msg.obj.toString();
            ImageLoadTools.disPlay(imgUrl, img_profile, R.drawable.toux);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the layout_years and layout_sex cases set an intent. The other cases act directly
        // and leave it null, so nothing is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_save:// 保存个人资料
                editUserDetail();
                break;
            case R.id.rel_profile://头像
                // Hides the keyboard, then shows the photo menu at the bottom of the screen,
                // anchored on img_profile. The img_profile case below does the same.
                hideSoftInput();
                menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
                // 显示窗口
                menuWindow.showAtLocation(findViewById(R.id.img_profile), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        0); // 设置layout在PopupWindow中显示的位置
                break;
            case R.id.img_profile:
                hideSoftInput();
                menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
                // 显示窗口
                menuWindow.showAtLocation(findViewById(R.id.img_profile), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        0); // 设置layout在PopupWindow中显示的位置
                break;
            case R.id.layout_years:// 年龄
                intent = new Intent(this, ProfileEditYearsActivity.class);
                break;
            case R.id.layout_sex:// 性别
                intent = new Intent(this, ProfileEditSexActivity.class);
                break;
        }
        if (intent != null) {
            // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target forward,
            // clearing what is above it, instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Set when the camera is opened and read in onActivityResult, because the camera result is
     * located by this URI rather than by the returned intent.
     */
    private Uri cameraFileUri;
    private SelectPicPopupWindow menuWindow = null; // 自定义的头像编辑弹出框

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_take_picture:
                    // 拍照
                    cameraFileUri = ServiceInterfaceUtil.openCamera(ProfileActivity.this,
                            REQUEST_CODE_CAMERA);
                    break;
                case R.id.txt_Album_selection:
                    // 相册选择图片
                    ServiceInterfaceUtil.selectPicFromLocal(ProfileActivity.this, REQUEST_CODE_LOCAL);
                    break;
                case R.id.btn_qx:
                    // 取消
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }
            menuWindow.dismiss();
        }
    };

    /*******************************************************************************************
     * 请求码
     */
    public static final int REQUEST_CODE_CAMERA = 18;
    public static final int REQUEST_CODE_LOCAL = 19;

    /*****************************************************************************
     * 连续点击时间间隔
     ***********************************************************************/
    public abstract class NoDoubleClickListener implements View.OnClickListener {

        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        /**
         * A click passes only when more than MIN_CLICK_DELAY_TIME ms have gone by since the last
         * passed click. With the last at t, a click at t+500 is dropped, t+1000 is dropped, and
         * t+1001 runs. A dropped click does not reset the timer, and since lastClickTime starts at
         * 0, the first click always passes.
         */
        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        protected abstract void onNoDoubleClick(View v);
    }

    /*******************************************************************************************
     * 上传服务
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera or gallery leaves the avatar as it was.
        // The camera path comes from cameraFileUri, stored when the camera was opened.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (cameraFileUri != null) {
                    Log.e(TAG, "照相机返回:" + cameraFileUri.getPath());
                    HttpUtil.uploadPicture(this, cameraFileUri.getPath());
                }
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    Log.e(TAG, "相册返回：" + data);
                    if (selectedImage != null) {
                        // The content Uri is turned into a file path, which is what uploadPicture
                        // receives. A provider with no cursor, no row or no DATA column gives no
                        // path, and nothing is uploaded.
                        String picturePath = ServiceInterfaceUtil.getPicturePath(this, selectedImage);
                        if (picturePath != null) {
                            Log.e(TAG, "相册返回picturePath：" + picturePath);
                            HttpUtil.uploadPicture(this, picturePath);
                        }
                    }
                }
            }
        }
    }

}
