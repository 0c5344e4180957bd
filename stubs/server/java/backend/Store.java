// Stand-in backend's data: what earlier calls stored (accounts/shops, goods, follows, views,
// searches, orders, reviews, coupons and claims, posts, sign-ins, notices to shops) and the
// administrator's seed (stubs/server/seed.json: categories, materials, brands, carousels,
// backgrounds, reasons, questions, system messages...).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

class Store {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static class Shop {
        int id;
        String phone, password, name = "", address = "", type = "0", headpic = "", bgpic = "", intro = "";
        String goldPrice = "0", silverPrice = "0", licence = "";
        int status;
        int signScore;
        List<Integer> materials = new ArrayList<>();
        TreeSet<LocalDate> signs = new TreeSet<>();
    }

    static class Tax {
        int id, parent;
        String name, img;
    }

    static class Goods {
        int id, shopId, category, material, brand;
        String name, price, oriprice, activity, intro, video, weight, usecoupon, status = "1", rebit = "0";
        List<String> imgs = new ArrayList<>();
        LocalDateTime created;
    }

    static class Follow {
        int follower, target;
        LocalDateTime at;
    }

    static class View {
        int viewer, target;
        LocalDateTime at;
    }

    static class Search {
        int user;
        String type, keyword;
        LocalDateTime at;
    }

    static class Order {
        int id, buyer, seller, goods, num;
        String no, unitPrice, discount = "0", status = "0", reason = "", assess = "0";
        Claim claim;
        LocalDateTime created, confirmed;
    }

    static class Assess {
        int id, order, reviewer, shop;
        String text, score;
        LocalDateTime created;
    }

    static class Coupon {
        int id, shop, amount, useAmount, num, margin;
        LocalDate start, end;
        boolean deleted;
    }

    static class Claim {
        int id, owner;
        Coupon coupon;
        boolean used;
    }

    static class Post {
        int id, shop;
        String content, video;
        List<String> imgs = new ArrayList<>();
        LocalDateTime created;
    }

    static class Note {
        int id, shop;
        String content;
        LocalDateTime at;
    }

    static class Code {
        String code;
        LocalDateTime until;
    }

    final BackendServer server;
    JsonObject seed;
    List<Tax> materials, categories, brands;
    final List<Shop> shops = new ArrayList<>();
    final List<Goods> goods = new ArrayList<>();
    final List<Follow> shopFollows = new ArrayList<>();
    final List<Follow> goodsFollows = new ArrayList<>();
    final List<View> shopViews = new ArrayList<>();
    final List<View> goodsViews = new ArrayList<>();
    final List<Search> searches = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Assess> assesses = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<Claim> claims = new ArrayList<>();
    final List<Post> posts = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();

    Store(BackendServer server) {
        this.server = server;
        reset();
    }

