package com.bravitro.vrdq.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.bravitro.vrdq.stubserver.Catalog.num;
import static com.bravitro.vrdq.stubserver.Catalog.o;
import static com.bravitro.vrdq.stubserver.Catalog.s;

/**
 * Stand-in for the app's servers, which can't be had: the API host (the app's testHost), and the
 * proxy, files, report, stats, download and upload hosts, which reach it as absolute request URIs
 * through the JVM's http.proxyHost/http.proxyPort. Every answer is computed from the request and the
 * catalog (catalog.json on the class path); sign-ins, favourites, play records, pushes delivered and
 * every request seen are kept in memory.
 */
public class StubServer {

    /** ActionUtils.DECRYPT_KEY: the key the jiexi answer is XORed with. */
    static final String JIEXI_KEY = "vrdq-jiexi-2016";
    /** The secret of the log upload token (FeedbackClickListener). */
    static final String LOG_UPLOAD_SECRET = "LOG_UPLOAD_SECRET";
    static final String PACKAGE_NAME = "com.bravitro.vrdq";
    /** A setting that overrides the start config's lite switch ("1" on), e.g. -Dvrdq.liteSwitch=1. */
    static final String LITE_SWITCH_PROPERTY = "vrdq.liteSwitch";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Catalog catalog = new Catalog("/catalog.json");
    private final Map<String, List<Map<String, String>>> events = new LinkedHashMap<String, List<Map<String, String>>>();
    private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
    private final Map<String, String> tokens = new LinkedHashMap<String, String>();
    private final Map<String, Map<String, JsonObject>> collections = new LinkedHashMap<String, Map<String, JsonObject>>();
    private final Map<String, Map<String, JsonObject>> records = new LinkedHashMap<String, Map<String, JsonObject>>();
    private final Map<String, Integer> pushed = new LinkedHashMap<String, Integer>();
    private final List<byte[]> uploads = new ArrayList<byte[]>();
    private HttpServer http;
    private ExecutorService executor;

