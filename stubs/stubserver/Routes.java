/*
 * Maps each "METHOD path" key to a handler that answers from the in-memory store and a JSON seed.
 * register builds one instance whose all() fills the given map, and on() splits "a|b" path lists
 * so several paths share one handler. The views (userView, postView, templeView, prayerView and
 * others) deep-copy a stored row and add counts found by scanning the store at request time. Lists
 * pass through newest and page before they are wrapped, and feed adds the several envelopes the
 * app reads.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.StubServer.Handler;
import stubserver.StubServer.Req;

import static stubserver.Store.where;

/** The route table of {@link StubServer}: "METHOD path" to handler, answering from the store and the seed. */
final class Routes {
    private final Map<String, Handler> m;
    private final Store st;
    private final JsonObject seed;

    private Routes(Map<String, Handler> m, Store st, JsonObject seed) {
        this.m = m;
        this.st = st;
        this.seed = seed;
    }

    static void register(Map<String, Handler> m, Store st, JsonObject seed) {
        new Routes(m, st, seed).all();
    }

    private void on(String method, String paths, Handler h) {
        for (String p : paths.split("\\|")) m.put(method + " " + p, h);
    }

    // ---- JSON helpers ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray arr(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static long L(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        try {
            return e == null || !e.isJsonPrimitive() ? 0 : (long) e.getAsDouble();
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static String S(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static boolean B(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && e.getAsString().equals("true");
    }

    static JsonObject ok() {
        return o("success", true, "status", "success");
    }

    static long viewer(Req r) {
        return r.has("viewer") ? r.l("viewer") : r.has("user") ? r.l("user") : r.l("userId");
    }

    private List<JsonObject> seedList(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject().deepCopy());
        return l;
    }

    /** Seed items for a language: those without one, or with the asked one; all when none is asked. */
    private List<JsonObject> seedFor(String key, String language) {
        return seedList(key).stream().filter(x -> language == null || !x.has("language")
                || S(x, "language").equals(language)).collect(Collectors.toList());
    }

    static List<JsonObject> newest(List<JsonObject> l) {
        l.sort(Comparator.comparingLong((JsonObject x) -> L(x, "id")).reversed());
        return l;
    }

    /** before/after cursors (an id, or a time in ms when large), then offset and limit (10 by default). */
    static List<JsonObject> page(List<JsonObject> l, Req r) {
        long before = r.l("before"), after = r.l("after");
        int lim = r.l("limit") > 0 ? (int) r.l("limit") : 10;
        return l.stream()
                .filter(x -> before <= 0 || (before > 100000000000L ? L(x, "createdAt") < before : L(x, "id") < before))
                .filter(x -> after <= 0 || (after > 100000000000L ? L(x, "createdAt") > after : L(x, "id") > after))
                .skip(Math.max(0, r.l("offset"))).limit(lim).collect(Collectors.toList());
    }

    // ---- views ----

    JsonObject user(long id) {
        return st.get("users", id);
    }

    boolean follows(long follower, long followee) {
        return st.count("follows", where("follower", follower, "followee", followee)) > 0;
    }

    long coins(long user) {
        return st.find("wallet", where("user", user)).stream().mapToLong(t -> L(t, "coins")).sum();
    }

    JsonObject userView(JsonObject u, long viewer) {
        if (u == null) return null;
        long id = L(u, "id");
        JsonObject v = u.deepCopy();
        v.remove("token");
        v.addProperty("followerCount", st.count("follows", where("followee", id)));
        v.addProperty("followeeCount", st.count("follows", where("follower", id)));
        v.addProperty("postCount", st.count("posts", p -> L(p, "user") == id && !B(p, "isDeleted")));
        v.addProperty("viewerFollows", follows(viewer, id));
        v.addProperty("viewerFollowsUser", follows(viewer, id));
        v.addProperty("viewerBlockedUser", st.count("blocks", where("blocker", viewer, "blockee", id)) > 0);
        v.addProperty("templeCount", st.count("members", where("user", id)));
        v.addProperty("coins", coins(id));
        v.addProperty("userCoins", coins(id));
        v.addProperty("isPremium", L(u, "subscriptionExpiryTime") > System.currentTimeMillis());
        Set<Long> chosen = chosenCategories(id);
        v.add("categories", arr(seedList("tagCategories").stream().filter(c -> chosen.contains(L(c, "id"))).collect(Collectors.toList())));
        return v;
    }

    JsonArray users(List<JsonObject> l, long viewer) {
        return arr(l.stream().map(u -> userView(u, viewer)).collect(Collectors.toList()));
    }

    JsonObject reactionType(long type) {
        return seedList("reactionTypes").stream().filter(x -> L(x, "id") == type).findFirst().orElse(o("id", type));
    }

    JsonObject postView(JsonObject p, long viewer) {
        if (p == null) return null;
        long id = L(p, "id");
        JsonObject v = p.deepCopy();
        v.add("sender", userView(user(L(p, "user")), viewer));
        v.addProperty("likeCount", st.count("likes", where("post", id)));
        v.addProperty("liked", st.count("likes", where("post", id, "user", viewer)) > 0);
        v.addProperty("commentCount", st.count("comments", where("post", id)));
        v.addProperty("shareCount", st.count("shares", where("post", id)));
        v.addProperty("viewCount", st.count("views", where("post", id)));
        v.addProperty("saved", st.count("saved", where("post", id, "user", viewer)) > 0);
        v.addProperty("userFollowsPoster", follows(viewer, L(p, "user")));
        // comments come in their own page; a post carries an empty list unless they are asked for
        v.add("comments", new JsonArray());
        List<JsonObject> rs = st.find("reactions", where("post", id));
        v.addProperty("reactionCount", rs.size());
        JsonArray types = arr(rs.stream().map(x -> L(x, "type")).distinct().map(this::reactionType).collect(Collectors.toList()));
        v.add("reactions", types);
        v.add("recentReactions", types);
        v.add("reactionsByViewer", arr(rs.stream().filter(x -> L(x, "user") == viewer)
                .map(x -> reactionType(L(x, "type"))).collect(Collectors.toList())));
        if (L(p, "temple") > 0 && st.get("temples", L(p, "temple")) != null)
            v.add("templeObj", templeView(st.get("temples", L(p, "temple")), viewer));
        // Attachments reads size as a whole number; the app sends sizes such as "0.42" (MB).
        if (v.has("attachments") && v.get("attachments").isJsonArray())
            for (JsonElement a : v.getAsJsonArray("attachments"))
                if (a.isJsonObject() && !S(a.getAsJsonObject(), "size").isEmpty())
                    a.getAsJsonObject().addProperty("size", Math.round(Double.parseDouble(S(a.getAsJsonObject(), "size"))));
        return v;
    }

    List<JsonObject> posts(Predicate<JsonObject> p) {
        return newest(st.find("posts", x -> !B(x, "isDeleted") && p.test(x)));
    }

    static boolean hasAttachment(JsonObject p, String type) {
        if (type == null || type.isEmpty()) return true;
        JsonArray a = p.getAsJsonArray("attachments");
        if (a != null) for (JsonElement e : a) if (S(e.getAsJsonObject(), "type").equalsIgnoreCase(type)) return true;
        return S(p, "type").equalsIgnoreCase(type);
    }

    static boolean hasTag(JsonObject p, String tag) {
        if (tag == null) return true;
        String t = tag.replace("#", "");
        JsonArray a = p.getAsJsonArray("tags");
        if (a != null) for (JsonElement e : a)
            if (S(e.getAsJsonObject(), "text").equalsIgnoreCase(t) || S(e.getAsJsonObject(), "tag").equalsIgnoreCase(t)) return true;
        return false;
    }

    static boolean matches(JsonObject x, String query, String... fields) {
        if (query == null) return true;
        for (String f : fields) if (S(x, f).toLowerCase().contains(query.toLowerCase())) return true;
        return false;
    }

    long score(JsonObject p) {
        long id = L(p, "id");
        return st.count("likes", where("post", id)) + st.count("comments", where("post", id))
                + st.count("shares", where("post", id)) + st.count("reactions", where("post", id));
    }

