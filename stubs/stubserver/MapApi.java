/*
 * Part of the stand-in server (see StandInServer): the request codes of the app's map screens: devices
 * near a point, the lease search, a device's detail, its owner, the device types, and the GPS platform.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class MapApi {

    private static final double EARTH_RADIUS = 6371000;

    private MapApi() {
    }

    static void register(final StandInServer server) {
        server.on("000001", call -> {
            double range = call.req.getDoubleValue("range");
            List<JSONObject> near = new ArrayList<JSONObject>();
            for (JSONObject device : byDistance(server, call.req)) {
                if (device.getDoubleValue("distance") <= range) {
                    JSONObject row = pick(device, "id", "name", "price", "address", "userId", "lat", "lng", "saleStatus",
                            "status", "distance");
                    row.put("imgPath", device.getString("imgMain"));
                    near.add(row);
                }
            }
            return StandInServer.rows(near, 1, near.size());
        });
        server.on("020003", call -> {
            String typeCode = call.str("typeCode");
            String keyword = call.str("keyword");
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject device : byDistance(server, call.req)) {
                String text = device.getString("name") + device.getString("typeName") + device.getString("address");
                if ((typeCode == null || typeCode.isEmpty() || typeCode.equals(device.getString("typeCode")))
                        && (keyword == null || keyword.isEmpty() || text.contains(keyword))) {
                    found.add(pick(device, "id", "name", "price", "address", "distance", "imgMain", "orderCount",
                            "status", "saleStatus"));
                }
            }
            return StandInServer.rows(found, call.req.getIntValue("currentPage"), call.req.getIntValue("pageSize"));
        });
        server.on("020004", call -> {
            JSONObject device = server.find("device", "id", call.str("id"));
            if (device == null) {
                throw new StandInServer.Refusal("设备不存在");
            }
            return device;
        });
        server.on("001028", call -> {
            JSONObject user = server.find("user", "userId", call.str("pkId"));
            if (user == null) {
                throw new StandInServer.Refusal("用户不存在");
            }
            return pick(user, "userName", "authStatus", "avatar");
        });
        server.on("021001", call -> {
            JSONArray types = server.catalogue.getJSONArray("types");
            return StandInServer.rows(types, 1, types.size());
        });
    }

    /** The GPS platform: a device's last position by its code (query parameters of /gps). */
    static Object gps(StandInServer server, java.util.Map<String, String> query) {
        JSONObject answer = new JSONObject();
        JSONArray result = new JSONArray();
        JSONObject device = server.find("device", "code", query.get("deviceId"));
        if (device != null && device.getString("lat") != null && device.getString("lng") != null) {
            JSONObject point = new JSONObject();
            point.put("deviceId", device.getString("code"));
            // Heading, speed, mileage and stop time are fixed at "0", and gpstime is the moment of
            // the query. Every answer therefore shows the device standing still at its saved
            // lat/lng, while a real tracking platform's last fix carries the device's measured
            // heading and speed and the time that fix was taken.
            point.put("direction", "0");
            point.put("speed", "0");
            point.put("gpstime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            point.put("la", device.getString("lat"));
            point.put("lo", device.getString("lng"));
            point.put("lat", device.getString("lat"));
            point.put("lng", device.getString("lng"));
            point.put("mileage", "0");
            point.put("pointed", "0");
            point.put("acode", "");
            point.put("scode", "");
            point.put("stopTime", "0");
            point.put("status", "1");
            point.put("address", device.getString("address"));
            point.put("geo_status", "1");
            result.add(point);
        }
        answer.put("result", result);
        return answer;
    }

    /** The devices with a position, nearest to the request's lat/lng first, each with its "distance" in metres. */
    private static List<JSONObject> byDistance(StandInServer server, JSONObject req) {
        List<JSONObject> devices = new ArrayList<JSONObject>();
        for (JSONObject device : server.table("device")) {
            if (device.getString("lat") != null && device.getString("lng") != null) {
                JSONObject copy = (JSONObject) device.clone();
                copy.put("distance", String.valueOf(Math.round(distance(req.getDoubleValue("lat"), req.getDoubleValue("lng"),
                        device.getDoubleValue("lat"), device.getDoubleValue("lng")))));
                devices.add(copy);
            }
        }
        devices.sort(Comparator.comparingDouble(d -> d.getDoubleValue("distance")));
        return devices;
    }

    /** Great-circle distance in metres (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject row = new JSONObject();
        for (String key : keys) {
            row.put(key, from.get(key));
        }
        return row;
    }
}
