// Stand-in for the shop's .ashx server: answers the app's form posts from an in-memory store seeded from shop-seed.json.
package stand.shop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ShopServer {

    private static final String PAGE = "http://web.shop.example/main/";
    private static final String LOGIN_KEYS = "User_Name User_Id User_Token User_IMsig User_Superior User_HeadImg";
    // the methods each .ashx file answers
    private static final Map<String, String> FILES = new HashMap<>();
    static {
        FILES.put("shopsys.ashx", " index_edition sys_app_check sys_menu index_banner index_icon sys_notice recommend_info users_order ");
        FILES.put("users.ashx", " login sendSms_logins UserReg mobile_login user_info user_superior vip_icon ");
        FILES.put("goods.ashx", " goods_type goods_class goods_list goods_info goods_collection goods_uncollection goods_guige"
                + " goods_guige_info cart_join user_cart user_cart_editnum user_cart_del user_cart_clear ");
        FILES.put("orders.ashx", " userAddress QtyJiFen submitOrder order_list delOnlineOrder finOnlineOrder tuiOnlineOrder ");
        FILES.put("live.ashx", " live_type live_type_open live_banner live_goods live_list live_list_focus live_list_search live_info"
                + " live_room_in live_room_zan check_focus anchor_focus anchor_unfocus anchor_shop live_close live_open live_user_have ");
        FILES.put("offline.ashx", " shop_type index_shop_list_lbs shop_list shop_list_lbs ");
        FILES.merge("shopsys.ashx", "offline_banner ", String::concat);
    }
    private static final String NEEDS_LOGIN = " user_superior goods_collection goods_uncollection cart_join user_cart"
            + " user_cart_editnum user_cart_del user_cart_clear userAddress QtyJiFen submitOrder order_list delOnlineOrder"
            + " finOnlineOrder tuiOnlineOrder live_room_in live_room_zan check_focus anchor_focus anchor_unfocus live_close"
            + " live_open live_user_have ";

    /** The key and IV that the app's RegisterActivity encrypts user_tel with. */
    private static final String SMS_KEY = "REPLACE_WITH_KEY";
    private static final String SMS_IV = "REPLACE_WITH_IV_";

    private final HttpServer http;
    private final JSONObject db;
    private final byte[] placeholder;
    // images sent by the app (live covers), by path; every other image path gets the placeholder
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    private ShopServer(HttpServer http, JSONObject db, byte[] placeholder) {
        this.http = http;
        this.db = db;
        this.placeholder = placeholder;
    }

    private static String phoneOf(String userTel) {
        try {
            StringBuilder b64 = new StringBuilder();
            for (String hex : userTel.split("\\\\u")) {
                if (!hex.isEmpty()) {
                    b64.append((char) Integer.parseInt(hex, 16));
                }
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SMS_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(SMS_IV.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(b64.toString())), StandardCharsets.UTF_8).split("/")[0];
        } catch (Exception e) {
            return "";
        }
    }

    public static ShopServer start() throws IOException {
        JSONObject db = JSON.parseObject(new String(resource("/shop-seed.json"), StandardCharsets.UTF_8));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ShopServer server = new ShopServer(http, db, resource("/shop-placeholder.png"));
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public static byte[] resource(String name) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The live store: tests may read or change it (e.g. sys_app_check a_status). */
    public JSONObject store() {
        return db;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = new byte[0];
        int code = 200;
        try {
            if (path.startsWith("/img/")) {
                body = images.getOrDefault(path, placeholder);
                ex.getResponseHeaders().set("Content-Type", "image/png");
            } else if ("POST".equals(ex.getRequestMethod())) {
                Map<String, String> params = new HashMap<>();
                readForm(ex.getRequestURI().getRawQuery(), params);
                readForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
                String file = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
                body = answer(file, params).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } else {
                code = 404;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = new byte[0];
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    public static void readForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private synchronized String answer(String file, Map<String, String> p) {
        String method = p.getOrDefault("method", "");
        String known = FILES.get(file);
        JSONObject user = user(p.get("user_token"));
        JSONObject a;
        if (known == null || method.isEmpty() || !known.contains(" " + method + " ")) {
            a = fail("未知方法");
        } else if (user == null && NEEDS_LOGIN.contains(" " + method + " ")) {
            a = fail("请先登录");
        } else {
            try {
                a = call(method, p, user);
            } catch (Refused r) {
                a = fail(r.getMessage());
            }
        }
        // image paths in the store point at this stand-in
        return a.toJSONString().replace("\"/img/", "\"" + url() + "/img/");
    }

    private JSONObject call(String method, Map<String, String> p, JSONObject user) {
        String uid = user == null ? "" : user.getString("User_Id");
        switch (method) {
            case "index_edition":
            case "sys_menu":
            case "index_banner":
            case "index_icon":
            case "sys_notice":
                return ok(db.getJSONArray(method));
            case "sys_app_check":
                return ok(map(rows("sys_app_check", r -> r.getString("a_type").equals(p.get("a_type"))
                        && r.getString("a_edition").equals(p.get("a_edition"))), r -> pick(r, "a_status")));

            case "login": {
                JSONObject u = first("users", r -> r.getString("User_Tel").equals(p.get("user_tel")));
                if (u == null) {
                    return fail("该手机号未注册");
                }
                if (!u.getString("User_Pwd").equals(p.get("user_pwd"))) {
                    return fail("密码错误");
                }
                return answer(1, "登录成功", list(pick(u, LOGIN_KEYS)));
            }
            case "sendSms_logins": {
                // the app sends "phone/yyyyMMddHHmm", AES/CBC-encrypted with its key, Base64, \\u-escaped
                String tel = phoneOf(p.getOrDefault("user_tel", ""));
                if (!tel.matches("1\\d{10}")) {
                    return fail("手机号格式错误");
                }
                smsCodes.put(tel, String.format("%06d", random.nextInt(1000000)));
                return answer(1, "发送成功", new JSONArray());
            }
            case "UserReg":
                return register(p);
            case "mobile_login": {
                String tel = p.getOrDefault("user_tel", "");
                JSONObject u = first("users", r -> r.getString("User_Tel").equals(tel));
                checkCode(tel, p.get("user_code"));
                if (u == null) {
                    return fail("该手机号未注册");
                }
                smsCodes.remove(tel);
                return answer(1, "登录成功", list(pick(u, LOGIN_KEYS)));
            }
            case "user_info": {
                if (user == null) {
                    return answer(1, "用户信息已过期", new JSONArray());
                }
                JSONObject info = new JSONObject(new HashMap<>(user));
                info.remove("User_Pwd");
                String[] waits = {"wait_pay", "wait_send", "wait_rec", "wait_ping", "wait_tui"};
                for (int s = 0; s < waits.length; s++) {
                    String state = String.valueOf(s);
                    info.put(waits[s], String.valueOf(rows("orders", o -> o.getString("User_Id").equals(uid)
                            && o.getString("o_State").equals(state)).size()));
                }
                info.put("goods_collection", String.valueOf(rows("collections", c -> c.getString("User_Id").equals(uid)).size()));
                return ok(list(info));
            }
            case "vip_icon":
                return ok(map(rows("vip_icon", r -> true), r -> pick(r, "i_name i_icon i_link")));
            case "users_order":
                // num: the user's orders in that state (none when logged out)
                return ok(map(rows("users_order", r -> true), r -> pick(r, "o_Name o_Icon o_Link").fluentPut("num",
                        r.getString("state").isEmpty() ? 0 : rows("orders", o -> o.getString("User_Id").equals(uid)
                                && o.getString("o_State").equals(r.getString("state"))).size())));
            case "user_superior": {
                String code = p.getOrDefault("yq_token", "").trim();
                if (first("users", r -> r.getString("User_Code").equals(code)) == null) {
                    return fail("邀请口令不存在");
                }
                user.put("User_Superior", code);
                return answer(1, "绑定成功", list(pick(user, LOGIN_KEYS)));
            }

            case "recommend_info":
                return page(rows("goods", g -> g.getString("S_Rec").equals(p.get("tid"))), p, "pageIndex", this::listItem);
            case "goods_type":
                return ok(map(rows("types", t -> t.getIntValue("parent") == 0), t -> pick(t, "Id S_TypeName S_Banner")));
            case "goods_class":
                return ok(map(rows("types", t -> t.getString("parent").equals(p.get("tid"))), t -> pick(t, "Id S_TypeName S_Banner")));
            case "goods_list":
                return goodsList(p);
            case "goods_info": {
                JSONObject g = goods(p.get("S_Id"));
                JSONObject d = pick(g, "Id S_Id S_Name S_Img1 S_Img2 S_Img3 S_Img4 S_Img5 S_Money_YJ S_Money_XJ S_Remark"
                        + " S_Content sHeadImg sScore seller bonus help_link seller_home");
                d.put("iscollection", collection(uid, g.getString("S_Id")) == null ? "0" : "1");
                String top = topType(g);
                List<JSONObject> others = rows("goods", o -> o != g && topType(o).equals(top));
                d.put("item_data", map(others.subList(0, Math.min(6, others.size())), o -> pick(o, "Id S_Id S_Name")
                        .fluentPut("S_Img", o.getString("S_Img1")).fluentPut("S_Money_XJ", o.getDoubleValue("S_Money_XJ"))
                        .fluentPut("S_Money_YJ", o.getDoubleValue("S_Money_YJ"))));
                return ok(list(d));
            }
            case "goods_collection": {
                String sid = goods(p.get("S_Id")).getString("S_Id");
                if (collection(uid, sid) == null) {
                    db.getJSONArray("collections").add(new JSONObject().fluentPut("User_Id", uid).fluentPut("S_Id", sid));
                }
                return answer(1, "收藏成功", new JSONArray());
            }
            case "goods_uncollection":
                db.getJSONArray("collections").remove(collection(uid, p.get("S_Id")));
                return answer(1, "取消收藏成功", new JSONArray());
            case "goods_guige":
                return ok(goods(p.get("s_id")).getJSONArray("guige"));
            case "goods_guige_info":
                return ok(list(price(goods(p.get("s_id")), p.get("guige_info"))));
            case "cart_join": {
                JSONObject g = goods(p.get("S_Id"));
                String spec = p.getOrDefault("guige_info", "");
                price(g, spec);
                int quantity = num(p.get("quantity"), 0);
                if (quantity < 1) {
                    return fail("数量不能为空");
                }
                JSONObject row = first("cart", c -> c.getString("User_Id").equals(uid)
                        && c.getString("cSid").equals(g.getString("S_Id")) && c.getString("cGuige_info").equals(spec));
                if (row != null) {
                    row.put("cQuantity", row.getIntValue("cQuantity") + quantity);
                } else {
                    db.getJSONArray("cart").add(new JSONObject().fluentPut("carId", nextId("cart", "carId"))
                            .fluentPut("User_Id", uid).fluentPut("cSid", g.getString("S_Id")).fluentPut("cGuige_info", spec)
                            .fluentPut("cQuantity", quantity).fluentPut("cQdtype", num(p.get("qdtype"), 0)));
                }
                return answer(1, "加入购物车成功", new JSONArray());
            }
            case "user_cart":
                return ok(map(rows("cart", c -> c.getString("User_Id").equals(uid)), c -> {
                    JSONObject g = goods(c.getString("cSid"));
                    JSONObject price = price(g, c.getString("cGuige_info"));
                    return pick(c, "carId cSid cGuige_info cQuantity cQdtype").fluentPut("S_Img", g.getString("S_Img1"))
                            .fluentPut("S_Name", g.getString("S_Name")).fluentPut("s_price", price.getDoubleValue("s_price"))
                            .fluentPut("s_stock", price.getIntValue("s_stock"));
                }));
            case "user_cart_editnum": {
                JSONObject row = cartRow(uid, p.get("c_Id"));
                int n = num(p.get("cNum"), 0);
                if (n < 1) {
                    return fail("数量不能小于1");
                }
                row.put("cQuantity", n);
                return answer(1, "修改成功", new JSONArray());
            }
            case "user_cart_del":
                db.getJSONArray("cart").remove(cartRow(uid, p.get("c_Id")));
                return answer(1, "删除成功", new JSONArray());
            case "user_cart_clear":
                db.getJSONArray("cart").removeIf(c -> ((JSONObject) c).getString("User_Id").equals(uid));
                return answer(1, "已清空", new JSONArray());

            case "userAddress": {
                List<JSONObject> addresses = rows("addresses", a -> a.getString("u_userid").equals(uid));
                addresses.sort(Comparator.comparingInt(a -> -a.getIntValue("u_moren")));
                return ok(addresses);
            }
            case "QtyJiFen": {
                double total = total(orderLines(uid, p));
                return ok(list(new JSONObject().fluentPut("userBlance", user.getString("User_Blance"))
                        .fluentPut("canUse", money(canUse(user, total)))));
            }
            case "submitOrder":
                return submitOrder(user, p);
            case "order_list": {
                String state = p.getOrDefault("state", "");
                List<JSONObject> orders = rows("orders", o -> o.getString("User_Id").equals(uid)
                        && (state.isEmpty() || o.getString("o_State").equals(state)));
                orders.sort(Comparator.comparing((JSONObject o) -> o.getString("o_AddTime"))
                        .thenComparing(o -> o.getString("o_Id")).reversed());
                return page(orders, p, "pageindex", this::orderItem);
            }
            case "delOnlineOrder":
                return changeOrder(user, p.get("oId"), "0", null, "该订单不能删除", "删除成功");
            case "finOnlineOrder":
                return changeOrder(user, p.get("oId"), "2", "3", "该订单不能确认收货", "已确认收货");
            case "tuiOnlineOrder":
                return changeOrder(user, p.get("oId"), "12", "4", "该订单不能申请退款", "已申请退款");

            case "live_type":
            case "live_type_open":
                return ok(map(rows("live_types", t -> true), t -> pick(t, "Id L_type L_icon")));
            case "live_banner":
                return ok(db.getJSONArray(method));
            case "live_goods": {
                List<Object> ids = new ArrayList<>();
                for (JSONObject r : rows("live_rooms", r -> r.getIntValue("rState") == 1 && r.getString("l_type").equals(p.get("l_type")))) {
                    ids.addAll(r.getJSONArray("goods"));
                }
                return ok(map(rows("goods", g -> ids.contains(g.getString("S_Id"))), this::listItem));
            }
            case "live_list":
                return page(rows("live_rooms", r -> r.getIntValue("rState") == 1 && r.getString("l_type").equals(p.get("l_type"))),
                        p, "pageIndex", this::roomItem);
            case "live_list_focus":
                return page(rows("live_rooms", r -> r.getIntValue("rState") == 1 && follow(uid, r.getString("rUserId")) != null),
                        p, "pageIndex", this::roomItem);
            case "live_list_search": {
                String keyword = p.getOrDefault("keyword", "").trim();
                return page(rows("live_rooms", r -> r.getIntValue("rState") == 1 && (r.getString("rTitle").contains(keyword)
                        || roomItem(r).getString("rUserName").contains(keyword))), p, "pageIndex", this::roomItem);
            }
            case "live_info":
                return ok(map(rows("live_rooms", r -> r.getIntValue("rState") == 1 && r.getString("rId").equals(p.get("rId"))), this::roomItem));
            case "live_room_in": {
                JSONObject r = room(p.get("rId"));
                if (!r.getJSONArray("viewers").contains(uid)) {
                    r.getJSONArray("viewers").add(uid);
                    r.put("rUser_sum", r.getJSONArray("viewers").size());
                }
                return answer(1, "进入直播间", new JSONArray());
            }
            case "live_room_zan": {
                JSONObject r = room(p.get("rId"));
                r.put("rUser_zan", r.getIntValue("rUser_zan") + 1);
                return answer(1, "点赞成功", new JSONArray());
            }
            case "check_focus": {
                JSONObject r = room(p.get("rId"));
                JSONArray focus = new JSONArray();
                if (follow(uid, r.getString("rUserId")) != null) {
                    focus.add(r.getString("rIMGroupID"));
                }
                return ok(focus);
            }
            case "anchor_focus": {
                String anchor = room(p.get("rId")).getString("rUserId");
                if (follow(uid, anchor) == null) {
                    db.getJSONArray("live_follows").add(new JSONObject().fluentPut("User_Id", uid).fluentPut("rUserId", anchor));
                }
                return answer(1, "关注成功", new JSONArray());
            }
            case "anchor_unfocus":
                db.getJSONArray("live_follows").remove(follow(uid, room(p.get("rId")).getString("rUserId")));
                return answer(1, "已取消关注", new JSONArray());
            case "anchor_shop": {
                JSONArray ids = room(p.get("rId")).getJSONArray("goods");
                return ok(map(rows("goods", g -> ids.contains(g.getString("S_Id"))), this::listItem));
            }
            case "live_close": {
                JSONObject r = room(p.get("rId"));
                if (!r.getString("rUserId").equals(uid)) {
                    return fail("不是您的直播间");
                }
                r.put("rState", 0);
                return answer(1, "直播已结束", new JSONArray());
            }
            case "live_open": {
                JSONObject r = first("live_rooms", o -> o.getString("rUserId").equals(uid));
                if (r == null) {
                    String id = nextId("live_rooms", "rId");
                    r = new JSONObject().fluentPut("rId", id).fluentPut("rUserId", uid)
                            .fluentPut("rPlayUrl", "http://live.shop.example/live/room" + id + ".flv")
                            .fluentPut("rSendUrl", "rtmp://push.shop.example/live/room" + id).fluentPut("rIMGroupID", "@TGS#room" + id)
                            .fluentPut("rUser_now", 0).fluentPut("goods", new JSONArray());
                    db.getJSONArray("live_rooms").add(r);
                }
                String cover = "/img/cover" + (images.size() + 1) + ".png";
                images.put(cover, Base64.getMimeDecoder().decode(p.getOrDefault("l_headimg", "")));
                r.fluentPut("l_type", p.get("l_type")).fluentPut("rTitle", p.getOrDefault("l_title", ""))
                        .fluentPut("rHeadimg", cover).fluentPut("rUser_sum", 0)
                        .fluentPut("rUser_zan", 0).fluentPut("viewers", new JSONArray()).fluentPut("rState", 1);
                return answer(1, "开播成功", list(roomItem(r)));
            }
            case "live_user_have":
                return ok(map(rows("live_rooms", r -> r.getIntValue("rState") == 1 && r.getString("rUserId").equals(uid)), this::roomItem));

            case "shop_type":
                return ok(map(rows("offline_types", t -> true), t -> pick(t, "Id L_TypeName L_Img L_link")));
            case "offline_banner":
                return ok(db.getJSONArray(method));
            case "index_shop_list_lbs":
            case "shop_list":
            case "shop_list_lbs":
                return shopList(method, p);
            default:
                return fail("未知方法");
        }
    }

    private JSONObject register(Map<String, String> p) {
        String tel = p.getOrDefault("user_tel", "");
        if (!tel.matches("1\\d{10}")) {
            return fail("手机号格式错误");
        }
        if (first("users", r -> r.getString("User_Tel").equals(tel)) != null) {
            return fail("该手机号已注册");
        }
        checkCode(tel, p.get("user_code"));
        String inviter = p.getOrDefault("yquser", "").trim();
        JSONObject up = first("users", r -> r.getString("User_Code").equals(inviter) || r.getString("User_Tel").equals(inviter));
        if (!inviter.isEmpty() && up == null) {
            return fail("邀请人不存在");
        }
        String id = nextId("users", "User_Id");
        db.getJSONArray("users").add(new JSONObject().fluentPut("User_Id", id).fluentPut("User_Tel", tel)
                .fluentPut("User_Pwd", p.getOrDefault("user_pwd", "")).fluentPut("User_Name", "用户" + tel.substring(7))
                .fluentPut("User_Token", "token-user-" + id).fluentPut("User_IMsig", "sig-user-" + id)
                .fluentPut("User_Code", String.format("HY%04d", Integer.parseInt(id)))
                .fluentPut("User_Superior", up == null ? "" : up.getString("User_Code")).fluentPut("User_HeadImg", "/img/head0.png")
                .fluentPut("User_Blance", "0.00").fluentPut("User_Coin", "0").fluentPut("User_Coupon", "0")
                .fluentPut("User_Level", "普通会员").fluentPut("User_Live", 0).fluentPut("User_Sale", 0)
                .fluentPut("User_Save", "0.00").fluentPut("User_Seller", 0).fluentPut("l_icon", "/img/level0.png"));
        smsCodes.remove(tel);
        return answer(1, "注册成功", new JSONArray());
    }

    private JSONObject goodsList(Map<String, String> p) {
        String tid = p.getOrDefault("tid", "");
        String keyword = p.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> goods = rows("goods", g -> (tid.isEmpty() || tid.equals("0") || tid.equals(g.getString("S_Type"))
                || tid.equals(topType(g))) && g.getString("S_Name").toLowerCase(Locale.ROOT).contains(keyword));
        String sortName = p.getOrDefault("sortName", "zh");
        String key = sortName.equals("xl") ? "S_Sales" : sortName.equals("jg") ? "S_Money_XJ" : sortName.equals("hp") ? "S_Praise" : null;
        if (key != null) {
            Comparator<JSONObject> order = Comparator.comparingDouble(g -> g.getDoubleValue(key));
            goods.sort("asc".equals(p.get("sortType")) ? order : order.reversed());
        }
        return page(goods, p, "pageIndex", this::listItem);
    }

    // offline shops: an empty city, type or area matches all; index_shop_list_lbs lists the nearest first, the others
    // sort by 智能排序 (as stored), 离我最近 or 评分优先; the _lbs answers give Distance in metres under "contents"
    private JSONObject shopList(String method, Map<String, String> p) {
        String city = p.getOrDefault("s_city", "");
        String type = p.getOrDefault("s_typeid", "");
        String area = p.getOrDefault("s_area", "");
        String keyword = p.getOrDefault("Keywords", "").trim();
        double lat = Double.parseDouble(p.getOrDefault("s_lat", "0"));
        double lng = Double.parseDouble(p.getOrDefault("s_lng", "0"));
        boolean located = lat != 0 || lng != 0;
        List<JSONObject> shops = rows("offline_shops", s -> (city.isEmpty() || city.equals(s.getString("S_City")))
                && (type.isEmpty() || type.equals(s.getString("S_TypeId"))) && (area.isEmpty() || area.equals(s.getString("S_Area")))
                && (s.getString("S_Name").contains(keyword) || s.getString("S_Label").contains(keyword)));
        String sort = method.equals("index_shop_list_lbs") ? "离我最近" : p.getOrDefault("sort", "智能排序");
        if (sort.equals("离我最近") && located) {
            shops.sort(Comparator.comparingDouble(s -> metres(s, lat, lng)));
        } else if (sort.equals("评分优先")) {
            shops.sort(Comparator.comparingDouble((JSONObject s) -> s.getDoubleValue("S_Score")).reversed());
        }
        String keys = "Id S_Name S_Label S_Pre_Coupon S_TopImg S_link";
        if (method.equals("shop_list")) {
            return page(shops, p, "pageIndex", s -> pick(s, keys));
        }
        JSONObject a = page(shops, p, "pageIndex", s -> pick(s, keys)
                .fluentPut("Distance", located ? String.valueOf(Math.round(metres(s, lat, lng))) : ""));
        a.put("contents", a.remove("data"));
        return a;
    }

    // great-circle distance from a shop to the given point
    private static double metres(JSONObject shop, double lat, double lng) {
        double dLat = Math.toRadians(shop.getDoubleValue("S_Lat") - lat);
        double dLng = Math.toRadians(shop.getDoubleValue("S_Lng") - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(shop.getDoubleValue("S_Lat"))) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private JSONObject submitOrder(JSONObject user, Map<String, String> p) {
        String uid = user.getString("User_Id");
        List<JSONObject> items = orderLines(uid, p);
        JSONObject address = first("addresses", a -> a.getString("Id").equals(p.get("aId")) && a.getString("u_userid").equals(uid));
        if (address == null) {
            return fail("请选择收货地址");
        }
        double total = total(items);
        double credits = "1".equals(p.get("isJF")) ? canUse(user, total) : 0;
        user.put("User_Blance", money(Double.parseDouble(user.getString("User_Blance")) - credits));
        String oId = "HY" + nextId("orders", "o_Id");
        db.getJSONArray("orders").add(new JSONObject().fluentPut("o_Id", oId).fluentPut("User_Id", uid)
                .fluentPut("aId", address.getString("Id"))
                .fluentPut("o_AddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()))
                .fluentPut("o_sellerName", goods(items.get(0).getString("s_Id")).getString("seller"))
                .fluentPut("o_AllMoney", money(total)).fluentPut("o_PayMoney", money(total - credits))
                .fluentPut("o_JF", credits).fluentPut("o_State", "0").fluentPut("item_data", items));
        if ("1".equals(p.get("cType"))) {
            List<String> ids = List.of(p.get("cId_list").split(","));
            db.getJSONArray("cart").removeIf(c -> ((JSONObject) c).getString("User_Id").equals(uid)
                    && ids.contains(((JSONObject) c).getString("carId")));
        }
        return answer(1, "提交成功", list(new JSONObject().fluentPut("settlement", PAGE + "settlement.aspx?oId=" + oId)));
    }

    // the goods of an order: cType 1 = the cart rows in cId_list, otherwise one goods (cId_list = S_Id, guige, sNum)
    private List<JSONObject> orderLines(String uid, Map<String, String> p) {
        List<JSONObject> items = new ArrayList<>();
        if ("1".equals(p.get("cType"))) {
            for (String id : p.getOrDefault("cId_list", "").split(",")) {
                JSONObject c = cartRow(uid, id);
                items.add(line(c.getString("cSid"), c.getString("cGuige_info"), c.getIntValue("cQuantity")));
            }
        } else {
            items.add(line(p.get("cId_list"), p.getOrDefault("guige", ""), num(p.get("sNum"), 0)));
        }
        return items;
    }

    private JSONObject line(String sid, String spec, int n) {
        JSONObject g = goods(sid);
        double unit = price(g, spec).getDoubleValue("s_price");
        if (n < 1) {
            throw new Refused("数量不能为空");
        }
        return new JSONObject().fluentPut("s_Id", g.getString("S_Id")).fluentPut("o_Money", unit).fluentPut("o_Num", n)
                .fluentPut("o_Size", spec).fluentPut("o_PayMoney", Math.round(unit * n * 100) / 100.0)
                .fluentPut("o_SImg", g.getString("S_Img1")).fluentPut("o_SName", g.getString("S_Name"));
    }

    private static double total(List<JSONObject> items) {
        double total = 0;
        for (JSONObject item : items) {
            total += item.getDoubleValue("o_PayMoney");
        }
        return total;
    }

    // credits count one yuan each, up to the goods total
    private static double canUse(JSONObject user, double total) {
        return Math.max(0, Math.min(Double.parseDouble(user.getString("User_Blance")), total));
    }

    private JSONObject changeOrder(JSONObject user, String oId, String from, String to, String refusal, String done) {
        JSONObject o = first("orders", r -> r.getString("o_Id").equals(oId) && r.getString("User_Id").equals(user.getString("User_Id")));
        if (o == null) {
            return fail("订单不存在");
        }
        if (!from.contains(o.getString("o_State"))) {
            return fail(refusal);
        }
        if (to == null) {
            user.put("User_Blance", money(Double.parseDouble(user.getString("User_Blance")) + o.getDoubleValue("o_JF")));
            db.getJSONArray("orders").removeIf(r -> r == o);
        } else {
            o.put("o_State", to);
        }
        return answer(1, done, new JSONArray());
    }

    private JSONObject orderItem(JSONObject o) {
        String oId = o.getString("o_Id");
        JSONArray buttons = new JSONArray();
        if (o.getString("o_State").equals("0")) {
            buttons.add(new JSONObject().fluentPut("bName", "去支付").fluentPut("bColor", "#FF5000")
                    .fluentPut("bLink", PAGE + "settlement.aspx?oId=" + oId));
        } else if (o.getString("o_State").equals("2")) {
            buttons.add(new JSONObject().fluentPut("bName", "查看物流").fluentPut("bColor", "#333333")
                    .fluentPut("bLink", PAGE + "logistics.aspx?oId=" + oId));
        }
        return pick(o, "o_Id o_AddTime o_sellerName o_AllMoney o_State o_PayMoney item_data")
                .fluentPut("order_info", PAGE + "order-info.aspx?oId=" + oId).fluentPut("btn_data", buttons);
    }

    private JSONObject listItem(JSONObject g) {
        return pick(g, "Id S_Id S_Name S_Money_YJ S_Money_XJ S_Link S_Sales coupon bonus").fluentPut("S_Img", g.getString("S_Img1"));
    }

    private JSONObject page(List<JSONObject> rows, Map<String, String> p, String indexKey, Function<JSONObject, JSONObject> shape) {
        int size = Math.max(1, num(p.get("pageSize"), 10));
        int from = Math.min((Math.max(1, num(p.get(indexKey), 1)) - 1) * size, rows.size());
        JSONObject a = ok(map(rows.subList(from, Math.min(from + size, rows.size())), shape));
        a.put("total", rows.size());
        return a;
    }

    private JSONObject roomItem(JSONObject r) {
        JSONObject u = first("users", o -> o.getString("User_Id").equals(r.getString("rUserId")));
        return pick(r, "rId rUserId rTitle rHeadimg rPlayUrl rSendUrl rIMGroupID rUser_now rUser_sum rUser_zan")
                .fluentPut("rUserName", u.getString("User_Name")).fluentPut("rUserHeadImg", u.getString("User_HeadImg"));
    }

    private JSONObject room(String rId) {
        JSONObject r = first("live_rooms", o -> o.getString("rId").equals(rId));
        if (r == null) {
            throw new Refused("直播间不存在");
        }
        return r;
    }

    private JSONObject follow(String uid, String anchor) {
        return first("live_follows", f -> f.getString("User_Id").equals(uid) && f.getString("rUserId").equals(anchor));
    }

    private JSONObject user(String token) {
        return token == null || token.isEmpty() ? null : first("users", r -> r.getString("User_Token").equals(token));
    }

    private JSONObject goods(String sid) {
        JSONObject g = first("goods", r -> r.getString("S_Id").equals(sid));
        if (g == null) {
            throw new Refused("商品不存在");
        }
        return g;
    }

    private JSONObject price(JSONObject goods, String spec) {
        JSONObject price = goods.getJSONObject("prices").getJSONObject(spec == null ? "" : spec);
        if (price == null) {
            throw new Refused("规格不存在");
        }
        return price;
    }

    private JSONObject cartRow(String uid, String carId) {
        JSONObject c = first("cart", r -> r.getString("carId").equals(carId) && r.getString("User_Id").equals(uid));
        if (c == null) {
            throw new Refused("购物车商品不存在");
        }
        return c;
    }

    private JSONObject collection(String uid, String sid) {
        return first("collections", c -> c.getString("User_Id").equals(uid) && c.getString("S_Id").equals(sid));
    }

    private String topType(JSONObject goods) {
        return first("types", t -> t.getString("Id").equals(goods.getString("S_Type"))).getString("parent");
    }

    private void checkCode(String tel, String code) {
        if (code == null || !code.equals(smsCodes.get(tel))) {
            throw new Refused("验证码错误");
        }
    }

    private String nextId(String table, String key) {
        int max = 0;
        for (JSONObject r : rows(table, r -> true)) {
            max = Math.max(max, Integer.parseInt(r.getString(key).replaceAll("\\D", "")));
        }
        return String.valueOf(max + 1);
    }

    private List<JSONObject> rows(String table, Predicate<JSONObject> keep) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object r : db.getJSONArray(table)) {
            if (keep.test((JSONObject) r)) {
                rows.add((JSONObject) r);
            }
        }
        return rows;
    }

    private JSONObject first(String table, Predicate<JSONObject> keep) {
        List<JSONObject> rows = rows(table, keep);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JSONArray map(List<JSONObject> rows, Function<JSONObject, JSONObject> shape) {
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) {
            out.add(shape.apply(r));
        }
        return out;
    }

    private static JSONObject pick(JSONObject row, String keys) {
        JSONObject out = new JSONObject();
        for (String key : keys.split(" ")) {
            out.put(key, row.get(key));
        }
        return out;
    }

    private static JSONArray list(JSONObject row) {
        JSONArray out = new JSONArray();
        out.add(row);
        return out;
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static JSONObject ok(List<?> data) {
        return answer(1, "操作成功", data);
    }

    private static JSONObject fail(String msg) {
        return answer(0, msg, new JSONArray());
    }

    private static JSONObject answer(int state, String msg, List<?> data) {
        return new JSONObject().fluentPut("state", state).fluentPut("msg", msg).fluentPut("data", data);
    }

    /** A request the shop refuses: answered as state 0 with the message. */
    private static class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }
}
