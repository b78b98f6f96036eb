// Stand-in for the app's backend (its real server can't be had here): the state it keeps in memory
// (users and tokens, films, videos, shows, seats, orders, member cards, records, messages, uploads)
// and the seed it starts from. Api answers the app's calls from this state.
package stubserver;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

class Store {
    static final String HOST = "http://api.cinema.example", CINEMA = "示例影城", CONTACT = "010-12345678";
    static final String TEST_PHONE = "13800138000";
    static final int WINDOW = 900, DISTANCE = 900, LIMIT = 4, ROWS = 8, COLS = 11, AISLE = 5;
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    static final class Film {
        int id, minutes, price; float score; boolean onSale; LocalDate date; long box;
        String name, en, category, region, color, director, scenarist, tagline, profile;
        final List<String[]> cast = new ArrayList<>();
        final List<Video> videos = new ArrayList<>();
        final List<Map<String, Object>> comments = new ArrayList<>();
    }
    static final class Video { int id, plays, daysAgo; Film film; String title, duration; }
    static final class Show { int id, hall; Film film; long start; String type; }
    static final class Card { String number, password; long balance; User owner; }
    static final class User {
        int id, push = 1; String phone, nickname, avatar; Card card;
        final Set<Integer> wants = new HashSet<>();
        final Map<Integer, Integer> praise = new HashMap<>();
        final List<Map<String, Object>> messages = new ArrayList<>(), records = new ArrayList<>();
    }
    /** One entry of the seat_infos the app posts. */
    static final class Seat { String seatNo, seat_no; int row, col; }
    static final class Order {
        int id, status, score; User user; Film film; Show show; List<String> seatNos = new ArrayList<>();
        String hall, seats, payWay, tradeTime, code, trans; long start, money, vip, paid, created, deadline;
    }
    /** A payment handed to the WeChat/Alipay stand-ins, settled by pay-notify. */
    static final class Pay { String channel; Order order; User user; long money, give; boolean done; }

    final Map<Integer, Film> films = new LinkedHashMap<>();
    final Map<Integer, Video> videos = new LinkedHashMap<>();
    final Map<Integer, Show> shows = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>(), sent = new HashMap<>();
    final Map<String, Card> cards = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<String, Pay> pays = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<List<String>> feedback = new ArrayList<>();
    final List<String> crashes = new ArrayList<>();
    String upgrade = "0";
    int seq = 1000, cardSeq = 2;

