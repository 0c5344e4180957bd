// Stand-in backend's calls: one handler per path the app posts to (notes/api.md lists them),
// each reading and writing the Store. Paths arrive lower-cased with '//' collapsed.
package backend;

import backend.Store.Assess;
import backend.Store.Claim;
import backend.Store.Code;
import backend.Store.Coupon;
import backend.Store.Follow;
import backend.Store.Goods;
import backend.Store.Note;
import backend.Store.Order;
import backend.Store.Post;
import backend.Store.Search;
import backend.Store.Shop;
import backend.Store.Tax;
import backend.Store.View;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static backend.Store.row;

/**
 * Maps each request path to a Route holding a handler and the kind of data the app expects back,
 * with every route registered in the constructor. call looks the path up and runs the handler
 * while holding a lock on the shared Store, so handlers run one at a time. A Refused thrown
 * anywhere in a handler becomes an answer carrying the refusal's code and an empty value of the
 * route's kind. Handlers read parameters through Req and build replies as row maps, and list
 * replies go through page or all. Success is code 200, failed checks 201, a missing login 401.
 */
class Api {

    /**
     * Rows per page for page(): page n covers list indexes (n-1)*10 through n*10-1.
     */
    static final int PAGE_SIZE = 10;

    /**
     * The reply of one call. code is 200 from ok and the refusal's code otherwise; data is a row
     * map, a list or text, matching the route's kind.
     */
    static class Answer {
        final int code;
        final String message;
        final Object data;

