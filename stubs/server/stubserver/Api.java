// Stand-in for the app's backend (its real server can't be had here): answers every call the app
// makes, as the app parses it, from the state in Store; routed by method and path, whatever the
// host or scheme. Errors are {"message","status_code"}; 401 where the call needs a login.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import java.security.MessageDigest;
import java.util.*;
import stubserver.BackendServer.Err;
import stubserver.BackendServer.Req;

/**
 * Each request first lapses unpaid orders past their deadline and marks paid orders as used once
 * their show has ended, then dispatches on method plus path to a handler that reads or changes the
 * users, tokens, orders, cards and payments kept in Store, failing by throwing Err with an HTTP
 * status. Unlike a live backend, the SMS login code is only written to the log, not texted to the
 * phone, and a WeChat or Alipay payment settles only when the channel and the exact prepay id or
 * order string are posted to /__stub/pay-notify, not when the payment service reports it.
 */
final class Api extends Store {
    private final Random random = new Random();

    Object call(Req r) {
        sweep();
        User u = tokens.get(r.token);
        String p = r.path;
        if (p.startsWith("/api/order-ticket/")) {
            Order o = own(need(u), r.path.substring(18));
            if (r.method.equals("GET")) return result(o);
            if (r.method.equals("DELETE") && o.status == 0) o.status = -1;
            return ok("订单已取消");
        }
        switch (r.method + " " + p) {
            case "GET /api/notice/pull": return m("cinema_contact", CONTACT, "film_scoring", u != null && unrated(u) != null,
                "upgrade", m("android", upgrade, "message", "发现新版本 " + upgrade + "，是否立即更新？", "url", HOST + "/static/app.apk"));
            case "GET /api/ticket-score": return ticketScore(u == null ? null : unrated(u));
            case "POST /api/ticket-score": return score(need(u), r);
            case "POST /api/collapse/record": return crash(r);
            case "GET /api/service/agreement": return agreement();
            case "GET /api/identity-code/create": return smsCode(r.p("phone"));
            case "POST /api/auth": return login(r.p("phone"), r.p("code"));
            case "GET /api/auth": need(u); tokens.remove(r.token); return ok("已退出登录");
            case "GET /api/notice/switch": need(u).push = num(r.p("status")) == 0 ? 0 : 1; return m("status", u.push);
            case "POST /api/change-nickname": return nickname(need(u), r.p("new_name"));
            case "POST /api/change-avatar": return avatar(need(u), r);
            case "POST /api/suggestions": return suggestion(need(u), r);
            case "GET /api/index": return index(u, r.p("type"), r.p("page"));
            case "POST /api/index-want-see": return want(need(u), r);
            case "GET /api/film-detail": return detail(film(r.p("film_id")), u);
            case "POST /api/film-praise-step": return praise(need(u), r);
            case "GET /api/video-detail": return videoDetail(r.p("obj_id"), u);
            case "GET /api/film-comments": return page(film(r.p("film_id")).comments, r.p("page"));
            case "GET /api/film-photos": return photos(film(r.p("film_id")), r.p("page"));
            case "GET /api/choose-screen": return chooseScreen();
            case "GET /api/plan-site": return seats(show(r.p("schedule_id")));
            case "POST /api/order-ticket": return orderTicket(need(u), r);
            case "POST /api/ticket/pay-info": return payInfo(unpaid(own(need(u), r.p("order_id"))));
            case "POST /api/ticket/balance-pay": return balancePay(unpaid(own(need(u), r.p("order_id"))));
            case "POST /api/ticket/weixin-pay": return pay("wechat", unpaid(own(need(u), r.p("order_id"))), u, 0);
            case "POST /api/ticket/alipay-pay": return pay("alipay", unpaid(own(need(u), r.p("order_id"))), u, 0);
            case "GET /api/ticket/pay-status": return m("status", own(need(u), r.p("order_id")).status == 0 ? 0 : 1);
            case "GET /api/cinema-card": return card(need(u));
            case "POST /api/cinema-card": return openCard(need(u), r.p("password"));
            case "POST /api/cinema-card/bind": return bind(need(u), r.p("card_num"), r.p("password"));
            case "DELETE /api/cinema-card/unbind": return unbind(need(u));
            case "POST /api/recharge/weixin-pay": return pay("wechat", null, need(u), money(r.p("money")));
            case "POST /api/recharge/alipay-pay": return pay("alipay", null, need(u), money(r.p("money")));
            case "GET /api/order": return page(orderList(need(u)), r.p("page"));
            case "GET /api/transaction-record": return page(need(u).records, r.p("page"));
            case "GET /api/messages-center": return page(need(u).messages, r.p("page"));
            case "GET /api/achievement-line": return achievements(need(u), r.p("page"));
            case "POST /__stub/pay-notify": return notify(r.p("channel"), r.p("payload"));
            default: throw new Err(404, "接口不存在");
        }
    }

