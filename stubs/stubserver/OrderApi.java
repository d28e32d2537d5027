/*
 * Part of the stand-in server (see StandInServer): the request codes of the app's order screens.
 * Table "order" (fields as ResOrderManageEnitity / ResOrderManageListEnitity; 011001 in DeviceApi
 * makes them, WalletApi's payment sets ORDER_HAVE_PAY), table "comment" (the evaluations, as
 * ReqSaveCommentEnitity plus userId). The project side (createUserId) uses the 011 codes, the device
 * owner (deviceUserId) the 012 codes. Each side sees its own "_WAIT_COMMENT" dropped once it evaluated.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class OrderApi {

    private static final long HOUR = 3600 * 1000L;

    private OrderApi() {
    }

    static void register(final StandInServer server) {
        server.on("011020", call -> list(server, call, "createUserId"));
        server.on("012020", call -> list(server, call, "deviceUserId"));
        server.on("011021", call -> view(server, mine(server, call, "createUserId"), call));
        server.on("012021", call -> view(server, mine(server, call, "deviceUserId"), call));
        server.on("012008", call -> {
            JSONObject order = mine(server, call, "deviceUserId");
            JSONObject info = new JSONObject();
            info.put("inTime", order.getString("inTime"));
            info.put("outTime", order.getString("outTime"));
            info.put("price", order.getString("devicePrice"));
            info.put("basePrice", order.getString("orderBasePrice"));
            info.put("totalPrice", order.getString("orderMoney"));
            info.put("timeLimit", order.getString("timeLimit"));
            return info;
        });
        server.on("012001", call -> {
            JSONObject order = inStatus(mine(server, call, "deviceUserId"), "ORDER_WAIT_ACCEPT");
            price(order, call.req);
            order.put("acceptTime", now());
            order.put("waitTime", String.valueOf(System.currentTimeMillis() + 2 * HOUR));
            order.put("orderStatus", "ORDER_WAIT_PAY");
            return null;
        });
        server.on("012002", call -> {
            price(inStatus(mine(server, call, "deviceUserId"), "ORDER_WAIT_PAY"), call.req);
            return null;
        });
        server.on("012004", call -> {
            JSONObject order = inStatus(mine(server, call, "deviceUserId"), "ORDER_HAVE_PAY");
            settle(order, call.req);
            order.put("startConfirmTime", now());
            order.put("waitTime", String.valueOf(System.currentTimeMillis() + 12 * HOUR));
            order.put("orderStatus", "ORDER_WAIT_CONFIRM");
            return null;
        });
        server.on("012005", call -> {
            settle(inStatus(mine(server, call, "deviceUserId"), "ORDER_WAIT_CONFIRM"), call.req).put("editConfirmTime", now());
            return null;
        });
        server.on("012007", call -> settlement(mine(server, call, "deviceUserId")));
        server.on("011006", call -> settlement(mine(server, call, "createUserId")));
        server.on("011003", call -> {
            JSONObject order = mine(server, call, "createUserId");
            if (!order.getString("orderStatus").endsWith("CONFIRM")) {
                throw new StandInServer.Refusal("订单当前不能确认结算");
            }
            order.put("orderStatus", "ORDER_WAIT_APPROVE_WAIT_COMMENT");
            return null;
        });
        server.on("013001", call -> {
            List<Object> reasons = new ArrayList<Object>();
            for (Object o : server.catalogue.getJSONArray("reasons")) {
                JSONObject r = (JSONObject) o;
                if (r.getString("userType").equals(call.str("userType"))
                        && r.getString("orderStatus").equals(call.str("orderStatus"))) {
                    reasons.add(r);
                }
            }
            return StandInServer.rows(reasons, 1, reasons.size());
        });
        server.on("011004", call -> appeal(server, call, "createUserId"));
        server.on("012006", call -> appeal(server, call, "deviceUserId"));
        server.on("005001", call -> {
            JSONObject user = call.user();
            JSONObject order = server.find("order", "code", call.str("orderId"));
            String side = "2".equals(call.str("type")) ? "createUserId" : "deviceUserId";
            if (order == null || !user.getString("userId").equals(order.getString(side))) {
                throw new StandInServer.Refusal("订单不存在");
            }
            if (!view(server, order, call).getString("orderStatus").endsWith("_WAIT_COMMENT")) {
                throw new StandInServer.Refusal("该订单当前不能评价");
            }
            JSONObject comment = (JSONObject) call.req.clone();
            comment.put("userId", user.getString("userId"));
            comment.put("createTime", now());
            server.table("comment").add(comment);
            return null;
        });
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** The caller's orders on their side, newest first; status "1" keeps the ones still in progress. */
    private static JSONObject list(StandInServer server, StandInServer.Call call, String side) throws StandInServer.Refusal {
        String userId = call.user().getString("userId");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject order : server.table("order")) {
            String status = order.getString("orderStatus");
            if (userId.equals(order.getString(side)) && !("1".equals(call.str("status"))
                    && (status.equals("ORDER_CLOSED") || status.startsWith("ORDER_SUCCESS")))) {
                rows.add(0, view(server, order, call));
            }
        }
        return StandInServer.rows(rows, call.req.getIntValue("currentPage"), call.req.getIntValue("pageSize"));
    }

    private static JSONObject mine(StandInServer server, StandInServer.Call call, String side) throws StandInServer.Refusal {
        JSONObject order = server.find("order", "code", call.str("code"));
        if (order == null || !call.user().getString("userId").equals(order.getString(side))) {
            throw new StandInServer.Refusal("订单不存在");
        }
        return order;
    }

    private static JSONObject inStatus(JSONObject order, String status) throws StandInServer.Refusal {
        if (!status.equals(order.getString("orderStatus"))) {
            throw new StandInServer.Refusal("订单状态已变化，请刷新");
        }
        return order;
    }

    /**
     * An order as the caller sees it: the prepayment is the order money once paid, shift counts carry
     * a decimal part as the server's numbers do, the accept wait runs two hours from the order, and
     * "_WAIT_COMMENT" is dropped for the side that already evaluated.
     */
    private static JSONObject view(StandInServer server, JSONObject order, StandInServer.Call call) throws StandInServer.Refusal {
        JSONObject v = (JSONObject) order.clone();
        if (v.getString("advancePayMoney") == null) {
            v.put("advancePayMoney", v.getString("paymentTime") == null ? "0" : v.getString("orderMoney"));
        }
        for (String key : new String[] {"timeLimit", "deviceLimit"}) {
            if (v.getString(key) != null) {
                v.put(key, new BigDecimal(v.getString(key)).setScale(1, BigDecimal.ROUND_DOWN).toPlainString());
            }
        }
        if (v.getString("waitTime") == null) {
            v.put("waitTime", String.valueOf(v.getLongValue("createTime") + 2 * HOUR));
        }
        String status = v.getString("orderStatus");
        String userId = call.user().getString("userId");
        for (JSONObject c : server.table("comment")) {
            if (status.endsWith("_WAIT_COMMENT") && userId.equals(c.getString("userId"))
                    && v.getString("code").equals(c.getString("orderId"))) {
                v.put("orderStatus", status.substring(0, status.length() - "_WAIT_COMMENT".length()));
            }
        }
        return v;
    }

    /** 012001/012002: the owner's prices, shifts and times (ReqAcceptOrderEnitity's one detail). */
    private static void price(JSONObject order, JSONObject req) {
        JSONObject d = req.getJSONArray("details").getJSONObject(0);
        String total = d.getBigDecimal("totalPrice").toPlainString();
        order.put("devicePrice", d.getBigDecimal("price").toPlainString());
        order.put("deviceTotalPrice", order.getString("devicePrice"));
        order.put("orderBasePrice", d.getBigDecimal("basePrice").toPlainString());
        order.put("deviceBasePrice", order.getString("orderBasePrice"));
        order.put("timeLimit", d.getString("timeLimit"));
        order.put("deviceLimit", d.getString("timeLimit"));
        order.put("inTime", d.getString("inTime"));
        order.put("outTime", d.getString("outTime"));
        order.put("orderMoney", total);
        order.put("deviceOrderTotalPrice", total);
        order.put("confirmMoney", total);
    }

    /** 012004/012005: the settlement (ReqConfirmOrderEnitity); addPayMoney is what it differs from the prepayment. */
    private static JSONObject settle(JSONObject order, JSONObject req) {
        BigDecimal money = req.getBigDecimal("confirmMoney");
        order.put("confirmMoney", money.toPlainString());
        order.put("startConfirmMoney", money.toPlainString());
        order.put("reason", req.getString("reason"));
        order.put("settleImgPaths", req.getJSONArray("imgPaths"));
        order.put("addPayMoney", money.subtract(new BigDecimal(order.getString("orderMoney"))).toPlainString());
        return order;
    }

    private static JSONObject settlement(JSONObject order) {
        JSONObject s = new JSONObject();
        s.put("code", order.getString("code"));
        s.put("reason", order.getString("reason"));
        s.put("confirmMoney", order.getString("startConfirmMoney"));
        s.put("imgPaths", order.getJSONArray("settleImgPaths"));
        return s;
    }

    /** 011004 and the owner's 012006: a paid order goes to ORDER_APPEAL, one in settlement (or agreed to) to ORDER_APPEAL_CONFIRM. */
    private static JSONObject appeal(StandInServer server, StandInServer.Call call, String side) throws StandInServer.Refusal {
        JSONObject order = mine(server, call, side);
        String status = order.getString("orderStatus");
        if (!status.equals("ORDER_HAVE_PAY") && !status.equals("ORDER_WAIT_CONFIRM") && !status.equals("ORDER_WAIT_APPROVE_WAIT_COMMENT")) {
            throw new StandInServer.Refusal("订单当前不能申请客服介入");
        }
        JSONObject reason = null;
        for (Object o : server.catalogue.getJSONArray("reasons")) {
            if (((JSONObject) o).getString("pkId").equals(call.str("disputeId"))) {
                reason = (JSONObject) o;
            }
        }
        if (reason == null) {
            throw new StandInServer.Refusal("请选择纠纷原因");
        }
        order.put("orderStatus", status.equals("ORDER_HAVE_PAY") ? "ORDER_APPEAL" : "ORDER_APPEAL_CONFIRM");
        order.put("appealReason", reason.getString("remark"));
        order.put("appealRemark", call.str("remark"));
        order.put("appealTime", now());
        order.put("appealUserName", call.user().getString("userName"));
        return null;
    }
}