    private static final class Req {
        String host;
        String path;
        String method;
        String contentType;
        String remote;
        Headers headers;
        byte[] body = new byte[0];
        byte[] file;
        final Map<String, String> params = new LinkedHashMap<String, String>();

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private static final class Res {
        final int code;
        final String type;
        final byte[] bytes;

        Res(int code, String type, byte[] bytes) {
            this.code = code;
            this.type = type;
            this.bytes = bytes;
        }
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        catalog.base = baseUrl();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The requests seen on a path (without its leading slash), each as its params plus "@host" and "@body". */
    public synchronized List<Map<String, String>> events(String path) {
        List<Map<String, String>> list = events.get(path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
    }

    public synchronized int count(String path) {
        return events(path).size();
    }

    /** Every media URL the catalog hands out (episodes by definition, cloud and live), with its duration in ms. */
    public Map<String, Integer> mediaUrls() {
        return catalog.mediaUrls();
    }

    /** The duration in ms of the media a URL names (any URL whose path is one of this server's media paths), or -1. */
    public int mediaDuration(String url) {
        Object[] m = catalog.mediaOf(url);
        return m == null ? (url != null && url.contains("/live/") ? 60000 : -1)
                : ((JsonObject) m[0]).get("duration").getAsInt() * 1000;
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = read(ex);
            synchronized (this) {
                Map<String, String> event = new LinkedHashMap<String, String>(r.params);
                event.put("@host", r.host);
                if (r.body.length > 0 && !r.params.containsKey("@form")) {
                    event.put("@body", r.text());
                }
                event.remove("@form");
                r.params.remove("@form");
                events.computeIfAbsent(r.path, k -> new ArrayList<Map<String, String>>()).add(event);
                res = route(r);
            }
        } catch (Exception e) {
            res = json(500, error("500", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.code, res.bytes.length == 0 ? -1 : res.bytes.length);
        if (res.bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(res.bytes);
            out.close();
        }
        ex.close();
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        URI uri = ex.getRequestURI();
        String host = uri.getHost();
        r.host = host == null || "127.0.0.1".equals(host) || "localhost".equals(host) ? "local" : host;
        String path = uri.getPath() == null ? "" : uri.getPath();
        r.path = path.startsWith("/") ? path.substring(1) : path;
        r.method = ex.getRequestMethod();
        r.headers = ex.getRequestHeaders();
        r.contentType = r.headers.getFirst("Content-Type") == null ? "" : r.headers.getFirst("Content-Type");
        r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
        parseForm(uri.getRawQuery(), r.params);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        r.body = buf.toByteArray();
        String text = r.text().trim();
        if (r.contentType.contains("multipart/form-data")) {
            parseMultipart(r);
            r.params.put("@form", "1");
        } else if ((r.contentType.isEmpty() || r.contentType.contains("x-www-form-urlencoded"))
                && !text.isEmpty() && !text.startsWith("{") && !text.startsWith("[") && text.contains("=")) {
            parseForm(text, r.params);
            r.params.put("@form", "1");
        }
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(Req r) {
        int at = r.contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + r.contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            if (attribute(headers, "filename") != null) {
                r.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                r.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static Res json(int code, JsonElement body) {
        return new Res(code, "application/json;charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Res ok(JsonElement body) {
        return json(200, body);
    }

    private static Res bytes(String type, byte[] b) {
        return new Res(200, type, b);
    }

    private static Res text(String type, String s) {
        return bytes(type, s.getBytes(StandardCharsets.UTF_8));
    }

    private static Res notFound(Req r) {
        return json(404, error("404", "no such path: " + r.host + "/" + r.path));
    }

    /** The error shape: every status field the parsers test (status, code, header.status) set to a failure. */
    static JsonObject error(String code, String msg) {
        return o("status", code, "code", code, "msg", msg, "error", msg, "header", o("status", "0", "markid", ""),
                "body", new JsonObject());
    }

    private static Res bad(String msg) {
        return ok(error("400", msg));
    }

    /** SignUtils.sign: every param but sig, sorted by key, joined as key=value with &, salted md5. */
    static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (!"sig".equals(e.getKey())) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return Media.md5Salted(sb.toString());
    }

    private static boolean signed(Req r) {
        return r.params.containsKey("sig") && sign(r.params).equals(r.params.get("sig"));
    }

    // ---- routing ----

    private Res route(Req r) {
        String path = r.path;
        if (path.equals("upload") || path.endsWith("/upload")) {
            return upload(r);
        }
        if ("local".equals(r.host)) {
            if (path.startsWith("kuaikan/") || path.startsWith("api/mobileapi/") || path.equals("report/play/session")) {
                if ("kuaikan/apiimgupload_json.so".equals(path)) {
                    return avatarUpload(r);
                }
                if (!signed(r)) {
                    return "kuaikan/apijiexi_json.so".equals(path)
                            ? encrypted(o("statusCode", "1005", "msg", "bad sig")) : ok(error("403", "bad sig"));
                }
                return api(r);
            }
            return file(r);
        }
        if (path.endsWith(".apk")) {
            JsonObject lite = catalog.root.getAsJsonObject("lite");
            return bytes("application/vnd.android.package-archive", Media.apk(s(lite, "pcode"), s(lite, "version")));
        }
        switch (r.host) {
            case "proxy.example":
            case "files.example":
            case "report.example":
            case "mobile.example":
                return signed(r) ? cloud(r) : ok(error("403", "bad sig"));
            case "analytics.example":
            case "dev-analytics.example":
                String kind = path.replaceFirst("^0ew0/", "");
                if (kind.matches("(env|op|pl|er)/?")) {
                    return ok(o("status", "200", "count", count(path)));
                }
                return notFound(r);
            case "1212.ip138.com":
                return "ic.asp".equals(path) ? text("text/html;charset=utf-8",
                        "<html><body>您的IP是：[" + r.remote + "] 来自：本机</body></html>") : notFound(r);
            default:
                return notFound(r);
        }
    }

    private Res api(Req r) {
        switch (r.path) {
            case "kuaikan/apistart_json.so":
                return ok(start(r));
            case "kuaikan/apiad_json.so":
                return ad(r);
            case "kuaikan/apilocation_json.so":
                return location(r.p("location"));
            case "kuaikan/apichannel_json.so":
                return ok(catalog.channels());
            case "kuaikan/apisubcategory_json.so":
                return catalog.isChannel(r.p("vt")) ? ok(catalog.filters(r.p("vt"))) : bad("unknown vt");
            case "kuaikan/apilistnew_json.so":
                return catalog.isChannel(r.p("vt")) ? ok(catalog.listNew(r.params)) : bad("unknown vt");
            case "kuaikan/apisearch_json.so":
                return r.p("wd").trim().isEmpty() ? bad("wd missing") : ok(catalog.search(r.p("wd").trim(), r.p("vt"),
                        num(r.p("pageindex"), 1), num(r.p("pagesize"), 10)));
            case "kuaikan/apisuggest_json.so":
                return r.p("wd").trim().isEmpty() ? bad("wd missing") : ok(catalog.suggest(r.p("wd").trim()));
            case "kuaikan/apirecommend_json.so":
                return "REC_SEARCH_TOP".equals(r.p("recommend")) ? ok(catalog.hotWords()) : bad("unknown recommend");
            case "kuaikan/apirank_json.so": {
                JsonObject ranks = r.p("rank").isEmpty() ? null : catalog.ranks(r.p("rank"));
                return ranks == null ? bad("unknown rank") : ok(ranks);
            }
            case "kuaikan/apithemelist_json.so":
                return ok(catalog.topics(num(r.p("pageindex"), 1), num(r.p("pagesize"), 10)));
            case "kuaikan/apitheme_json.so": {
                JsonObject t = catalog.topic(r.p("themeid"));
                return t == null ? bad("unknown themeid") : ok(catalog.topicDetail(t, num(r.p("pageindex"), 1),
                        num(r.p("pagesize"), 20)));
            }
            case "kuaikan/apisimpledetail_json.so": {
                JsonObject a = catalog.album(r.p("aid"));
                return a == null ? bad("unknown aid") : ok(catalog.detail(a));
            }
            case "kuaikan/apiwebsitepaging_json.so": {
                JsonObject a = catalog.albumByIdOrName(r.p("aid"));
                return a == null ? bad("unknown aid") : ok(catalog.sites(a, r.p("site"), num(r.p("pageindex"), 1),
                        num(r.p("pagesize"), 20)));
            }
            case "kuaikan/apiwebsite_json.so":
                return website(r);
            case "kuaikan/apialbumupdateinfo_json.so": {
                JsonObject u = r.p("aid").isEmpty() ? null : catalog.albumUpdates(r.p("aid"));
                return u == null ? bad("unknown aid") : ok(u);
            }
            case "kuaikan/apidetailrelation_json.so": {
                JsonObject a = catalog.album(r.p("aid"));
                return a == null ? bad("unknown aid") : ok(catalog.relations(a, num(r.p("num"), 6)));
            }
            case "kuaikan/apisingledetail_json.so": {
                JsonObject single = catalog.single(r.p("soKey"));
                return single == null ? bad("unknown soKey") : ok(single);
            }
            case "kuaikan/apijiexi_json.so":
                return encrypted(catalog.jiexi(r.params));
            case "kuaikan/apistream_json.so": {
                JsonObject stream = catalog.stream(r.p("url"));
                return stream == null ? ok(error("404", "no streams for url")) : ok(stream);
            }
            case "kuaikan/apilivechannelaction_json.so": {
                JsonObject live = catalog.live(r.p("channel"), num(r.p("pageindex"), 1), num(r.p("pagesize"), 10));
                return live == null ? bad("unknown channel") : ok(live);
            }
            case "kuaikan/apixiutan_json.so":
                return r.p("aid").isEmpty() || r.p("state").isEmpty() ? bad("aid or state missing")
                        : ok(o("status", "200", "count", count(r.path)));
            case "kuaikan/apiupdatestream_json.so":
                return updateStream(r);
            case "kuaikan/apiuploadlocalstream_json.so":
                return r.p("url").isEmpty() || r.p("stream_list").isEmpty() ? bad("url or stream_list missing")
                        : ok(o("status", "200", "streams", r.p("stream_list").split(",").length));
            case "kuaikan/apiextractjsnew_json.so":
                return extractJs(r.p("ver"));
            case "kuaikan/apireport_submit.so":
                return r.p("aid").isEmpty() ? ok(o("code", "400", "msg", "aid missing", "error", "aid missing", "status", "400"))
                        : ok(o("code", "200", "msg", "ok", "error", "", "status", "200", "aid", r.p("aid"),
                        "pictures", r.p("pictures").isEmpty() ? 0 : r.p("pictures").split(",").length,
                        "reports", count(r.path)));
            case "kuaikan/apilogin_json.so":
                return login(r);
            case "kuaikan/apiuserinfo_json.so":
            case "kuaikan/apiuserupdate_json.so":
            case "kuaikan/apilogout_json.so":
                return account(r);
            case "kuaikan/apicollectionlist_json.so":
            case "kuaikan/apicheckcollection_json.so":
            case "kuaikan/apiremovecollection_json.so":
            case "kuaikan/apiaddcollection_json.so":
            case "kuaikan/apibatchcollection_json.so":
                return favourites(r);
            case "kuaikan/apiplaylist_json.so":
            case "kuaikan/apibatchplaylist_json.so":
            case "report/play/session":
                return playRecords(r);
            case "api/mobileapi/apiupgrade_json.so":
                return upgrade(r.p("version"));
            case "api/mobileapi/apifeedback_json.so":
                return r.p("content").trim().isEmpty() ? bad("content missing")
                        : ok(o("status", "200", "code", "200", "msg", "ok", "count", count(r.path)));
            default:
                return notFound(r);
        }
    }

    /** The proxy, files, report and download hosts. */
    private Res cloud(Req r) {
        switch (r.host + "/" + r.path) {
            case "files.example/vrdq.json":
                return ok(catalog.home());
            case "proxy.example/push/kuaikanPush":
                return push(r.p("uuid"));
            case "proxy.example/push/api/general": {
                JsonObject h = catalog.root.getAsJsonObject("hotapp");
                return ok(o("status", "200", "hotapp", o("display", s(h, "display"), "source", s(h, "source"),
                        "url", catalog.page(s(h, "page")))));
            }
            case "proxy.example/SO-F/today/installersave":
            case "proxy.example/draw/packinstall":
                if (!Media.md5Salted(r.p("uuid") + r.p("phone")).equals(r.p("ck"))) {
                    return ok(error("403", "bad ck"));
                }
                return ok(o("status", "200", "code", "200", "msg", "saved", "count", count(r.path)));
            case "proxy.example/draw/generalactivity": {
                if (!Media.md5Salted(r.p("uuid")).equals(r.p("ck"))) {
                    return ok(error("403", "bad ck"));
                }
                JsonObject w = catalog.root.getAsJsonObject("popwin");
                return ok(o("status", 200, "data", o("url", catalog.page(s(w, "page")), "flag", w.get("flag"),
                        "windows", o("frequency", w.get("frequency"), "msg", s(w, "msg"), "cancel", s(w, "cancel"),
                                "ok", s(w, "ok")))));
            }
            case "report.example/api/report":
                try {
                    JsonParser.parseString(r.text()).getAsJsonObject();
                } catch (Exception e) {
                    return ok(o("errorCode", "400", "errorDetails", "body is not a JSON object"));
                }
                return ok(o("errorCode", "0", "shouldReport", "0", "errorDetails", "stored", "errors", new JsonArray(),
                        "count", count(r.path)));
            case "mobile.example/download": {
                JsonObject lite = catalog.root.getAsJsonObject("lite");
                if (!s(lite, "pcode").equals(r.p("pcode"))) {
                    return ok(o("header", o("status", "0", "markid", ""), "body", new JsonObject()));
                }
                byte[] apk = Media.apk(s(lite, "pcode"), s(lite, "version"));
                return ok(o("header", o("status", "1", "markid", ""), "body", o("url",
                        catalog.base + "files/lite-" + s(lite, "version") + ".apk", "md5", Media.md5(apk),
                        "version", s(lite, "version"))));
            }
            default:
                return notFound(r);
        }
    }

    // ---- files ----

    private Res file(Req r) {
        String path = r.path;
        if (path.startsWith("img/") && path.endsWith(".png")) {
            String name = path.substring(4, path.length() - 4);
            if (name.startsWith("poster/") || name.startsWith("pic/")) {
                JsonObject a = catalog.album(name.substring(name.indexOf('/') + 1));
                if (a == null) {
                    return notFound(r);
                }
                int rgb = Media.colour(s(a, "color"), name);
                return bytes("image/png", name.startsWith("poster/") ? Media.png(120, 160, rgb) : Media.png(160, 90, rgb));
            }
            return bytes("image/png", Media.png(160, 90, Media.colour(null, name)));
        }
        if (path.startsWith("media/")) {
            Object[] m = catalog.mediaOf(path);
            if (m == null) {
                return notFound(r);
            }
            JsonObject a = (JsonObject) m[0];
            int seconds = a.get("duration").getAsInt();
            String variant = m[2] == null ? "" : "_" + m[2];
            switch ((String) m[3]) {
                case "mp4":
                    return bytes("video/mp4", Media.mp4(seconds * 1000));
                case "m3u8":
                    return text("application/vnd.apple.mpegurl", Media.m3u8(m[1] + variant + ".ts", seconds, false, 0));
                default:
                    return bytes("video/mp2t", Media.ts());
            }
        }
        if (path.startsWith("live/")) {
            String id = path.substring(5).replaceFirst("(_b)?\\.(m3u8|ts)$", "").replaceFirst("_\\d+$", "");
            if (catalog.liveChannel(id) == null) {
                return notFound(r);
            }
            long seq = System.currentTimeMillis() / 10000;
            return path.endsWith(".ts") ? bytes("video/mp2t", Media.ts())
                    : text("application/vnd.apple.mpegurl", Media.m3u8(id + "_" + seq + ".ts", 10, true, seq));
        }
        if (path.startsWith("files/") && path.endsWith(".apk")) {
            String version = path.replaceFirst("^files/[a-z]+-", "").replaceFirst("\\.apk$", "");
            String pkg = path.startsWith("files/lite-") ? s(catalog.root.getAsJsonObject("lite"), "pcode") : PACKAGE_NAME;
            return bytes("application/vnd.android.package-archive", Media.apk(pkg, version));
        }
        if (path.startsWith("uploads/")) {
            int n = num(path.substring(8), -1);
            return n < 0 || n >= uploads.size() ? notFound(r) : bytes("application/octet-stream", uploads.get(n));
        }
        if (path.startsWith("pages/") && path.endsWith(".html")) {
            String name = path.substring(6, path.length() - 5);
            Object[] ep = name.startsWith("play_") ? catalog.episode(name) : null;
            String title = ep != null ? s((JsonObject) ep[0], "name") + " " + ep[1] : name;
            return text("text/html;charset=utf-8", "<html><head><title>" + title + "</title></head><body><h1>" + title
                    + "</h1></body></html>");
        }
        return notFound(r);
    }

    private Res encrypted(JsonObject answer) {
        return text("text/plain;charset=utf-8", Media.encrypt(GSON.toJson(answer), JIEXI_KEY));
    }

    // ---- start, ads, location, upgrade ----

    private JsonObject start(Req r) {
        JsonObject c = catalog.root.getAsJsonObject("start");
        String size = r.p("model").isEmpty() ? "480*800" : r.p("model");
        String img = catalog.base + "img/";
        return o("status", "200", "city", r.p("city"), "startPhotos", o(
                "default", o(size, List.of(img + s(c, "launch") + ".png")),
                "extend", o(size, List.of(img + s(c, "extend") + ".png", catalog.page(s(c, "adUrl"))),
                        "time", s(c, "adTime"), "type", s(c, "adType"), "adId", s(c, "adId")),
                "exit", o(size, List.of(img + s(c, "exit") + ".png", catalog.page(s(c, "exitUrl"))),
                        "type", s(c, "exitType"), "adId", s(c, "exitAdId"))),
                "download", o("switch", System.getProperty(LITE_SWITCH_PROPERTY, s(c, "liteSwitch"))), "config", o("report", s(c, "report")));
    }

    private Res ad(Req r) {
        String page = r.p("whichpage");
        JsonObject ad = catalog.root.getAsJsonObject("ads").getAsJsonObject(page);
        if (ad == null) {
            return bad("unknown whichpage");
        }
        String size = r.p("model").isEmpty() ? "600*100" : r.p("model");
        String img = catalog.base + "img/ad_" + page + ".png";
        JsonObject answer = o("status", "200", "city", r.p("city"),
                page, o(size, List.of(img, catalog.page("promo")), "type", s(ad, "type"), "adId", s(ad, "adId")));
        if ("home".equalsIgnoreCase(page)) {
            answer.add("home_page_focus", o("adId", s(ad, "adId"), "type", s(ad, "focusType"), "ext", ad.get("focusIndex")));
            answer.add("home_page_banner", o(size, List.of(img, catalog.page("promo")), "type", s(ad, "type")));
            answer.add("home_post", o("100*100", List.of(catalog.base + "img/ad_post.png", catalog.page("promo")),
                    "type", s(ad, "postType")));
        }
        return ok(answer);
    }

    private Res location(String location) {
        String[] ll = location.split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(ll[0]);
            lng = Double.parseDouble(ll[1]);
        } catch (Exception e) {
            return bad("location must be latitude,longitude");
        }
        String best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : catalog.root.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            double d = Math.pow(c.get("lat").getAsDouble() - lat, 2) + Math.pow(c.get("lng").getAsDouble() - lng, 2);
            if (d < bestDistance) {
                bestDistance = d;
                best = s(c, "name");
            }
        }
        return ok(o("status", "200", "city", best));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i], 0) : 0, i < y.length ? num(y[i], 0) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private Res upgrade(String version) {
        if (version.isEmpty()) {
            return bad("version missing");
        }
        JsonObject u = catalog.root.getAsJsonObject("upgrade");
        boolean newer = compareVersions(s(u, "version"), version) > 0;
        byte[] apk = Media.apk(PACKAGE_NAME, s(u, "version"));
        return ok(o("status", "200", "upgrade", newer ? "1" : "0", "version", s(u, "version"),
                "description", newer ? s(u, "description") : "", "upgradetype", s(u, "upgradetype"),
                "upgradelink", newer ? catalog.base + "files/vrdq-" + s(u, "version") + ".apk" : "",
                "md5", newer ? Media.md5(apk) : ""));
    }

    private Res extractJs(String ver) {
        JsonObject js = catalog.root.getAsJsonObject("js");
        if (s(js, "version").equals(ver)) {
            return ok(o("status", "200", "version", ver, "code", ""));
        }
        return ok(o("status", "200", "version", s(js, "version"), "createtime", "2016-04-01 00:00:00",
                "code", java.util.Base64.getEncoder().encodeToString(s(js, "code").getBytes(StandardCharsets.UTF_8))));
    }

    private Res website(Req r) {
        JsonObject a = catalog.album(r.p("aid"));
        if (a == null || !Catalog.strings(a, "sites").contains(r.p("site"))) {
            return bad("unknown aid or site");
        }
        return ok(catalog.sites(a, r.p("site"), 1, Integer.MAX_VALUE));
    }

    private Res updateStream(Req r) {
        if (r.p("url").isEmpty() || r.p("eid").isEmpty()) {
            return bad("url or eid missing");
        }
        JsonObject stream = catalog.stream(r.p("url"));
        boolean known = false;
        if (stream != null) {
            for (JsonElement v : stream.getAsJsonArray("newversion")) {
                known |= s(v.getAsJsonObject(), "eid").equals(r.p("eid"));
            }
        }
        return ok(o("status", "200", "isRepair", known ? "1" : "0", "state", r.p("state")));
    }

    // ---- push ----

    private Res push(String uuid) {
        if (uuid.isEmpty()) {
            return bad("uuid missing");
        }
        JsonObject push = catalog.root.getAsJsonObject("push");
        JsonArray messages = push.getAsJsonArray("messages");
        int next = pushed.getOrDefault(uuid, 0);
        if (next >= messages.size()) {
            return ok(o("status", "204", "msg", "no new message"));
        }
        pushed.put(uuid, next + 1);
        JsonObject m = messages.get(next).getAsJsonObject();
        String resid = s(m, "resid");
        List<String> streams = new ArrayList<String>();
        if (m.has("page")) {
            resid = catalog.page(s(m, "page"));
        } else if (m.has("live")) {
            JsonObject c = catalog.liveChannel(s(m, "live"));
            resid = catalog.liveUrl(c, false);
            streams.add(catalog.liveUrl(c, true));
        }
        JsonObject data = o("id", s(m, "id"), "at", String.valueOf(System.currentTimeMillis() / 1000),
                "time", String.valueOf(System.currentTimeMillis()), "title", s(m, "title"), "msg", s(m, "msg"),
                "type", s(m, "type"), "resid", resid, "needJump", "0".equals(s(m, "type")) ? "0" : "1",
                "liveEndDate", m.has("live") ? "2099-12-31 23:59:59" : "", "cid", "",
                "picUrl", catalog.base + "img/push_" + s(m, "id") + ".png", "frequency", push.get("frequency"),
                "streams", streams);
        return ok(o("status", "200", "data", GSON.toJson(data)));
    }

    // ---- uploads ----

    private Res upload(Req r) {
        if (r.path.equals("wxticket/log/upload")
                && !Media.md5(r.p("ts") + LOG_UPLOAD_SECRET).equals(r.p("token"))) {
            return ok(o("code", "403", "msg", "bad token"));
        }
        byte[] data = r.file != null ? r.file : r.body;
        if (data.length == 0) {
            return ok(o("code", "400", "msg", "empty upload"));
        }
        uploads.add(data);
        return ok(o("code", "200", "msg", "ok", "url", catalog.base + "uploads/" + (uploads.size() - 1),
                "size", data.length));
    }

    private Res avatarUpload(Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return ok(o("code", "401", "msg", "请先登录"));
        }
        byte[] data = r.file != null ? r.file : r.body;
        if (data.length == 0) {
            return ok(o("code", "400", "msg", "empty upload"));
        }
        uploads.add(data);
        String url = catalog.base + "uploads/" + (uploads.size() - 1);
        user.addProperty("img_url", url);
        return ok(o("code", "200", "msg", "ok", "url", url));
    }

    // ---- accounts ----

    private String token(Req r) {
        if (!r.p("token").isEmpty()) {
            return r.p("token");
        }
        for (Map.Entry<String, List<String>> h : r.headers.entrySet()) {
            if (h.getKey() != null && h.getKey().toLowerCase().contains("token") && !h.getValue().isEmpty()) {
                return h.getValue().get(0);
            }
        }
        return "";
    }

    private JsonObject user(Req r) {
        String uid = tokens.get(token(r));
        return uid == null ? null : users.get(uid);
    }

    private Res login(Req r) {
        if (r.p("type").isEmpty() || r.p("openid").isEmpty()) {
            return ok(o("code", "400", "msg", "type or openid missing"));
        }
        String key = r.p("type") + ":" + r.p("openid");
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (s(u, "key").equals(key)) {
                user = u;
            }
        }
        boolean first = user == null;
        if (first) {
            String uid = String.valueOf(10000 + users.size() + 1);
            user = o("key", key, "uid", uid, "nick_name", r.p("name"), "img_url", r.p("imgurl"), "sex", r.p("sex"),
                    "phone_num", "", "reg_productid", r.p("appid"), "mix_comment_close", "0", "age", "",
                    "create_time", String.valueOf(System.currentTimeMillis() / 1000), "login_productid", r.p("type"));
            users.put(uid, user);
        }
        String token = Media.md5(s(user, "uid") + ":" + System.nanoTime() + ":" + tokens.size());
        tokens.put(token, s(user, "uid"));
        return ok(o("code", "200", "msg", "登录成功", "data", o("token", token, "is_first", first ? "1" : "0",
                "uid", s(user, "uid"))));
    }

    private Res account(Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return ok(o("code", "401", "msg", "请先登录"));
        }
        if (r.path.equals("kuaikan/apilogout_json.so")) {
            tokens.remove(token(r));
            return ok(o("code", "200", "msg", "已退出"));
        }
        if (r.path.equals("kuaikan/apiuserupdate_json.so")) {
            if (!r.params.containsKey("name") && !r.params.containsKey("gender") && !r.params.containsKey("photo")) {
                return ok(o("code", "400", "msg", "nothing to update"));
            }
            if (r.params.containsKey("name")) {
                if (r.p("name").trim().isEmpty()) {
                    return ok(o("code", "400", "msg", "昵称不能为空"));
                }
                user.addProperty("nick_name", r.p("name").trim());
            }
            if (r.params.containsKey("gender")) {
                user.addProperty("sex", r.p("gender"));
            }
            if (r.params.containsKey("photo")) {
                user.addProperty("img_url", r.p("photo"));
            }
        }
        JsonObject data = user.deepCopy();
        data.remove("key");
        return ok(o("code", "200", "msg", "ok", "data", data));
    }

