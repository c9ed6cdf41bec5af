// Stand-in for the com.zj.zjdsp ad server (an ad service): answers ad requests from ad-inventory.json, serves the
// inventory's placeholder media, records every event, reward and tracking call it receives.
package stand.ad;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stand.shop.ShopServer.readForm;
import static stand.shop.ShopServer.resource;

public class AdServer {

    private final HttpServer http;
    private final List<Map<String, String>> received = new ArrayList<>();
    private JSONObject units;
    private int trades;

    private AdServer(HttpServer http) {
        this.http = http;
    }

    public static AdServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AdServer server = new AdServer(http);
        String inventory = new String(resource("/ad-inventory.json"), StandardCharsets.UTF_8);
        server.units = JSON.parseObject(inventory.replace("{server}", server.url())).getJSONObject("units");
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The ad request address, the SDK's setting. */
    public String adUrl() {
        return url() + "/ad";
    }

    public void stop() {
        http.stop(0);
    }

    /** Every call received so far: its path and its form or query fields. */
    public synchronized List<Map<String, String>> received() {
        return new ArrayList<>(received);
    }

    /** How many calls had the field with the value. */
    public synchronized int count(String field, String value) {
        int n = 0;
        for (Map<String, String> call : received) {
            if (value.equals(call.get(field))) {
                n++;
            }
        }
        return n;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        readForm(ex.getRequestURI().getRawQuery(), params);
        readForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        params.put("path", path);
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/media/")) {
            String name = path.substring(7);
            type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
            body = resource(name.endsWith(".png") ? "/shop-placeholder.png" : name.endsWith(".html") ? "/ad-page.html" : "/ad-placeholder.bin");
        } else {
            synchronized (this) {
                received.add(params);
            }
            body = ("/ad".equals(path) && !params.containsKey("event") && !params.containsKey("user_id")
                    ? adverts(params) : "{}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** The unit's adverts, if it is of the requested type: at most ad_num of them (one when it is not sent). */
    private synchronized String adverts(Map<String, String> params) {
        JSONArray adverts = new JSONArray();
        JSONObject unit = units.getJSONObject(params.get("ad_id"));
        if (unit != null && unit.getString("ad_type").equals(params.get("ad_type"))) {
            int num = params.containsKey("ad_num") ? Integer.parseInt(params.get("ad_num")) : 1;
            List<Object> all = unit.getJSONArray("adverts");
            adverts.addAll(all.subList(0, Math.min(num, all.size())));
        }
        JSONObject answer = new JSONObject();
        answer.put("trade_id", "T" + ++trades);
        answer.put("adverts", adverts);
        return answer.toJSONString();
    }
}