    /** A page of posts in every envelope the app's feed readers use. */
    JsonObject feed(List<JsonObject> all, Req r) {
        long viewer = viewer(r);
        List<JsonObject> pg = page(all, r);
        JsonArray posts = arr(pg.stream().map(p -> postView(p, viewer)).collect(Collectors.toList()));
        long next = Math.max(0, r.l("offset")) + pg.size();
        // -1 tells the app's paging that the last page is in
        if (next >= all.size() || pg.isEmpty()) next = -1;
        JsonArray appns = r.b("sendAppns") && r.l("offset") <= 0 ? feedCards(r) : new JsonArray();
        JsonObject pa = o("posts", posts, "appns", appns, "nextOffset", next);
        JsonObject results = o("posts", posts, "appns", appns, "nextOffset", next, "total", all.size(),
                "postsAppns", pa, "postAppns", pa, "postList", pa, "feed", pa, "offset", pg.isEmpty() ? -1 : next,
                "categories", arr(seedList("tagCategories")));
        return o("status", "success", "posts", posts, "appns", appns, "nextOffset", next,
                "total", all.size(), "results", results);
    }

    /** The in-app cards of a feed's first page: the seed's server-authored cards, and cards built from the store. */
    JsonArray feedCards(Req r) {
        long viewer = viewer(r);
        List<JsonObject> cards = seedFor("feedCards", r.s("language"));
        List<JsonObject> suggested = st.find("users", x -> L(x, "id") != viewer && !follows(viewer, L(x, "id")));
        if (!suggested.isEmpty()) cards.add(o("type", "followPeople", "positions", arr(List.of(el(cards.size()))),
                "title", "People to follow", "data", users(newest(suggested).stream().limit(10).collect(Collectors.toList()), viewer)));
        cards.add(o("type", "recommendedTemples", "positions", arr(List.of(el(cards.size()))), "title", "Temples", "locationPresent", r.has("latitude"),
                "data", temples(st.all("temples"), viewer)));
        // the playlist cards, as audio/audio_playlists gives them
        for (JsonElement pl : m.get("GET audio/audio_playlists").handle(r).getAsJsonObject().getAsJsonObject("results")
                .getAsJsonObject("postsAppns").getAsJsonArray("appns")) {
            pl.getAsJsonObject().add("positions", arr(List.of(el(cards.size()))));
            cards.add(pl.getAsJsonObject());
        }
        cards.add(o("type", "prayerInapp", "positions", arr(List.of(el(cards.size())))));
        return arr(cards);
    }

    /** A post's type as the backend decides it from what the post holds: a question, its first attachment's type, or text. */
    static String postTypeOf(JsonObject p) {
        if (S(p, "type").equals("question")) return "question";
        JsonArray a = p.getAsJsonArray("attachments");
        return a != null && a.size() > 0 && !S(a.get(0).getAsJsonObject(), "type").isEmpty()
                ? S(a.get(0).getAsJsonObject(), "type") : "text";
    }

