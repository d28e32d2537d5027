/*
 * Part of the stand-in server (see StandInServer): the request codes of the app's wallet screens and
 * WeChat's payment notice ("wxpay.notify", posted by the WeChat stand-in to the setting zzg.wxNotify).
 * Table "trade": a user's trades as the app's ResTradeRecordListEntity plus userId (amounts in yuan,
 * requests send fen); the wallet's figures are computed from them. Table "prepay": the WeChat prepay
 * orders made for a recharge or an order, paid once WeChat says so.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

final class WalletApi {

    private WalletApi() {
    }

    static void register(final StandInServer server) {
        server.on("001101", call -> report(server, call.user().getString("userId")));
        server.on("001104", call -> {
            String month = call.str("orderMonthTime");
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject t : trades(server, call.user().getString("userId"))) {
                if (month == null || inMonth(t.getLongValue("createTime"), Integer.parseInt(month))) {
                    list.add(t);
                }
            }
            Collections.reverse(list);
            list.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            return StandInServer.rows(list, call.req.getIntValue("currentPage"), call.req.getIntValue("pageSize"));
        });
        server.on("010001", call -> {
            String userId = call.user().getString("userId");
            long fen = call.req.getLongValue("amount");
            if (fen < 100) {
                throw new StandInServer.Refusal("提现金额不能少于1元");
            }
            if (fen > fen(report(server, userId).getString("amount"))) {
                throw new StandInServer.Refusal("钱包余额不足");
            }
            return trade(server, userId, "3", fen, null);
        });
        server.on("018003", call -> prepay(server, call, null));
        server.on("018002", call -> {
            JSONObject order = server.find("order", "code", call.str("billCode"));
            if (order == null || !call.user().getString("userId").equals(order.getString("createUserId"))) {
                throw new StandInServer.Refusal("订单不存在");
            }
            if (!"ORDER_WAIT_PAY".equals(order.getString("orderStatus"))) {
                throw new StandInServer.Refusal("订单当前不能支付");
            }
            return prepay(server, call, order.getString("code"));
        });
        server.on("wxpay.notify", call -> {
            JSONObject prepay = server.find("prepay", "prepayid", call.str("prepayid"));
            if (prepay == null) {
                throw new StandInServer.Refusal("预支付单不存在");
            }
            if (!prepay.getBooleanValue("paid")) {
                prepay.put("paid", true);
                String billCode = prepay.getString("billCode");
                trade(server, prepay.getString("userId"), billCode == null ? "1" : "4", prepay.getLongValue("amount"),
                        billCode == null ? prepay.getString("prepayid") : billCode);
                JSONObject order = server.find("order", "code", billCode);
                if (order != null) {
                    order.put("orderStatus", "ORDER_HAVE_PAY");
                    order.put("paymentTime", String.valueOf(System.currentTimeMillis()));
                }
            }
            return null;
        });
    }

    private static List<JSONObject> trades(StandInServer server, String userId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject t : server.table("trade")) {
            if (userId.equals(t.getString("userId"))) {
                list.add(t);
            }
        }
        return list;
    }

    /**
     * Recharges (1), settlements (5) and refunds (6) add to the balance; commissions (7) and
     * withdrawals (3) take from it, a withdrawal frozen until it succeeds (6) or fails (7, given
     * back). Order payments (4) go through WeChat and leave the balance alone.
     */
    private static JSONObject report(StandInServer server, String userId) {
        long available = 0;
        long frozen = 0;
        long withdrawn = 0;
        List<JSONObject> trades = trades(server, userId);
        for (JSONObject t : trades) {
            long fen = fen(t.getString("amount"));
            String type = t.getString("type");
            String status = t.getString("status");
            if ("1".equals(type) || "5".equals(type) || "6".equals(type)) {
                available += fen;
            } else if ("7".equals(type)) {
                available -= fen;
            } else if ("3".equals(type) && !"7".equals(status)) {
                available -= fen;
                withdrawn += fen;
                if (!"6".equals(status)) {
                    frozen += fen;
                }
            }
        }
        JSONObject report = new JSONObject();
        report.put("amount", yuan(available));
        report.put("freezeAmount", yuan(frozen));
        report.put("allAmount", yuan(available + frozen));
        report.put("tradeCountNum", String.valueOf(trades.size()));
        report.put("withdrawCountNum", yuan(withdrawn));
        return report;
    }

    private static JSONObject trade(StandInServer server, String userId, String type, long fen, String billCode) {
        JSONObject t = new JSONObject();
        t.put("userId", userId);
        t.put("tradeNo", "T" + server.nextId());
        t.put("type", type);
        t.put("status", "1");
        t.put("amount", yuan(fen));
        t.put("billCode", billCode);
        t.put("createTime", String.valueOf(System.currentTimeMillis()));
        server.table("trade").add(t);
        return t;
    }

    /** WeChat's prepay order for the amount (fen): the fields PayReq takes, signed. */
    private static JSONObject prepay(StandInServer server, StandInServer.Call call, String billCode) throws StandInServer.Refusal {
        long fen = call.req.getLongValue("amount");
        if (fen <= 0) {
            throw new StandInServer.Refusal("请输入准确的金额");
        }
        JSONObject pay = new JSONObject(true);
        // The appid, partnerid and signing key are fixed values here, whereas real WeChat Pay uses
        // the merchant's registered app ID, merchant number and API key, so a sign made here
        // matches no real merchant account.
        pay.put("appid", "wxstandin");
        pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.put("package", "Sign=WXPay");
        pay.put("partnerid", "standin");
        pay.put("prepayid", "wx" + server.nextId());
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay signs its fields sorted by key in ASCII order; this loop follows the
        // insertion order of the ordered JSONObject instead, which matches only because the six
        // keys above are put in alphabetical order, so any added key must keep that order.
        StringBuilder signed = new StringBuilder();
        for (String key : pay.keySet()) {
            signed.append(key).append('=').append(pay.getString(key)).append('&');
        }
        pay.put("sign", md5(signed.append("key=standin").toString()));
        JSONObject record = (JSONObject) pay.clone();
        record.put("userId", call.user().getString("userId"));
        record.put("amount", fen);
        record.put("billCode", billCode);
        server.table("prepay").add(record);
        return pay;
    }

    /** Month 1-12 of this year, or of last year when it is still to come. */
    private static boolean inMonth(long time, int month) {
        Calendar now = Calendar.getInstance();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(time);
        int year = now.get(Calendar.YEAR) - (month > now.get(Calendar.MONTH) + 1 ? 1 : 0);
        return at.get(Calendar.YEAR) == year && at.get(Calendar.MONTH) + 1 == month;
    }

    private static long fen(String yuan) {
        return yuan == null ? 0 : new BigDecimal(yuan).movePointRight(2).longValue();
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).toPlainString();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
