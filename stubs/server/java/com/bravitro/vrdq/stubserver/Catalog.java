package com.bravitro.vrdq.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stub server's catalog (catalog.json on the class path) and every answer computed from it, in
 * the JSON shapes the app's parsers read.
 */
final class Catalog {

    /** The display values of home items (ActionUtils.ALBUM_DISPLAY and THEME_DISPLAY). */
    static final String ALBUM_DISPLAY = "album";
    static final String THEME_DISPLAY = "theme";

    /** Definition (vtype) to pls code, stream request format and single-detail key. */
    private static final String[][] DEFS = {
            {"9", "252009", "NORMAL", "SmoothUrl"},
            {"21", "252021", "HIGH", "StandardUrl"},
            {"22", "252022", "SUPER", "HighUrl"}};

    private static final Pattern EPISODE_ID = Pattern.compile("(\\d+)_(\\d+)$");
    private static final Pattern MEDIA = Pattern.compile("media/(\\d+)/(\\d+)(?:_(\\w+))?\\.(mp4|m3u8|ts)");

    final JsonObject root;
    final List<JsonObject> albums = new ArrayList<JsonObject>();
    private final Map<String, JsonObject> byId = new LinkedHashMap<String, JsonObject>();
    String base = "http://127.0.0.1/";

    Catalog(String resource) {
        InputStream in = Catalog.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException(resource + " is not on the class path");
        }
        root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : root.getAsJsonArray("albums")) {
            albums.add(e.getAsJsonObject());
            byId.put(s(e.getAsJsonObject(), "aid"), e.getAsJsonObject());
        }
    }

    // ---- JSON helpers ----

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            j.add((String) kv[i], el(kv[i + 1]));
        }
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(el(x));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String s(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<String>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    // ---- catalog lookups ----

    JsonObject album(String aid) {
        return aid == null ? null : byId.get(aid.trim());
    }

    JsonObject albumByIdOrName(String key) {
        JsonObject a = album(key);
        if (a == null && key != null) {
            for (JsonObject x : albums) {
                if (s(x, "name").equals(key.trim())) {
                    return x;
                }
            }
        }
        return a;
    }

    /** The episodes online now: all of a finished album, the updated ones of a running one. */
    static int available(JsonObject a) {
        return "1".equals(s(a, "isend")) || !a.has("nowepisodes") ? a.get("episodes").getAsInt() : a.get("nowepisodes").getAsInt();
    }

    String vtName(String vt) {
        for (JsonElement e : root.getAsJsonArray("channels")) {
            if (s(e.getAsJsonObject(), "vt").equals(vt)) {
                return s(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    boolean isChannel(String vt) {
        return !vtName(vt).isEmpty() && !"100".equals(vt);
    }

    String tagNames(JsonObject a) {
        List<String> names = new ArrayList<String>();
        for (String t : strings(a, "tags")) {
            names.add(s(root.getAsJsonObject("tags"), t));
        }
        return String.join(",", names);
    }

    String areaName(JsonObject a) {
        return s(root.getAsJsonObject("areas"), s(a, "area"));
    }

    JsonObject site(String site) {
        return root.getAsJsonObject("sites").getAsJsonObject(site);
    }

    String poster(JsonObject a) {
        return base + "img/poster/" + s(a, "aid") + ".png";
    }

    String pic(JsonObject a) {
        return base + "img/pic/" + s(a, "aid") + ".png";
    }

    String media(JsonObject a, int n, String variant, String ext) {
        return base + "media/" + s(a, "aid") + "/" + n + (variant == null ? "" : "_" + variant) + "." + ext;
    }

    String page(String name) {
        return base + "pages/" + name + ".html";
    }

    String shortDesc(JsonObject a) {
        String d = s(a, "desc");
        return d.length() > 16 ? d.substring(0, 16) + "…" : d;
    }

    JsonObject topicOf(String aid) {
        for (JsonElement e : root.getAsJsonArray("topics")) {
            if (strings(e.getAsJsonObject(), "albums").contains(aid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The album and episode number an episode id (mid, vid, globalVid, cloudId) names, or null. */
    Object[] episode(String id) {
        if (id == null) {
            return null;
        }
        Matcher m = EPISODE_ID.matcher(id.trim());
        if (!m.find()) {
            return null;
        }
        JsonObject a = album(m.group(1));
        int n = Integer.parseInt(m.group(2));
        return a == null || n < 1 || n > available(a) ? null : new Object[]{a, n};
    }

    /** Album, episode, variant and extension of a media URL or path this server serves, or null. */
    Object[] mediaOf(String url) {
        Matcher m = MEDIA.matcher(url == null ? "" : url);
        if (!m.find()) {
            return null;
        }
        Object[] ep = episode(m.group(1) + "_" + m.group(2));
        return ep == null ? null : new Object[]{ep[0], ep[1], m.group(3), m.group(4)};
    }

    /** Every media URL the catalog hands out, with its duration in milliseconds. */
    Map<String, Integer> mediaUrls() {
        Map<String, Integer> urls = new LinkedHashMap<String, Integer>();
        for (JsonObject a : albums) {
            int ms = a.get("duration").getAsInt() * 1000;
            for (int n = 1; n <= available(a); n++) {
                urls.put(media(a, n, null, "mp4"), ms);
                urls.put(media(a, n, "cloud", "mp4"), ms);
                urls.put(media(a, n, "cloud", "m3u8"), ms);
                for (String d : strings(a, "defs")) {
                    urls.put(media(a, n, d, "mp4"), ms);
                    urls.put(media(a, n, d, "m3u8"), ms);
                }
            }
        }
        for (JsonElement e : root.getAsJsonObject("live").getAsJsonArray("channels")) {
            urls.put(liveUrl(e.getAsJsonObject(), false), 60000);
            urls.put(liveUrl(e.getAsJsonObject(), true), 60000);
        }
        return urls;
    }

    // ---- item shapes ----

    private List<JsonObject> sorted(List<JsonObject> list, String orderby) {
        List<JsonObject> copy = new ArrayList<JsonObject>(list);
        Comparator<JsonObject> c;
        if ("1".equals(orderby)) {
            c = Comparator.comparing((JsonObject a) -> s(a, "date")).reversed();
        } else if ("8".equals(orderby)) {
            c = Comparator.comparingDouble((JsonObject a) -> a.get("rating").getAsDouble()).reversed();
        } else {
            c = Comparator.comparingInt((JsonObject a) -> a.get("hot").getAsInt()).reversed();
        }
        copy.sort(c);
        return copy;
    }

    private List<JsonObject> ofVt(String vt) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject a : albums) {
            if (s(a, "vt").equals(vt)) {
                list.add(a);
            }
        }
        return list;
    }

    private String firstSite(JsonObject a) {
        return strings(a, "sites").get(0);
    }

    private JsonObject channelDetail(JsonObject a) {
        return o("aid", s(a, "aid"), "name", s(a, "name"), "src", firstSite(a), "rating", a.get("rating"),
                "poster", poster(a), "isend", s(a, "isend"), "starringname", String.join(",", strings(a, "actors")),
                "playsit", firstSite(a), "releasedate", s(a, "date"), "episodes", s(a, "episodes"), "vt", s(a, "vt"),
                "areaname", areaName(a), "nowepisodes", String.valueOf(available(a)), "subcategoryname", tagNames(a));
    }

    private JsonObject searchItem(JsonObject a) {
        return o("aid", s(a, "aid"), "name", s(a, "name"), "vt", s(a, "vt"), "rating", s(a, "rating"),
                "score", s(a, "rating"), "subcategory", String.join(",", strings(a, "tags")),
                "subcategoryname", tagNames(a), "videotypename", vtName(s(a, "vt")), "category", s(a, "vt"),
                "categoryname", vtName(s(a, "vt")), "starringname", String.join(",", strings(a, "actors")),
                "directory", s(a, "director"), "isend", s(a, "isend"), "src", firstSite(a), "subsrc", firstSite(a),
                "episodes", s(a, "episodes"), "nowepisodes", String.valueOf(available(a)), "area", s(a, "area"),
                "areaname", areaName(a), "poster", poster(a), "releasedate", s(a, "year"), "subname", shortDesc(a));
    }

    JsonObject albumItem(JsonObject a) {
        return o("aid", s(a, "aid"), "vt", s(a, "vt"), "episodes", s(a, "episodes"), "isend", s(a, "isend"),
                "name", s(a, "name"), "nowepisodes", String.valueOf(available(a)), "poster", poster(a),
                "rating", s(a, "rating"), "src", firstSite(a));
    }

    private JsonObject videoItem(JsonObject a, boolean wide) {
        return o("name", s(a, "name"), "aid", s(a, "aid"), "display", ALBUM_DISPLAY, "subname", shortDesc(a),
                "pic", wide ? pic(a) : poster(a), "pich", pic(a), "vt", s(a, "vt"), "themeid", "",
                "playurl", media(a, 1, null, "mp4"), "showtime", "4000", "rating", s(a, "rating"),
                "isend", s(a, "isend"), "episodes", s(a, "episodes"), "nowepisodes", String.valueOf(available(a)));
    }

    private JsonObject rankItem(JsonObject a, int sort, String recname) {
        JsonObject t = topicOf(s(a, "aid"));
        return o("albumid", s(a, "aid"), "aid", s(a, "aid"), "name", s(a, "name"), "subname", shortDesc(a),
                "vt", s(a, "vt"), "rating", s(a, "rating"), "isend", s(a, "isend"),
                "episodes", s(a, "episodes"), "nowepisodes", String.valueOf(available(a)), "pic", poster(a),
                "pic_m_horse", pic(a), "recpic", pic(a), "playurl", media(a, 1, null, "mp4"),
                "playsite", firstSite(a), "sort", String.valueOf(sort), "themeid", s(t, "themeid"), "recname", recname);
    }

    JsonObject episodeItem(JsonObject a, String site, int n) {
        String vt = s(a, "vt");
        List<String> pls = new ArrayList<String>();
        for (String[] d : DEFS) {
            if (strings(a, "defs").contains(d[0])) {
                pls.add(d[1]);
            }
        }
        boolean web = "2".equals(s(site(site), "openway"));
        String aid = s(a, "aid");
        return o("name", "2".equals(vt) ? s(a, "name") : ("4".equals(vt) ? "第" + n + "期" : "第" + n + "集"),
                "url", web ? page("play_" + aid + "_" + n) : media(a, n, null, "mp4"), "porder", String.valueOf(n),
                "pls", "letv".equals(site) ? String.join(",", pls) : "", "mid", "letv".equals(site) ? "m" + aid + "_" + n : "",
                "globalVid", web ? "" : "g" + aid + "_" + n, "isdownload", web ? "0" : "1", "dataType", "1",
                "cloudId", "nets".equals(site) ? "c" + aid + "_" + n : "", "vid", aid + "_" + n,
                "subname", "4".equals(vt) ? s(a, "name") + " 第" + n + "期" : "");
    }

    private JsonObject siteEntry(JsonObject a, String site, int pageIndex, int pageSize) {
        List<Integer> numbers = new ArrayList<Integer>();
        for (int n = 1; n <= available(a); n++) {
            numbers.add(n);
        }
        JsonArray list = new JsonArray();
        for (int n : page(numbers, pageIndex, pageSize)) {
            list.add(episodeItem(a, site, n));
        }
        JsonObject e = o("site", site, "sitename", s(site(site), "sitename"), "src", site,
                "logo", base + "img/site_" + site + ".png", "openway", s(site(site), "openway"),
                "total", available(a), "videoList", list);
        if ("4".equals(s(a, "vt"))) {
            e.addProperty("subname", "1");
        }
        return e;
    }

    // ---- answers ----

    JsonObject channels() {
        JsonArray data = new JsonArray();
        for (JsonElement e : root.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            String vt = s(c, "vt");
            data.add(o("name", s(c, "name"), "subname", s(c, "subname"), "sort", c.get("sort"),
                    "pic", base + "img/channel_" + vt + ".png", "vt", vt,
                    "total", "100".equals(vt) ? root.getAsJsonObject("live").getAsJsonArray("channels").size() : ofVt(vt).size()));
        }
        return o("status", "200", "data", data);
    }

    JsonObject filters(String vt) {
        Set<String> tags = new LinkedHashSet<String>();
        Set<String> areas = new TreeSet<String>();
        Set<String> years = new TreeSet<String>(Comparator.reverseOrder());
        for (JsonObject a : ofVt(vt)) {
            tags.addAll(strings(a, "tags"));
            areas.add(s(a, "area"));
            years.add(s(a, "year"));
        }
        JsonArray data = new JsonArray();
        data.add(filterGroup("subcategory", "类型", tags, root.getAsJsonObject("tags")));
        data.add(filterGroup("area", "地区", areas, root.getAsJsonObject("areas")));
        data.add(filterGroup("year", "年代", years, null));
        return o("status", "200", "vt", vt, "data", data);
    }

    private static JsonObject filterGroup(String key, String name, Set<String> ids, JsonObject names) {
        JsonArray list = new JsonArray();
        list.add(o("name", "全部", "id", "all"));
        for (String id : ids) {
            list.add(o("name", names == null ? id : s(names, id), "id", id));
        }
        return o("filter", key, "name", name, "filterData", list);
    }

    JsonObject listNew(Map<String, String> p) {
        String vt = p.get("vt");
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject a : ofVt(vt)) {
            if (matches(p.get("subcategory"), strings(a, "tags")) && matches(p.get("area"), List.of(s(a, "area")))
                    && matches(p.get("year"), List.of(s(a, "year")))) {
                hits.add(a);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject a : page(sorted(hits, p.get("orderby")), num(p.getOrDefault("pageindex", "1"), 1),
                num(p.getOrDefault("pagesize", "18"), 18))) {
            data.add(channelDetail(a));
        }
        return o("status", "200", "channelname", vtName(vt), "total", hits.size(), "data", data);
    }

    private static boolean matches(String wanted, List<String> values) {
        return wanted == null || wanted.isEmpty() || "all".equals(wanted) || values.contains(wanted);
    }

    private boolean hit(JsonObject a, String wd) {
        String w = wd.toLowerCase(Locale.ROOT);
        if (s(a, "name").toLowerCase(Locale.ROOT).contains(w) || s(a, "director").contains(wd)) {
            return true;
        }
        for (String actor : strings(a, "actors")) {
            if (actor.contains(wd)) {
                return true;
            }
        }
        return false;
    }

    JsonObject search(String wd, String vt, int pageIndex, int pageSize) {
        List<JsonObject> hits = new ArrayList<JsonObject>();
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (JsonObject a : sorted(albums, "3")) {
            if (hit(a, wd)) {
                counts.merge(s(a, "vt"), 1, Integer::sum);
                if (vt == null || vt.isEmpty() || "0".equals(vt) || "-1".equals(vt) || vt.equals(s(a, "vt"))) {
                    hits.add(a);
                }
            }
        }
        JsonArray channelcount = new JsonArray();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            channelcount.add(o("channelname", vtName(c.getKey()), "records", String.valueOf(c.getValue()), "vt", c.getKey()));
        }
        JsonArray data = new JsonArray();
        for (JsonObject a : page(hits, pageIndex, pageSize)) {
            data.add(searchItem(a));
        }
        return o("status", "200", "wd", wd, "totalrecords", hits.size(), "channelcount", channelcount, "data", data);
    }

    JsonObject suggest(String wd) {
        Set<String> words = new LinkedHashSet<String>();
        for (JsonObject a : sorted(albums, "3")) {
            if (hit(a, wd)) {
                words.add(s(a, "name"));
            }
            for (String actor : strings(a, "actors")) {
                if (actor.contains(wd)) {
                    words.add(actor);
                }
            }
        }
        return o("status", "200", "wd", wd, "data", new ArrayList<String>(words).subList(0, Math.min(10, words.size())));
    }

    JsonObject hotWords() {
        return o("status", "200", "data", root.getAsJsonArray("hotwords"));
    }

    /** One entry per rank asked for, its albums sorted by plays; null when a rank key is unknown. */
    JsonObject ranks(String keys) {
        JsonArray ranks = new JsonArray();
        JsonObject defs = root.getAsJsonObject("ranks");
        for (String key : keys.split(",")) {
            JsonObject def = defs.getAsJsonObject(key.trim());
            if (def == null) {
                return null;
            }
            JsonArray list = new JsonArray();
            int i = 1;
            for (JsonObject a : sorted(ofVt(s(def, "vt")), "3")) {
                list.add(rankItem(a, i++, s(def, "name")));
            }
            ranks.add(o("rank", key.trim(), "name", s(def, "name"), "vt", s(def, "vt"), "list", list));
        }
        return o("status", "200", "data", ranks);
    }

    JsonObject home() {
        JsonObject h = root.getAsJsonObject("home");
        JsonArray focus = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("focus")) {
            JsonObject f = e.getAsJsonObject();
            String display = s(f, "display");
            if ("album".equals(display)) {
                JsonObject item = videoItem(album(s(f, "aid")), true);
                item.addProperty("subname", s(f, "subname"));
                focus.add(item);
            } else if ("theme".equals(display)) {
                JsonObject t = topic(s(f, "themeid"));
                focus.add(o("name", s(t, "name"), "themeid", s(t, "themeid"), "display", THEME_DISPLAY,
                        "subname", s(t, "subname"), "pic", base + "img/topic_" + s(t, "themeid") + ".png",
                        "pich", base + "img/topic_" + s(t, "themeid") + ".png", "vt", "", "playurl", ""));
            } else if ("live".equals(display)) {
                JsonObject c = liveChannel(s(f, "live"));
                focus.add(o("name", s(c, "name"), "display", "live", "subname", "直播中", "vt", "100",
                        "pic", base + "img/live_" + s(c, "id") + ".png", "pich", base + "img/live_" + s(c, "id") + ".png",
                        "playurl", liveUrl(c, false), "streams", List.of(liveUrl(c, true))));
            } else {
                focus.add(o("name", s(f, "name"), "display", display, "subname", "", "vt", "",
                        "pic", base + "img/" + s(f, "page") + ".png", "pich", base + "img/" + s(f, "page") + ".png",
                        "playurl", page(s(f, "page"))));
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray data = new JsonArray();
            for (JsonObject a : page(sorted(ofVt(s(g, "vt")), s(g, "sort")), 1, g.get("num").getAsInt())) {
                JsonObject item = videoItem(a, "34".equals(s(g, "picsize")));
                // Grid albums open their detail (any display but album, link or theme); focus albums play.
                item.addProperty("display", "video");
                data.add(item);
            }
            groups.add(o("recnum", String.valueOf(data.size()), "recname", s(g, "recname"), "vt", s(g, "vt"),
                    "categoryid", "", "areaid", "", "sort", s(g, "sort"), "display", ALBUM_DISPLAY,
                    "picsize", s(g, "picsize"), "data", data));
        }
        JsonArray live = new JsonArray();
        for (JsonObject c : page(liveChannels(null), 1, h.get("live").getAsInt())) {
            live.add(liveItem(c));
        }
        return o("status", "200", "data", o("focusdata", focus, "recdatas", groups, "livedatas", live));
    }

    // ---- topics ----

    JsonObject topic(String themeid) {
        for (JsonElement e : root.getAsJsonArray("topics")) {
            if (s(e.getAsJsonObject(), "themeid").equals(themeid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject topics(int pageIndex, int pageSize) {
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonElement e : root.getAsJsonArray("topics")) {
            all.add(e.getAsJsonObject());
        }
        JsonArray data = new JsonArray();
        for (JsonObject t : page(all, pageIndex, pageSize)) {
            data.add(o("themeid", s(t, "themeid"), "name", s(t, "name"), "subname", s(t, "subname"),
                    "pic", base + "img/topic_" + s(t, "themeid") + ".png", "shortdesc", s(t, "shortdesc")));
        }
        return o("status", "200", "total", all.size(), "data", data);
    }

    JsonObject topicDetail(JsonObject t, int pageIndex, int pageSize) {
        JsonArray data = new JsonArray();
        for (String aid : page(strings(t, "albums"), pageIndex, pageSize)) {
            JsonObject a = album(aid);
            data.add(o("albumid", aid, "name", s(a, "name"), "subname", shortDesc(a), "poster", poster(a),
                    "playurl", media(a, 1, null, "mp4"), "rating", a.get("rating"), "isend", s(a, "isend"),
                    "nowepisodes", String.valueOf(available(a)), "videoid", Integer.parseInt(aid), "vt", s(a, "vt")));
        }
        return o("status", "200", "themeid", s(t, "themeid"), "name", s(t, "name"), "shortdesc", s(t, "shortdesc"),
                "pic", base + "img/topic_" + s(t, "themeid") + ".png", "total", strings(t, "albums").size(), "data", data);
    }

    // ---- detail, episodes, relations ----

    JsonObject detail(JsonObject a) {
        JsonArray sources = new JsonArray();
        List<String> porders = new ArrayList<String>();
        for (int n = 1; n <= available(a); n++) {
            porders.add(String.valueOf(n));
        }
        for (String site : strings(a, "sites")) {
            sources.add(o("site", site, "sitename", s(site(site), "sitename"), "logo", base + "img/site_" + site + ".png",
                    "openway", s(site(site), "openway"), "player", s(site(site), "player")));
        }
        JsonObject t = topicOf(s(a, "aid"));
        return o("status", "200", "aid", s(a, "aid"), "name", s(a, "name"), "vt", s(a, "vt"),
                "category", s(a, "vt"), "categoryname", vtName(s(a, "vt")), "poster", poster(a), "pic", pic(a),
                "rating", s(a, "rating"), "year", s(a, "year"), "releasedate", s(a, "date"), "area", s(a, "area"),
                "areaname", areaName(a), "subcategory", String.join(",", strings(a, "tags")),
                "subcategoryname", tagNames(a), "starringname", String.join(",", strings(a, "actors")),
                "directory", s(a, "director"), "description", s(a, "desc"), "shortdesc", shortDesc(a),
                "episodes", s(a, "episodes"), "nowepisodes", String.valueOf(available(a)), "isend", s(a, "isend"),
                "src", firstSite(a), "subsrc", firstSite(a), "sitename", s(site(firstSite(a)), "sitename"),
                "themeid", s(t, "themeid"), "sites", sources, "porders", porders);
    }

    /** The album's entry for the given site, with one page of episodes (the website paging answer). */
    JsonArray sites(JsonObject a, String site, int pageIndex, int pageSize) {
        JsonArray list = new JsonArray();
        if (strings(a, "sites").contains(site)) {
            list.add(siteEntry(a, site, pageIndex, pageSize));
        }
        return list;
    }

    JsonObject relations(JsonObject a, int num) {
        List<JsonObject> others = new ArrayList<JsonObject>();
        for (JsonObject x : sorted(albums, "3")) {
            if (x != a && s(x, "vt").equals(s(a, "vt"))) {
                others.add(x);
            }
        }
        List<String> tags = strings(a, "tags");
        others.sort(Comparator.comparingInt((JsonObject x) -> {
            int shared = 0;
            for (String t : strings(x, "tags")) {
                shared += tags.contains(t) ? 1 : 0;
            }
            return -shared;
        }));
        for (JsonObject x : sorted(albums, "3")) {
            if (x != a && !others.contains(x)) {
                others.add(x);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject x : page(others, 1, num)) {
            data.add(albumItem(x));
        }
        return o("status", "200", "aid", s(a, "aid"), "data", data);
    }

    /** Null when an aid is unknown. */
    JsonObject albumUpdates(String aids) {
        JsonObject answer = o("status", "200");
        for (String aid : aids.split(",")) {
            JsonObject a = album(aid);
            if (a == null) {
                return null;
            }
            answer.add(aid.trim(), o("episodes", s(a, "episodes"), "nowepisodes", String.valueOf(available(a)),
                    "isend", s(a, "isend")));
        }
        return answer;
    }

    // ---- play addresses ----

    /** The stream answer for an episode's play URL; null when the URL is not an episode's. */
    JsonObject stream(String url) {
        Object[] m = mediaOf(url);
        if (m == null) {
            return null;
        }
        JsonObject a = (JsonObject) m[0];
        int n = (Integer) m[1];
        List<String> formats = new ArrayList<String>();
        for (String[] d : DEFS) {
            if (strings(a, "defs").contains(d[0])) {
                formats.add(d[2]);
            }
        }
        JsonArray versions = new JsonArray();
        for (String[] d : DEFS) {
            if (strings(a, "defs").contains(d[0])) {
                versions.add(o("allowFormats", formats, "requestFormat", d[2], "osType", "ANDROID",
                        "eid", "e" + s(a, "aid") + "_" + n + "_" + d[0], "isDownload", "1",
                        "stream_list", List.of(media(a, n, d[0], "mp4")),
                        "api_list", new ArrayList<String>(), "header", o("User-Agent", "Mozilla/5.0 (Linux; Android)")));
            }
        }
        return o("status", "200", "url", url, "newversion", versions);
    }

    /** The decrypted jiexi answer for an episode, by definition (pls) and transport (tss). */
    JsonObject jiexi(Map<String, String> p) {
        String cloud = p.get("cloudcode");
        if (cloud != null && !cloud.isEmpty() && !"null".equals(cloud)) {
            Object[] ep = episode(cloud);
            if (ep == null || !strings((JsonObject) ep[0], "sites").contains("nets")) {
                return o("statusCode", "1004", "msg", "unknown cloud code");
            }
            JsonObject a = (JsonObject) ep[0];
            int n = (Integer) ep[1];
            String mp4 = media(a, n, "cloud", "mp4");
            String m3u8 = media(a, n, "cloud", "m3u8");
            boolean hls = "1".equals(p.get("type"));
            return o("statusCode", "1001", "data", List.of(o("cloudcode", cloud, "requesttype", p.get("requesttype"),
                    "infos", List.of(o("vtype", "cloud", "mainUrl", hls ? m3u8 : mp4, "backUrl0", hls ? mp4 : m3u8)))));
        }
        Object[] ep = episode(p.get("mid") != null ? p.get("mid") : p.get("vid"));
        if (ep == null || !strings((JsonObject) ep[0], "sites").contains("letv")) {
            return o("statusCode", "1003", "msg", "unknown mid");
        }
        JsonObject a = (JsonObject) ep[0];
        int n = (Integer) ep[1];
        String pls = p.get("pls");
        boolean hls = "ios".equals(p.get("tss"));
        JsonArray infos = new JsonArray();
        for (String[] d : DEFS) {
            if (strings(a, "defs").contains(d[0]) && (pls == null || pls.isEmpty() || pls.equals(d[1]))) {
                String mp4 = media(a, n, d[0], "mp4");
                String m3u8 = media(a, n, d[0], "m3u8");
                infos.add(o("vtype", d[0], "mainUrl", hls ? m3u8 : mp4, "backUrl0", hls ? mp4 : m3u8,
                        "backUrl1", (hls ? m3u8 : mp4) + "?backup=1"));
            }
        }
        if (infos.size() == 0) {
            return o("statusCode", "1002", "msg", "definition " + pls + " not available");
        }
        return o("statusCode", "1001", "data", List.of(o("mid", p.get("mid"), "requesttype", p.get("requesttype"),
                "infos", infos)));
    }

    /** The single-episode answer (download addresses by definition) for a global vid; null if unknown. */
    JsonObject single(String soKey) {
        Object[] ep = episode(soKey);
        if (ep == null) {
            return null;
        }
        JsonObject a = (JsonObject) ep[0];
        int n = (Integer) ep[1];
        JsonObject mp4 = o("play", new JsonObject(), "api", new JsonObject(), "param", new JsonObject());
        JsonObject m3u8 = o("play", new JsonObject(), "api", new JsonObject(), "param", new JsonObject());
        for (String[] d : DEFS) {
            if (strings(a, "defs").contains(d[0])) {
                for (JsonObject f : List.of(mp4, m3u8)) {
                    f.getAsJsonObject("play").addProperty(d[3], media(a, n, d[0], f == mp4 ? "mp4" : "m3u8"));
                    f.getAsJsonObject("api").addProperty(d[3], "");
                    f.getAsJsonObject("param").addProperty(d[3], "");
                }
            }
        }
        return o("status", "200", "aid", s(a, "aid"), "porder", String.valueOf(n), "name", s(a, "name"),
                "mp4", mp4, "m3u8", m3u8);
    }

    // ---- live ----

    JsonObject liveChannel(String id) {
        for (JsonObject c : liveChannels(null)) {
            if (s(c, "id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    List<JsonObject> liveChannels(String tab) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : root.getAsJsonObject("live").getAsJsonArray("channels")) {
            if (tab == null || s(e.getAsJsonObject(), "tab").equals(tab)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    String liveUrl(JsonObject c, boolean backup) {
        return base + "live/" + s(c, "id") + (backup ? "_b" : "") + ".m3u8";
    }

    JsonObject liveItem(JsonObject c) {
        JsonArray current = new JsonArray();
        for (JsonElement p : c.getAsJsonArray("programmes")) {
            current.add(o("playtime", java.time.LocalDate.now() + " " + p.getAsJsonArray().get(0).getAsString() + ":00", "title", p.getAsJsonArray().get(1).getAsString()));
        }
        return o("id", s(c, "id"), "name", s(c, "name"), "icon", base + "img/live_" + s(c, "id") + ".png",
                "url", liveUrl(c, false), "streams", List.of(liveUrl(c, true)), "current", current);
    }

    /** The live tabs; with a channel (tab identifier) only that tab, carrying one page of its channels. */
    JsonObject live(String tab, int pageIndex, int pageSize) {
        JsonArray data = new JsonArray();
        for (JsonElement e : root.getAsJsonObject("live").getAsJsonArray("tabs")) {
            JsonObject t = e.getAsJsonObject();
            if (tab != null && !tab.isEmpty() && !s(t, "identifier").equals(tab)) {
                continue;
            }
            JsonArray channels = new JsonArray();
            List<JsonObject> all = liveChannels(s(t, "identifier"));
            for (JsonObject c : page(all, pageIndex, pageSize)) {
                channels.add(liveItem(c));
            }
            data.add(o("identifier", s(t, "identifier"), "chineseName", s(t, "chineseName"), "total", all.size(),
                    "channels", channels));
        }
        return data.size() == 0 ? null : o("status", "200", "data", data);
    }
}