    Store() {
        String[][] seed = {
            // name, english, category, region, minutes, score, release day (from today), price, colour,
            // director, scenarist, cast (name:role), box office (10k yuan), tagline, profile
            {"星河彼岸", "Beyond the Star River", "科幻/冒险", "中国大陆", "128", "8.6", "-12", "45", "1f4e79",
                "陈远", "许晴", "林远:舰长 江北:领航员 苏晴:工程师", "52000", "一艘远航飞船在星河尽头找到了回家的路",
                "飞船在跃迁事故后迷失星河尽头，船员必须在补给耗尽前找到航道。"},
            {"长街少年", "Youth on the Long Street", "剧情/青春", "中国大陆", "112", "8.1", "-5", "38", "8c2d19",
                "周航", "何雨", "唐山:阿杰 许诺:小满 江北:老周", "18000", "老街上的三个少年，一个夏天的约定",
                "南方小城，三个少年在老街度过最后一个暑假，从此各奔前程。"},
            {"雾城疑案", "Mystery of the Foggy City", "悬疑/犯罪", "中国香港", "105", "7.8", "-3", "40", "3d3d3d",
                "林远", "陈默", "陈默:探长 苏晴:记者 周航:证人", "9000", "一场大雾，一桩旧案，一个说谎的证人",
                "雾城大雾三天，二十年前的旧案被翻出，唯一的证人一直在说谎。"},
            {"熊猫大冒险", "Panda's Big Adventure", "动画/家庭", "中国大陆", "95", "8.9", "-20", "35", "2e7d32",
                "何雨", "唐山", "许诺:圆圆 江北:阿竹 苏晴:旁白", "76000", "贪吃的熊猫圆圆要去山那边找竹子",
                "竹林一夜消失，熊猫圆圆翻过雪山去寻找传说中的竹海。"},
            {"深海来信", "Letters from the Deep", "爱情/奇幻", "中国大陆", "118", "0", "6", "40", "006064",
                "苏晴", "许晴", "江北:海生 许诺:阿梨", "0", "一封漂流了十年的信，终于靠岸",
                "灯塔看守人捡到一只漂流瓶，信把他带回十年前的夏天。"},
            {"归途", "The Way Home", "剧情/家庭", "中国大陆", "110", "0", "6", "40", "795548",
                "唐山", "周航", "陈默:父亲 唐山:儿子", "0", "春运路上，父子俩的三千公里",
                "春节前，一对不和的父子同行三千公里回老家，重新认识彼此。"},
            {"山海之约", "A Promise of Mountains and Seas", "冒险/动作", "中国大陆", "126", "0", "15", "45", "4a148c",
                "陈远", "林远", "林远:阿山 苏晴:小海 周航:向导", "0", "翻山越海，只为赴一个约定",
                "为兑现儿时的约定，阿山与小海踏上横穿群山的旅程。"},
        };
        LocalDate today = LocalDate.now();
        String[] types = {"国语2D", "英语3D", "国语IMAX", "国语3D"};
        String[][] talk = {{"影迷小王", "北京", "剧情紧凑，节奏很好，值得一看。"}, {"阿青", "上海", "画面太美了，推荐去大厅看。"},
            {"路人甲", "广州", "回复@影迷小王:同感，结尾很燃。"}, {"小鱼", "成都", "配乐很加分，二刷了。"}};
        long now = now();
        for (int i = 0; i < seed.length; i++) {
            String[] s = seed[i];
            Film f = new Film();
            f.id = i + 1; f.name = s[0]; f.en = s[1]; f.category = s[2]; f.region = s[3];
            f.minutes = Integer.parseInt(s[4]); f.score = Float.parseFloat(s[5]);
            f.date = today.plusDays(Integer.parseInt(s[6])); f.onSale = !f.date.isAfter(today);
            f.price = Integer.parseInt(s[7]) * 100; f.color = s[8]; f.director = s[9]; f.scenarist = s[10];
            for (String c : s[11].split(" ")) f.cast.add(c.split(":"));
            f.box = Long.parseLong(s[12]) * 1000000; f.tagline = s[13]; f.profile = s[14];
            films.put(f.id, f);
            String[][] vs = {{"终极预告", "02:" + (10 + i)}, {"幕后特辑", "03:" + (20 + i)}};
            for (int k = 0; k < vs.length; k++) {
                Video v = new Video();
                v.id = 100 + f.id * 10 + k; v.film = f; v.title = "《" + f.name + "》" + vs[k][0]; v.duration = vs[k][1];
                v.daysAgo = (i + k * 2) % 5; v.plays = 1000 * (f.id + 3) + 37 * k;
                f.videos.add(v); videos.put(v.id, v);
            }
            for (int k = 0; k < talk.length; k++)
                f.comments.add(m("avatar", img(shade(f.color, k + 3), 100, 100), "nickname", talk[k][0], "location", talk[k][1],
                    "created_at", time(now - 3600L * (k * 5 + f.id), "MM-dd HH:mm"), "content", talk[k][2],
                    "praise_count", (f.id * 7 + k * 13) % 50, "praise_bool", 0));
            if (!f.onSale) continue;
            int n = 0;
            for (int d = 0; d <= 2; d++)
                for (int k = 0; k < 5; k++) {
                    long start = today.plusDays(d).atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond() + (i * 25 + k * 180) * 60L;
                    if (start > now + 3600) show(f, start, ++n, types[(i + k) % 4]);
                }
        }
        Card c = card("8800000001", "123456", 20000);
        User u = user(TEST_PHONE);
        c.owner = u; u.card = c;
        card("8800000002", "123456", 5000);
        // One ticket the test user has already seen and rated.
        Order o = new Order();
        o.id = ++seq; o.user = u; o.film = films.get(1); o.hall = "2号厅"; o.seats = "6排5座 6排6座";
        o.start = today.minusDays(3).atTime(19, 30).atZone(ZoneId.systemDefault()).toEpochSecond(); o.created = o.start - 86400; o.money = 9000; o.vip = 8000; o.paid = 8000;
        o.status = 4; o.score = 8; o.payWay = "会员卡支付"; o.tradeTime = time(o.created, "yyyy-MM-dd HH:mm");
        o.code = "20481379"; o.trans = "T" + o.id;
        orders.put(o.id, o);
        record(u, "-", o.paid, "购票 " + o.film.name + "（会员卡支付）", o.id, 1, o.created);
        message(u, "欢迎来到" + CINEMA + "，会员购票享专属优惠价。", o.created);
    }

