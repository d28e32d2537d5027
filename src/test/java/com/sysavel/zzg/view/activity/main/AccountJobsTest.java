/*
 * Drives the account screens through Robolectric end to end: each test launches an activity, fills
 * in and clicks its views by id, then checks toasts, started activities, the shared User fields,
 * the local cache and the records the server object holds. Accounts are seeded on the server first
 * with addUser. Where a session is needed, logIn signs in and also empties the queue of started
 * activities, so each test sees only the starts it causes. SMS sending, uploads, logins and
 * countdowns finish off the test thread or on real time, so they are waited for with waitUntil or
 * runFor. The private helpers at the end find views across the whole window, read resource strings
 * by name, intercept the album picker and read the texted code.
 */
package com.sysavel.zzg.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.sysavel.zzg.AppTestBase;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.controller.parse.AppUpdateHelper;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.other.VersionBean;
import com.sysavel.zzg.update.UpdateManager;
import com.sysavel.zzg.util.ACache;
import com.sysavel.zzg.view.activity.equipmen.AuthenticatActivity;
import com.sysavel.zzg.view.activity.equipmen.WaitAuthenActivity;
import com.sysavel.zzg.view.activity.helpcenter.HelpCenterActivity;
import com.sysavel.zzg.view.activity.news.NewsActivity;
import com.sysavel.zzg.view.activity.news.SystemNewsActivity;
import com.sysavel.zzg.view.activity.profile.ProfileActivity;
import com.sysavel.zzg.view.activity.profile.ProfileEditSexActivity;
import com.sysavel.zzg.view.activity.profile.ProfileEditYearsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs A3-A10: log in, register, reset password, personal centre, settings, profile, authentication, messages. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void logInWithPasswordSavesTheAccountAndOpensTheHub() throws Exception {
        // The seeded account's id is kept so it can be compared with User.userId and with the chat
        // login after sign-in.
        final String userId = addUser("13900000011", "secret1", "1").getString("userId");
        LoginViewPageActivity page = launch(LoginViewPageActivity.class);
        type(page, R.id.edt_account, "13900000011");
        // A wrong password comes first: the toast must appear and User.isLogin must stay false, so
        // the retry on the same page proves a failed attempt does not block the next one.
        type(page, R.id.edt_password, "secret9");
        click(page, R.id.btn_signin);
        waitForToast("账号或者密码不正确");
        assertFalse(User.isLogin);

        type(page, R.id.edt_password, "secret1");
        click(page, R.id.btn_signin);
        // waitForStart both waits for and consumes the start intent, so later start checks in this
        // test see a fresh queue.
        assertEquals(NewIndexActivity.class.getName(), waitForStart());
        assertTrue(User.isLogin);
        assertEquals(userId, User.userId);
        // After a successful login, both the account and the password are expected in ACache.
        assertEquals("13900000011", ACache.get(app()).getAsString("account"));
        assertEquals("secret1", ACache.get(app()).getAsString("password"));
        // The chat client's current user is polled rather than asserted once, because it only
        // changes some time after the hub opens.
        waitUntil(() -> userId.equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void inputChecksStopTheRequest() throws Exception {
        addUser("13900000012", "secret1", "1");
        LoginActivity login = launch(LoginActivity.class);
        // Each row holds an account, a password and the name of the string resource the rejection
        // toast should show: a ten-digit number, an empty password, a five-character one and an
        // eighteen-character one.
        String[][] logins = {{"1390000001", "secret1", "err_mobile"}, {"13900000012", "", "err_empty_password"},
                {"13900000012", "12345", "err_short_password"}, {"13900000012", "123456789012345678", "err_short_passwords"}};
        for (String[] c : logins) {
            type(login, R.id.edt_account, c[0]);
            type(login, R.id.edt_password, c[1]);
            click(login, R.id.btn_signin);
            // Each row must show its own toast within 200 ms, and no row may log the user in,
            // which the check after the loop confirms.
            assertCheck(string(c[2]));
        }
        assertFalse(User.isLogin);

        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.edt_mobile, "12900000013");
        // A number starting with 12 must be refused before any SMS is requested, which the null
        // lastSms proves.
        click(register, R.id.txt_code);
        assertCheck("手机号码输入不正确");
        assertNull(server.lastSms("12900000013"));
        // Rows hold an SMS code, an invitation code and the expected toast. Entries starting with
        // err_ are resource names resolved through string(); the others are literal texts. The
        // rows cover a three-digit code, an empty invitation code and a five-digit one.
        String[][] registers = {{"123", "12345", "err_code"}, {"1234", "", "请输入邀请码"}, {"1234", "12345", "邀请码为六位数字"}};
        type(register, R.id.edt_mobile, "13900000013");
        type(register, R.id.edt_pwd, "secret1");
        for (String[] c : registers) {
            type(register, R.id.edt_code, c[0]);
            type(register, R.id.edt_InvitationCode, c[1]);
            click(register, R.id.btn_signin);
            assertCheck(c[2].startsWith("err_") ? string(c[2]) : c[2]);
        }
        // No user record for the number means none of the failing submissions reached
        // registration.
        assertNull(server.find("user", "mobi", "13900000013"));
    }

    @Test
    public void chooseRoleAndRegisterWithTheSmsCode() throws Exception {
        LogVerificatCodeActivity roles = launch(LogVerificatCodeActivity.class);
        // Choosing the equipment role sets User.type to 2 before registering, and the server
        // record later carries the same type.
        click(roles, R.id.lin_equipment);
        assertEquals("2", User.type);
        RegisterActivity register = started(roles);

        click(register, R.id.txt_getInvitaCode);
        // The invitation-code popup is dismissed before going on, so a later latestPopup call
        // cannot return it.
        PopupWindow invite = latestPopup();
        assertTrue(invite.isShowing());
        assertNotNull(invite.getContentView().findViewById(R.id.txt_phone));
        invite.dismiss();

        type(register, R.id.edt_mobile, "13900000014");
        click(register, R.id.txt_code);
        // smsCode returns only after the code was texted and the button was disabled, so by the
        // next assertion the countdown already reads 89.
        String code = smsCode(register, "13900000014");
        assertEquals("已发送(89)", text(register, R.id.txt_code));
        type(register, R.id.edt_code, code);
        type(register, R.id.edt_pwd, "secret1");
        type(register, R.id.edt_InvitationCode, "123456");
        click(register, R.id.btn_signin);
        // A completed registration leads straight to the authentication screen, and the new
        // account is already logged in.
        assertEquals(AuthenticatActivity.class.getName(), waitForStart());

        JSONObject user = server.find("user", "mobi", "13900000014");
        assertEquals("2", user.getString("userType"));
        assertEquals("secret1", user.getString("userPwd"));
        assertEquals("123456", user.getString("inviteCode"));
        assertEquals(user.getString("userId"), User.userId);
        assertTrue(User.isLogin);
    }

    @Test
    public void smsCodeCountsDownNinetySecondsAndOnlyGoesToKnownNumbersForReset() throws Exception {
        addUser("13900000015", "secret1", "1");
        FindpwdActivity find = launch(FindpwdActivity.class);
        // An unregistered number in the reset flow gets a toast and leaves the code button
        // enabled, so no countdown started.
        type(find, R.id.edt_mobile, "13900000016");
        click(find, R.id.txt_code);
        waitForToast("该手机号未注册");
        assertTrue(find.findViewById(R.id.txt_code).isEnabled());

        type(find, R.id.edt_mobile, "13900000015");
        click(find, R.id.txt_code);
        smsCode(find, "13900000015");
        // Countdown arithmetic: the button read 89 right after the send, and after 88 more seconds
        // it reads 89 - 88 = 1. One more second ends the countdown, which restores the resend
        // label and re-enables the button.
        idleFor(88000);
        assertEquals("已发送(1)", text(find, R.id.txt_code));
        idleFor(1000);
        assertEquals("重新发送", text(find, R.id.txt_code));
        assertTrue(find.findViewById(R.id.txt_code).isEnabled());
    }

    @Test
    public void resetPasswordSoTheNextLogInNeedsTheNewOne() throws Exception {
        addUser("13900000017", "secret1", "1");
        FindpwdActivity find = launch(FindpwdActivity.class);
        // The popup for not receiving a code is opened and then closed with its btn_qx button,
        // which must hide it.
        click(find, R.id.txt_fegyzm);
        PopupWindow unable = latestPopup();
        assertTrue(unable.isShowing());
        unable.getContentView().findViewById(R.id.btn_qx).performClick();
        assertFalse(unable.isShowing());

        type(find, R.id.edt_mobile, "13900000017");
        click(find, R.id.txt_code);
        type(find, R.id.edt_code, smsCode(find, "13900000017"));
        type(find, R.id.edt_pwd, "newpass1");
        // After the reset, the login pager opens with a success toast; the login below then checks
        // that only the new password works.
        click(find, R.id.btn_resetpwd);
        assertEquals(LoginViewPageActivity.class.getName(), waitForStart());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edt_account, "13900000017");
        type(login, R.id.edt_password, "secret1");
        click(login, R.id.btn_signin);
        waitForToast("账号或者密码不正确");
        type(login, R.id.edt_password, "newpass1");
        click(login, R.id.btn_signin);
        assertEquals(NewIndexActivity.class.getName(), waitForStart());
    }

    @Test
    public void personalCentreAsksGuestsToLogInAndOpensEveryEntry() throws Exception {
        MyLogActivity guest = launch(MyLogActivity.class);
        // As a guest, the centre shows the welcome text and the login link. A protected entry
        // shows a toast and sends the user to the login pager instead of its own screen.
        assertEquals("欢迎使用找重工", text(guest, R.id.txt_welcome));
        assertEquals(View.VISIBLE, guest.findViewById(R.id.txt_login).getVisibility());
        click(guest, R.id.rel_lbl_money);
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginViewPageActivity.class.getName(), nextStarted());

        logIn("13900000018");
        // After logIn, the same screen is launched again and must show the mobile number as the
        // user name and an unauthenticated status.
        MyLogActivity centre = launch(MyLogActivity.class);
        assertEquals("13900000018", text(centre, R.id.txt_username));
        assertEquals("(未认证)", text(centre, R.id.txt_auth_status));
        assertEquals(View.GONE, centre.findViewById(R.id.txt_login).getVisibility());
        // Each pair is an entry's view id and the class it must start; classes outside this test's
        // imports are named by string.
        Object[][] entries = {{R.id.img_tou, ProfileActivity.class.getName()},
                {R.id.rel_lbl_form, "com.sysavel.zzg.view.activity.menu.ConstructionIndentCenterActivity"},
                {R.id.rel_lbl_progect, "com.sysavel.zzg.view.activity.equipmen.ProjectMageActivity"},
                {R.id.rel_lbl_money, "com.sysavel.zzg.view.activity.wallet.WalletActivity"},
                {R.id.rel_lbl_message, "com.sysavel.zzg.chat.ui.MainActivity"},
                {R.id.rel_lbl_Authenticat, AuthenticatActivity.class.getName()},
                {R.id.rel_lbl_set, SetActivity.class.getName()}};
        for (Object[] e : entries) {
            click(centre, (Integer) e[0]);
            // drainStarted empties the queue after every click, so each entry is matched only
            // against what its own click started.
            assertTrue(e[1] + " not started", drainStarted().contains(e[1]));
        }
        // The service entry opens a dialog rather than an activity.
        click(centre, R.id.rel_lbl_service);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsCheckForUpdatesAndLogOutEndsTheSession() throws Exception {
        logIn("13900000019");
        SetActivity set = launch(SetActivity.class);
        // With the catalogue's default version, the check reports that the app is current; putting
        // 2 into the catalogue below makes the server offer a newer one.
        assertEquals("当前版本1.0", text(set, R.id.txt_version_name));
        click(set, R.id.lin_update);
        waitForToast("当前是最新版本");

        // The host can't show a dialog from SetActivity's update thread, so the newer version is
        // checked on the main thread.
        server.catalogue.put("version", 2);
        // checkUpdate is called directly, so the dialog it shows becomes ShadowDialog's latest and
        // its txt_banben text can be read.
        UpdateManager.getInstance().checkUpdate(set, false);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("检测到新版本,是否立即更新",
                ((TextView) update.getWindow().findViewById(R.id.txt_banben)).getText().toString());

        // Logging out must clear User.isLogin and the cached account, and must finish the settings
        // screen.
        click(set, R.id.txt_exit);
        assertFalse(User.isLogin);
        assertEquals("", ACache.get(app()).getAsString("account"));
        assertTrue(set.isFinishing());
        // After half a second of real time, a protected screen launched without a session must
        // finish itself with a prompt to log in.
        runFor(500);
        final ProfileActivity profile = launch(ProfileActivity.class);
        waitUntil(profile::isFinishing);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    /** The update helper compares versions part by part and downloads the file the version info names. */
    @Test
    public void updateHelperComparesVersionNumbersAndFetchesTheGivenFile() throws Exception {
        SetActivity set = launch(SetActivity.class);
        PackageInfo installed = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        // Worked example of part-by-part comparison: installed 1.10 against offered 1.9 compares
        // 10 with 9 in the second part, so nothing is newer and false comes back with an
        // up-to-date toast. Compared as plain strings, 1.9 would sort after 1.10.
        installed.versionName = "1.10";
        VersionBean version = new VersionBean();
        version.setSysVersion("1.9");
        assertFalse(AppUpdateHelper.checkAppVersion(set, version, true));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        installed.versionName = "1.9";
        // Swapped, 9 < 10 makes the offer newer: true is returned, and a floating dialog names
        // version 1.10.
        version.setSysVersion("1.10");
        version.setFileSrc(server.fileBase() + "zzg-1.10.apk");
        assertTrue(AppUpdateHelper.checkAppVersion(set, version, true));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.getWindow().isFloating());
        assertEquals("发现新版本：1.10", ((TextView) tip.findViewById(R.id.tvContent)).getText().toString());
        // External storage is marked mounted before the second button is pressed; the download
        // then ends with a failure toast and leaves no upload.apk behind.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tip.findViewById(R.id.btn2).performClick();
        waitForToast("安装失败");
        // The stand-in's file host has no such file, so nothing is downloaded.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "upload.apk").exists());
    }

    /** An avatar upload that fails says so, and a cancelled upload does not stop the next one. */
    @Test
    public void avatarUploadFailureIsShownAndACancelEndsWithItsUpload() throws Exception {
        logIn("13900000022");
        ProfileActivity profile = launch(ProfileActivity.class);
        // A small file in the cache directory is used as the avatar to upload.
        File photo = new File(app().getCacheDir(), "avatar.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write("photo".getBytes());
        out.close();
        // The previous value of zzg.qiniuHost is saved so it can be restored before the second
        // upload.
        String host = System.getProperty("zzg.qiniuHost");
        System.setProperty("zzg.qiniuHost", "http://127.0.0.1:1"); // the upload host can't be reached
        // uploadPicture is called directly while the host is unreachable, and the test waits for
        // the failure toast it causes.
        HttpUtil.uploadPicture(profile, photo.getPath());
        waitForToast("图片上传失败");

        System.setProperty("zzg.qiniuHost", host);
        // HttpUtil.cancel() runs before a fresh pick. pickPhoto returns only once the success
        // toast shows, so a cancel that blocked later uploads would make its wait never succeed.
        HttpUtil.cancel();
        pickPhoto(profile, R.id.img_profile);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileLoadsWhatWasSavedWithPickersAndAnUploadedAvatar() throws Exception {
        logIn("13900000020");
        final ProfileActivity profile = launch(ProfileActivity.class);
        // Fields load asynchronously, so the nickname is polled; for this new account it equals
        // the mobile number, and the sex shows the default male.
        waitUntil(() -> "13900000020".equals(text(profile, R.id.txt_nickname)));
        assertEquals("男", text(profile, R.id.txt_userSex));

        click(profile, R.id.txt_userSex);
        View picker = latestPopup().getContentView();
        View loop = picker.findViewById(R.id.loopView);
        idleFor(10);
        // The tap lands a fifth of the wheel's height below its centre, which the assertion after
        // btn_ok shows switches the sex to female. runFor lets 500 ms of real time pass before
        // confirming.
        tap(loop, loop.getHeight() / 2f + loop.getHeight() / 5f);
        runFor(500);
        picker.findViewById(R.id.btn_ok).performClick();
        assertEquals("女", text(profile, R.id.txt_userSex));
        click(profile, R.id.txt_age);
        // The age picker is confirmed untouched, so its default choice, 50后, is what gets shown.
        latestPopup().getContentView().findViewById(R.id.btn_ok).performClick();
        assertEquals("50后", text(profile, R.id.txt_age));

        byte[] photo = pickPhoto(profile, R.id.img_profile);
        type(profile, R.id.txt_nickname, "老王");
        type(profile, R.id.txt_sig, "专业土方");
        // Saving finishes the screen. The server record then holds the new name, sex 2 for the
        // female choice, age 50 for the 50后 choice and an avatar link under the file base.
        click(profile, R.id.btn_save);
        waitUntil(profile::isFinishing);

        JSONObject user = server.find("user", "mobi", "13900000020");
        assertEquals("老王", user.getString("userName"));
        assertEquals("2", user.getString("sex"));
        assertEquals("50", user.getString("age"));
        String avatar = user.getString("avatar");
        assertTrue(avatar, avatar.startsWith(server.fileBase()));
        // The part of the avatar link after the file base names the stored file, whose bytes must
        // match the picked photo.
        assertEquals(new String(photo), new String(server.file(avatar.substring(server.fileBase().length()))));

        // A second launch must read every field back from the server, and User.avatar must equal
        // the stored link.
        final ProfileActivity again = launch(ProfileActivity.class);
        waitUntil(() -> "老王".equals(text(again, R.id.txt_nickname)));
        assertEquals("女", text(again, R.id.txt_userSex));
        assertEquals("50后", text(again, R.id.txt_age));
        assertEquals("专业土方", text(again, R.id.txt_sig));
        assertEquals(avatar, User.avatar);
    }

    /** The sex screen saves the chosen sex alone; an age counts completed years; an album pick with no cursor is skipped. */
    @Test
    public void profileEditsSaveOnlyWhatWasChosen() throws Exception {
        logIn("13900000022");
        ProfileEditSexActivity sex = launch(ProfileEditSexActivity.class);
        // Only the female option is picked before saving, so the record gets sex 2 while the name
        // stays the mobile number, the age stays empty and the avatar stays absent.
        click(sex, R.id.layout_nvsex);
        click(sex, R.id.btn_save);
        waitUntil(sex::isFinishing);
        JSONObject user = server.find("user", "mobi", "13900000022");
        assertEquals("2", user.getString("sex"));
        assertEquals("13900000022", user.getString("userName"));
        assertEquals("", user.getString("age"));
        assertNull(user.getString("avatar"));

        Calendar birthday = Calendar.getInstance();
        // Worked example: a birthday 19 months ago is 1 year and 7 months, so calculateAge returns
        // 1 completed year, not a rounded 2.
        birthday.add(Calendar.MONTH, -19);
        assertEquals("1", ProfileEditYearsActivity.calculateAge(new SimpleDateFormat("yyyy-MM-dd").format(birthday.getTime())));

        final ProfileActivity profile = launch(ProfileActivity.class);
        waitUntil(() -> "13900000022".equals(text(profile, R.id.txt_nickname)));
        click(profile, R.id.img_profile);
        latestPopup().getContentView().findViewById(R.id.txt_Album_selection).performClick();
        // The album result carries a URI outside the media store; the screen must stay open rather
        // than finish.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://photos.elsewhere/1")));
        assertFalse(profile.isFinishing());
    }

    @Test
    public void authenticationChecksThenSubmitsForReviewAndReloads() throws Exception {
        logIn("13900000021");
        AuthenticatActivity auth = launch(AuthenticatActivity.class);
        // The second radio button hides the business licence section. The checks below then fire
        // in order: contact phone, ID number, address, then ID photos.
        click(auth, R.id.rdbtn2);
        assertEquals(View.GONE, auth.findViewById(R.id.lin_businessLicense).getVisibility());
        type(auth, R.id.edtx_user, "王五");
        type(auth, R.id.edtx_phone, "12345");
        click(auth, R.id.btn_authent);
        assertCheck("联系人号码不正确");
        // A landline written with an area code passes the phone check. The first 18-character ID
        // number is refused, and the second one, ending in X, is accepted.
        type(auth, R.id.edtx_phone, "020-38001234");
        type(auth, R.id.edtx_LegalPersoIdNumber, "440106199001011234");
        click(auth, R.id.btn_authent);
        assertCheck("身份证号码不正确");
        type(auth, R.id.edtx_LegalPersoIdNumber, "11010519491231002X");
        click(auth, R.id.btn_authent);
        assertCheck("请选择地址");

        // The address comes back from the map screen as the maddres extra of its result and is
        // written into edtx_address.
        click(auth, R.id.lin_address);
        Intent map = shadowOf(auth).getNextStartedActivity();
        assertEquals("com.sysavel.zzg.view.activity.map.MapLocationClientActivity", map.getComponent().getClassName());
        shadowOf(auth).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("maddres", "广州市天河区珠江新城"));
        assertEquals("广州市天河区珠江新城", text(auth, R.id.edtx_address));
        click(auth, R.id.btn_authent);
        assertCheck("请上传身份证正面照片");

        // All three ID photos are uploaded through pickPhoto before the final submit, which then
        // opens the waiting screen.
        pickPhoto(auth, R.id.txt_cardFace);
        pickPhoto(auth, R.id.txt_cardBack);
        pickPhoto(auth, R.id.txt_cardPer);
        click(auth, R.id.btn_authent);
        assertEquals(WaitAuthenActivity.class.getName(), waitForStart());

        JSONObject user = server.find("user", "mobi", "13900000021");
        // Submission sets the user's authStatus to 2 and stores an auth record of type 1 for the
        // second radio choice, holding the ID number and an uploaded photo link.
        assertEquals("2", user.getString("authStatus"));
        JSONObject record = server.find("auth", "userId", user.getString("userId"));
        assertEquals("1", record.getString("type"));
        assertEquals("11010519491231002X", record.getString("idCard"));
        assertTrue(record.getString("idCardImgPer").startsWith(server.fileBase()));

        // Reloading shows the under-review notice and restores the name, the address and the radio
        // choice from the server.
        final AuthenticatActivity reload = launch(AuthenticatActivity.class);
        waitUntil(() -> "王五".equals(text(reload, R.id.edtx_user)));
        assertEquals("您提交的认证资料正在审核", text(reload, R.id.txt_indent));
        assertEquals("广州市天河区珠江新城", text(reload, R.id.edtx_address));
        assertTrue(((android.widget.RadioButton) reload.findViewById(R.id.rdbtn2)).isChecked());
    }

    @Test
    public void messagesHelpAndStaticPagesOpen() throws Exception {
        NewsActivity news = launch(NewsActivity.class);
        ListView rows = listOf(news, R.id.listnews);
        // Row 1 of the news list is built through the adapter directly, so its label can be read
        // without the list being laid out.
        assertEquals("订单消息", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.txt_rob_mess)).getText());
        click(news, R.id.lin_news);
        SystemNewsActivity system = started(news);
        ListView sysRows = listOf(system, R.id.listSysNews);
        // Header and footer views are subtracted, so the 6 counts only the system news items.
        assertEquals(6, sysRows.getAdapter().getCount() - sysRows.getHeaderViewsCount() - sysRows.getFooterViewsCount());
        assertEquals("2017-06-01 09:00", ((TextView) sysRows.getAdapter().getView(1, null, sysRows).findViewById(R.id.txt_time)).getText());

        HelpCenterActivity help = launch(HelpCenterActivity.class);
        int[] pages = {R.id.lin_findEquipment, R.id.lin_Orders, R.id.lin_chat, R.id.lin_wallet, R.id.lin_Authent,
                R.id.lin_checkSysNews, R.id.lin_equipmentMessage};
        // Each help topic must open one page, and that page's back button must finish it.
        for (int id : pages) {
            click(help, id);
            Activity page = started(help);
            click(page, R.id.btn_back);
            assertTrue(page.isFinishing());
        }
        // These screens are only launched and checked to have a back button.
        for (Class<? extends Activity> c : Arrays.asList(AboutActivity.class, ArticlesOfLawActivity.class, ServiceActivity.class,
                ProfileEditSexActivity.class, ProfileEditYearsActivity.class)) {
            assertNotNull(launch(c).findViewById(R.id.btn_back));
        }
    }

    // ---- helpers ----

    private void logIn(String mobi) throws Exception {
        // Every account created by logIn uses the password secret1 and user type 1.
        addUser(mobi, "secret1", "1");
        loginAs(mobi, "secret1");
        // Logging in may start activities; draining them keeps later start checks limited to what
        // the test itself does.
        drainStarted();
    }

    /**
     * Looks up a string resource by name in package com.sysavel.zzg. An unknown name gives id 0,
     * and getString then throws, which fails the test.
     */
    private static String string(String name) {
        return RuntimeEnvironment.getApplication().getString(
                RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "string", "com.sysavel.zzg"));
    }

    /** The view with the id, also inside child activities' windows (which findViewById skips). */
    private static View view(Activity a, int id) {
        // Searching from the decor view covers the whole window, and assertNotNull makes a missing
        // id fail as an assertion rather than as a cast or null error later.
        View found = find(a.getWindow().getDecorView(), id);
        assertNotNull(found);
        return found;
    }

    /**
     * Depth-first search in child order that checks the view itself before its children and
     * returns the first match, or null when nothing matches.
     */
    private static View find(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // performClick returns false when no click listener ran, so clicking a view that does
        // nothing fails the test.
        assertTrue(view(a, id).performClick());
    }

    private static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private static ListView listOf(Activity a, int id) {
        // The id refers to a PullToRefreshListView; its refreshable view is the inner ListView
        // that holds the adapter and the header and footer views.
        return (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    private PopupWindow latestPopup() {
        // Only the application shadow's most recent popup is returned, so the popup must be opened
        // just before this is called.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A check's toast, with no reply from the server after it. */
    private void assertCheck(String text) throws Exception {
        // The wait is fixed: a toast arriving after 200 ms would be missed, and an earlier toast
        // would be read in its place.
        runFor(200);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private void waitForToast(final String text) throws Exception {
        // Polls until the most recently shown toast equals the text; an earlier toast with that
        // text does not count.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String nextStarted() {
        // Consumes the next queued start intent and returns its class name, or null once the queue
        // is empty.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private List<String> drainStarted() {
        List<String> names = new ArrayList<String>();
        // Pops intents until nextStarted returns null, leaving the queue empty for the next
        // assertion.
        for (String n; (n = nextStarted()) != null; ) {
            names.add(n);
        }
        return names;
    }

    private String waitForStart() throws Exception {
        // peekNextStartedActivity does not consume the intent, so nextStarted afterwards returns
        // and removes that same one.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    /** The code the stand-in texted, once the screen has started its countdown. */
    private String smsCode(final Activity a, final String mobile) throws Exception {
        // Both conditions are needed: the SMS must be recorded and the code button disabled, which
        // shows the countdown has started.
        waitUntil(() -> server.lastSms(mobile) != null && !view(a, R.id.txt_code).isEnabled());
        // The first run of four digits in the message is taken as the code; the assertion fails
        // the test if the text holds none.
        Matcher m = Pattern.compile("\\d{4}").matcher(server.lastSms(mobile));
        assertTrue(m.find());
        return m.group();
    }

    /** Lets the looper and the real-time threads run for a while. */
    private void runFor(final long millis) throws Exception {
        // The deadline comes from System.currentTimeMillis; for example, runFor(500) polls until
        // 500 ms of wall time have passed.
        final long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    private static void tap(View v, float y) {
        long now = SystemClock.uptimeMillis();
        // DOWN and UP share the down time now, with UP 50 ms later, and both sit at the view's
        // horizontal centre, so the pair forms one tap at height y.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, y, 0));
    }

    /** Picks "从相册选择" in the photo popup of the view, chooses a new picture and waits for its upload. */
    private byte[] pickPhoto(Activity a, int viewId) throws Exception {
        click(a, viewId);
        latestPopup().getContentView().findViewById(R.id.txt_Album_selection).performClick();
        // The album choice must have started an ACTION_PICK intent; its result is delivered by
        // hand below.
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // nanoTime makes both the bytes and the file name unique per call, so each pick uploads
        // different content and server copies can be told apart.
        byte[] photo = ("photo " + System.nanoTime()).getBytes();
        File file = new File(app().getCacheDir(), System.nanoTime() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(photo);
        out.close();
        // The inherited field picture is set to this file before the result is delivered; the
        // profile test compares the server's stored avatar with these same bytes.
        picture = file.getPath();
        // The toast count is taken before the result is delivered, so a success toast left from an
        // earlier upload cannot satisfy the wait.
        final int toasts = ShadowToast.shownToastCount();
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        waitUntil(() -> ShadowToast.shownToastCount() > toasts && "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // A short idle lets work posted around the success toast run before the bytes are
        // returned.
        idleFor(10);
        return photo;
    }

    @Test
    public void settingsChangeLoginPasswordOpensTheResetWhichKeepsNoCopyOfIt() throws Exception {
        logIn("13900000022");
        SetActivity set = launch(SetActivity.class);
        // Changing the login password from settings opens the same reset screen used by the
        // forgotten-password flow.
        click(set, R.id.lin_changeLogPwd);
        FindpwdActivity find = started(set);
        type(find, R.id.edt_mobile, "13900000022");
        click(find, R.id.txt_code);
        type(find, R.id.edt_code, smsCode(find, "13900000022"));
        type(find, R.id.edt_pwd, "newpass1");
        click(find, R.id.btn_resetpwd);
        assertEquals(LoginViewPageActivity.class.getName(), waitForStart());
        // After the reset, no value stored in the MainActivity.SHAREDPREFERENCES_NAME preferences
        // may equal the new password.
        assertFalse(app().getSharedPreferences(MainActivity.SHAREDPREFERENCES_NAME, 0).getAll().containsValue("newpass1"));
    }

    @Test
    public void personalCentreStartsEachEntryOnceAndStaysForItsResult() throws Exception {
        MyLogActivity guest = launch(MyLogActivity.class);
        // A guest's login link and register link must each start exactly one
        // LoginViewPageActivity, and the guest screen must stay open for the result.
        for (int id : new int[] {R.id.txt_login, R.id.txt_regist}) {
            click(guest, id);
            assertEquals(Arrays.asList(LoginViewPageActivity.class.getName()), drainStarted());
        }
        assertFalse(guest.isFinishing());
        logIn("13900000023");
        MyLogActivity centre = launch(MyLogActivity.class);
        // Once logged in, each of these entries must start exactly one activity per click.
        for (int id : new int[] {R.id.img_tou, R.id.rel_lbl_progect, R.id.rel_lbl_set}) {
            click(centre, id);
            assertEquals(1, drainStarted().size());
        }
    }
}