    synchronized void reset() {
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/seed.json not found (run from the repository root)", e);
        }
        materials = taxonomy(seed.getAsJsonArray("materials"), 0);
        categories = taxonomy(seed.getAsJsonArray("categories"), 0);
        brands = taxonomy(seed.getAsJsonArray("brands"), 0);
        for (List<?> l : List.of(shops, goods, shopFollows, goodsFollows, shopViews, goodsViews, searches, orders, assesses, coupons, claims, posts, notes)) {
            l.clear();
        }
        codes.clear();
        ids.clear();
        later = 0;
    }

    /** Minutes the tests moved the server's clock on (a booking's hold runs out by this clock). */
    long later;

    LocalDateTime now() {
        return LocalDateTime.now().plusMinutes(later);
    }

    private static List<Tax> taxonomy(JsonArray rows, int parent) {
        List<Tax> list = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            Tax t = new Tax();
            t.id = o.get("id").getAsInt();
            t.name = o.get("name").getAsString();
            t.img = o.has("img") ? o.get("img").getAsString() : "";
            t.parent = parent;
            list.add(t);
            if (o.has("children")) {
                list.addAll(taxonomy(o.getAsJsonArray("children"), t.id));
            }
        }
        return list;
    }

    int nextId(String kind) {
        return ids.merge(kind, 1, Integer::sum);
    }

    synchronized String codeOf(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /** A seed picture as a URL: keys are files under the images prefix. */
    String img(String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty() || keyOrUrl.startsWith("http")) {
            return keyOrUrl == null ? "" : keyOrUrl;
        }
        return server.imagesBase() + keyOrUrl;
    }

    List<String> seedList(String name, String sub) {
        JsonElement e = seed.get(name);
        if (e != null && sub != null) {
            e = e.getAsJsonObject().get(sub);
        }
        List<String> list = new ArrayList<>();
        if (e != null) {
            for (JsonElement x : e.getAsJsonArray()) {
                list.add(x.getAsString());
            }
        }
        return list;
    }

    Shop shop(String id) {
        for (Shop s : shops) {
            if (String.valueOf(s.id).equals(id)) {
                return s;
            }
        }
        return null;
    }

    Shop shop(int id) {
        return shop(String.valueOf(id));
    }

    Shop shopByPhone(String phone) {
        for (Shop s : shops) {
            if (s.phone.equals(phone)) {
                return s;
            }
        }
        return null;
    }

    Goods goods(String id) {
        for (Goods g : goods) {
            if (String.valueOf(g.id).equals(id)) {
                return g;
            }
        }
        return null;
    }

    Order order(String id) {
        for (Order o : orders) {
            if (String.valueOf(o.id).equals(id)) {
                return o;
            }
        }
        return null;
    }

    Coupon coupon(String id) {
        for (Coupon c : coupons) {
            if (String.valueOf(c.id).equals(id) && !c.deleted) {
                return c;
            }
        }
        return null;
    }

    static Tax tax(List<Tax> list, int id) {
        for (Tax t : list) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /** Materials, categories (or a parent of the goods' category) and brands share one id space. */
    boolean goodsIn(Goods g, String taxonomyId) {
        if (taxonomyId == null || taxonomyId.isEmpty()) {
            return true;
        }
        String cat = String.valueOf(g.category);
        Tax c = tax(categories, g.category);
        return taxonomyId.equals(cat) || taxonomyId.equals(String.valueOf(g.material))
                || (c != null && taxonomyId.equals(String.valueOf(c.parent)));
    }

    List<Goods> onShelf(Shop s) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods) {
            if (g.shopId == s.id && g.status.equals("1")) {
                list.add(g);
            }
        }
        // recommended goods first, then the newest
        list.sort((a, b) -> a.rebit.equals(b.rebit) ? b.id - a.id : b.rebit.compareTo(a.rebit));
        return list;
    }

    List<String> materialNames(Shop s) {
        List<String> names = new ArrayList<>();
        for (int id : s.materials) {
            Tax t = tax(materials, id);
            if (t != null) {
                names.add(t.name);
            }
        }
        return names;
    }

    boolean follows(List<Follow> list, int follower, int target) {
        for (Follow f : list) {
            if (f.follower == follower && f.target == target) {
                return true;
            }
        }
        return false;
    }

    int followers(List<Follow> list, int target) {
        int n = 0;
        for (Follow f : list) {
            if (f.target == target) {
                n++;
            }
        }
        return n;
    }

    /** Orders that were not cancelled, of a seller (goods 0) or of one goods (seller 0), since a time. */
    int orderCount(int seller, int goodsId, LocalDateTime since) {
        int n = 0;
        for (Order o : orders) {
            if (!o.status.equals("-1") && (seller == 0 || o.seller == seller) && (goodsId == 0 || o.goods == goodsId)
                    && (since == null || !o.created.isBefore(since))) {
                n++;
            }
        }
        return n;
    }

    /** The credit score: 100, moved by the reviews the shop received (score 2 +1, 1 0, 0 -1). */
    String integral(Shop s) {
        int n = 100;
        for (Assess a : assesses) {
            if (a.shop == s.id) {
                n += Integer.parseInt(a.score) - 1;
            }
        }
        return String.valueOf(n);
    }

    int signDays(Shop s) {
        LocalDate day = LocalDate.now();
        if (!s.signs.contains(day)) {
            day = day.minusDays(1);
        }
        int n = 0;
        while (s.signs.contains(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    String goodsImg(Goods g) {
        return g == null || g.imgs.isEmpty() ? "" : g.imgs.get(0);
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            m.put((String) kv[i], v instanceof Number ? String.valueOf(v) : v == null ? "" : v);
        }
        return m;
    }
}