    // ---- favourites and play records ----

    private static List<JsonObject> items(Req r) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        try {
            JsonElement body = JsonParser.parseString(r.text());
            for (JsonElement e : body.isJsonArray() ? body.getAsJsonArray() : List.of(body)) {
                if (e.isJsonObject()) {
                    list.add(e.getAsJsonObject());
                }
            }
        } catch (Exception ignored) {
            // not JSON: no items
        }
        return list;
    }

    private static boolean deleting(Req r, JsonObject item) {
        String action = s(item, "action");
        if (action.equals("1")) {
            return true;
        }
        for (String k : new String[]{"action", "op", "type"}) {
            action = action.isEmpty() ? r.p(k) : action;
        }
        return action.matches("(?i)del(ete)?|remove");
    }

    private static String first(JsonObject item, String... keys) {
        for (String k : keys) {
            if (!s(item, k).isEmpty()) {
                return s(item, k);
            }
        }
        return "";
    }

    private JsonObject favourite(JsonObject a, String type, String source) {
        JsonObject item = catalog.albumItem(a);
        item.addProperty("type", type);
        item.addProperty("source", source);
        item.addProperty("time", System.currentTimeMillis());
        return item;
    }

    private Res favourites(Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return ok(o("code", "401", "msg", "请先登录"));
        }
        Map<String, JsonObject> mine = collections.computeIfAbsent(s(user, "uid"), k -> new LinkedHashMap<String, JsonObject>());
        String aid = r.p("relatedid");
        switch (r.path) {
            case "kuaikan/apicollectionlist_json.so": {
                List<JsonObject> all = new ArrayList<JsonObject>(mine.values());
                Collections.reverse(all);
                return ok(o("code", "200", "msg", "ok", "total", all.size(),
                        "data", slice(all, num(r.p("start"), 0), num(r.p("limit"), 20))));
            }
            case "kuaikan/apicheckcollection_json.so":
                if (aid.isEmpty()) {
                    return ok(o("code", "400", "msg", "relatedid missing"));
                }
                return ok(o("code", "200", "msg", mine.containsKey(aid) ? "collected" : "not collected",
                        "data", mine.containsKey(aid) ? "1" : "0"));
            case "kuaikan/apiaddcollection_json.so": {
                JsonObject a = catalog.album(aid);
                if (a == null) {
                    return ok(o("code", "400", "msg", "unknown relatedid"));
                }
                mine.remove(aid);
                mine.put(aid, favourite(a, r.p("type"), r.p("source")));
                return ok(o("code", "200", "msg", "ok", "data", String.valueOf(mine.size())));
            }
            case "kuaikan/apiremovecollection_json.so":
                if (mine.remove(aid) == null) {
                    return ok(o("code", "404", "msg", "not collected"));
                }
                return ok(o("code", "200", "msg", "ok", "data", String.valueOf(mine.size())));
            default: {
                List<JsonObject> list = items(r);
                if (list.isEmpty()) {
                    return ok(o("code", "400", "msg", "no items"));
                }
                for (JsonObject item : list) {
                    String id = first(item, "aid", "relatedid", "relatedId", "albumId");
                    JsonObject a = catalog.album(id);
                    if (deleting(r, item)) {
                        mine.remove(id);
                    } else if (a != null) {
                        mine.remove(id);
                        mine.put(id, favourite(a, first(item, "type", "vt"), first(item, "source", "src")));
                    }
                }
                return ok(o("code", "200", "msg", "ok", "total", mine.size()));
            }
        }
    }

    private static JsonArray slice(List<JsonObject> all, int start, int limit) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, start); i < Math.min(all.size(), start + Math.max(0, limit)); i++) {
            a.add(all.get(i));
        }
        return a;
    }

    private Res playRecords(Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return ok(o("code", "401", "msg", "请先登录"));
        }
        Map<String, JsonObject> mine = records.computeIfAbsent(s(user, "uid"), k -> new LinkedHashMap<String, JsonObject>());
        if (r.path.equals("kuaikan/apiplaylist_json.so")) {
            List<JsonObject> all = new ArrayList<JsonObject>(mine.values());
            all.sort((x, y) -> Long.compare(y.get("updateTime").getAsLong(), x.get("updateTime").getAsLong()));
            return ok(o("code", "200", "msg", "ok", "total", all.size(),
                    "data", slice(all, num(r.p("start"), 0), num(r.p("limit"), 20))));
        }
        List<JsonObject> list = items(r);
        if (list.isEmpty()) {
            return ok(o("code", "400", "msg", "no records"));
        }
        for (JsonObject item : list) {
            String aid = first(item, "aid");
            JsonObject a = catalog.album(aid);
            if (deleting(r, item)) {
                mine.remove(aid);
            } else if (a != null) {
                long seek = item.has("seekHistory") ? item.get("seekHistory").getAsLong() / 1000
                        : num(first(item, "playTime"), 0);
                long time = item.has("time") ? item.get("time").getAsLong() : System.currentTimeMillis();
                mine.remove(aid);
                mine.put(aid, o("aid", aid, "name", s(a, "name"), "source", first(item, "site", "source"),
                        "vid", first(item, "vid"), "playTime", seek, "updateTime", time == 0 ? System.currentTimeMillis() : time,
                        "episodes", first(item, "porder", "episode", "episodes"), "vt", s(a, "vt")));
            }
        }
        return ok(o("code", "200", "msg", "ok", "total", mine.size()));
    }

    // ---- running it alone ----

    /**
     * {@code StubServer [port]} runs the server until killed; {@code StubServer --sign 'k=v&k2=v2'}
     * prints that query with its sig, for trying the API by hand with curl.
     */
    public static void main(String[] args) throws Exception {
        if (args.length == 2 && "--sign".equals(args[0])) {
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseForm(args[1], params);
            StringBuilder q = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                q.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
            }
            System.out.println(q + "sig=" + sign(params));
            return;
        }
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stub server at " + server.baseUrl() + " (API host; other hosts through "
                + "-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ", or curl -x " + server.baseUrl() + ")");
    }
}