    private void show(Film f, long start, int n, String type) {
        Show s = new Show();
        s.id = f.id * 100 + n; s.film = f; s.start = start; s.type = type; s.hall = (f.id + n) % 5 + 1;
        shows.put(s.id, s);
    }

    final Card card(String number, String password, long balance) {
        Card c = new Card();
        c.number = number; c.password = password; c.balance = balance;
        cards.put(number, c);
        return c;
    }

    final User user(String phone) {
        return users.computeIfAbsent(phone, p -> {
            User u = new User();
            u.id = users.size() + 1; u.phone = p; u.nickname = "用户" + p.substring(p.length() - 4);
            u.avatar = img(shade("5c6bc0", u.id), 120, 120);
            return u;
        });
    }

    final void record(User u, String sign, long cents, String from, int fromId, int type, long at) {
        u.records.add(0, m("ID", ++seq, "amount", sign + yuan(cents), "from", from, "from_id", fromId,
            "create_at", time(at, "yyyy-MM-dd HH:mm"), "type", type));
    }

    final void message(User u, String text, long at) {
        u.messages.add(0, m("message", text, "created_at", time(at, "yyyy-MM-dd HH:mm")));
    }

    /** Seat number to {row, col, state} for every seat of a show; state 1 = sold or locked. */
    final Map<String, int[]> seatMap(Show s) {
        Set<String> taken = new HashSet<>();
        for (Order o : orders.values())
            if (o.show == s && o.status >= 0 && o.status <= 5) taken.addAll(o.seatNos);
        Map<String, int[]> map = new LinkedHashMap<>();
        for (int r = 1; r <= ROWS; r++)
            for (int c = 1; c < COLS; c++) {
                String no = s.hall + "-" + String.format("%02d-%02d", r, c);
                boolean sold = taken.contains(no) || (r * 7 + c * 3 + s.id) % 11 == 0;
                map.put(no, new int[]{r, c, sold ? 1 : 0});
            }
        return map;
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String time(long epochSec, String pattern) {
        return DateTimeFormatter.ofPattern(pattern, Locale.CHINA).format(Instant.ofEpochSecond(epochSec).atZone(ZoneId.systemDefault()));
    }

    static String day(long epochSec) {
        ZonedDateTime t = Instant.ofEpochSecond(epochSec).atZone(ZoneId.systemDefault());
        long d = t.toLocalDate().toEpochDay() - LocalDate.now().toEpochDay();
        String md = time(epochSec, "MM月dd日");
        return d == 0 ? "今天 " + md : d == 1 ? "明天 " + md : d == 2 ? "后天 " + md : d == -1 ? "昨天 " + md
            : md + " " + WEEK[t.getDayOfWeek().getValue() - 1];
    }

    static String yuan(long cents) { return String.format(Locale.ROOT, "%.2f", cents / 100.0); }

    static String img(String color, int w, int h) { return HOST + "/static/img/" + color + "-" + w + "x" + h + ".png"; }

    static String shade(String color, int i) {
        return String.format("%06x", (Integer.parseInt(color, 16) + i * 0x141008) & 0xffffff);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
}
