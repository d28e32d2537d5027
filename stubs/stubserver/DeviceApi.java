/*
 * Part of the stand-in server (see StandInServer): the request codes of the app's device screens:
 * the owner's dashboard, devices, brands and specs, work sites, and making an order.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class DeviceApi {

    private static final List<String> ENDED = Arrays.asList("ORDER_CLOSED", "ORDER_SUCCESS", "ORDER_SUCCESS_WAIT_COMMENT");

    private DeviceApi() {
    }

    static void register(final StandInServer server) {
        server.on("030001", call -> {
            String userId = call.user().getString("userId");
            JSONObject counts = new JSONObject();
            counts.put("deviceCount", mine(server, "device", userId).size());
            counts.put("orderCount", mine(server, "order", "deviceUserId", userId).size());
            int todo = 0;
            for (JSONObject order : mine(server, "order", "deviceUserId", userId)) {
                todo += "ORDER_WAIT_ACCEPT".equals(order.getString("orderStatus")) ? 1 : 0;
            }
            counts.put("todoCount", todo);
            return counts;
        });
        server.on("020001", call -> {
            List<JSONObject> devices = mine(server, "device", call.user().getString("userId"));
            for (JSONObject device : devices) {
                int open = 0;
                for (JSONObject order : mine(server, "order", "deviceId", device.getString("id"))) {
                    open += ENDED.contains(order.getString("orderStatus")) ? 0 : 1;
                }
                device.put("orderCount", String.valueOf(open));
            }
            return StandInServer.rows(devices, call.req.getIntValue("currentPage"), call.req.getIntValue("pageSize"));
        });
        server.on("020013", call -> {
            ownDevice(server, call).put("saleStatus", call.str("saleStatus"));
            return null;
        });
        server.on("021002", call -> {
            List<JSONObject> brands = server.catalogue.getJSONArray("brands").toJavaList(JSONObject.class);
            brands.sort(Comparator.comparing(b -> "#".equals(b.getString("sortLetters")) ? "{" : b.getString("sortLetters")));
            return StandInServer.rows(brands, 1, brands.size());
        });
        server.on("021003", call -> {
            JSONArray specs = server.catalogue.getJSONObject("specs").getJSONArray(call.str("parentCode"));
            return StandInServer.rows(specs == null ? new ArrayList<Object>() : specs, 1, specs == null ? 0 : specs.size());
        });
        server.on("020010", call -> {
            JSONObject device = new JSONObject();
            device.put("id", server.nextId());
            device.put("userId", call.user().getString("userId"));
            device.put("status", "1");
            device.put("orderCount", "0");
            server.table("device").add(fillDevice(server, device, call.req));
            return device;
        });
        server.on("020002", call -> ownDevice(server, call));
        server.on("020011", call -> fillDevice(server, ownDevice(server, call), call.req));
        server.on("107001", call -> {
            JSONObject site = new JSONObject();
            site.put("pkId", server.nextId());
            site.put("userId", call.user().getString("userId"));
            server.table("site").add(fillSite(server, site, call.req));
            return site;
        });
        server.on("107002", call -> {
            server.table("site").remove(ownSite(server, call));
            return null;
        });
        server.on("107003", call -> StandInServer.rows(mine(server, "site", call.user().getString("userId")),
                call.req.getIntValue("currentPage"), call.req.getIntValue("pageSize")));
        server.on("107004", call -> ownSite(server, call));
        server.on("107005", call -> {
            for (JSONObject site : mine(server, "site", call.user().getString("userId"))) {
                if ("1".equals(site.getString("isDefault"))) {
                    return site;
                }
            }
            return null;
        });
        server.on("107006", call -> fillSite(server, ownSite(server, call), call.req));
        server.on("011001", call -> order(server, call));
    }

    private static List<JSONObject> mine(StandInServer server, String table, String userId) {
        return mine(server, table, "userId", userId);
    }

    private static List<JSONObject> mine(StandInServer server, String table, String field, String value) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject row : server.table(table)) {
            if (value.equals(row.getString(field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static JSONObject ownDevice(StandInServer server, StandInServer.Call call) throws StandInServer.Refusal {
        JSONObject device = server.find("device", "id", call.str("id"));
        if (device == null || !device.getString("userId").equals(call.user().getString("userId"))) {
            throw new StandInServer.Refusal("设备不存在");
        }
        return device;
    }

    private static JSONObject ownSite(StandInServer server, StandInServer.Call call) throws StandInServer.Refusal {
        JSONObject site = server.find("site", "pkId", call.str("pkId"));
        if (site == null || !site.getString("userId").equals(call.user().getString("userId"))) {
            throw new StandInServer.Refusal("工地不存在");
        }
        return site;
    }

    private static JSONObject named(JSONArray list, String code) {
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (item.getString("code").equals(code)) {
                return item;
            }
            JSONObject child = named(item.getJSONArray("children"), code);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Copies a saved device's fields (ReqSaveDeviceEnitity) and names its type and brand from the catalogue. */
    private static JSONObject fillDevice(StandInServer server, JSONObject device, JSONObject req) {
        for (String key : new String[] {"code", "typeCode", "brandCode", "specCode", "specName", "madeDate", "price",
                "basePrice", "remark", "saleStatus", "address", "blat", "blng", "imgPaths"}) {
            device.put(key, req.get(key));
        }
        JSONObject type = named(server.catalogue.getJSONArray("types"), req.getString("typeCode"));
        JSONObject brand = named(server.catalogue.getJSONArray("brands"), req.getString("brandCode"));
        device.put("typeName", type == null ? "" : type.getString("name"));
        device.put("brandName", brand == null ? "" : brand.getString("name"));
        device.put("name", device.getString("brandName") + device.getString("typeName") + " " + req.getString("specName"));
        device.put("lat", req.getString("blat"));
        device.put("lng", req.getString("blng"));
        JSONArray imgs = req.getJSONArray("imgPaths");
        device.put("imgMain", imgs == null || imgs.isEmpty() ? "" : imgs.getString(0));
        return device;
    }

    /** Copies a saved work site's fields (ReqSaveWorkSiteEnitity); a new default site ends the user's other default. */
    private static JSONObject fillSite(StandInServer server, JSONObject site, JSONObject req) {
        for (String key : new String[] {"projectName", "projectSchedule", "projectRemark", "projectAddress",
                "projectBLAT", "projectBLNG", "isDefault", "telephone", "contacts", "imgSrc"}) {
            site.put(key, req.get(key));
        }
        if ("1".equals(site.getString("isDefault"))) {
            for (JSONObject other : mine(server, "site", site.getString("userId"))) {
                if (other != site) {
                    other.put("isDefault", "0");
                }
            }
        }
        return site;
    }

    /** 011001: an order (fields as ResOrderManageEnitity) waiting for the device owner to accept it. */
    private static JSONObject order(StandInServer server, StandInServer.Call call) throws StandInServer.Refusal {
        JSONObject user = call.user();
        JSONObject site = server.find("site", "pkId", call.str("workSiteId"));
        JSONArray details = call.req.getJSONArray("details");
        JSONObject detail = details == null || details.isEmpty() ? new JSONObject() : details.getJSONObject(0);
        JSONObject device = server.find("device", "id", detail.getString("did"));
        if (site == null || device == null) {
            throw new StandInServer.Refusal(site == null ? "工地不存在" : "设备不存在");
        }
        JSONObject owner = server.find("user", "userId", device.getString("userId"));
        JSONObject order = new JSONObject();
        order.put("code", "D" + System.currentTimeMillis() + server.nextId());
        order.put("detailId", server.nextId());
        order.put("orderStatus", "ORDER_WAIT_ACCEPT");
        order.put("createTime", String.valueOf(System.currentTimeMillis()));
        order.put("createUserId", user.getString("userId"));
        order.put("createUserMobile", user.getString("mobi"));
        order.put("deviceUserId", device.getString("userId"));
        order.put("deviceUserMobile", owner == null ? "" : owner.getString("mobi"));
        order.put("deviceId", device.getString("id"));
        order.put("deviceCode", device.getString("code"));
        order.put("deviceName", device.getString("name"));
        order.put("deviceMainImg", device.getString("imgMain"));
        order.put("devicePrice", device.getString("price"));
        order.put("deviceBasePrice", device.getString("basePrice"));
        order.put("deviceTotalPrice", device.getString("price"));
        order.put("orderBasePrice", device.getString("basePrice"));
        order.put("deviceLimit", detail.getString("timeLimit"));
        order.put("timeLimit", detail.getString("timeLimit"));
        order.put("inTime", detail.getString("inTime"));
        order.put("outTime", detail.getString("outTime"));
        order.put("deviceAddress", detail.getString("address"));
        order.put("deviceBLAT", detail.getString("blat"));
        order.put("deviceBLNG", detail.getString("blng"));
        order.put("deviceDistance", detail.getString("distance"));
        order.put("orderMoney", call.str("orderPrice"));
        order.put("initOrderMoney", call.str("orderPrice"));
        order.put("deviceOrderTotalPrice", call.str("orderPrice"));
        order.put("confirmMoney", call.str("orderPrice"));
        order.put("projectName", site.getString("projectName"));
        order.put("projectAddress", site.getString("projectAddress"));
        order.put("projectBLAT", site.getString("projectBLAT"));
        order.put("projectBLNG", site.getString("projectBLNG"));
        order.put("projectRemark", site.getString("projectRemark"));
        order.put("projectImgPaths", site.get("imgSrc"));
        order.put("linkman", site.getString("contacts"));
        order.put("telephone", site.getString("telephone"));
        server.table("order").add(order);
        return order;
    }
}