        Answer(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    /** A refusal: its code and message go out with an empty data of the call's type. */
    static class Refused extends RuntimeException {
        /**
         * Copied into Answer.code by call: 201 for input that fails a check, 401 from mustMe when
         * no shop is found, 402 from addgoods when the shop is not open.
         */
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Chooses the empty data that call sends with a refusal: a map for OBJECT, a list for LIST and
     * "" for TEXT. A refused reply therefore carries data of the same type as a successful reply
     * from the same path.
     */
    enum Kind { OBJECT, LIST, TEXT }

    /**
     * May throw Refused at any point; call turns that into an answer, and nothing written before
     * the throw is rolled back, so a handler must check its input before it writes.
     */
    interface Handler {
        Answer run(Req r);
    }

    /**
     * Request parameters by name, only ever read through the methods below.
     */
    static class Req {
        final Map<String, String> p;

        Req(Map<String, String> p) {
            this.p = p;
        }

        /**
         * A missing parameter reads as "" and values are trimmed, so handlers test for empty text
         * rather than null, and " 12 " matches "12".
         */
        String s(String name) {
            String v = p.get(name);
            return v == null ? "" : v.trim();
        }

        /**
         * Tells a parameter that was sent empty apart from one not sent at all, which s() cannot
         * do; changeshopttpe and getcouponlist depend on this difference.
         */
        boolean has(String name) {
            return p.containsKey(name);
        }

        /**
         * Refuses with 201 when the trimmed value is empty, so input made only of spaces counts as
         * missing.
         */
        String need(String name, String message) {
            if (s(name).isEmpty()) {
                throw new Refused(201, message);
            }
            return s(name);
        }

        /**
         * Pages count from 1: a missing or non-numeric page gives 1, and 0 or a negative value is
         * raised to 1, so "-3" gives page 1.
         */
        int page() {
            try {
                return Math.max(1, Integer.parseInt(s("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    /**
     * Pairs a handler with the Kind that call uses for its empty refusal data.
     */
    private static class Route {
        final Kind kind;
        final Handler handler;

        Route(Kind kind, Handler handler) {
            this.kind = kind;
            this.handler = handler;
        }
    }

    /**
     * The one shared store. call synchronizes on it, so the handlers' read-check-write steps on
     * its lists do not interleave.
     */
    private final Store st;
    /**
     * Filled once by the constructor. Keys are lower-case paths with no leading slash, such as
     * index/user/login.
     */
    private final Map<String, Route> routes = new HashMap<>();
    /**
     * Draws the six-digit verification codes in sendCode.
     */
    private final SecureRandom random = new SecureRandom();

    /**
     * Returns null for a path with no route and leaves the not-found reply to the caller.
     */
    Answer call(String path, Map<String, String> params) {
        Route route = routes.get(path);
        if (route == null) {
            return null;
        }
        // Holding the store's lock across the whole handler makes steps such as checking a
        // coupon's margin and then decrementing it one unit, so two claims cannot both take the
        // last coupon.
        synchronized (st) {
            try {
                return route.handler.run(new Req(params));
            } catch (Refused e) {
                Object empty = route.kind == Kind.OBJECT ? new LinkedHashMap<>() : route.kind == Kind.LIST ? new ArrayList<>() : "";
                return new Answer(e.code, e.getMessage(), empty);
            }
        }
    }

    /**
     * Registering a path a second time replaces the earlier route.
     */
    private void on(String path, Kind kind, Handler h) {
        routes.put(path, new Route(kind, h));
    }

    private static Answer ok(String message, Object data) {
        return new Answer(200, message, data);
    }

    /**
     * Returns the exception rather than throwing it, so call sites write "throw refuse(...)" and
     * the compiler treats that branch as ending.
     */
    private static Refused refuse(String message) {
        return new Refused(201, message);
    }

    /** One page of rows; an empty page says there is no more. */
    private static Answer page(Req r, List<Map<String, Object>> rows) {
        // Example: 23 rows, page 3 gives from 20 and rows 20 to 22; page 4 gives from 30, which is
        // past the end, so the list is empty.
        int from = (r.page() - 1) * PAGE_SIZE;
        // The sublist is copied into a new list so the reply holds no view into the full list.
        List<Map<String, Object>> part = from >= rows.size() ? new ArrayList<>()
                : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
        return all(part);
    }

    /**
     * The message tells whether any row came back: "暂无更多数据" (no more data) for an empty list,
     * "获取成功" (fetched) otherwise; the list goes out as data either way.
     */
    private static Answer all(List<?> rows) {
        return ok(rows.isEmpty() ? "暂无更多数据" : "获取成功", rows);
    }

    /**
     * Turns each item into a row with f, keeping the order of items.
     */
    private static <T> List<Map<String, Object>> rows(List<T> items, Function<T, Map<String, Object>> f) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (T t : items) {
            list.add(f.apply(t));
        }
        return list;
    }

    /**
     * Reverses a copy and leaves the store's list untouched. Items created by this class are
     * appended at the end, so the reversed copy runs newest first.
     */
    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /**
     * The caller's shop from tshop_id, or null when the lookup finds none. List calls that use
     * this answer an empty list to a caller with no shop instead of refusing.
     */
    private Shop me(Req r) {
        return st.shop(r.s("tshop_id"));
    }

    /**
     * Like me, but reads the id from the named parameter and refuses with 401 and "请先登录" (please
     * log in) when no shop is found.
     */
    private Shop mustMe(Req r, String param) {
        Shop s = st.shop(r.s(param));
        if (s == null) {
            throw new Refused(401, "请先登录");
        }
        return s;
    }

    /**
     * Whole numbers only: "12" passes, while "12.5" or "" is refused with the given message.
     * Negative values pass, so callers check ranges themselves.
     */
    private static int integer(Req r, String name, String message) {
        try {
            return Integer.parseInt(r.s(name));
        } catch (NumberFormatException e) {
            throw refuse(message);
        }
    }

    /**
     * Accepts any non-negative number that Double.parseDouble reads, such as "0" or "12.50". It
     * returns the trimmed text rather than the parsed value, so the stored value keeps the
     * seller's formatting. The refusal for a negative number passes through the catch, which only
     * takes NumberFormatException.
     */
    private static String decimal(Req r, String name, String message) {
        try {
            if (Double.parseDouble(r.s(name)) < 0) {
                throw refuse(message);
            }
            return r.s(name);
        } catch (NumberFormatException e) {
            throw refuse(message);
        }
    }

    /**
     * Reads ISO yyyy-MM-dd text; any parse failure, an empty value included, is refused with one
     * shared message.
     */
    private static LocalDate date(Req r, String name) {
        try {
            return LocalDate.parse(r.s(name));
        } catch (RuntimeException e) {
            throw refuse("请选择有效的日期");
        }
    }

    /**
     * Every time in a reply uses the store's TIME format.
     */
    private String time(LocalDateTime t) {
        return t.format(Store.TIME);
    }

    /**
     * Exactly eleven digits beginning with 1, with no spaces, country prefix or separators;
     * anything else is refused.
     */
    private String phone(Req r) {
        String phone = r.s("user_phone");
        if (!phone.matches("1\\d{10}")) {
            throw refuse("请输入正确的手机号");
        }
        return phone;
    }

    /** Issues a code for the phone; the app learns it by SMS, here it is printed. */
    private void sendCode(String phone) {
        Code c = new Code();
        // %06d pads with leading zeros, so a draw of 4821 gives the code 004821.
        c.code = String.format("%06d", random.nextInt(1000000));
        // A new code replaces any earlier code for the same phone, and it is valid for ten minutes
        // from now.
        c.until = LocalDateTime.now().plusMinutes(10);
        st.codes.put(phone, c);
        System.out.println("[backend] sms code for " + phone + ": " + c.code);
    }

    /**
     * The code is compared before its expiry is checked, so a code that is both wrong and expired
     * reports as wrong. The code is not removed here; adduser and resetpassword remove it once
     * their change succeeds, so each code is used once.
     */
    private void checkCode(String phone, String code) {
        Code c = st.codes.get(phone);
        if (c == null || !c.code.equals(code)) {
            throw refuse("验证码错误");
        }
        if (c.until.isBefore(LocalDateTime.now())) {
            throw refuse("验证码已过期");
        }
    }

    /** A notice to a shop about something another shop did; the in-app letters list them. */
    private void note(int shop, String content) {
        Note n = new Note();
        // The id comes from the store's counter for the "note" kind.
        n.id = st.nextId("note");
        n.shop = shop;
        n.content = content;
        n.at = LocalDateTime.now();
        st.notes.add(n);
    }

    /**
     * Records one view of a shop. Callers with no shop count as viewer 0, and a shop viewing its
     * own page is not recorded.
     */
    private void view(List<View> list, Shop viewer, int target) {
        int id = viewer == null ? 0 : viewer.id;
        LocalDateTime now = LocalDateTime.now();
        if (id == target) {
            return;
        }
        for (View v : list) {
            // a screen that fires two calls for one open is one view
            if (v.viewer == id && v.target == target && v.at.isAfter(now.minusSeconds(5))) {
                return;
            }
        }
        View v = new View();
        v.viewer = id;
        v.target = target;
        v.at = now;
        list.add(v);
    }

    /**
     * Counts views of s at or after since, boundary included; a null since counts all time.
     * getmycenter passes midnight today and getmyshopconter passes null.
     */
    private int views(Shop s, LocalDateTime since) {
        int n = 0;
        for (View v : st.shopViews) {
            if (v.target == s.id && (since == null || !v.at.isBefore(since))) {
                n++;
            }
        }
        return n;
    }

    /**
     * Only page 1 is logged, so scrolling through the results of one search adds a single entry,
     * and empty keywords are never logged. type is "1" for goods searches and "2" for shop
     * searches.
     */
    private void logSearch(Req r, Shop me, String type, String keyword) {
        if (keyword.isEmpty() || r.page() != 1) {
            return;
        }
        Search s = new Search();
        s.user = me == null ? 0 : me.id;
        s.type = type;
        s.keyword = keyword;
        s.at = LocalDateTime.now();
        st.searches.add(s);
    }

    /**
     * Following twice still leaves one row, and unfollowing removes every matching row. The return
     * value is the requested state, not whether anything changed.
     */
    private boolean follow(List<Follow> list, int follower, int target, boolean on) {
        boolean was = st.follows(list, follower, target);
        if (on && !was) {
            Follow f = new Follow();
            f.follower = follower;
            f.target = target;
            f.at = LocalDateTime.now();
            list.add(f);
        } else if (!on) {
            list.removeIf(f -> f.follower == follower && f.target == target);
        }
        return on;
    }

    /**
     * One taxonomy row, with the id and name under the key names each reply uses and the image
     * passed through st.img.
     */
    private Map<String, Object> taxRow(Tax t, String idKey, String nameKey) {
        return row(idKey, t.id, nameKey, t.name, "img", st.img(t.img));
    }

    /**
     * Top-level categories are those with parent 0.
     */
    private List<Map<String, Object>> topCategories() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Tax t : st.categories) {
            if (t.parent == 0) {
                list.add(taxRow(t, "category_id", "category_name"));
            }
        }
        return list;
    }

    /** The categories goods are filed under: the children, or a category that has none. */
    private List<Map<String, Object>> leafCategories() {
        // Quadratic scan: a category counts as a leaf when no category names it as parent. With
        // rings (id 3) under jewellery (id 1), rings is listed and jewellery is not.
        List<Map<String, Object>> list = new ArrayList<>();
        for (Tax t : st.categories) {
            boolean parent = false;
            for (Tax c : st.categories) {
                parent |= c.parent == t.id;
            }
            if (!parent) {
                list.add(taxRow(t, "category_id", "category_name"));
            }
        }
        return list;
    }

    /**
     * The carousel urls come from the seed list read by seedList("carousel", carousel), with
     * carousel set to "goods" or "shops" by the two home-head routes.
     */
    private Map<String, Object> homeHead(String carousel) {
        List<String> urls = new ArrayList<>();
        for (String s : st.seedList("carousel", carousel)) {
            urls.add(st.img(s));
        }
        return row("carousel", urls,
                "material", rows(st.materials, t -> taxRow(t, "mat_id", "mat_name")),
                "category", topCategories());
    }

    /**
     * The shop's name and picture are read when the reply is built, so a renamed shop shows its
     * new name on its older posts.
     */
    private Map<String, Object> postRow(Post p) {
        Shop s = st.shop(p.shop);
        return row("shop_id", p.shop, "content", p.content, "video", p.video, "shop_img", s.headpic,
                "shop_name", s.name, "createtime", time(p.created), "img", p.imgs);
    }

    /**
     * The shop's address goes out under four keys and its phone under two, so a screen can read
     * any of those names.
     */
    private Map<String, Object> goodsRow(Goods g) {
        Shop s = st.shop(g.shopId);
        return row("goods_id", g.id, "goods_name", g.name, "goods_img", st.goodsImg(g), "goods_price", g.price,
                "goods_usecoupon", g.usecoupon, "shop_id", s.id, "shop_name", s.name, "shop_address", s.address,
                "shop_addr", s.address, "address", s.address, "addr", s.address, "phone", s.phone, "user_phone", s.phone);
    }

    /**
     * Goods on sale (status "1") whose shop is open (status 1), newest first. These are the base
     * for the market-wide goods lists.
     */
    private List<Goods> activeGoods() {
        List<Goods> list = new ArrayList<>();
        for (Goods g : newestFirst(st.goods)) {
            if (g.status.equals("1") && st.shop(g.shopId).status == 1) {
                list.add(g);
            }
        }
        return list;
    }

    /**
     * Comma-joined ids or urls become a list with blanks dropped, so "a, ,b," gives [a, b].
     */
    private static List<String> split(String joined) {
        List<String> list = new ArrayList<>();
        for (String s : joined.split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /**
     * && binds before ||, so goods are refused when missing or owned by another shop, or when they
     * are deleted ("-1") unless the request's goods_status is "1". A deleted item is therefore
     * reachable only by a call that restores it.
     */
    private Goods ownGoods(Req r, Shop me) {
        Goods g = st.goods(r.s("goods_id"));
        if (g == null || g.shopId != me.id || g.status.equals("-1") && !r.s("goods_status").equals("1")) {
            throw refuse("商品不存在");
        }
        return g;
    }

    /** Checks and stores what the publish and edit screens send about goods. */
    private void goodsFields(Req r, Goods g, String oripriceParam) {
        // The original price must be a whole number but is stored as the raw trimmed text; the
        // sale price may have decimals.
        integer(r, oripriceParam, "原价须为整数");
        g.oriprice = r.s(oripriceParam);
        g.price = decimal(r, "goods_price", "请输入正确的价格");
        // An empty value or "暂无" (none) means no discount; anything else must be a non-negative
        // number.
        String activity = r.s("goods_activity");
        if (!activity.isEmpty() && !activity.equals("暂无")) {
            decimal(r, "goods_activity", "折扣须为数字");
        }
        g.activity = activity;
        // integer refuses text that is not a number, and the null check below refuses a number
        // that names no category or material.
        Tax c = Store.tax(st.categories, integer(r, "goods_category", "请选择分类"));
        Tax m = Store.tax(st.materials, integer(r, "goods_material", "请选择材质"));
        if (c == null || m == null) {
            throw refuse(c == null ? "请选择分类" : "请选择材质");
        }
        g.category = c.id;
        g.material = m.id;
        // The brand is optional: an empty value stores 0, while a non-numeric or unknown id is
        // refused.
        Tax b = r.s("goods_brand").isEmpty() ? null : Store.tax(st.brands, integer(r, "goods_brand", "品牌不存在"));
        if (b == null && !r.s("goods_brand").isEmpty()) {
            throw refuse("品牌不存在");
        }
        g.brand = b == null ? 0 : b.id;
        g.intro = r.need("goods_intro", "请输入商品描述");
        // Any usecoupon other than "1" stores "0", so coupons are off unless the request turns
        // them on.
        g.usecoupon = r.s("usecoupon").equals("1") ? "1" : "0";
    }

    /**
     * Uses the store clock st.now(), as the confirm move does. Example: an order confirmed at
     * 10:00 gets "1" from 10:00 the next day; orders in any status other than "-2" get "0".
     */
    private String outtime(Order o) {
        // a confirmed booking is held for the buyer, who may still cancel it, for a day; once the
        // hold is out it is the shop's to finish or cancel (the two tabs read this flag oppositely)
        return o.status.equals("-2") && !st.now().isBefore(o.confirmed.plusDays(1)) ? "1" : "0";
    }

    /**
     * A claim is usable when it is unused, belongs to the goods' shop, today falls within the
     * coupon's dates (both ends included), price × num reaches useAmount, and the goods allow
     * coupons. Example: a threshold of 100 on a 45.00 item passes with num 3 (135) but not with
     * num 2 (90).
     */
    private boolean usable(Claim c, Goods g, int num) {
        LocalDate today = LocalDate.now();
        return !c.used && c.coupon.shop == g.shopId && !today.isBefore(c.coupon.start) && !today.isAfter(c.coupon.end)
                && c.coupon.useAmount <= Double.parseDouble(g.price) * num && g.usecoupon.equals("1");
    }

    private Map<String, Object> couponDates(Coupon c, Map<String, Object> row) {
        row.put("use_starttime", c.start.toString());
        row.put("use_endtime", c.end.toString());
        return row;
    }

    /**
     * week holds seven flags, Monday to Sunday of the current week, with "1" for each day that has
     * a sign-in. Signing on Monday and Wednesday gives 1,0,1,0,0,0,0. On a Sunday, with(MONDAY)
     * gives the Monday six days earlier.
     */
    private Map<String, Object> signData(Shop s) {
        List<String> week = new ArrayList<>();
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        for (int i = 0; i < 7; i++) {
            week.add(s.signs.contains(monday.plusDays(i)) ? "1" : "0");
        }
        return row("todaysign", s.signs.contains(LocalDate.now()) ? "1" : "0", "signdays", st.signDays(s),
                "signscore", s.signScore, "sign", week);
    }

    /**
     * Only open shops with at least three goods on the shelf are kept, since the row builders take
     * subList(0, 3). Shops are ordered by st.orderCount over the last 30 days, highest first, with
     * ties going to the higher shop id.
     */
    private List<Map<String, Object>> shopsWithGoods(Function<Shop, Boolean> filter, Function<Shop, Map<String, Object>> f) {
        List<Shop> list = new ArrayList<>();
        for (Shop s : st.shops) {
            if (s.status == 1 && st.onShelf(s).size() >= 3 && filter.apply(s)) {
                list.add(s);
            }
        }
        LocalDateTime month = LocalDateTime.now().minusDays(30);
        list.sort(Comparator.comparingInt((Shop s) -> -st.orderCount(s.id, 0, month)).thenComparingInt(s -> -s.id));
        return rows(list, f);
    }

    /**
     * Every route is registered here. Handlers read st only when called, so nothing here depends
     * on the store's contents.
     */
    Api(Store st) {
        this.st = st;

        // A: accounts and onboarding
        on("index/jiguang/sendcode", Kind.TEXT, r -> {
            String phone = phone(r);
            if (st.shopByPhone(phone) != null) {
                throw refuse("该手机号已注册");
            }
            sendCode(phone);
            return ok("验证码已发送", "");
        });
        on("index/jiguang/findsendcode", Kind.TEXT, r -> {
            String phone = phone(r);
            if (st.shopByPhone(phone) == null) {
                throw refuse("该手机号未注册");
            }
            sendCode(phone);
            return ok("验证码已发送", "");
        });
        // The phone and code are checked before the shop is created. The name and address may be
        // empty here, since shopaudit fills them later.
        on("index/user/adduser", Kind.TEXT, r -> {
            String phone = phone(r);
            if (st.shopByPhone(phone) != null) {
                throw refuse("该手机号已注册");
            }
            checkCode(phone, r.s("code"));
            Shop s = new Shop();
            s.password = r.need("user_password", "请输入密码");
            s.id = st.nextId("shop");
            s.phone = phone;
            s.name = r.s("shop_name");
            s.address = r.s("shop_address");
            st.shops.add(s);
            st.codes.remove(phone);
            return ok("注册成功", "");
        });
        // The new password is stored only after the code passes, and the code is then removed.
        on("index/user/resetpassword", Kind.TEXT, r -> {
            Shop s = st.shopByPhone(phone(r));
            if (s == null) {
                throw refuse("该手机号未注册");
            }
            checkCode(s.phone, r.s("code"));
            s.password = r.need("user_password", "请输入新密码");
            st.codes.remove(s.phone);
            return ok("密码已重置", "");
        });
        // Refuses when the old password differs; the new password must not be empty.
        on("index/user/changepassword", Kind.TEXT, r -> {
            Shop s = mustMe(r, "tshop_id");
            if (!s.password.equals(r.s("old_password"))) {
                throw refuse("原密码错误");
            }
            s.password = r.need("new_password", "请输入新密码");
            return ok("修改成功", "");
        });
        // An unknown phone and a wrong password give the same refusal. The shop id goes out as
        // both shop_id and user_id.
        on("index/user/login", Kind.OBJECT, r -> {
            Shop s = st.shopByPhone(r.s("user_phone"));
            if (s == null || !s.password.equals(r.s("user_password"))) {
                throw refuse("账号或密码错误");
            }
            return ok("登录成功", row("shop_status", s.status, "shop_id", s.id, "user_id", s.id, "shop_type", s.type,
                    "shop_name", s.name, "shop_addr", s.address, "user_phone", s.phone));
        });
        // type "0" or "1" sets the shop type and opens the shop (status 1).
        on("index/shop/changeshopttpe", Kind.TEXT, r -> {
            Shop s = st.shop(r.s("tshop_id"));
            if (s == null) {
                throw refuse("账号不存在");
            }
            String type = r.s("type");
            if (!type.equals("0") && !type.equals("1")) {
                throw refuse("请选择店家或厂家");
            }
            List<Integer> chosen = new ArrayList<>();
            // Each entry must be digits naming a material, and duplicates collapse: "3,3,5" stores
            // [3, 5].
            for (String id : split(r.s("shopmaterial"))) {
                Tax t = id.matches("\\d+") ? Store.tax(st.materials, Integer.parseInt(id)) : null;
                if (t == null) {
                    throw refuse("主营类目不存在");
                }
                if (!chosen.contains(t.id)) {
                    chosen.add(t.id);
                }
            }
            // A shopmaterial that is sent but empty, or that names more than five materials, is
            // refused. When shopmaterial is not sent at all, the stored materials stay as they
            // were.
            if (r.has("shopmaterial") && (chosen.isEmpty() || chosen.size() > 5)) {
                throw refuse("请选择1-5个主营类目");
            }
            if (r.has("shopmaterial")) {
                s.materials = chosen;
            }
            s.type = type;
            s.status = 1;
            return ok("提交成功", "");
        });
        on("index/autoloader/gettoken", Kind.TEXT, r -> ok("获取成功", st.server.objects.token()));
        // Finds the shop by phone, not by tshop_id.
        on("index/shop/shopaudit", Kind.TEXT, r -> {
            Shop s = st.shopByPhone(r.s("user_phone"));
            if (s == null) {
                throw refuse("账号不存在");
            }
            s.name = r.need("shop_name", "请输入店铺名称");
            s.address = r.need("shop_address", "请输入店铺地址");
            s.licence = r.need("shop_img", "请上传营业执照");
            s.type = r.s("shop_type").equals("1") ? "1" : "0";
            if (s.status != 1) {
                // no administrator reviews here: the audit passes and the shop logo is next
                s.status = -3;
            }
            return ok("提交成功", "");
        });
        // Stores the logo and opens the shop (status 1).
        on("index/shop/addshop", Kind.OBJECT, r -> {
            Shop s = st.shop(r.s("tshop_id"));
            if (s == null) {
                throw refuse("账号不存在");
            }
            s.headpic = r.need("shop_img", "请上传店铺LOGO");
            s.status = 1;
            return ok("提交成功", row("shop_id", s.id));
        });
        // Copies the seed's version object, with each value read as text.
        on("index/index/version", Kind.OBJECT, r -> {
            Map<String, Object> v = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : st.seed.getAsJsonObject("version").entrySet()) {
                v.put(e.getKey(), e.getValue().getAsString());
            }
            return ok("获取成功", v);
        });

        // B: own shop profile
        on("index/user/getmycenter", Kind.OBJECT, r -> {
            // attion is the follower count; todaybrewsesum counts shop views since midnight today.
            Shop s = mustMe(r, "tshop_id");
            return ok("获取成功", row("shop_name", s.name, "shop_headimg", s.headpic,
                    "attion", st.followers(st.shopFollows, s.id), "todaybrewsesum", views(s, LocalDate.now().atStartOfDay()),
                    "user_integral", st.integral(s), "user_sign", s.signScore));
        });
        on("index/shop/changemyshoplogo", Kind.TEXT, r -> {
            mustMe(r, "tshop_id").headpic = r.need("img", "请上传图片");
            return ok("修改成功", "");
        });
        on("index/shop/getmyshopconter", Kind.OBJECT, r -> {
            // shopbrewsesum counts views for all time; shopordersum is st.orderCount for this shop
            // with no goods and no start time.
            Shop s = mustMe(r, "tshop_id");
            return ok("获取成功", row("shop_name", s.name, "shop_headimg", s.headpic, "shop_bgimg", s.bgpic,
                    "shopbrewsesum", views(s, null), "shopordersum", st.orderCount(s.id, 0, null)));
        });
        // The seeded background images, paged.
        on("index/shop/shopbglist", Kind.LIST, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String s : st.seedList("backgrounds", null)) {
                list.add(row("url", st.img(s)));
            }
            return page(r, list);
        });
        on("index/shop/chagemyshopbg", Kind.TEXT, r -> {
            mustMe(r, "tshop_id").bgpic = r.need("img", "请选择背景");
            return ok("修改成功", "");
        });
        on("index/shop/changeshopname", Kind.TEXT, r -> {
            mustMe(r, "tshop_id").name = r.need("name", "店铺名称不能为空");
            return ok("修改成功", "");
        });
        on("index/shop/changintro", Kind.TEXT, r -> {
            mustMe(r, "tshop_id").intro = r.need("intro", "店铺标语不能为空");
            return ok("修改成功", "");
        });
        // The parameter name shop_sliver_price is spelt this way in requests and replies alike.
        on("index/shop/setprice", Kind.TEXT, r -> {
            Shop s = mustMe(r, "tshop_id");
            s.goldPrice = decimal(r, "shop_gold_price", "请输入正确的金价");
            s.silverPrice = decimal(r, "shop_sliver_price", "请输入正确的银价");
            return ok("修改成功", "");
        });
        on("index/shop/getgoldandsliver", Kind.OBJECT, r -> {
            Shop s = mustMe(r, "tshop_id");
            return ok("获取成功", row("shop_gold_price", s.goldPrice, "shop_sliver_price", s.silverPrice));
        });

        // C: other shops
        on("index/shop/getshoplist", Kind.LIST, r -> {
            // An empty material or key_word matches every shop. A non-numeric material is looked
            // up as -1. The keyword match is a case-sensitive substring match on the shop name.
            Shop me = me(r);
            String material = r.s("material");
            String keyword = r.s("key_word");
            logSearch(r, me, "2", keyword);
            return page(r, shopsWithGoods(
                    s -> (material.isEmpty() || s.materials.contains(material.matches("\\d+") ? Integer.parseInt(material) : -1))
                            && s.name.contains(keyword),
                    s -> row("shop_id", s.id, "shop_name", s.name,
                            "ordersum", st.orderCount(s.id, 0, LocalDateTime.now().minusDays(30)),
                            "shop_headpic_url", s.headpic,
                            "goodslist", rows(st.onShelf(s).subList(0, 3), g -> row("goods_id", g.id, "goods_pic_url", st.goodsImg(g))),
                            "shopmaterial", st.materialNames(s), "shopcategory", st.materialNames(s))));
        });
        // Every open shop with three goods on the shelf, in shopsWithGoods order, each with its
        // first three shelf goods.
        on("index/shop/gethomelist", Kind.LIST, r -> page(r, shopsWithGoods(s -> true,
                s -> row("shop_id", s.id, "shop_name", s.name, "shop_headpic_url", s.headpic, "shop_bgpic_url", s.bgpic,
                        "goodslist", rows(st.onShelf(s).subList(0, 3), g -> row("goods_pic_url", st.goodsImg(g),
                                "goods_id", g.id, "goods_name", g.name, "goods_price", g.price))))));
        // The view is recorded before the reply, and recording skips the shop's owner.
        on("index/shop/getshophome", Kind.OBJECT, r -> {
            Shop s = st.shop(r.s("shop_id"));
            if (s == null) {
                throw refuse("店铺不存在");
            }
            Shop me = me(r);
            view(st.shopViews, me, s.id);
            return ok("获取成功", row("shop_bgpic", s.bgpic, "shop_headpic", s.headpic,
                    "shopattion", me != null && st.follows(st.shopFollows, me.id, s.id) ? "1" : "0",
                    "shop_address", s.address, "shop_phone", s.phone, "shop_name", s.name, "shop_integral", st.integral(s),
                    "shop_gold_price", s.goldPrice, "shop_sliver_price", s.silverPrice, "shop_intro", s.intro));
        });
        // status "1" follows and any other value unfollows. The followed shop gets a note only on
        // a new follow, so following again while already following sends none.
        on("index/user/attionshops", Kind.OBJECT, r -> {
            Shop me = mustMe(r, "tshop_id");
            Shop s = st.shop(r.s("shop_id"));
            if (s == null) {
                throw refuse("店铺不存在");
            }
            if (s == me) {
                throw refuse("不能关注自己的店铺");
            }
            boolean was = st.follows(st.shopFollows, me.id, s.id);
            boolean on = follow(st.shopFollows, me.id, s.id, r.s("status").equals("1"));
            if (on && !was) {
                note(s.id, me.name + "关注了您的店铺");
            }
            return ok(on ? "关注成功" : "已取消关注", row("status", on ? "1" : "0"));
        });
        // Shop ids are compared as text, so a shop_id of "007" matches nothing while "7" matches.
        on("index/shopupdate/getshopupdate", Kind.LIST, r -> {
            List<Post> list = new ArrayList<>();
            for (Post p : newestFirst(st.posts)) {
                if (String.valueOf(p.shop).equals(r.s("shop_id"))) {
                    list.add(p);
                }
            }
            return page(r, rows(list, this::postRow));
        });
        // Reviews of the given shop, newest first, each with the reviewer's current name and
        // picture.
        on("index/shop/getshopassess", Kind.LIST, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Assess a : newestFirst(st.assesses)) {
                if (String.valueOf(a.shop).equals(r.s("shop_id"))) {
                    Shop by = st.shop(a.reviewer);
                    list.add(row("createtime", time(a.created), "assess", a.text, "user_img", by.headpic,
                            "user_name", by.name));
                }
            }
            return page(r, list);
        });
        on("index/goods/getgoodslist", Kind.LIST, r -> {
            // A category of "0" is passed to goodsIn as empty text. An unknown shop gives an empty
            // list rather than a refusal.
            String category = r.s("category").equals("0") ? "" : r.s("category");
            List<Goods> list = new ArrayList<>();
            Shop s = st.shop(r.s("shop_id"));
            if (s != null) {
                for (Goods g : st.onShelf(s)) {
                    if (st.goodsIn(g, category)) {
                        list.add(g);
                    }
                }
            }
            return page(r, rows(list, this::goodsRow));
        });

        // D: goods, taxonomy, search
        on("index/shop/getgoodshomehead", Kind.OBJECT, r -> ok("获取成功", homeHead("goods")));
        on("index/shop/gethomehead", Kind.OBJECT, r -> ok("获取成功", homeHead("shops")));
        // Filters by category and material through goodsIn and by a substring of the name.
        // sort=goodsprice orders by numeric price, descending only when sort_asc is "desc".
        // Otherwise recommended goods (rebit "1") come first, and the stable sort keeps newest
        // first within each group.
        on("index/goods/getallgoodslist", Kind.LIST, r -> {
            Shop me = me(r);
            String keyword = r.s("key_word");
            logSearch(r, me, "1", keyword);
            List<Goods> list = new ArrayList<>();
            for (Goods g : activeGoods()) {
                if (st.goodsIn(g, r.s("category")) && st.goodsIn(g, r.s("material")) && g.name.contains(keyword)) {
                    list.add(g);
                }
            }
            if (r.s("sort").equals("goodsprice")) {
                Comparator<Goods> byPrice = Comparator.comparingDouble(g -> Double.parseDouble(g.price));
                list.sort(r.s("sort_asc").equals("desc") ? byPrice.reversed() : byPrice);
            } else {
                list.sort(Comparator.comparing((Goods g) -> g.rebit).reversed());
            }
            return page(r, rows(list, this::goodsRow));
        });
        // Matches on the name substring only; the search is logged like getallgoodslist's.
        on("index/goods/getsogoodslist", Kind.LIST, r -> {
            String keyword = r.s("key_word");
            logSearch(r, me(r), "1", keyword);
            List<Goods> list = new ArrayList<>();
            for (Goods g : activeGoods()) {
                if (g.name.contains(keyword)) {
                    list.add(g);
                }
            }
            return page(r, rows(list, this::goodsRow));
        });
        // The taxonomy lists go out whole, with no paging.
        on("index/category/gethomecategory", Kind.LIST, r -> all(topCategories()));
        on("index/category/getallmaterial", Kind.LIST, r -> all(rows(st.materials, t -> taxRow(t, "mat_id", "mat_name"))));
        on("index/category/getallbrand", Kind.LIST, r -> all(rows(st.brands, t -> taxRow(t, "id", "name"))));
        on("index/category/getallchildcategory", Kind.LIST, r -> all(leafCategories()));
        on("index/category/getallcategoryandall", Kind.OBJECT, r -> ok("获取成功", row("category", leafCategories(),
                "material", rows(st.materials, t -> taxRow(t, "mat_id", "mat_name")))));
        // Registers getcategorygoods, getmaterialgoods and getbrandgoods; each lambda captures its
        // own kind.
        for (String kind : new String[]{"category", "material", "brand"}) {
            on("index/goods/get" + kind + "goods", Kind.LIST, r -> {
                // the screen sends the id under a name that need not match the call: take the first given
                String id = !r.s("goods_category").isEmpty() ? r.s("goods_category")
                        : !r.s("goods_material").isEmpty() ? r.s("goods_material") : r.s("goods_brand");
                List<Goods> list = new ArrayList<>();
                for (Goods g : activeGoods()) {
                    boolean in = kind.equals("category") ? st.goodsIn(g, id) && !String.valueOf(g.material).equals(id)
                            : kind.equals("material") ? String.valueOf(g.material).equals(id) : String.valueOf(g.brand).equals(id);
                    if (in) {
                        list.add(g);
                    }
                }
                return page(r, rows(list, this::goodsRow));
            });
        }
        // Only deleted goods are refused, so goods taken off sale can still be opened here.
        on("index/goods/getgoodsdetail", Kind.OBJECT, r -> {
            Goods g = st.goods(r.s("goods_id"));
            if (g == null || g.status.equals("-1")) {
                throw refuse("商品不存在");
            }
            Shop s = st.shop(g.shopId);
            Shop me = me(r);
            // Goods views are recorded on every open by a logged-in shop other than the owner,
            // with no five-second merge as for shop views; getmybrowselog removes repeats when it
            // reads them.
            if (me != null && me.id != s.id) {
                View v = new View();
                v.viewer = me.id;
                v.target = g.id;
                v.at = LocalDateTime.now();
                st.goodsViews.add(v);
            }
            Tax m = Store.tax(st.materials, g.material);
            return ok("获取成功", row("goods_name", g.name, "goods_price", g.price, "goods_oriprice", g.oriprice,
                    "goods_intro", g.intro, "shop_name", s.name, "goods_weight", g.weight,
                    "goods_material", m == null ? "" : m.name, "shop_img", s.headpic,
                    "goods_activity", g.activity.isEmpty() ? "暂无" : g.activity, "shop_address", s.address,
                    "ordersum", st.orderCount(0, g.id, null), "user_phone", s.phone, "shop_id", s.id,
                    "goods_video", g.video,
                    "attion_status", me != null && st.follows(st.goodsFollows, me.id, g.id) ? "1" : "0",
                    "goods_img", g.imgs));
        });
        // status "1" saves the goods and any other value removes them; saving your own shop's
        // goods is refused.
        on("index/user/attiongoods", Kind.OBJECT, r -> {
            Shop me = mustMe(r, "tshop_id");
            Goods g = st.goods(r.s("goods_id"));
            if (g == null) {
                throw refuse("商品不存在");
            }
            if (g.shopId == me.id) {
                throw refuse("不能收藏自己的商品");
            }
            boolean on = follow(st.goodsFollows, me.id, g.id, r.s("status").equals("1"));
            return ok(on ? "收藏成功" : "已取消收藏", row("status", on ? "1" : "0"));
        });
        // The caller's last ten distinct keywords of the given type, newest first; callers with no
        // shop get an empty list.
        on("index/shop/getsolog", Kind.LIST, r -> {
            Shop me = me(r);
            List<String> words = new ArrayList<>();
            for (Search s : newestFirst(st.searches)) {
                if (me != null && s.user == me.id && s.type.equals(r.s("type")) && !words.contains(s.keyword) && words.size() < 10) {
                    words.add(s.keyword);
                }
            }
            return all(words);
        });
        // Counts the logged keywords of this type across all users. The most searched come first,
        // and ties keep the order of their most recent search, since the map keeps insertion order
        // and List.sort is stable. Seeded hot words fill in behind, and ten are kept. Example:
        // "ring" searched 3 times and "gold" twice gives ring, gold, then hot words.
        on("index/shop/getsosuggest", Kind.LIST, r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Search s : newestFirst(st.searches)) {
                if (s.type.equals(r.s("type"))) {
                    counts.merge(s.keyword, 1, Integer::sum);
                }
            }
            List<String> words = new ArrayList<>(counts.keySet());
            words.sort(Comparator.comparingInt(w -> -counts.get(w)));
            JsonObject hot = st.seed.getAsJsonObject("hotWords");
            if (hot != null && hot.has(r.s("type"))) {
                for (String w : st.seedList("hotWords", r.s("type"))) {
                    if (!words.contains(w)) {
                        words.add(w);
                    }
                }
            }
            return all(words.subList(0, Math.min(10, words.size())));
        });

        // F: the seller's own goods
        on("index/goods/addgoods", Kind.TEXT, r -> {
            Shop me = st.shop(r.s("tshop_id"));
            if (me == null || me.status != 1) {
                throw new Refused(402, "店铺未开通，不能发布商品");
            }
            Goods g = new Goods();
            g.name = r.need("goods_name", "请输入商品名称");
            goodsFields(r, g, "oriprice");
            g.imgs = split(r.s("goods_img"));
            if (g.imgs.isEmpty()) {
                throw refuse("请上传商品图片");
            }
            g.video = r.s("goods_video");
            g.weight = r.s("goods_weight");
            g.id = st.nextId("goods");
            g.shopId = me.id;
            g.created = LocalDateTime.now();
            st.goods.add(g);
            return ok("发布成功", "");
        });
        // goods_status picks the tab: "1" on sale, "0" off sale, "-1" deleted. attionsum is the
        // number of shops that saved the goods, sent as text.
        on("index/goods/getmyshopgoods", Kind.LIST, r -> {
            Shop me = me(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Goods g : newestFirst(st.goods)) {
                if (me != null && g.shopId == me.id && g.status.equals(r.s("goods_status"))) {
                    Map<String, Object> row = goodsRow(g);
                    row.put("attionsum", String.valueOf(st.followers(st.goodsFollows, g.id)));
                    row.put("goods_rebit", g.rebit);
                    list.add(row);
                }
            }
            return page(r, list);
        });
        // "1" puts goods on sale (and restores deleted goods, which ownGoods lets through for this
        // status), "0" takes them off sale, and "-1" deletes them. The status is checked before
        // anything is written, and a price that is sent is validated before the status changes, so
        // a bad price leaves the goods untouched.
        on("index/goods/setmygoodsstatus", Kind.TEXT, r -> {
            Goods g = ownGoods(r, mustMe(r, "tshop_id"));
            String status = r.s("goods_status");
            if (!status.equals("1") && !status.equals("0") && !status.equals("-1")) {
                throw refuse("状态错误");
            }
            if (!r.s("goods_price").isEmpty()) {
                g.price = decimal(r, "goods_price", "请输入正确的价格");
            }
            g.status = status;
            return ok(status.equals("1") ? "上架成功" : status.equals("0") ? "下架成功" : "删除成功", "");
        });
        // Toggles the recommended flag, which puts the goods ahead in getallgoodslist's default
        // order.
        on("index/goods/rebit", Kind.OBJECT, r -> {
            Goods g = ownGoods(r, mustMe(r, "tshop_id"));
            g.rebit = g.rebit.equals("1") ? "0" : "1";
            return ok(g.rebit.equals("1") ? "推荐成功" : "已取消推荐", row("goods_rebit", g.rebit));
        });
        // Raw values for the edit screen; without a brand, brand_name and brand_id go out as "".
        on("index/goods/getggodsoridetail", Kind.OBJECT, r -> {
            Goods g = ownGoods(r, mustMe(r, "tshop_id"));
            Tax c = Store.tax(st.categories, g.category);
            Tax m = Store.tax(st.materials, g.material);
            Tax b = Store.tax(st.brands, g.brand);
            return ok("获取成功", row("goods_oriprice", g.oriprice, "goods_price", g.price, "goods_activity", g.activity,
                    "category_name", c.name, "category_id", c.id, "material_name", m.name, "material_id", m.id,
                    "brand_name", b == null ? "" : b.name, "brand_id", b == null ? "" : String.valueOf(b.id),
                    "goods_intro", g.intro, "goods_name", g.name, "goods_usecoupon", g.usecoupon, "img", g.imgs));
        });
        on("index/goods/updategoods", Kind.TEXT, r -> {
            Goods g = ownGoods(r, mustMe(r, "tshop_id"));
            // The fields are checked into a fresh Goods and copied over only after goodsFields
            // returns, so a refusal part way through leaves the stored goods unchanged. Name,
            // images, video and weight are not changed by this call.
            Goods edited = new Goods();
            goodsFields(r, edited, "goods_oriprice");
            g.oriprice = edited.oriprice;
            g.price = edited.price;
            g.activity = edited.activity;
            g.category = edited.category;
            g.material = edited.material;
            g.brand = edited.brand;
            g.intro = edited.intro;
            g.usecoupon = edited.usecoupon;
            return ok("修改成功", "");
        });

        // G: follow lists
        on("index/user/getattionshop", Kind.LIST, r -> {
            Shop me = me(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Follow f : newestFirst(st.shopFollows)) {
                if (me != null && f.follower == me.id) {
                    Shop s = st.shop(f.target);
                    list.add(row("shop_id", s.id, "shop_name", s.name, "shop_status", s.status, "shop_img", s.headpic,
                            "address", s.address, "user_phone", s.phone));
                }
            }
            return page(r, list);
        });
        // Saved goods, newest first; deleted goods are hidden and goods off sale are still listed.
        on("index/user/getattiongoods", Kind.LIST, r -> {
            Shop me = me(r);
            List<Goods> list = new ArrayList<>();
            for (Follow f : newestFirst(st.goodsFollows)) {
                Goods g = st.goods(String.valueOf(f.target));
                if (me != null && f.follower == me.id && !g.status.equals("-1")) {
                    list.add(g);
                }
            }
            return page(r, rows(list, this::goodsRow));
        });

        // H: orders (bookings)
        on("index/order/addorder", Kind.TEXT, r -> {
            Shop me = mustMe(r, "tshop_id");
            Goods g = st.goods(r.s("goods_id"));
            if (g == null || !g.status.equals("1")) {
                throw refuse("商品已下架");
            }
            if (g.shopId == me.id) {
                throw refuse("不能预约自己的商品");
            }
            int num = integer(r, "goods_num", "请选择数量");
            if (num < 1) {
                throw refuse("请选择数量");
            }
            Claim claim = null;
            // When several claims match, the last one in the list wins. It is marked used at
            // booking and freed again by cancelorder.
            if (!r.s("coupon_id").isEmpty()) {
                for (Claim c : st.claims) {
                    if (c.owner == me.id && String.valueOf(c.coupon.id).equals(r.s("coupon_id")) && usable(c, g, num)) {
                        claim = c;
                    }
                }
                if (claim == null) {
                    throw refuse("优惠券不可用");
                }
                claim.used = true;
            }
            Order o = new Order();
            o.id = st.nextId("order");
            o.created = LocalDateTime.now();
            // The order number is the creation time to the second followed by the id padded to
            // four digits, so id 37 adds 0037; ids above 9999 make the number longer.
            o.no = o.created.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", o.id);
            o.buyer = me.id;
            o.seller = g.shopId;
            o.goods = g.id;
            o.num = num;
            // The price and discount are copied into the order, so later price changes do not
            // alter it.
            o.unitPrice = g.price;
            o.claim = claim;
            o.discount = claim == null ? "0" : String.valueOf(claim.coupon.amount);
            st.orders.add(o);
            note(o.seller, me.name + "预约了" + g.name + " × " + num + "，订单号" + o.no);
            return ok("预约成功", "");
        });
        // The caller's id comes as tuser_id here. A non-numeric goods_num counts as 0, and then
        // only a threshold of 0 or below passes usable.
        on("index/coupon/getordercanusecoouponlist", Kind.OBJECT, r -> {
            Shop me = st.shop(r.s("tuser_id"));
            Goods g = st.goods(r.s("goods_id"));
            int num = r.s("goods_num").matches("\\d+") ? Integer.parseInt(r.s("goods_num")) : 0;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Claim c : st.claims) {
                if (me != null && g != null && c.owner == me.id && usable(c, g, num)) {
                    list.add(couponDates(c.coupon, row("id", c.coupon.id, "amount", c.coupon.amount, "use_amount", c.coupon.useAmount)));
                }
            }
            return ok("获取成功", row("coupon_num", list.size(), "coupon_list", list));
        });
        // One list for bookings the caller made and one for bookings the caller received.
        // order_status picks the tab: "0" waiting, "-2" confirmed, "1" finished, "-1" cancelled.
        // Each row shows the other party.
        for (String side : new String[]{"getmyorder", "getmyshoporder"}) {
            on("index/order/" + side, Kind.LIST, r -> {
                Shop me = me(r);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Order o : newestFirst(st.orders)) {
                    boolean buyer = side.equals("getmyorder");
                    if (me == null || (buyer ? o.buyer : o.seller) != me.id || !o.status.equals(r.s("order_status"))) {
                        continue;
                    }
                    Shop other = st.shop(buyer ? o.seller : o.buyer);
                    Map<String, Object> row = row("order_id", o.id, "order_no", o.no, "order_createtime", time(o.created),
                            "goods_img", st.goodsImg(st.goods(String.valueOf(o.goods))), "outtime", outtime(o), "assess", o.assess,
                            "user_phone", other.phone);
                    if (buyer) {
                        row.put("shop_name", other.name);
                        row.put("shop_address", other.address);
                    } else {
                        row.put("user_name", other.name);
                    }
                    list.add(row);
                }
                return page(r, list);
            });
        }
        // Either party to the order may read it.
        on("index/order/getorderdetail", Kind.OBJECT, r -> {
            Shop me = mustMe(r, "tshop_id");
            Order o = st.order(r.s("order_id"));
            if (o == null || (o.buyer != me.id && o.seller != me.id)) {
                throw refuse("订单不存在");
            }
            Goods g = st.goods(String.valueOf(o.goods));
            Shop seller = st.shop(o.seller);
            Shop buyer = st.shop(o.buyer);
            // Example: 45.00 × 3 minus a coupon of 20 gives 115.00; when the discount exceeds the
            // total, 0.00 is shown.
            double total = Double.parseDouble(o.unitPrice) * o.num - Double.parseDouble(o.discount);
            return ok("获取成功", row("order_id", o.id, "order_no", o.no, "order_createtime", time(o.created),
                    "order_status", o.status, "goods_id", g.id, "goods_name", g.name, "goods_img", st.goodsImg(g),
                    "goods_price", o.unitPrice, "goods_num", o.num, "coupon_amount", o.discount,
                    "order_price", String.format("%.2f", Math.max(0, total)), "shop_name", seller.name,
                    "shop_address", seller.address, "shop_phone", seller.phone, "user_name", buyer.name,
                    "user_phone", buyer.phone, "reason", o.reason, "assess", o.assess, "outtime", outtime(o)));
        });
        // Each move is {path, required status, new status, message}: confirm takes "0" to "-2" and
        // stamps the time that outtime reads, and finish takes "-2" to "1" and keeps that time.
        String[][] moves = {{"confirmorder", "0", "-2", "确认成功"}, {"finishorder", "-2", "1", "订单已完成"}};
        for (String[] move : moves) {
            on("index/order/" + move[0], Kind.TEXT, r -> {
                Shop me = mustMe(r, "tshop_id");
                Order o = st.order(r.s("order_id"));
                // Only the seller can move an order, and a status that has already changed is
                // refused, so a second tap does not apply the move twice.
                if (o == null || o.seller != me.id) {
                    throw refuse("订单不存在");
                }
                if (!o.status.equals(move[1])) {
                    throw refuse("订单状态已改变，请刷新");
                }
                o.status = move[2];
                o.confirmed = move[2].equals("-2") ? st.now() : o.confirmed;
                note(o.buyer, me.name + (move[2].equals("1") ? "已完成" : "已确认") + "您的预约，订单号" + o.no);
                return ok(move[3], "");
            });
        }
        // Either party may cancel while the order is waiting or confirmed. The other party gets a
        // note, and the coupon claim is freed for use again.
        on("index/order/cancelorder", Kind.TEXT, r -> {
            Shop me = mustMe(r, "tshop_id");
            Order o = st.order(r.s("order_id"));
            if (o == null || (o.buyer != me.id && o.seller != me.id)) {
                throw refuse("订单不存在");
            }
            if (!o.status.equals("0") && !o.status.equals("-2")) {
                throw refuse("订单状态已改变，请刷新");
            }
            o.status = "-1";
            o.reason = r.s("reason");
            note(o.buyer == me.id ? o.seller : o.buyer, me.name + "撤销了预约，订单号" + o.no
                    + (o.reason.isEmpty() ? "" : "，原因：" + o.reason));
            if (o.claim != null) {
                o.claim.used = false;
            }
            return ok("撤销成功", "");
        });
        // Seeded reasons for the given type; a type with no reasons gives an empty list.
        on("index/order/getreason", Kind.LIST, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            JsonObject reasons = st.seed.getAsJsonObject("reasons");
            if (reasons.has(r.s("type"))) {
                for (String s : st.seedList("reasons", r.s("type"))) {
                    list.add(row("reason", s));
                }
            }
            return all(list);
        });
        // Only the buyer can review, only once the order is finished, and once per order; score
        // must be "0", "1" or "2".
        on("index/order/assessorder", Kind.TEXT, r -> {
            Shop me = mustMe(r, "tshop_id");
            Order o = st.order(r.s("order_id"));
            if (o == null || o.buyer != me.id) {
                throw refuse("订单不存在");
            }
            if (!o.status.equals("1")) {
                throw refuse("订单完成后才能评价");
            }
            if (!o.assess.equals("0")) {
                throw refuse("该订单已评价");
            }
            String score = r.s("score");
            if (!score.matches("[012]")) {
                throw refuse("请选择满意度");
            }
            Assess a = new Assess();
            a.text = r.need("assess", "请输入评价内容");
            a.score = score;
            a.id = st.nextId("assess");
            a.order = o.id;
            a.reviewer = me.id;
            a.shop = o.seller;
            a.created = LocalDateTime.now();
            st.assesses.add(a);
            o.assess = "1";
            note(o.seller, me.name + "评价了您的店铺：" + a.text);
            return ok("评价成功", "");
        });

        // I: reviews written
        on("index/user/getmyassess", Kind.LIST, r -> {
            Shop me = me(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Assess a : newestFirst(st.assesses)) {
                if (me != null && a.reviewer == me.id) {
                    Shop s = st.shop(a.shop);
                    list.add(row("createtime", time(a.created), "assess", a.text, "shop_img", s.headpic, "shop_name", s.name));
                }
            }
            return page(r, list);
        });

        // J: coupons
        on("index/coupon/getcouponlist", Kind.LIST, r -> {
            // With shop_id, only that shop's coupons are listed; without it, every shop's but the
            // caller's. Deleted coupons and coupons whose end date is before today are dropped.
            // The list is paged only when page is sent.
            Shop me = st.shop(r.s("tuser_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Coupon c : newestFirst(st.coupons)) {
                boolean shopOk = r.has("shop_id") ? String.valueOf(c.shop).equals(r.s("shop_id")) : me == null || c.shop != me.id;
                if (c.deleted || !shopOk || c.end.isBefore(LocalDate.now())) {
                    continue;
                }
                boolean gained = false;
                for (Claim k : st.claims) {
                    // Claims are matched to the coupon by object identity; isgain is "1" when the
                    // caller already holds one.
                    gained |= me != null && k.owner == me.id && k.coupon == c;
                }
                list.add(couponDates(c, row("id", c.id, "amount", c.amount, "use_amount", c.useAmount,
                        "shop_name", st.shop(c.shop).name, "isgain", gained ? "1" : "0", "margin", c.margin)));
            }
            return r.has("page") ? page(r, list) : all(list);
        });
        // Checks run in this order: missing or expired, own shop, already claimed, none left.
        // margin counts the coupons still unclaimed and drops by one per claim.
        on("index/coupon/gaincoupon", Kind.TEXT, r -> {
            Shop me = mustMe(r, "tshop_id");
            Coupon c = st.coupon(r.s("coupon_id"));
            if (c == null || c.end.isBefore(LocalDate.now())) {
                throw refuse("优惠券已失效");
            }
            if (c.shop == me.id) {
                throw refuse("不能领取自己店铺的优惠券");
            }
            for (Claim k : st.claims) {
                if (k.owner == me.id && k.coupon == c) {
                    throw refuse("您已领取过该优惠券");
                }
            }
            if (c.margin <= 0) {
                throw refuse("优惠券已领完");
            }
            Claim k = new Claim();
            k.id = st.nextId("claim");
            k.owner = me.id;
            k.coupon = c;
            st.claims.add(k);
            c.margin--;
            return ok("领取成功", "");
        });
        // The caller's unused claims whose coupon has not ended, newest claim first.
        on("index/coupon/getmycouponlist", Kind.LIST, r -> {
            Shop me = me(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Claim k : newestFirst(st.claims)) {
                if (me != null && k.owner == me.id && !k.used && !k.coupon.end.isBefore(LocalDate.now())) {
                    Coupon c = k.coupon;
                    list.add(couponDates(c, row("shop_id", c.shop, "shop_name", st.shop(c.shop).name, "amount", c.amount,
                            "use_amount", c.useAmount)));
                }
            }
            return page(r, list);
        });
        // All amounts are whole numbers. amount must be positive and below the threshold, so 20
        // off 100 passes and 100 off 100 is refused. The end date must not be before the start or
        // before today. margin starts at num.
        on("index/coupon/addcoupon", Kind.TEXT, r -> {
            Shop me = mustMe(r, "tshop_id");
            Coupon c = new Coupon();
            c.amount = integer(r, "amount", "请输入优惠金额");
            c.useAmount = integer(r, "use_amount", "请输入使用门槛");
            c.num = integer(r, "num", "请输入发放数量");
            c.start = date(r, "use_starttime");
            c.end = date(r, "use_endtime");
            if (c.amount <= 0 || c.amount >= c.useAmount) {
                throw refuse("优惠金额须小于使用门槛");
            }
            if (c.num <= 0) {
                throw refuse("请输入发放数量");
            }
            if (c.end.isBefore(c.start) || c.end.isBefore(LocalDate.now())) {
                throw refuse("请选择有效的日期");
            }
            c.margin = c.num;
            c.id = st.nextId("coupon");
            c.shop = me.id;
            st.coupons.add(c);
            return ok("发布成功", "");
        });
        // Not paged. Deleted coupons are hidden, and expired coupons are still listed.
        on("index/coupon/getmyshopcouponlist", Kind.LIST, r -> {
            Shop me = me(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Coupon c : newestFirst(st.coupons)) {
                if (me != null && c.shop == me.id && !c.deleted) {
                    list.add(row("id", c.id, "amount", c.amount, "use_amount", c.useAmount, "starttime", c.start.toString(),
                            "endtime", c.end.toString(), "num", c.num, "margin", c.margin));
                }
            }
            return all(list);
        });
        // Only sets the deleted flag; claims already made are kept. The id is read from couponid,
        // without an underscore.
        on("index/coupon/deletecoupon", Kind.TEXT, r -> {
            Shop me = mustMe(r, "tshop_id");
            Coupon c = st.coupon(r.s("couponid"));
            if (c == null || c.shop != me.id) {
                throw refuse("优惠券不存在");
            }
            c.deleted = true;
            return ok("删除成功", "");
        });

        // K: posts
        on("index/shopupdate/releaseupdate", Kind.TEXT, r -> {
            Shop me = mustMe(r, "tshop_id");
            Post p = new Post();
            p.content = r.need("content", "请输入动态内容");
            p.video = r.s("video");
            p.imgs = split(r.s("img"));
            p.id = st.nextId("post");
            p.shop = me.id;
            p.created = LocalDateTime.now();
            st.posts.add(p);
            return ok("发布成功", "");
        });
        // type "1" shows only posts from shops the caller follows; any other type shows every
        // post.
        on("index/shopupdate/getupdate", Kind.LIST, r -> {
            Shop me = me(r);
            boolean followed = r.s("type").equals("1");
            List<Post> list = new ArrayList<>();
            for (Post p : newestFirst(st.posts)) {
                if (!followed || (me != null && st.follows(st.shopFollows, me.id, p.shop))) {
                    list.add(p);
                }
            }
            return page(r, rows(list, this::postRow));
        });

        // L: daily sign-in
        on("index/shop/getsign", Kind.OBJECT, r -> ok("获取成功", signData(mustMe(r, "tshop_id"))));
        // The score depends on add answering false for a date already held, so a second sign-in on
        // the same day adds no points and replies "今日已签到" (already signed today).
        on("index/shop/shopsign", Kind.OBJECT, r -> {
            Shop me = mustMe(r, "tshop_id");
            boolean first = me.signs.add(LocalDate.now());
            if (first) {
                me.signScore += 5;
            }
            return ok(first ? "签到成功" : "今日已签到", signData(me));
        });

        // M: members and footprint
        on("index/shop/getshopmember", Kind.LIST, r -> {
            Shop me = me(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Follow f : newestFirst(st.shopFollows)) {
                if (me != null && f.target == me.id) {
                    Shop s = st.shop(f.follower);
                    list.add(row("name", s.name, "phone", s.phone, "img", s.headpic));
                }
            }
            return page(r, list);
        });
        // Goods the caller viewed, newest view first. Each goods appears once, at its latest view,
        // and deleted goods are skipped.
        on("index/user/getmybrowselog", Kind.LIST, r -> {
            Shop me = me(r);
            List<Goods> list = new ArrayList<>();
            for (View v : newestFirst(st.goodsViews)) {
                Goods g = st.goods(String.valueOf(v.target));
                if (me != null && v.viewer == me.id && !list.contains(g) && !g.status.equals("-1")) {
                    list.add(g);
                }
            }
            return page(r, rows(list, this::goodsRow));
        });

        // questions, system messages and in-app letters
        on("index/index/getproblem", Kind.LIST, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("problems")) {
                JsonObject o = e.getAsJsonObject();
                list.add(row("question", o.get("question").getAsString(), "answer", o.get("answer").getAsString()));
            }
            return all(list);
        });
        on("index/shop/getsystemessage", Kind.LIST, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            // Ids number the seed messages 1, 2, 3 in file order, and add(0, ...) reverses the
            // list, so three messages go out as ids 3, 2, 1.
            int id = 0;
            for (JsonElement e : st.seed.getAsJsonArray("systemMessages")) {
                JsonObject o = e.getAsJsonObject();
                list.add(0, row("id", ++id, "content", o.get("content").getAsString(), "createtime", o.get("createtime").getAsString()));
            }
            return page(r, list);
        });
        // Notes addressed to the caller, newest first; callers with no shop get an empty list.
        on("index/shop/getnotification", Kind.LIST, r -> {
            Shop me = me(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Note n : newestFirst(st.notes)) {
                if (me != null && n.shop == me.id) {
                    list.add(row("id", n.id, "content", n.content, "createtime", time(n.at)));
                }
            }
            return page(r, list);
        });
    }
}