    /** Unpaid orders lapse after their window; issued tickets are used once their show is over. */
    void sweep() {
        long now = now();
        for (Order o : orders.values()) {
            if (o.status == 0 && now >= o.deadline) o.status = -1;
            if (o.status == 2 && o.start + o.film.minutes * 60L < now) o.status = 4;
        }
    }

    // ---- account ----

    Object smsCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Err(422, "请输入正确的手机号");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        sent.put(phone, code);
        BackendServer.log("SMS to " + phone + ": 验证码 " + code);
        return ok("验证码已发送");
    }

    Object login(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) throw new Err(422, "验证码错误");
        codes.remove(phone);
        User u = user(phone);
        String token = "tok-" + UUID.randomUUID();
        tokens.put(token, u);
        return m("ID", u.id, "token", token, "nickname", u.nickname, "avatar", u.avatar, "phone_num", u.phone,
            "jpush_alias", "u" + u.id, "jpush_tags", List.of(u.card != null ? "member" : "guest"));
    }

    Object nickname(User u, String name) {
        if (name == null || name.trim().isEmpty()) throw new Err(422, "昵称不能为空");
        u.nickname = name.trim();
        return ok("修改成功");
    }

    Object avatar(User u, Req r) {
        byte[] img = r.files.get("img");
        if (img == null || img.length == 0) throw new Err(422, "请选择头像图片");
        String key = "avatar/" + u.id + "-" + (++seq) + ".jpg";
        uploads.put(key, img);
        u.avatar = "http://cinema-api.example/static/" + key;
        return m("avatar", u.avatar);
    }

    Object suggestion(User u, Req r) {
        String content = r.p("content");
        if (content == null || content.trim().isEmpty()) throw new Err(422, "请填写反馈内容");
        List<String> entry = new ArrayList<>(List.of(content));
        for (String part : new TreeSet<>(r.names.keySet())) entry.add(part + ":" + r.names.get(part) + ":" + r.files.get(part).length);
        feedback.add(entry);
        BackendServer.log("feedback from " + u.phone + ": " + entry);
        return ok("感谢您的反馈");
    }

    Object crash(Req r) {
        String data = r.p("data"), sign = r.p("sign");
        if (data == null || sign == null || !md5(data + "YOUR_SIGN_KEY").equalsIgnoreCase(sign)) throw new Err(422, "签名错误");
        crashes.add(data);
        BackendServer.log("crash report: " + data);
        return ok("已记录");
    }

    // ---- films ----

    Object index(User u, String type, String page) {
        List<Object> rows = new ArrayList<>();
        switch (type == null ? "" : type) {
            case "0":
                for (Film f : films.values()) if (f.onSale) rows.add(head(f, "ID", f.id, "name", f.name, "cover", cover(f),
                    "desc", f.tagline, "actors", actors(f), "price", minPrice(f) / 100 + "元起"));
                break;
            case "1":
                Map<String, List<Object>> groups = new LinkedHashMap<>();
                films.values().stream().filter(f -> !f.onSale).sorted(Comparator.comparing(f -> f.date)).forEach(f -> {
                    String label = time(f.date.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond(), "MM月dd日")
                        + " " + WEEK[f.date.getDayOfWeek().getValue() - 1];
                    groups.computeIfAbsent(label, k -> new ArrayList<>()).add(head(f, "ID", f.id, "name", f.name, "cover", cover(f),
                        "desc", f.tagline, "actors", actors(f), "interested", u != null && u.wants.contains(f.id) ? 1 : 0));
                });
                groups.forEach((label, list) -> rows.add(m("release_date", label, "film_info", list)));
                break;
            case "2":
                String last = null;
                List<Video> vs = new ArrayList<>(videos.values());
                vs.sort(Comparator.comparingInt((Video v) -> v.daysAgo).thenComparingInt(v -> v.id));
                for (Video v : vs) {
                    String label = day(now() - v.daysAgo * 86400L);
                    if (!label.equals(last)) rows.add(m("time", last = label));
                    Film f = v.film;
                    rows.add(head(f, "type", 1, "ID", v.id, "film_id", f.id, "film_name", f.name, "title", v.title, "cover", cover(f),
                        "play_key", play(v), "video_cover", still(f, v.id % 10, 640, 360), "film_actors", actors(f),
                        "film_desc", f.tagline, "duration", v.duration, "name_count_release", f.name + " · " + release(f)));
                }
                break;
            default: throw new Err(422, "参数错误");
        }
        return page(rows, page);
    }

    Object detail(Film f, User u) {
        List<Object> cast = new ArrayList<>(), stills = new ArrayList<>();
        for (int i = 0; i < f.cast.size(); i++)
            cast.add(m("cover", img(shade(f.color, i + 6), 120, 160), "actor_name", f.cast.get(i)[0], "role", "饰 " + f.cast.get(i)[1]));
        for (int i = 0; i < 4; i++) stills.add(m("photo", still(f, i, 320, 180), "width", 320, "height", 180));
        Map<String, Object> box = m("ranking", "", "rank_info", "", "week_tic_pri", "", "wtp_info", "", "total_tic_pri", "", "ttp_info", "");
        if (f.onSale) {
            int rank = 1;
            for (Film o : films.values()) if (o.onSale && boxOffice(o) > boxOffice(f)) rank++;
            long week = f.box / 6 + sales(f, now() - 7 * 86400L);
            box = m("ranking", String.valueOf(rank), "rank_info", "票房排名", "week_tic_pri", wan(week), "wtp_info", "本周票房",
                "total_tic_pri", wan(boxOffice(f)), "ttp_info", "累计票房");
        }
        return m("info", head(f, "ID", f.id, "name", f.name, "profile", f.profile, "is_ticket", f.onSale, "praise_status", u == null ? 2 : u.praise.getOrDefault(f.id, 2)),
            "team", m("director", f.director, "scenarist", f.scenarist, "actors", cast), "total_price", box,
            "comments", f.comments.subList(0, Math.min(3, f.comments.size())), "trailer", trailers(f), "stage_photo", stills);
    }

    Object videoDetail(String objId, User u) {
        Video v = find(videos, objId, "视频不存在");
        v.plays++;
        Film f = v.film;
        return m("share_info", m(), "obj_id", v.id,
            "detail_info", m("film_desc", f.tagline, "profile", f.profile, "play_count", v.plays + "次播放"),
            "film_info", head(f, "film_id", f.id, "name", f.name, "img", cover(f), "play_cover", still(f, v.id % 10, 640, 360),
                "is_ticket", f.onSale, "interested", u != null && u.wants.contains(f.id) ? 1 : 0),
            "relation_video", trailers(f));
    }

    Object want(User u, Req r) {
        Film f = film(r.p("film_id"));
        if ("1".equals(r.p("interested"))) u.wants.add(f.id); else u.wants.remove(f.id);
        return ok("1".equals(r.p("interested")) ? "已标记想看" : "已取消想看");
    }

    Object praise(User u, Req r) {
        Film f = film(r.p("film_id"));
        String s = r.p("praise_status");
        if (!"1".equals(s) && !"0".equals(s)) throw new Err(422, "参数错误");
        if (u.praise.containsKey(f.id)) throw new Err(422, "您已经评价过这部影片了");
        u.praise.put(f.id, Integer.parseInt(s));
        return ok("评价成功");
    }

    Object photos(Film f, String page) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 12; i++)
            list.add(m("ID", f.id * 100 + i, "width", 1280, "height", 720, "img_small_url", still(f, i, 160, 90),
                "img_big_url", still(f, i, 640, 360), "img_raw_url", still(f, i, 1280, 720)));
        return page(list, page);
    }

    // ---- tickets ----

    Object chooseScreen() {
        List<Object> list = new ArrayList<>();
        for (Film f : films.values()) {
            if (!f.onSale) continue;
            Map<String, List<Object>> days = new LinkedHashMap<>();
            shows.values().stream().filter(s -> s.film == f && s.start > now()).sorted(Comparator.comparingLong(s -> s.start)).forEach(s ->
                days.computeIfAbsent(day(s.start), k -> new ArrayList<>()).add(m("schedule_id", s.id,
                    "start_time", time(s.start, "HH:mm"), "finish_time", time(s.start + f.minutes * 60L, "HH:mm") + "散场",
                    "play_type", s.type, "hall", s.hall + "号厅", "price", "￥" + price(s) / 100, "vip_price", "会员￥" + vip(s) / 100,
                    "show_able", s.start - now() > DISTANCE, "tips", time(s.start, "HH:mm") + "场次开场前15分钟停止在线售票",
                    "total_start_time", s.start, "distance_time", DISTANCE)));
            List<Object> dates = new ArrayList<>();
            days.forEach((d, plist) -> dates.add(m("showDate", d, "plist", plist)));
            list.add(head(f, "film_id", f.id, "film_name", f.name, "cover", cover(f), "shows", dates));
        }
        return list;
    }

    Object seats(Show s) {
        Map<String, int[]> map = seatMap(s);
        List<Object> rows = new ArrayList<>();
        for (int r = 1; r <= ROWS; r++) {
            List<Object> row = new ArrayList<>();
            for (int c = 0; c < COLS; c++) {
                if (c == AISLE) { row.add(m("state", -2, "seat_no", "", "row", r, "col", 0)); continue; }
                String no = s.hall + "-" + String.format("%02d-%02d", r, c < AISLE ? c + 1 : c);
                int[] seat = map.get(no);
                row.add(m("state", seat[2], "seat_no", no, "row", seat[0], "col", seat[1]));
            }
            rows.add(row);
        }
        return m("hall", s.hall + "号厅", "limit_num", LIMIT, "sites", rows);
    }

    Object orderTicket(User u, Req r) {
        Show s = show(r.p("schedule_id"));
        if (s.start - now() <= DISTANCE) throw new Err(422, "该场次已停止在线售票");
        Seat[] picked;
        try {
            picked = new Gson().fromJson(r.p("seat_infos"), Seat[].class);
        } catch (JsonParseException e) {
            throw new Err(422, "座位信息有误");
        }
        if (picked == null || picked.length == 0) throw new Err(422, "请选择座位");
        if (picked.length > LIMIT) throw new Err(422, "每单最多选择" + LIMIT + "个座位");
        for (Order o : orders.values()) if (o.user == u && o.show == s && o.status == 0) o.status = -1;
        Map<String, int[]> map = seatMap(s);
        Set<String> nos = new LinkedHashSet<>();
        for (Seat seat : picked) {
            String no = seat.seatNo != null ? seat.seatNo : seat.seat_no;
            int[] at = map.get(no);
            if (at == null) throw new Err(422, "座位不存在");
            if (at[2] == 1 || !nos.add(no)) throw new Err(422, "座位已被占用，请重新选择");
        }
        Order o = new Order();
        o.id = ++seq; o.user = u; o.film = s.film; o.show = s; o.hall = s.hall + "号厅"; o.start = s.start;
        o.seatNos.addAll(nos);
        List<String> text = new ArrayList<>();
        for (String no : nos) text.add(map.get(no)[0] + "排" + map.get(no)[1] + "座");
        o.seats = String.join(" ", text);
        o.money = price(s) * nos.size(); o.vip = vip(s) * nos.size();
        o.created = now(); o.deadline = o.created + WINDOW;
        orders.put(o.id, o);
        return m("order_id", o.id, "balance", balance(u), "time_left", WINDOW, "film_name", s.film.name,
            "time_type", day(s.start) + " " + time(s.start, "HH:mm") + " " + s.type, "seat", o.hall + " " + o.seats,
            "phone", u.phone, "money", "￥" + yuan(o.money), "vip_money", "￥" + yuan(o.vip),
            "desc", "请在" + WINDOW / 60 + "分钟内完成支付，影票一经售出不退不换");
    }

    Object payInfo(Order o) {
        User u = o.user;
        return m("order_id", String.valueOf(o.id), "balance", balance(u), "order_title", o.film.name + " " + o.seatNos.size() + "张",
            "total_money", "￥" + yuan(o.money), "info", "确认使用会员卡余额支付" + yuan(o.vip) + "元？",
            "balance_state", u.card != null && u.card.balance >= o.vip ? 1 : 0,
            "pay_type", List.of(
                m("type", 1, "show", "会员卡余额支付", "title", u.card == null ? "未开通会员卡" : "余额" + yuan(u.card.balance) + "元，会员价"
                    + yuan(o.vip) + "元", "money", o.vip / 100f),
                m("type", 2, "show", "微信支付", "title", "微信安全支付", "money", o.money / 100f),
                m("type", 3, "show", "支付宝支付", "title", "支付宝安全支付", "money", o.money / 100f)));
    }

    Object balancePay(Order o) {
        Card c = o.user.card;
        if (c == null) throw new Err(422, "请先开通会员卡");
        if (c.balance < o.vip) throw new Err(422, "会员卡余额不足，请先充值");
        c.balance -= o.vip;
        paid(o, "会员卡支付", o.vip);
        return m("order_id", String.valueOf(o.id));
    }

    /** The WeChat or Alipay bean for a ticket order (order != null) or a card recharge. */
    Object pay(String channel, Order order, User u, long money) {
        if (order == null && u.card == null) throw new Err(422, "请先开通会员卡");
        Pay p = new Pay();
        p.channel = channel; p.order = order; p.user = u;
        p.money = order != null ? order.money : money;
        p.give = order != null ? 0 : give(money);
        String no = (order != null ? "T" : "R") + (++seq);
        if (channel.equals("wechat")) {
            String prepay = "wx" + UUID.randomUUID().toString().replace("-", "");
            String nonce = Long.toHexString(random.nextLong()), ts = String.valueOf(now());
            pays.put(prepay, p);
            return m("partnerid", "1900000109", "prepayid", prepay, "packaged", "Sign=WXPay",
                "noncestr", nonce, "timestamp", ts, "sign", md5(prepay + nonce + ts).toUpperCase());
        }
        String str = "app_id=2021000000000000&out_trade_no=" + no + "&total_amount=" + yuan(p.money)
            + "&subject=" + (order != null ? order.film.name + "电影票" : "会员卡充值");
        pays.put(str, p);
        return m("order_str", str);
    }

    /** What the payment service tells the backend once the user has paid (see BackendServer). */
    Object notify(String channel, String payload) {
        Pay p = payload == null ? null : pays.get(payload);
        if (p == null || !p.channel.equals(channel)) throw new Err(404, "支付单不存在");
        if (p.done) return ok("success");
        String way = channel.equals("wechat") ? "微信支付" : "支付宝支付";
        if (p.order != null) {
            if (p.order.status != 0) throw new Err(409, "订单已失效");
            paid(p.order, way, p.money);
        } else {
            Card c = p.user.card;
            if (c == null) throw new Err(409, "会员卡已解绑");
            c.balance += p.money + p.give;
            record(p.user, "+", p.money + p.give, "会员卡充值（" + way + (p.give > 0 ? "，含赠送" + yuan(p.give) + "元" : "") + "）", 0, 2, now());
            message(p.user, "会员卡充值成功，到账" + yuan(p.money + p.give) + "元，当前余额" + yuan(c.balance) + "元。", now());
        }
        p.done = true;
        BackendServer.log("paid via " + channel + ": " + payload);
        return ok("success");
    }

    void paid(Order o, String way, long amount) {
        o.status = 2; o.paid = amount; o.payWay = way; o.tradeTime = time(now(), "yyyy-MM-dd HH:mm:ss");
        o.code = String.format("%08d", random.nextInt(100000000)); o.trans = "T" + time(now(), "yyyyMMddHHmmss") + o.id;
        record(o.user, "-", amount, "购票 " + o.film.name + "（" + way + "）", o.id, 1, now());
        message(o.user, "购票成功：《" + o.film.name + "》" + day(o.start) + " " + time(o.start, "HH:mm") + " " + o.hall + " "
            + o.seats + "，取票码 " + o.code + "。", now());
    }

    Object result(Order o) {
        boolean ok = o.status >= 2 && o.status <= 5, issuing = o.status == 1;
        Film f = o.film;
        return m("status", issuing ? 0 : ok ? 1 : 2, "status_tips", issuing ? "正在出票" : ok ? "出票成功" : "出票失败",
            "desc", ok || issuing ? "" : o.status == 0 ? "订单尚未支付" : "订单已失效，款项将原路退回",
            "film", head(f, "ID", f.id, "name", f.name, "cover", cover(f)), "pay_money", "￥" + yuan(o.paid),
            "ticket_code", o.code, "trans_nbr", o.trans, "pay_way", o.payWay, "trade_time", o.tradeTime, "qrCode", qr(o),
            "tips", "请于开场前凭取票码到影院自助取票机取票");
    }

    Object ticketScore(Order o) {
        if (o == null) return m("order_id", 0, "film_name", "", "film_cover", "", "seat_info", "", "time_info", "");
        return m("order_id", o.id, "film_name", o.film.name, "film_cover", cover(o.film), "seat_info", o.hall + " " + o.seats,
            "time_info", time(o.start, "MM月dd日 HH:mm"));
    }

    Object score(User u, Req r) {
        Order o = own(u, r.p("order_id"));
        int s = num(r.p("score"));
        if (s < 1 || s > 10) throw new Err(422, "评分无效");
        if (o.status != 4) throw new Err(422, "观影后才能评分");
        o.score = s;
        return ok("提交成功");
    }

    Order unrated(User u) {
        Order last = null;
        for (Order o : orders.values()) if (o.user == u && o.status == 4 && o.score == 0) last = o;
        return last;
    }

    List<Object> orderList(User u) {
        List<Object> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.user != u || o.status < 0) continue;
            list.add(0, m("ID", o.id, "cover", cover(o.film), "film_name", o.film.name, "created_at", time(o.created, "yyyy-MM-dd HH:mm"),
                "location", CINEMA + " " + o.hall + " " + o.seats, "pay_money", "￥" + yuan(o.status == 0 ? o.money : o.paid),
                "ticket_code", o.code == null ? "" : o.code, "qrCode", qr(o), "status", o.status,
                "time_left", o.status == 0 ? (int) (o.deadline - now()) : 0, "score", o.score));
        }
        return list;
    }

    Object achievements(User u, String page) {
        List<Object> list = new ArrayList<>();
        Set<Integer> seen = new LinkedHashSet<>();
        long total = 0;
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) if (o.user == u && o.status >= 1 && o.status <= 5) mine.add(o);
        mine.sort(Comparator.comparingLong((Order o) -> o.start).reversed());
        for (Order o : mine) {
            seen.add(o.film.id);
            total += o.paid;
            list.add(m("cover", cover(o.film), "date", time(o.start, "yyyy-MM-dd"), "name", o.film.name,
                "location", CINEMA + " " + o.hall, "pay_money", yuan(o.paid) + "元", "screen_time", time(o.start, "MM月dd日 HH:mm")));
        }
        return m("histories", page(list, page), "start", m("film_count", seen.size() + "部", "count_desc", "累计观影",
            "money_count", yuan(total) + "元", "money_desc", "累计消费"));
    }

    // ---- member card ----

    Object card(User u) {
        Card c = u.card;
        if (c == null) return m("status", 0, "card_number", "未开通", "title", "开通" + CINEMA + "会员卡",
            "tips", "会员购票享专属优惠价，充值更有赠送", "name", u.nickname, "balance", 0f, "recharge_quota", List.of(), "method", List.of());
        List<Object> quota = new ArrayList<>();
        for (long q : new long[]{5000, 10000, 20000, 50000})
            quota.add(m("money", q / 100f, "tips", "￥" + q / 100, "give", give(q) > 0 ? "送" + give(q) / 100 + "元" : ""));
        return m("status", 1, "card_number", c.number, "name", u.nickname, "balance", c.balance / 100f, "title", "", "tips", "",
            "recharge_quota", quota, "method", List.of(m("type", 2, "tips", "微信支付"), m("type", 1, "tips", "支付宝支付")));
    }

    Object openCard(User u, String password) {
        if (u.card != null) throw new Err(422, "您已拥有会员卡");
        if (password == null || !password.matches("\\d{6}")) throw new Err(422, "请输入六位数字密码");
        Card c = card(String.format("88%08d", ++cardSeq), password, 0);
        c.owner = u; u.card = c;
        message(u, "会员卡开通成功，卡号 " + c.number + "。", now());
        return ok("开通成功");
    }

    Object bind(User u, String number, String password) {
        Card c = number == null ? null : cards.get(number.replace(" ", ""));
        if (c == null || !c.password.equals(password)) throw new Err(422, "卡号或密码错误");
        if (c.owner != null) throw new Err(422, "该会员卡已被绑定");
        if (u.card != null) throw new Err(422, "您已拥有会员卡");
        c.owner = u; u.card = c;
        message(u, "会员卡 " + c.number + " 绑定成功。", now());
        return ok("绑定成功");
    }

    Object unbind(User u) {
        if (u.card == null) throw new Err(422, "您还没有会员卡");
        u.card.owner = null; u.card = null;
        return ok("解绑成功");
    }

    // ---- helpers ----

    static User need(User u) {
        if (u == null) throw new Err(401, "登录超时，请重新登录");
        return u;
    }

    Order own(User u, String id) {
        Order o = find(orders, id, "订单不存在");
        if (o.user != u) throw new Err(404, "订单不存在");
        return o;
    }

    static Order unpaid(Order o) {
        if (o.status != 0) throw new Err(422, o.status < 0 ? "订单已失效，请重新下单" : "订单已支付");
        return o;
    }

    Film film(String id) { return find(films, id, "影片不存在"); }

    Show show(String id) { return find(shows, id, "场次不存在"); }

    static <T> T find(Map<Integer, T> map, String id, String missing) {
        T t = map.get(num(id));
        if (t == null) throw new Err(404, missing);
        return t;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            throw new Err(422, "参数错误");
        }
    }

    static long money(String s) {
        long cents;
        try {
            cents = Math.round(Double.parseDouble(s.trim()) * 100);
        } catch (RuntimeException e) {
            cents = 0;
        }
        if (cents <= 0) throw new Err(422, "请选择充值金额");
        return cents;
    }

    static long give(long cents) { return cents >= 50000 ? 10000 : cents >= 20000 ? 3000 : cents >= 10000 ? 1000 : 0; }

    static float balance(User u) { return u.card == null ? 0f : u.card.balance / 100f; }

    int price(Show s) { return s.film.price + (s.type.contains("IMAX") ? 1000 : s.type.contains("3D") ? 500 : 0); }

    int vip(Show s) { return price(s) - 500; }

    int minPrice(Film f) {
        int min = f.price;
        for (Show s : shows.values()) if (s.film == f) min = Math.min(min, price(s));
        return min;
    }

    long sales(Film f, long since) {
        long sum = 0;
        for (Order o : orders.values()) if (o.film == f && o.status >= 1 && o.status <= 5 && o.created >= since) sum += o.paid;
        return sum;
    }

    long boxOffice(Film f) { return f.box + sales(f, 0); }

    static String wan(long cents) { return String.format(Locale.ROOT, "%.1f万", cents / 1000000.0); }

    static Map<String, Object> head(Film f, Object... kv) {
        Video v = f.videos.get(0);
        Map<String, Object> map = m("play_obj_id", v.id, "play_key", play(v), "play_title", v.title, "english_name", f.en,
            "category", f.category, "region_duration", f.region + "/" + f.minutes + "分钟", "release_date_location", release(f), "score", f.score);
        map.putAll(m(kv));
        return map;
    }

    static String release(Film f) { return f.date + f.region + "上映"; }

    static String actors(Film f) {
        List<String> names = new ArrayList<>();
        for (String[] c : f.cast) names.add(c[0]);
        return "主演：" + String.join("/", names);
    }

    static String cover(Film f) { return img(f.color, 270, 380); }

    static String still(Film f, int i, int w, int h) { return img(shade(f.color, i), w, h); }

    static String play(Video v) { return HOST + "/static/video/" + v.id + ".mp4"; }

    static List<Object> trailers(Film f) {
        List<Object> list = new ArrayList<>();
        for (Video v : f.videos)
            list.add(m("trailer_id", v.id, "cover", still(f, v.id % 10, 640, 360), "duration", v.duration, "desc", v.title,
                "play_count", v.plays + "次播放", "play_key", play(v), "play_title", v.title));
        return list;
    }

    static String qr(Order o) {
        return o.code == null ? "" : "<html><body style=\"text-align:center\"><img src=\"" + img("000000", 200, 200)
            + "\"/><p>取票码 " + o.code + "</p></body></html>";
    }

    static <T> List<T> page(List<T> all, String page) {
        int p = page == null ? 1 : Math.max(1, num(page)), from = Math.min(all.size(), (p - 1) * 10);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    static Map<String, Object> ok(String message) { return m("message", message); }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static BackendServer.Raw agreement() {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>服务协议</title></head><body><h3>" + CINEMA
            + "用户服务协议</h3><p>一、使用购票、充值等服务前，请阅读并同意本协议。</p><p>二、影票一经售出不退不换；未在有效时间内支付的订单"
            + "将自动取消。</p><p>三、会员卡余额仅限在" + CINEMA + "消费，不可提现。</p><p>客服电话：" + CONTACT + "</p></body></html>";
        return new BackendServer.Raw("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