    /**
     * Attachments get the width and height the backend reads from the uploaded file (a square when it can't be read),
     * and images the thumbnail and medium URLs the backend makes (here the uploaded file itself).
     */
    static void measure(JsonObject p) {
        JsonArray a = p.getAsJsonArray("attachments");
        if (a != null) for (JsonElement e : a) {
            JsonObject at = e.getAsJsonObject();
            if (S(at, "type").equals("image"))
                for (String k : new String[] {"thumbnail_url", "medium_url"}) if (S(at, k).isEmpty()) at.addProperty(k, S(at, "url"));
            if (at.has("metadata") && at.get("metadata").isJsonObject()) continue;
            int w = 1080, h = 1080;
            byte[] file = StubServer.file(S(at, "url"));
            try {
                java.awt.image.BufferedImage img = file == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(file));
                if (img != null) {
                    w = img.getWidth();
                    h = img.getHeight();
                }
            } catch (java.io.IOException ignored) {
                // not an image: the square stands
            }
            at.add("metadata", o("width", w, "height", h));
        }
    }

    /** Audio/AudioViewModel reads "audioList" (Audio/AudioModel rows), "tagList" and "nextOffset" (-1 at the end). */
    JsonObject audioFeed(String tag, Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : posts(p -> hasAttachment(p, "audio") && (tag == null || hasTag(p, tag)))) {
            JsonObject a = p.getAsJsonArray("attachments") == null || p.getAsJsonArray("attachments").size() == 0 ? new JsonObject()
                    : p.getAsJsonArray("attachments").get(0).getAsJsonObject();
            JsonObject u = user(L(p, "user"));
            all.add(o("id", L(p, "id"), "title", S(p, "text"), "audioUrl", S(a, "url"), "thumbnailUrl", S(a, "thumbnail_url"),
                    "duration", L(a, "duration"), "speakerName", u == null ? "" : S(u, "name"), "description", S(p, "text")));
        }
        seedList("audioTracks").stream().filter(x -> tag == null || S(x, "tag").equalsIgnoreCase(tag.replace("#", ""))).forEach(all::add);
        List<JsonObject> pg = page(all, r);
        long next = Math.max(0, r.l("offset")) + pg.size();
        JsonObject res = o("status", "success", "audioList", arr(pg), "nextOffset", next >= all.size() ? -1 : next);
        if (tag == null) {
            Set<String> used = all.stream().map(x -> S(x, "tag")).collect(Collectors.toSet());
            res.add("tagList", arr(seedList("tags").stream().filter(t -> used.contains(S(t, "text"))).collect(Collectors.toList())));
        }
        return res;
    }

    JsonObject templeView(JsonObject t, long viewer) {
        if (t == null) return null;
        long id = L(t, "id");
        JsonObject v = t.deepCopy();
        if (!v.has("imageUrl")) v.addProperty("imageUrl", "");
        List<JsonObject> members = st.find("members", where("temple", id));
        JsonObject mine = members.stream().filter(x -> L(x, "user") == viewer).findFirst().orElse(null);
        List<JsonObject> donations = st.find("donations", where("temple", id));
        v.addProperty("memberCount", members.size());
        v.addProperty("userFollowsTemple", mine != null);
        v.addProperty("isUserFounder", mine != null && B(mine, "founder"));
        if (mine != null) {
            JsonObject um = mine.deepCopy();
            um.addProperty("isFounder", B(mine, "founder"));
            v.add("userMembership", um);
        }
        v.add("members", arr(members.stream().limit(10).map(x -> userView(user(L(x, "user")), viewer))
                .filter(x -> x != null).collect(Collectors.toList())));
        List<JsonObject> admins = members.stream().filter(x -> B(x, "isAdmin")).collect(Collectors.toList());
        v.addProperty("hasTempleAdmin", !admins.isEmpty());
        v.add("admins", arr(admins.stream().map(x -> userView(user(L(x, "user")), viewer)).collect(Collectors.toList())));
        v.addProperty("postCount", st.count("posts", x -> L(x, "temple") == id && !B(x, "isDeleted")));
        v.addProperty("totalDonationsSoFar", donations.stream().mapToLong(x -> L(x, "coins")).sum());
        v.addProperty("coins", donations.stream().mapToLong(x -> L(x, "coins")).sum());
        v.addProperty("noOfDonations", donations.size());
        v.addProperty("noOfReactions", st.count("templeReactions", where("temple", id)));
        v.addProperty("webPath", "/t/" + S(t, "code"));
        return v;
    }

    JsonArray temples(List<JsonObject> l, long viewer) {
        return arr(l.stream().map(t -> templeView(t, viewer)).collect(Collectors.toList()));
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Items of a kind within maxKm of the request's latitude/longitude, nearest first. */
    List<JsonObject> near(String kind, Req r, double maxKm) {
        Function<JsonObject, Double> dist = x -> {
            try {
                return km(r.d("latitude"), r.d("longitude"), Double.parseDouble(S(x, "latitude")), Double.parseDouble(S(x, "longitude")));
            } catch (NumberFormatException e) {
                return Double.MAX_VALUE;
            }
        };
        List<JsonObject> l = st.find(kind, x -> !B(x, "isDeleted") && dist.apply(x) <= maxKm);
        l.sort(Comparator.comparingDouble(dist::apply));
        return l;
    }

    JsonObject memberView(JsonObject mem, long viewer) {
        JsonObject u = userView(user(L(mem, "user")), viewer);
        if (u != null) u.addProperty("founder", B(mem, "founder") ? 1 : 0);
        return u;
    }

    JsonObject prayerView(JsonObject p, long viewer) {
        if (p == null) return null;
        long id = L(p, "id");
        JsonObject v = p.deepCopy();
        v.add("user", userView(user(L(p, "user")), viewer));
        v.addProperty("precantCount", st.count("precants", where("post", id)));
        v.addProperty("viewerIsPrecant", st.count("precants", where("post", id, "user", viewer)) > 0);
        v.addProperty("type", "text");
        v.addProperty("text", S(p, "title"));
        return v;
    }

    JsonArray prayers(Predicate<JsonObject> p, Req r) {
        long viewer = viewer(r);
        return arr(page(newest(st.find("prayers", p)), r).stream().map(x -> prayerView(x, viewer)).collect(Collectors.toList()));
    }

    JsonObject award(String action, long coins, long user) {
        if (coins != 0) st.add("wallet", o("user", user, "coins", coins, "action", action, "transaction_type",
                coins > 0 ? "credit" : "debit", "dateCreatedInMilliSecs", System.currentTimeMillis()));
        return o("action", action, "coins", coins, "text", coins > 0 ? "+" + coins : "");
    }

    long config(String key) {
        return L(seed.getAsJsonObject("rewards"), key);
    }

    void notify(long to, long from, String type, long post, long comment, String text) {
        // The server writes the row's text: who did what, and a comment's own words.
        String what = type.equals("follow") ? "started following you" : type.equals("like") ? "liked your post"
                : type.equals("comment") ? "commented on your post" : "reacted to your post";
        String line = "<b>" + S(user(from), "name") + "</b> " + what + (text == null || text.isEmpty() ? "" : ": " + text);
        if (to != from && to > 0) st.add("notifications", o("to", to, "from", from, "type", type, "post", post, "comment", comment, "text", line, "acked", false));
    }

    JsonObject notificationView(JsonObject n, long viewer) {
        JsonObject v = n.deepCopy();
        v.add("user", userView(user(L(n, "from")), viewer));
        JsonObject p = st.get("posts", L(n, "post"));
        v.add("post", p == null ? JsonNull.INSTANCE : postView(p, viewer));
        v.addProperty("following", follows(viewer, L(n, "from")));
        return v;
    }

    JsonArray tagsOf(JsonElement names) {
        JsonArray out = new JsonArray();
        if (names == null || !names.isJsonArray()) return out;
        for (JsonElement e : names.getAsJsonArray()) {
            String t = (e.isJsonObject() ? S(e.getAsJsonObject(), "text") : e.getAsString()).replace("#", "");
            JsonObject known = seedList("tags").stream().filter(x -> S(x, "text").equalsIgnoreCase(t)).findFirst().orElse(null);
            if (known == null) known = st.first("tags", x -> S(x, "text").equalsIgnoreCase(t));
            if (known == null) known = st.add("tags", o("id", 1000 + st.all("tags").size(), "text", t, "tag", t));
            out.add(o("id", L(known, "id"), "text", t, "tag", t));
        }
        return out;
    }

    /** The known tag of that text (without "#"), or a plain one with no description. */
    JsonObject tagNamed(String text) {
        String t = text == null ? "" : text.replace("#", "");
        JsonObject known = allTags().stream().filter(x -> S(x, "text").equalsIgnoreCase(t)).findFirst().orElse(null);
        if (known == null) return o("id", 0, "text", t, "tag", t, "description", "");
        return tagsView(List.of(known)).get(0).getAsJsonObject();
    }

    JsonArray tagsView(List<JsonObject> tags) {
        for (JsonObject t : tags) t.addProperty("postCount", posts(p -> hasTag(p, S(t, "text"))).size());
        return arr(tags);
    }

    List<JsonObject> allTags() {
        List<JsonObject> l = seedList("tags");
        l.addAll(st.all("tags"));
        return l;
    }

    /** A post is in a category when one of its tags is; every post is in a home or trending category. */
    boolean inCategory(JsonObject p, long cat) {
        JsonObject c = seedList("tagCategories").stream().filter(x -> L(x, "id") == cat).findFirst().orElse(null);
        if (c == null || B(c, "isHome") || B(c, "isTrending")) return true;
        return seedList("tags").stream().anyMatch(t -> L(t, "category") == cat && hasTag(p, S(t, "text")));
    }

    Set<Long> chosenCategories(long user) {
        return st.find("userCategories", where("user", user)).stream().map(x -> L(x, "category")).collect(Collectors.toCollection(HashSet::new));
    }

    JsonArray categories(Req r) {
        Set<Long> chosen = chosenCategories(r.l("user"));
        List<JsonObject> l = seedFor("tagCategories", r.s("language"));
        for (JsonObject c : l) {
            c.addProperty("subscribed", chosen.contains(L(c, "id")));
            c.addProperty("userSelected", chosen.contains(L(c, "id")));
        }
        return arr(l);
    }

    JsonObject signup(Req r, String medium, String key) {
        JsonObject u = key != null && r.s(key) != null ? st.first("users", where(key, r.s(key))) : null;
        if (u == null && r.l("valneLioId") > 0) u = user(r.l("valneLioId"));
        boolean created = u == null;
        JsonObject fields = r.paramsJson();
        fields.remove("access_token");
        fields.remove("idToken");
        fields.remove("valneLioId");
        if (created) {
            u = st.add("users", fields);
            if (!u.has("name")) u.addProperty("name", "");
            // The backend gives every new user a default avatar; the app parses it as a Uri.
            if (!u.has("imageUrl")) u.addProperty("imageUrl", StubServer.baseUrl() + "media/avatar.png");
            // Unset profile fields come back empty, as the app's checks against "" expect.
            for (String k : new String[] {"gender", "countryCode", "nationalPhoneNumber", "email", "bio"})
                if (!u.has(k)) u.addProperty(k, "");
            u.addProperty("friendlyId", "user" + L(u, "id"));
            u.addProperty("token", UUID.randomUUID().toString());
            award("signup", config("signup"), L(u, "id"));
        } else {
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) u.add(e.getKey(), e.getValue());
        }
        if (fields.has("email")) u.addProperty("isEmailVerified", true);
        // A sign-up that makes a profile (phone, Google, Facebook) makes the user active, as
        // AppUtils.isVerifiedUser reads it; an anonymous one stays "limbo" until then.
        if (!medium.equals("unregistered") && !medium.equals("fingerprint")) u.addProperty("status", "active");
        else if (!u.has("status")) u.addProperty("status", "limbo");
        st.add("signups", o("user", L(u, "id"), "medium", medium, "fingerPrintId", r.s("fingerPrintId")));
        return o("user", userView(u, L(u, "id")), "token", o("token", S(u, "token")), "showOnboarding", created);
    }

    JsonObject updateUser(Req r) {
        JsonObject u = user(r.l("user"));
        if (u == null) return null;
        JsonObject fields = r.paramsJson();
        fields.remove("user");
        if (fields.has("lattitude")) fields.add("latitude", fields.remove("lattitude"));
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) u.add(e.getKey(), e.getValue());
        u.addProperty("updatedAt", System.currentTimeMillis());
        return userView(u, L(u, "id"));
    }

    JsonObject addPost(Req r, JsonObject body, String postType) {
        JsonObject p = body.deepCopy();
        p.remove("post");
        // no place given: the post has no coordinates (the app reads them as numbers)
        for (String k : new String[] {"latitude", "longitude"}) if (S(p, k).isEmpty()) p.remove(k);
        p.add("tags", tagsOf(body.get("tags")));
        if (!p.has("type")) p.addProperty("type", "text");
        if (postType != null) p.addProperty("postType", postType);
        else if (S(p, "postType").isEmpty()) p.addProperty("postType", postTypeOf(p));
        measure(p);
        p.addProperty("postedByTempleAdmin", B(body, "postingAsTempleAdmin"));
        st.add("posts", p);
        p.addProperty("webPath", "/p/" + L(p, "id"));
        p.addProperty("code", "p" + L(p, "id"));
        p.add("awards", award(postType == null ? "post" : postType, config(postType == null ? "post" : postType), L(p, "user")));
        return p;
    }

    JsonObject templeMembers(Req r, String kind) {
        long temple = r.l("temple"), viewer = viewer(r);
        List<JsonObject> mem = newest(st.find("members", where("temple", temple)));
        List<JsonObject> chk = newest(st.find("posts", x -> L(x, "temple") == temple && S(x, "postType").equals("checkin")));
        List<JsonObject> pg = page(kind.equals("members") ? mem : chk, r);
        JsonArray list = arr(pg.stream().map(x -> memberView(x, viewer)).filter(x -> x != null).collect(Collectors.toList()));
        JsonArray empty = new JsonArray();
        return o("members", kind.equals("members") ? list : empty, "checkers", kind.equals("members") ? empty : list,
                "admins", arr(mem.stream().filter(x -> B(x, "isAdmin")).map(x -> memberView(x, viewer)).collect(Collectors.toList())),
                "nextOffset", Math.max(0, r.l("offset")) + pg.size());
    }

    JsonArray leaderboard(Function<JsonObject, Long> countOf, String kind, String countKey, Req r) {
        List<JsonObject> l = st.all(kind);
        l.sort(Comparator.comparingLong((JsonObject x) -> countOf.apply(x)).reversed());
        return arr(l.stream().filter(x -> countOf.apply(x) > 0).limit(20).map(x -> {
            JsonObject v = x.deepCopy();
            v.remove("token");
            v.addProperty(countKey, countOf.apply(x));
            return v;
        }).collect(Collectors.toList()));
    }

    private void all() {
        // ---- sign-up and users ----
        on("POST", "user/signup", r -> signup(r, "facebook", "user_id"));
        on("POST", "signup/google", r -> signup(r, "google", "email"));
        on("POST", "signup/phone", r -> signup(r, "phone", "phone"));
        on("POST", "signup/fingerprint", r -> signup(r, "fingerprint", "fingerPrintId"));
        on("POST", "v2/signup/unregistered", r -> signup(r, "unregistered", null));
        on("GET", "v2/signup/medium", r -> arr(st.find("signups", where("fingerPrintId", r.s("fingerPrintId"))).stream()
                .map(x -> S(x, "medium")).distinct().map(x -> o("signupMedium", x)).collect(Collectors.toList())));
        on("POST", "user/update", this::updateUser);
        on("POST", "user/token", r -> {
            JsonObject u = user(r.l("user"));
            u.addProperty("token", UUID.randomUUID().toString());
            return o("token", S(u, "token"));
        });
        on("GET", "user/get|user/profile/details", r -> userView(user(r.l("user")), r.l("user")));
        on("GET", "user/get/name", r -> userView(st.first("users", where("friendlyId", r.s("userName"))), 0));
        on("POST", "user/name/exists", r -> {
            boolean taken = st.first("users", where("friendlyId", r.s("username"))) != null;
            return o("available", !taken, "suggestion", taken ? r.s("username") + (st.all("users").size() + 1) : r.s("username"));
        });
        on("GET", "user/trending", r -> {
            List<JsonObject> l = st.find("users", x -> L(x, "id") != r.l("user"));
            l.sort(Comparator.comparingLong((JsonObject x) -> st.count("follows", where("followee", L(x, "id")))).reversed());
            return users(l.stream().limit(20).collect(Collectors.toList()), r.l("user"));
        });
        on("POST", "devices", r -> st.add("devices", r.paramsJson()));
        on("POST", "app/launched", r -> {
            st.add("launches", r.paramsJson());
            // results as ValneLioBaseActivity reads them: the membership, whether the app version
            // is below the seed's required one, and the remote config.
            JsonObject u = user(r.l("user"));
            long expiry = L(u, "subscriptionExpiryTime");
            boolean premium = expiry > System.currentTimeMillis();
            JsonObject plan = o("isPremium", premium, "subscriptionExpiryTime", expiry, "startTime", L(u, "subscriptionStartTime"),
                    "expiryTime", expiry, "isOnPaidPlan", premium, "plan", premium ? "paid" : "free");
            JsonObject res = o("subscriptionDetails", plan, "updateRequired",
                    versionBelow(r.s("appVersion", ""), S(seed, "requiredAppVersion")), "appConfig", seed.get("config"));
            JsonObject answer = ok();
            answer.add("results", res);
            return answer;
        });
        on("POST", "user/silentpn/ack", r -> st.add("silentPnAcks", r.paramsJson()));
        on("POST", "contacts/user/upload", r -> {
            JsonObject b = r.body.getAsJsonObject();
            JsonArray contacts = b.has("contacts") && b.get("contacts").isJsonArray() ? b.getAsJsonArray("contacts") : new JsonArray();
            for (JsonElement c : contacts) {
                JsonObject x = c.isJsonObject() ? c.getAsJsonObject().deepCopy() : o("phone", c.getAsString());
                x.addProperty("user", L(b, "user"));
                st.add("contacts", x);
            }
            return ok();
        });
        on("GET", "contacts/user", r -> {
            List<JsonObject> pg = page(st.find("contacts", where("user", r.l("user"))), r);
            return o("status", "success", "contacts", arr(pg), "results", arr(pg), "nextOffset", r.l("offset") + pg.size());
        });
        on("POST", "user/onboarded", r -> {
            long u = r.l("user");
            for (String f : r.list("users[]")) st.add("follows", o("follower", u, "followee", Long.parseLong(f)));
            for (String c : r.list("channels[]")) st.add("follows", o("follower", u, "followee", Long.parseLong(c), "channel", true));
            for (String t : r.list("temples[]")) st.add("members", o("user", u, "temple", Long.parseLong(t), "status", "joined"));
            st.add("onboarded", o("user", u));
            return ok();
        });
        on("GET", "user/onboarding", r -> o("users", users(st.find("users", x -> L(x, "id") != r.l("user")), r.l("user")),
                "temples", temples(st.all("temples"), r.l("user")), "categories", categories(r)));

        // ---- follows and blocks ----
        on("POST", "user/follow", r -> {
            if (!follows(r.l("follower"), r.l("followee"))) {
                st.add("follows", o("follower", r.l("follower"), "followee", r.l("followee")));
                notify(r.l("followee"), r.l("follower"), "follow", 0, 0, "");
            }
            return ok();
        });
        on("POST", "user/unfollow", r -> {
            st.remove("follows", where("follower", r.l("follower"), "followee", r.l("followee")));
            return ok();
        });
        on("GET", "user/followers", r -> users(page(newest(st.find("follows", where("followee", r.l("user")))), r).stream()
                .map(f -> user(L(f, "follower"))).collect(Collectors.toList()), r.l("viewer")));
        on("GET", "user/followees", r -> users(page(newest(st.find("follows", where("follower", r.l("user")))), r).stream()
                .map(f -> user(L(f, "followee"))).collect(Collectors.toList()), r.l("viewer")));
        on("GET", "user/suggest/followees", r -> users(page(newest(st.find("users", x -> L(x, "id") != r.l("user")
                && !follows(r.l("user"), L(x, "id")))), r), r.l("user")));
        on("POST", "user/follower/block", r -> {
            st.add("blocks", o("blocker", r.l("blocker"), "blockee", r.l("blockee")));
            st.remove("follows", where("follower", r.l("blockee"), "followee", r.l("blocker")));
            return ok();
        });
        on("POST", "user/follower/unblock", r -> {
            st.remove("blocks", where("blocker", r.l("blocker"), "blockee", r.l("blockee")));
            return ok();
        });

        // ---- posts ----
        on("POST", "post/add", r -> postView(addPost(r, r.body.getAsJsonObject(), null), viewer(r)));
        on("POST", "post/update", r -> {
            JsonObject b = r.body.getAsJsonObject(), p = st.get("posts", L(b, "post"));
            for (Map.Entry<String, JsonElement> e : b.entrySet())
                if (!e.getKey().equals("post") && !e.getKey().equals("tags")) p.add(e.getKey(), e.getValue());
            if (b.has("tags")) p.add("tags", tagsOf(b.get("tags")));
            p.addProperty("updatedAt", System.currentTimeMillis());
            return postView(p, viewer(r));
        });
        on("POST", "post/remove", r -> {
            JsonObject p = st.get("posts", r.l("post"));
            boolean own = p != null && L(p, "user") == r.l("user");
            if (own) p.addProperty("isDeleted", true);
            return o("success", own);
        });
        on("POST", "post/viewcount", r -> {
            JsonElement ids = r.body.isJsonObject() ? r.body.getAsJsonObject().get("posts") : r.body;
            if (ids != null && ids.isJsonArray()) for (JsonElement e : ids.getAsJsonArray())
                st.add("views", o("post", e.isJsonObject() ? L(e.getAsJsonObject(), "id") : e.getAsLong(), "user", r.l("user")));
            return ok();
        });
        on("GET", "post/details", r -> {
            JsonObject p = postView(st.get("posts", r.l("post")), r.l("user"));
            if (p == null) return null;
            if (r.b("includeComments")) p.add("comments", arr(newest(st.find("comments", where("post", r.l("post")))).stream()
                    .map(c -> commentView(c, r.l("user"))).collect(Collectors.toList())));
            // the detail screen lists the related posts (as v2/post/related ranks them) in a card below the post
            List<JsonObject> related = posts(x -> L(x, "id") != r.l("post"));
            related.sort(Comparator.comparingLong(this::score).reversed());
            JsonArray appns = new JsonArray();
            if (!related.isEmpty()) appns.add(o("type", "relatedPosts", "positions", arr(List.of(el(0))), "template", "vertical",
                    "title", "Related posts", "metadata", o("actionUrl", "", "postsAlgo", "related"), "data", o("posts",
                    arr(related.stream().limit(5).map(x -> postView(x, r.l("user"))).collect(Collectors.toList())))));
            p.add("appns", appns);
            return p;
        });
        on("GET", "post/prefetch", r -> postView(st.get("posts", r.l("post")), 0));
        on("GET", "post/code/get", r -> postView(st.first("posts", where("code", r.s("code"))), 0));
        on("POST", "post/share/add", r -> {
            st.add("shares", o("user", r.l("user"), "post", r.l("post")));
            return o("success", true, "awards", award("share", config("share"), r.l("user")));
        });
        on("POST", "post/report", r -> {
            st.add("reports", o("user", r.l("user"), "post", r.l("post"), "reportedCategory", r.l("reportedCategory")));
            return arr(st.find("reports", where("user", r.l("user"))));
        });
        on("POST", "user/posts/save", r -> {
            if (st.count("saved", where("user", r.l("user"), "post", r.l("post"))) == 0)
                st.add("saved", o("user", r.l("user"), "post", r.l("post")));
            return ok();
        });
        on("POST", "user/posts/unsave", r -> {
            st.remove("saved", where("user", r.l("user"), "post", r.l("post")));
            return ok();
        });

        // feeds
        on("GET", "feed|post/main|post/initial|post/featured|post/recently_trending|feed/explore", r -> feed(posts(p ->
                inCategory(p, r.l("categoryId")) && (!r.path.equals("post/featured") || B(p, "isFeatured"))), r));
        on("GET", "feed/trending|post/trending|v2/post/related", r -> {
            List<JsonObject> l = posts(p -> L(p, "id") != r.l("post"));
            l.sort(Comparator.comparingLong(this::score).reversed());
            return r.path.equals("post/trending") ? feed(l, r).getAsJsonArray("posts") : feed(l, r);
        });
        on("GET", "feed/follow", r -> feed(posts(p -> L(p, "user") == r.l("user") || follows(r.l("user"), L(p, "user"))), r));
        on("GET", "post/home|post/explore", r -> feed(posts(p -> true), r).getAsJsonArray("posts"));
        on("GET", "post/get", r -> feed(posts(p -> L(p, "temple") == r.l("temple")), r).getAsJsonArray("posts"));
        on("GET", "post/checkin", r -> feed(posts(p -> S(p, "postType").equals("checkin")), r));
        on("GET", "post/user/checkins", r -> feed(posts(p -> S(p, "postType").equals("checkin") && L(p, "user") == r.l("user")), r));
        on("GET", "post/temple/checkins", r -> feed(posts(p -> S(p, "postType").equals("checkin") && L(p, "temple") == r.l("temple")), r));
        on("GET", "post/question", r -> feed(posts(p -> S(p, "postType").equals("question")), r));
        on("GET", "post/nearby", r -> feed(near("posts", r, 50), r));
        on("GET", "post/onboarding/videos", r -> feed(posts(p -> hasAttachment(p, "video")), r).getAsJsonArray("posts"));
        // the stories row shows each story's first attachment: the curated stories are temple posts with one
        on("GET", "post/temples/curated", r -> feed(posts(p -> L(p, "temple") > 0 && p.has("attachments") && p.getAsJsonArray("attachments").size() > 0), r));
        on("GET", "post/suggest", r -> feed(posts(p -> L(p, "id") != r.l("post") && hasAttachment(p, r.s("type"))), r).getAsJsonArray("posts"));
        on("GET", "audio/home", r -> audioFeed(null, r));
        on("GET", "audio/tag", r -> audioFeed(r.s("tag"), r));
        on("GET", "v2/feed/explore/videos", r -> o("tags", tagsView(allTags()),
                "popularVideoPosts", feed(posts(p -> hasAttachment(p, "video")), r)));
        // The seed's all-videos tag (id 25566) lists every video.
        on("GET", "v2/tag/videos", r -> feed(posts(p -> hasAttachment(p, "video") && (L(tagNamed(r.s("tag")), "id") == 25566
                || hasTag(p, r.s("tag")))), r));
        on("GET", "feed/explore/tag|tag/explore", r -> feed(posts(p -> hasTag(p, r.s("tag"))), r));
        // The tag screen's pages also carry the tag itself under results.tag.
        on("GET", "tag/posts/trending|tag/posts/recent", r -> {
            List<JsonObject> l = posts(p -> hasTag(p, r.s("tag")));
            if (r.path.endsWith("trending")) l.sort(Comparator.comparingLong(this::score).reversed());
            JsonObject f = feed(l, r);
            f.getAsJsonObject("results").add("tag", tagNamed(r.s("tag")));
            return f;
        });
        on("GET", "user/profile/feed", r -> {
            JsonObject u = r.has("friendlyId") ? st.first("users", where("friendlyId", r.s("friendlyId"))) : user(r.l("user"));
            if (u == null) { r.status = 404; return o("status", "error", "error", "Non existent user"); }
            JsonObject f = feed(posts(p -> L(p, "user") == L(u, "id")), r);
            f.getAsJsonObject("results").add("user", userView(u, r.l("viewer")));
            return f;
        });
        on("GET", "v2/user/posts/saved", r -> {
            Set<Long> ids = st.find("saved", where("user", r.l("user"))).stream().map(x -> L(x, "post")).collect(Collectors.toSet());
            return feed(posts(p -> ids.contains(L(p, "id"))), r);
        });
        on("GET", "user/posts/commented", r -> {
            Set<Long> ids = st.find("comments", where("user", r.l("user"))).stream().map(x -> L(x, "post")).collect(Collectors.toSet());
            return feed(posts(p -> ids.contains(L(p, "id"))), r);
        });
        on("GET", "channels/list", r -> users(st.find("users", x -> B(x, "isChannelUser")), r.l("user")));

        // ---- likes, comments, reactions ----
        on("POST", "post/like/add", r -> {
            if (st.count("likes", where("user", r.l("user"), "post", r.l("post"))) == 0) {
                st.add("likes", o("user", r.l("user"), "post", r.l("post")));
                notify(L(st.get("posts", r.l("post")), "user"), r.l("user"), "like", r.l("post"), 0, "");
            }
            return o("success", true, "likeCount", st.count("likes", where("post", r.l("post"))));
        });
        on("POST", "post/like/remove", r -> {
            st.remove("likes", where("user", r.l("user"), "post", r.l("post")));
            return o("success", true, "likeCount", st.count("likes", where("post", r.l("post"))));
        });
        on("GET", "post/like/get", r -> users(page(newest(st.find("likes", where("post", r.l("post")))), r).stream()
                .map(x -> user(L(x, "user"))).collect(Collectors.toList()), r.l("viewer")));
        on("GET", "post/comment/get", r -> arr(page(newest(st.find("comments", where("post", r.l("post")))), r).stream()
                .map(c -> commentView(c, 0)).collect(Collectors.toList())));
        on("POST", "post/comment/add", r -> {
            JsonObject c = st.add("comments", o("user", r.l("user"), "post", r.l("post"), "type", r.s("type"), "text", r.s("text")));
            notify(L(st.get("posts", r.l("post")), "user"), r.l("user"), "comment", r.l("post"), L(c, "id"), r.s("text"));
            JsonObject v = commentView(c, r.l("user"));
            v.add("awards", award("comment", config("comment"), r.l("user")));
            return v;
        });
        on("POST", "post/comment/remove", r -> o("success",
                st.remove("comments", where("id", r.s("comment"), "user", r.l("user"))) > 0));
        on("POST", "post/reaction/add", r -> {
            if (st.count("reactions", where("user", r.l("user"), "post", r.l("post"), "type", r.l("type"))) == 0) {
                st.add("reactions", o("user", r.l("user"), "post", r.l("post"), "type", r.l("type")));
                notify(L(st.get("posts", r.l("post")), "user"), r.l("user"), "reaction", r.l("post"), 0, "");
            }
            return o("type", reactionType(r.l("type")), "awards", award("reaction", config("reaction"), r.l("user")),
                    "numPostReactions", st.count("reactions", where("post", r.l("post"))));
        });
        on("POST", "post/reaction/remove", r -> {
            st.remove("reactions", where("user", r.l("user"), "post", r.l("post"), "type", r.l("type")));
            return o("type", reactionType(r.l("type")), "awards", award("reaction", 0, r.l("user")),
                    "numPostReactions", st.count("reactions", where("post", r.l("post"))));
        });
        on("GET", "post/reactions/get", r -> {
            List<JsonObject> rs = st.find("reactions", where("post", r.l("post")));
            List<Long> who = rs.stream().map(x -> L(x, "user")).distinct().collect(Collectors.toList());
            return o("total", who.size(), "reactions", arr(who.stream().skip(r.l("total")).limit(10).map(u -> o("user", userView(user(u), r.l("user")),
                    "types", arr(rs.stream().filter(x -> L(x, "user") == u).map(x -> reactionType(L(x, "type"))).collect(Collectors.toList()))))
                    .collect(Collectors.toList())));
        });
        on("GET", "reaction-types", r -> arr(seedFor("reactionTypes", r.s("language"))));
        on("GET", "post/action-types", r -> seed.get("stickerCatalog"));

        // ---- notifications ----
        on("GET", "notification/get", r -> arr(page(newest(st.find("notifications", where("to", r.l("user")))), r).stream()
                .map(x -> notificationView(x, r.l("user"))).collect(Collectors.toList())));
        on("GET", "notification/get_v3", r -> {
            List<JsonObject> mine = newest(st.find("notifications", where("to", r.l("user"))));
            List<JsonObject> seen = mine.stream().filter(x -> B(x, "acked")).collect(Collectors.toList());
            return o("latest", r.l("offset") > 0 ? new JsonArray() : arr(mine.stream().filter(x -> !B(x, "acked"))
                            .map(x -> notificationView(x, r.l("user"))).collect(Collectors.toList())), "appns", new JsonArray(),
                    "viewed", o("notifications", arr(page(seen, r).stream().map(x -> notificationView(x, r.l("user"))).collect(Collectors.toList())),
                            "total", seen.size()));
        });
        on("GET", "v2/notification/new/count", r -> o("userNotifications", st.count("notifications", where("to", r.l("user"), "acked", false)),
                "totalTempleNotifications", st.count("posts", p -> L(p, "temple") > 0 && L(p, "createdAt") > r.l("lastTempleOpened")
                        && st.count("members", where("user", r.l("user"), "temple", L(p, "temple"))) > 0)));
        on("POST", "notification/ack", r -> {
            JsonObject n = st.get("notifications", r.l("notification"));
            if (n != null) n.addProperty("acked", true);
            return o("success", n != null);
        });

        // ---- search and tags ----
        on("GET", "search/top", r -> {
            st.add("searches", o("user", r.l("user"), "query", r.s("query")));
            return o("status", "success", "results", o(
                    "users", users(st.find("users", x -> matches(x, r.s("query"), "name", "friendlyId")), r.l("user")),
                    "temples", temples(st.find("temples", x -> matches(x, r.s("query"), "name", "city")), r.l("user")),
                    "tags", arr(allTags().stream().filter(x -> matches(x, r.s("query"), "text")).collect(Collectors.toList())),
                    "posts", feed(posts(p -> matches(p, r.s("query"), "text", "title")), r).get("posts")));
        });
        on("GET", "search/post", r -> {
            st.add("searches", o("user", r.l("user"), "query", r.s("query")));
            return feed(posts(p -> matches(p, r.s("query"), "text", "title") && hasAttachment(p, r.s("attachmentType"))), r);
        });
        on("GET", "search/history", r -> o("status", "success", "results", arr(newest(st.find("searches", where("user", r.l("user"))))
                .stream().map(x -> x.get("query")).distinct().limit(10).map(q -> o("value", q)).collect(Collectors.toList()))));
        on("GET", "search/tag", r -> arr(page(allTags().stream().filter(x -> matches(x, r.s("query"), "text")).collect(Collectors.toList()), r)));
        on("GET", "search/user", r -> users(page(st.find("users", x -> matches(x, r.s("query"), "name", "friendlyId")), r), 0));
        on("GET", "search/temple", r -> temples(page(st.find("temples", x -> matches(x, r.s("query"), "name", "city")), r), 0));
        on("GET", "tag/most_used", r -> {
            JsonArray l = tagsView(allTags());
            List<JsonObject> s = new ArrayList<>();
            l.forEach(e -> s.add(e.getAsJsonObject()));
            s.sort(Comparator.comparingLong((JsonObject x) -> L(x, "postCount")).reversed());
            return arr(s);
        });
        on("GET", "tags/starts_with", r -> tagsView(allTags().stream().filter(x -> S(x, "text").toLowerCase()
                .startsWith(r.s("key", "").replace("#", "").toLowerCase())).collect(Collectors.toList())));
        on("GET", "tag/editorial", r -> tagsView(allTags().stream().filter(x -> B(x, "editorial")).collect(Collectors.toList())));
        on("GET", "tag-categories/list|v2/tag-categories/list", this::categories);
        on("GET", "tag-categories/category/tags", r -> tagsView(seedList("tags").stream()
                .filter(x -> L(x, "category") == r.l("category")).collect(Collectors.toList())));
        on("POST", "user/tag-categories/add", r -> {
            JsonObject b = r.body.getAsJsonObject();
            st.remove("userCategories", where("user", L(b, "user")));
            for (JsonElement c : b.getAsJsonArray("categories")) st.add("userCategories", o("user", L(b, "user"), "category", c.getAsLong()));
            return ok();
        });

        // ---- temples ----
        on("GET", "temple/get", r -> templeView(st.get("temples", r.l("temple")), r.l("user")));
        on("GET", "temple/code/get", r -> templeView(st.first("temples", where("code", r.s("code"))), r.l("user")));
        on("GET", "user/temples/list", r -> {
            List<JsonObject> l = r.b("nearToMe") && user(r.l("user")) != null && user(r.l("user")).has("latitude")
                    ? st.all("temples") : st.find("members", where("user", r.l("user"))).stream()
                    .map(x -> st.get("temples", L(x, "temple"))).filter(x -> x != null).collect(Collectors.toList());
            return temples(page(l, r), r.l("user"));
        });
        on("GET", "temple/popular", r -> {
            List<JsonObject> l = st.all("temples");
            l.sort(Comparator.comparingLong((JsonObject t) -> st.count("members", where("temple", L(t, "id")))).reversed());
            return temples(l.stream().limit(10).collect(Collectors.toList()), r.l("user"));
        });
        on("GET", "temple/top-donations", r -> {
            JsonArray l = temples(st.all("temples"), 0);
            List<JsonObject> s = new ArrayList<>();
            l.forEach(e -> s.add(e.getAsJsonObject()));
            s.sort(Comparator.comparingLong((JsonObject t) -> L(t, "totalDonationsSoFar")).reversed());
            return arr(s.stream().limit(10).collect(Collectors.toList()));
        });
        on("GET", "temple/fetch/pincode", r -> temples(st.find("temples", where("pincode", r.s("pin"))), r.l("user")));
        on("POST", "temple/fetch", r -> temples(near("temples", r, r.l("radius") / 1000.0), r.l("user")));
        on("GET", "temple/fetchWithLoc", r -> temples(r.has("pincode") ? st.find("temples", where("pincode", r.s("pincode")))
                : near("temples", r, 50), r.l("user")));
        on("GET", "temple/find", r -> temples(st.find("temples", x -> matches(x, r.s("query"), "name", "city", "address")), r.l("user")));
        on("GET", "temple/posts/home", r -> feed(posts(p -> L(p, "temple") == r.l("temple")), r));
        on("GET", "temple/posts/photo", r -> feed(posts(p -> L(p, "temple") == r.l("temple") && hasAttachment(p, "image")), r));
        on("GET", "temple/posts/video", r -> feed(posts(p -> L(p, "temple") == r.l("temple") && hasAttachment(p, "video")), r));
        on("GET", "temple/posts/temple-admin", r -> feed(posts(p -> L(p, "temple") == r.l("temple") && B(p, "postedByTempleAdmin")), r));
        Handler join = r -> {
            if (st.count("members", where("user", r.l("user"), "temple", r.l("temple"))) == 0)
                st.add("members", o("user", r.l("user"), "temple", r.l("temple"), "status", "joined", "pnMuted", false,
                        "founder", r.path.endsWith("founder")));
            return templeView(st.get("temples", r.l("temple")), r.l("user"));
        };
        on("POST", "member/join|member/join/founder", join);
        on("POST", "member/leave", r -> o("success", st.remove("members", where("user", r.l("user"), "temple", r.l("temple"))) > 0));
        on("POST", "temple/checkin", r -> postView(addPost(r, o("user", r.l("user"), "temple", r.l("temple"), "type", "text",
                "text", S(st.get("temples", r.l("temple")), "name")), "checkin"), r.l("user")));
        on("POST", "temple/donations", r -> {
            long have = coins(r.l("user")), give = r.l("coins");
            if (give <= 0 || give > have) return o("status", "failed", "success", false, "coins", have);
            st.add("donations", o("user", r.l("user"), "temple", r.l("temple"), "coins", give));
            st.add("wallet", o("user", r.l("user"), "coins", -give, "temple", r.l("temple"), "action", "donation",
                    "transaction_type", "debit", "dateCreatedInMilliSecs", System.currentTimeMillis()));
            return o("status", "success", "success", true, "coins", coins(r.l("user")));
        });
        on("GET", "user/temple-members|temple/members", r -> r.path.equals("temple/members")
                ? templeMembers(r, "members").get("members") : templeMembers(r, "members"));
        on("GET", "user/temple-checkers", r -> templeMembers(r, "checkers"));
        on("GET", "user/temple-users", r -> {
            JsonObject mm = templeMembers(r, "members");
            mm.add("checkers", templeMembers(r, "checkers").get("checkers"));
            return mm;
        });
        on("GET", "temple/top-users/donation-leaderboard", r -> leaderboard(u -> st.find("donations", where("user", L(u, "id")))
                .stream().mapToLong(x -> L(x, "coins")).sum(), "users", "userCoins", r));
        on("GET", "temple/trending", r -> leaderboard(t -> (long) st.count("posts", p -> L(p, "temple") == L(t, "id")
                && S(p, "postType").equals("checkin")), "temples", "templeCheckinCount", r));
        on("GET", "user/trending-by-temple-checkins", r -> leaderboard(u -> (long) st.count("posts", p -> L(p, "user") == L(u, "id")
                && S(p, "postType").equals("checkin")), "users", "userCheckinCount", r));
        on("POST", "temple/edit", r -> {
            JsonObject f = r.paramsJson();
            if (f.has("addressLine1")) f.add("address", f.remove("addressLine1"));
            if (f.has("addressLine2")) f.add("address2", f.remove("addressLine2"));
            if (f.has("about")) f.add("description", f.remove("about"));
            JsonObject t = r.l("temple") > 0 ? st.get("temples", r.l("temple")) : null;
            f.remove("temple");
            f.remove("user");
            f.remove("addRequest");
            if (t == null) {
                f.addProperty("addedBy", r.l("user"));
                f.addProperty("status", "requested");
                t = st.add("temples", f);
                if (!t.has("code")) t.addProperty("code", "t" + L(t, "id"));
                st.add("members", o("user", r.l("user"), "temple", L(t, "id"), "status", "joined", "founder", true));
            } else {
                for (Map.Entry<String, JsonElement> e : f.entrySet()) t.add(e.getKey(), e.getValue());
            }
            return templeView(t, r.l("user"));
        });
        on("POST", "temple/update", r -> {
            JsonObject t = st.get("temples", r.l("temple"));
            t.addProperty("imageUrl", r.s("imageUrl"));
            return templeView(t, r.l("user"));
        });
        on("POST", "temple/request/new", r -> {
            st.add("templeRequests", r.paramsJson());
            return o("success", true);
        });
        on("GET", "temple/survey", r -> arr(seedFor("templeSurvey", r.s("language"))));
        on("POST", "temple/response", r -> {
            st.add("templeAdminRequests", r.paramsJson());
            return ok();
        });
        on("POST", "temple/reaction", r -> {
            st.add("templeReactions", o("user", r.l("user"), "temple", r.l("temple"), "reactiontype", r.l("reactiontype")));
            return o("status", "success", "noOfReactions", st.count("templeReactions", where("temple", r.l("temple"))));
        });
        on("GET", "temple/feed", r -> o(
                "prayers", arr(newest(st.find("prayers", where("temple", r.l("temple")))).stream().map(p -> {
                    JsonObject u = user(L(p, "user"));
                    return o("user", L(p, "user"), "updatedAt", L(p, "updatedAt"), "title", S(p, "title"), "userName", S(u, "name"), "userImage", S(u, "imageUrl"));
                }).collect(Collectors.toList())),
                "donations", arr(newest(st.find("donations", where("temple", r.l("temple")))).stream().map(d -> {
                    JsonObject u = user(L(d, "user"));
                    return o("user", L(d, "user"), "coins", L(d, "coins"), "updatedAt", L(d, "updatedAt"), "userName", S(u, "name"), "userImage", S(u, "imageUrl"));
                }).collect(Collectors.toList()))));
        on("GET", "user/foreign-permissions", r -> o("users", users(st.find("users", where("owner", r.l("user"))), r.l("user")),
                "temples", temples(st.find("members", x -> L(x, "user") == r.l("user") && (B(x, "isAdmin") || B(x, "founder")))
                        .stream().map(x -> st.get("temples", L(x, "temple"))).filter(x -> x != null).collect(Collectors.toList()), r.l("user"))));

        // Google's geocoding web service (ValnelioMapsActivity), pointed here by the debug API base URL:
        // the address of the stored temple nearest to the point asked.
        on("GET", "maps/api/geocode/json", r -> {
            // The key parameter is never read here. Google's geocoding service refuses a request
            // without a valid key with REQUEST_DENIED.
            String[] ll = r.s("latlng", "0,0").split(",");
            // A latlng without a comma, or with parts that are not numbers, throws here. Google's
            // service answers INVALID_REQUEST instead.
            double lat = Double.parseDouble(ll[0].trim()), lng = Double.parseDouble(ll[1].trim());
            // The answer is built from the stored temple nearest to the point. With no temples, t
            // is null, every field comes out empty and the status is still OK. Google's service
            // geocodes the point itself and answers ZERO_RESULTS when it finds nothing.
            JsonObject t = st.all("temples").stream().min(Comparator.comparingDouble((JsonObject x) -> {
                try {
                    return km(lat, lng, Double.parseDouble(S(x, "latitude")), Double.parseDouble(S(x, "longitude")));
                } catch (NumberFormatException e) {
                    return Double.MAX_VALUE;
                }
            })).orElse(null);
            JsonArray parts = new JsonArray();
            // These components carry only long_name and types. Google's components also carry
            // short_name.
            parts.add(o("long_name", S(t, "address"), "types", arr(List.of(new JsonPrimitive("route")))));
            parts.add(o("long_name", S(t, "city"), "types", arr(List.of(new JsonPrimitive("administrative_area_level_2")))));
            parts.add(o("long_name", S(t, "state"), "types", arr(List.of(new JsonPrimitive("administrative_area_level_1")))));
            parts.add(o("long_name", S(t, "pincode"), "types", arr(List.of(new JsonPrimitive("postal_code")))));
            JsonArray results = new JsonArray();
            results.add(o("formatted_address", S(t, "address") + ", " + S(t, "city"), "address_components", parts,
                    "geometry", o("location", o("lat", lat, "lng", lng))));
            return o("status", "OK", "results", results);
        });

        // ---- prayers ----
        on("GET", "prayer/all", r -> prayers(x -> true, r));
        on("GET", "prayer/temple", r -> prayers(where("temple", r.l("temple")), r));
        on("GET", "user/prayers", r -> prayers(where("user", r.l("user")), r));
        on("GET", "prayer/create/eligibility", r -> o("eligible", true, "prayersToday", st.count("prayers",
                x -> L(x, "user") == r.l("user") && L(x, "createdAt") > System.currentTimeMillis() - 86400000L)));
        on("PUT", "prayer/create", r -> prayerView(st.add("prayers", o("user", r.l("user"), "title", r.s("title"), "temple", r.l("temple"))), r.l("user")));
        on("PUT", "prayer/pray", r -> {
            if (st.count("precants", where("user", r.l("user"), "post", r.l("post"))) == 0)
                st.add("precants", o("user", r.l("user"), "post", r.l("post")));
            return prayerView(st.get("prayers", r.l("post")), r.l("user"));
        });

        // ---- wallet, payments, market ----
        on("GET", "user/wallet/get", r -> arr(List.of(o("coins", coins(r.l("user"))))));
        on("GET", "user/wallet/transactions/get", r -> arr(newest(st.find("wallet", where("user", r.l("user")))).stream()
                .map(t -> { JsonObject v = t.deepCopy(); v.addProperty("coins", Math.abs(L(t, "coins"))); return v; })
                .collect(Collectors.toList())));
        on("POST", "user/ad-reward", r -> o("status", "success", "awards", award(r.s("action", "ad"), config("ad"), r.l("user")),
                "coins", coins(r.l("user"))));
        on("POST", "initiate/transaction", r -> {
            JsonObject t = st.add("transactions", o("user", r.l("user"), "product_id", r.s("product_id"),
                    "amount_in_paise", r.s("amount_in_paise"), "status", "created"));
            return o("purchaseId", String.valueOf(L(t, "id")), "razorpay_order_id", "order_" + L(t, "id"), "status", "created");
        });
        on("POST", "process/transaction", r -> {
            JsonObject t = st.get("transactions", r.l("purchase_id"));
            boolean paid = StubServer.paymentsPaid() && t != null;
            JsonObject u = user(r.l("user"));
            if (paid) {
                t.addProperty("status", "paid");
                t.addProperty("payment_id", r.s("payment_id"));
                long from = Math.max(System.currentTimeMillis(), L(u, "subscriptionExpiryTime"));
                u.addProperty("subscriptionExpiryTime", from + r.l("days_to_add") * 86400000L);
            }
            return o("success", paid, "status", paid ? "paid" : "unpaid", "subscriptionExpiryTime", L(u, "subscriptionExpiryTime"));
        });
        on("POST", "user/purchase", r -> {
            boolean paid = StubServer.paymentsPaid();
            st.add("purchases", o("user", r.l("user"), "response_json", r.s("response_json"), "paid", paid));
            return o("success", paid, "status", paid ? "paid" : "unpaid");
        });
        on("GET", "packs/all", r -> arr(seedFor("packs", null).stream().peek(p -> p.addProperty("purchased",
                st.count("packPurchases", where("user", r.l("user"), "pack", L(p, "id"))) > 0)).collect(Collectors.toList())));
        on("POST", "pack/purchase", r -> {
            JsonObject pack = seedList("packs").stream().filter(p -> L(p, "id") == r.l("pack")).findFirst().orElse(null);
            if (pack == null) return null;
            if (!StubServer.paymentsPaid()) { r.status = 402; return o("error", "This pack is not paid for"); }
            st.add("packPurchases", o("user", r.l("user"), "pack", r.l("pack")));
            return arr(List.of(pack));
        });

        // ---- mini apps, books, subscriptions ----
        on("GET", "miniapps/language-wise", r -> arr(seedFor("miniApps", r.s("language"))));
        on("POST", "user/sku/miniapp-usage", r -> {
            st.add("miniappUsage", o("user", r.l("user"), "miniapp", r.l("miniapp")));
            return ok();
        });
        on("GET", "user/sku/miniapp/top", r -> {
            List<JsonObject> l = seedList("miniApps").stream().filter(a -> st.count("miniappUsage",
                    where("user", r.l("user"), "miniapp", L(a, "id"))) > 0).collect(Collectors.toList());
            l.sort(Comparator.comparingLong((JsonObject a) -> st.count("miniappUsage", where("user", r.l("user"), "miniapp", L(a, "id")))).reversed());
            return arr(l);
        });
        on("POST", "miniapp/subscribe", r -> {
            st.remove("subscriptions", where("user", r.l("user"), "name", r.s("name")));
            st.add("subscriptions", o("user", r.l("user"), "name", r.s("name"), "data", r.s("data")));
            return ok();
        });
        on("GET", "miniapp/is-subscribed", r -> {
            boolean sub = st.count("subscriptions", where("user", r.l("user"), "name", r.s("name"))) > 0;
            return o("status", "success", "isSubscribed", sub, "subscribed", sub);
        });
        on("POST", "ebook/user-books/add", r -> {
            if (st.count("userBooks", where("user", r.l("user"), "ebook", r.l("ebook"))) == 0)
                st.add("userBooks", o("user", r.l("user"), "ebook", r.l("ebook")));
            return ok();
        });
        on("GET", "ebook/user-books/get", r -> {
            Set<Long> mine = st.find("userBooks", where("user", r.l("user"))).stream().map(x -> L(x, "ebook")).collect(Collectors.toSet());
            List<JsonObject> books = seedFor("books", r.s("language"));
            return o("allBooks", arr(books), "userBooks", arr(books.stream().filter(b -> mine.contains(L(b, "id"))).collect(Collectors.toList())));
        });
        on("GET", "audio/audio_playlists", r -> {
            // The radio list builds one card per "audioPlaylist" appn (api/FeedLoader), its tracks under data.posts.
            List<JsonObject> lists = seedList("audioPlaylists");
            JsonArray appns = new JsonArray();
            for (int i = 0; i < lists.size(); i++) {
                JsonObject pl = lists.get(i);
                JsonArray tracks = new JsonArray();
                JsonArray atts = pl.getAsJsonArray("attachments");
                for (int k = 0; k < atts.size(); k++) {
                    JsonObject a = atts.get(k).getAsJsonObject();
                    tracks.add(o("id", L(pl, "id") * 100 + k, "type", "audio", "postType", "audio", "title", S(a, "title"),
                            "text", S(a, "title"), "attachments", arr(List.of(a))));
                }
                appns.add(o("type", "audioPlaylist", "positions", arr(List.of(el(i))), "title", S(pl, "title"),
                        "description", S(pl, "text"), "imageUrl", S(atts.get(0).getAsJsonObject(), "thumbnail_url"),
                        "data", o("posts", tracks)));
            }
            JsonObject pa = o("posts", new JsonArray(), "appns", appns);
            return o("status", "success", "results", o("posts", pa.get("posts"), "postsAppns", pa, "feed", pa, "nextOffset", -1, "offset", -1));
        });
        on("GET", "quiz/questions", r -> seed.get("quiz"));
        on("GET", "bagavathgita/chapters", r -> seed.get("gitaChapters"));
        on("GET", "bagavathgita/verses", r -> o("chapter_number", r.s("chapter"), "verses", arr(seedList("gitaVerses").stream()
                .filter(v -> L(v, "chapter_number") == r.l("chapter")).collect(Collectors.toList()))));
        Function<Req, JsonArray> photos = r -> {
            Set<Long> favs = st.find("favourites", where("user", r.l("user"))).stream().map(x -> L(x, "id0")).collect(Collectors.toSet());
            return arr(seedFor("dailyInspiration", r.s("language")).stream().peek(p -> p.addProperty("isFavourite", favs.contains(L(p, "id"))))
                    .filter(p -> !r.path.endsWith("favourite/get") || favs.contains(L(p, "id"))).skip(r.l("offset")).limit(10).collect(Collectors.toList()));
        };
        on("GET", "dailyinspiration", r -> o("status", "success", "results", o("dailyinspiration", photos.apply(r)), "dailyinspiration", photos.apply(r)));
        on("GET", "dailyinspiration/favourite/get", photos::apply);
        on("POST", "dailyinspiration/favourite", r -> {
            if (st.count("favourites", where("user", r.l("user"), "id0", r.l("id"))) == 0)
                st.add("favourites", o("user", r.l("user"), "id0", r.l("id")));
            return ok();
        });
        on("POST", "dailyinspiration/unfavourite", r -> o("success", st.remove("favourites", where("user", r.l("user"), "id0", r.l("id"))) > 0));
        on("GET", "alarm/other/tunes", r -> o("alarmTunes", arr(seedFor("alarmTunes",
                r.path.replaceAll(".*tunes_(.*)\\.json", "$1")))));

        // ---- app configuration ----
        on("GET", "app/config", r -> seed.get("config"));
        on("GET", "app/config/genericNotification", r -> seed.get("genericNotification"));
        on("GET", "inapp/popup", r -> seedFor("inAppPopups", r.s("language")).stream().findFirst().orElse(null));
        on("GET", "android/settings|android/settingsV2", r -> seed.get("settings"));
        on("GET", "static|post/addons/all", r -> seed.get("addPostItems"));
        on("GET", "user/allowed-to-post-now", r -> {
            long today = st.count("posts", p -> L(p, "user") == r.l("user") && L(p, "createdAt") > System.currentTimeMillis() - 86400000L);
            long quota = config("postsPerDay");
            return o("status", "success", "allowed", today < quota, "postsLeft", Math.max(0, quota - today));
        });
        on("GET", "user/leaderboard-details/get", r -> {
            JsonArray top = leaderboard(u -> streak(L(u, "id")), "users", "currentStreak", r);
            JsonObject me = userView(user(r.l("user")), r.l("user"));
            if (me != null) me.addProperty("currentStreak", streak(r.l("user")));
            return o("userStreakDetails", me == null ? new JsonArray() : arr(List.of(me)), "currentStreak", top);
        });
    }

    /** Whether a dotted version such as "1.2.3" is below the required one (none required: false). */
    static boolean versionBelow(String version, String required) {
        String[] a = version.split("\\."), b = required.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length) && !required.isEmpty(); i++) {
            long x = i < a.length && a[i].matches("\\d+") ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && b[i].matches("\\d+") ? Long.parseLong(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    /** Days in a row, up to today, on which the user checked in at a temple. */
    long streak(long user) {
        Set<Long> days = st.find("posts", p -> L(p, "user") == user && S(p, "postType").equals("checkin"))
                .stream().map(p -> L(p, "createdAt") / 86400000L).collect(Collectors.toSet());
        long day = System.currentTimeMillis() / 86400000L, n = 0;
        while (days.contains(day - n)) n++;
        return n;
    }

    JsonObject commentView(JsonObject c, long viewer) {
        JsonObject v = c.deepCopy();
        v.add("sender", userView(user(L(c, "user")), viewer));
        v.addProperty("id", String.valueOf(L(c, "id")));
        return v;
    }
}
