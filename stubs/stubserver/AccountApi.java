/*
 * Part of the stand-in server (see StandInServer): the request codes of the app's account screens.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class AccountApi {

    private static final String ACCESS_KEY = "standin";
    private static final String SECRET_KEY = "standin-secret";
    private static final String[] PROFILE = {"userName", "age", "sex", "avatar", "sign"};
    private static final String[] AUTH = {"type", "realName", "companyName", "address", "mobi", "idCard",
            "idCardImgFace", "idCardImgBack", "idCardImgPer", "businessLicenceImg"};
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(final StandInServer server) {
        server.on("001001", call -> {
            JSONObject user = server.find("user", "mobi", call.str("userName"));
            if (user == null || !user.getString("userPwd").equals(call.str("userPwd"))) {
                throw new StandInServer.Refusal("账号或者密码不正确");
            }
            call.login(user.getString("userId"));
            return info(user);
        });
        server.on("001002", call -> {
            call.logout();
            return null;
        });
        server.on("001003", call -> {
            if (server.find("user", "mobi", call.str("mobi")) != null) {
                throw new StandInServer.Refusal("该手机号已注册");
            }
            sendCode(server, call.str("mobi"));
            return null;
        });
        server.on("001004", call -> {
            String mobi = call.str("mobi");
            checkCode(server, mobi, call.str("verifyCode"));
            if (server.find("user", "mobi", mobi) != null) {
                throw new StandInServer.Refusal("该手机号已注册");
            }
            JSONObject user = newUser(server, mobi, call.str("userPwd"), call.str("userType"));
            user.put("inviteCode", call.str("inviteCode"));
            call.login(user.getString("userId"));
            return info(user);
        });
        server.on("001005", call -> {
            if (server.find("user", "mobi", call.str("mobi")) == null) {
                throw new StandInServer.Refusal("该手机号未注册");
            }
            sendCode(server, call.str("mobi"));
            return null;
        });
        server.on("001006", call -> {
            checkCode(server, call.str("mobi"), call.str("verifyCode"));
            JSONObject user = server.find("user", "mobi", call.str("mobi"));
            if (user == null) {
                throw new StandInServer.Refusal("该手机号未注册");
            }
            user.put("userPwd", call.str("userPwd"));
            return null;
        });
        server.on("001014", call -> {
            call.user();
            String key = "img/" + UUID.randomUUID() + ".jpg";
            JSONObject policy = new JSONObject();
            policy.put("scope", "zzg:" + key);
            policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
            String encoded = urlBase64(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
            JSONObject token = new JSONObject();
            token.put("token", ACCESS_KEY + ":" + urlBase64(hmacSha1(encoded)) + ":" + encoded);
            token.put("key", key);
            token.put("bucket", server.fileBase());
            return token;
        });
        server.on("001019", call -> info(call.user()));
        server.on("001020", call -> {
            JSONObject user = call.user();
            for (String field : PROFILE) {
                if (call.req.containsKey(field)) {
                    user.put(field, call.str(field));
                }
            }
            return null;
        });
        server.on("001021", call -> {
            JSONObject auth = server.find("auth", "userId", call.user().getString("userId"));
            if (auth == null) {
                throw new StandInServer.Refusal("暂无认证信息");
            }
            return auth;
        });
        server.on("001022", call -> {
            JSONObject user = call.user();
            JSONObject auth = server.find("auth", "userId", user.getString("userId"));
            if (auth == null) {
                auth = new JSONObject();
                auth.put("userId", user.getString("userId"));
                server.table("auth").add(auth);
            }
            for (String field : AUTH) {
                auth.put(field, call.str(field));
            }
            auth.remove("reason");
            user.put("authStatus", "2");
            user.put("authType", call.str("type"));
            return null;
        });
    }

    /** Makes and stores a user record (fields as ResUserInfoEnitity, plus userPwd). */
    static JSONObject newUser(StandInServer server, String mobi, String password, String userType) {
        JSONObject user = new JSONObject();
        user.put("userId", server.nextId());
        user.put("mobi", mobi);
        user.put("userName", mobi);
        user.put("userPwd", password);
        user.put("userType", userType);
        user.put("authStatus", "1");
        user.put("sex", "1");
        user.put("age", "");
        server.table("user").add(user);
        return user;
    }

    /** What the app sees of a user: the record without its password, with a token. */
    private static JSONObject info(JSONObject user) {
        JSONObject info = (JSONObject) user.clone();
        info.remove("userPwd");
        info.put("token", UUID.randomUUID().toString());
        return info;
    }

    private static void sendCode(StandInServer server, String mobi) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        server.table("verify").removeIf(v -> mobi.equals(v.getString("mobi")));
        JSONObject v = new JSONObject();
        v.put("mobi", mobi);
        v.put("code", code);
        server.table("verify").add(v);
        server.sms(mobi, "您的验证码是" + code + "，90秒内有效。");
    }

    private static void checkCode(StandInServer server, String mobi, String code) throws StandInServer.Refusal {
        JSONObject v = server.find("verify", "mobi", mobi);
        if (v == null || !v.getString("code").equals(code)) {
            throw new StandInServer.Refusal("验证码不正确");
        }
        server.table("verify").remove(v);
    }

    private static byte[] hmacSha1(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String urlBase64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
