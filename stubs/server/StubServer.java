/*
 * Stand-in for the app's template server, which can't be had: a small HTTP server on loopback,
 * with the port of the api_root setting in src/main/res/values/config.xml. It serves the data files
 * in stubs/server/data. Run from the project root: java stubs/server/StubServer.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {
    static final int PAGE_SIZE = 10;
    static final Path DATA = Paths.get("stubs/server/data");

    final List<Map<String, Object>> templates;
    /** Template id -> {views, created}; counts up from the values in templates.json. */
    final Map<String, int[]> counters = new HashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();

    @SuppressWarnings("unchecked")
    StubServer() throws IOException {
        templates = (List<Map<String, Object>>) Json.parse(read("templates.json"));
        for (Map<String, Object> t : templates) {
            counters.put((String) t.get("id"), new int[]{num(t.get("views")), num(t.get("created"))});
        }
    }

    public static void main(String[] args) throws IOException {
        String config = Files.readString(Paths.get("src/main/res/values/config.xml"));
        Matcher m = Pattern.compile("name=\"api_root\"[^>]*>([^<]+)<").matcher(config);
        if (!m.find()) throw new IllegalStateException("no api_root in config.xml");
        URI root = URI.create(m.group(1).trim());
        StubServer stub = new StubServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), root.getPort()), 0);
        server.createContext("/", stub::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("StubServer serving " + root);
    }

    static String read(String name) throws IOException {
        return Files.readString(DATA.resolve(name));
    }

    static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o));
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "getAllTemplates.php":
                case "getSearchedTemplates.php":
                    templatePage(ex, base, body(ex));
                    break;
                case "getAllCategory.php":
                    body(ex);
                    Map<String, Object> categories = new LinkedHashMap<>();
                    categories.put("categories", linked(Json.parse(read("categories.json")), base, "image"));
                    send(ex, 200, "application/json", Json.write(categories));
                    break;
                case "getAllBanners.php":
                    body(ex);
                    send(ex, 200, "application/json", Json.write(linked(Json.parse(read("banners.json")), base, "image", "app_logo")));
                    break;
                case "getAdsData.php":
                    List<Object> ads = new ArrayList<>();
                    for (Object o : (List<?>) Json.parse(read("ads.json"))) {
                        if (((Map<?, ?>) o).get("package").equals(query.get("package"))) ads.add(o);
                    }
                    send(ex, 200, "application/json", Json.write(ads));
                    break;
                case "addViews.php":
                    count(ex, query.get("id"), 0, "views");
                    break;
                case "addCreated.php":
                    count(ex, query.get("id"), 1, "created");
                    break;
                case "addReport.php":
                    report(ex, query);
                    break;
                default:
                    if (path.startsWith("templates/") && path.endsWith(".zip")) {
                        zip(ex, path.substring("templates/".length(), path.length() - 4));
                    } else if (path.startsWith("files/")) {
                        file(ex, path.substring("files/".length()));
                    } else {
                        send(ex, 404, "text/plain", "not found: " + path);
                    }
            }
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", Json.write(Map.of("error", String.valueOf(e.getMessage()))));
        } finally {
            ex.close();
        }
    }

    static Map<String, Object> body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        @SuppressWarnings("unchecked")
        Map<String, Object> body = text.isEmpty() ? new HashMap<>() : (Map<String, Object>) Json.parse(text);
        return body;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) q.put(URLDecoder.decode(pair, StandardCharsets.UTF_8), "");
            else q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** Turns the named file fields of each object into links under base. */
    static Object linked(Object list, String base, String... fields) {
        for (Object o : (List<?>) list) {
            @SuppressWarnings("unchecked")
            Map<String, Object> item = (Map<String, Object>) o;
            for (String f : fields) {
                if (item.get(f) != null) item.put(f, base + "files/" + item.get(f));
            }
        }
        return list;
    }

    static boolean matches(Map<String, Object> t, String search) {
        String s = search.trim().toLowerCase();
        for (Object tag : (List<?>) t.get("tags")) {
            if (tag.toString().toLowerCase().equals(s)) return true;
        }
        return t.get("category").toString().toLowerCase().equals(s)
                || t.get("title").toString().toLowerCase().contains(s);
    }

    /** One page of templates: those the search matches (all without one), in the cat order. */
    void templatePage(HttpExchange ex, String base, Map<String, Object> body) throws IOException {
        int page = Math.max(1, body.containsKey("page") ? num(body.get("page")) : 1);
        String cat = body.containsKey("cat") ? String.valueOf(body.get("cat")) : "Latest";
        String search = body.containsKey("search") ? String.valueOf(body.get("search")) : "";
        List<Map<String, Object>> list = templates.stream()
                .filter(t -> search.isEmpty() || matches(t, search))
                .collect(Collectors.toCollection(ArrayList::new));
        Comparator<Map<String, Object>> byDate = Comparator.comparing(t -> (String) t.get("date"));
        switch (cat) {
            case "Oldest": list.sort(byDate); break;
            case "Popular": list.sort(Comparator.comparingInt((Map<String, Object> t) -> counters.get((String) t.get("id"))[0]).reversed()); break;
            case "Random": Collections.shuffle(list); break;
            default: list.sort(byDate.reversed());
        }
        List<Object> videos = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            videos.add(video(list.get(i), base));
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("templates", videos);
        send(ex, 200, "application/json", Json.write(response));
    }

    /** A template as the app's Video reads it; the image slots are counted from its animation. */
    Map<String, Object> video(Map<String, Object> t, String base) throws IOException {
        String code = (String) t.get("code");
        String animation = read("templates/" + code + "/data.json");
        Map<String, Object> v = new LinkedHashMap<>();
        for (String key : new String[]{"id", "code", "title", "user_name", "type", "category", "description", "premium"}) {
            v.put(key, t.get(key));
        }
        synchronized (counters) {
            v.put("views", counters.get((String) t.get("id"))[0]);
            v.put("created", counters.get((String) t.get("id"))[1]);
        }
        v.put("numbers_of_images", String.valueOf(((List<?>) ((Map<?, ?>) Json.parse(animation)).get("assets")).size()));
        v.put("thumb_link", base + "files/" + t.get("thumb"));
        v.put("video_link", base + "files/" + t.get("clip"));
        v.put("zip_link", base + "templates/" + code + ".zip");
        v.put("template", animation);
        return v;
    }

    void count(HttpExchange ex, String id, int which, String name) throws IOException {
        int[] c = counters.get(id);
        if (c == null) {
            send(ex, 404, "application/json", Json.write(Map.of("error", "no template " + id)));
            return;
        }
        int value;
        synchronized (counters) {
            value = ++c[which];
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put(name, value);
        send(ex, 200, "application/json", Json.write(List.of(row)));
    }

    void report(HttpExchange ex, Map<String, String> query) throws IOException {
        if (!counters.containsKey(query.get("id")) || query.getOrDefault("reason", "").isEmpty()) {
            send(ex, 400, "application/json", Json.write(Map.of("response", "A report needs a template id and a reason")));
            return;
        }
        int n;
        synchronized (reports) {
            reports.add(new LinkedHashMap<>(query));
            n = reports.size();
        }
        System.out.println("report " + n + ": " + query);
        send(ex, 200, "application/json", Json.write(Map.of("response", "Report received (" + n + " stored)")));
    }

    /** Zips the template's folder under <code>/, with the font of each font family it names. */
    void zip(HttpExchange ex, String code) throws IOException {
        Path dir = DATA.resolve("templates").resolve(code).normalize();
        if (!dir.startsWith(DATA.resolve("templates")) || !Files.isDirectory(dir)) {
            send(ex, 404, "text/plain", "no template " + code);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(dir)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                zip.putNextEntry(new ZipEntry(code + "/" + dir.relativize(f).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(f));
            }
            Map<?, ?> fonts = (Map<?, ?>) ((Map<?, ?>) Json.parse(Files.readString(dir.resolve("data.json")))).get("fonts");
            for (Object font : fonts == null ? List.of() : (List<?>) fonts.get("list")) {
                String family = (String) ((Map<?, ?>) font).get("fFamily");
                zip.putNextEntry(new ZipEntry(code + "/res/text/fonts/" + family + ".ttf"));
                zip.write(Files.readAllBytes(DATA.resolve("fonts").resolve(family + ".ttf")));
            }
        }
        send(ex, 200, "application/zip", bytes.toByteArray());
    }

    void file(HttpExchange ex, String name) throws IOException {
        Path f = DATA.resolve("files").resolve(name).normalize();
        if (!f.startsWith(DATA.resolve("files")) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "no file " + name);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** Just enough JSON: objects, arrays, strings, numbers, true/false/null. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.ws();
            if (p.i != text.length()) throw new IllegalArgumentException("bad JSON at " + p.i);
            return v;
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                    if (s.charAt(i++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i++) == ']') return l;
                }
            }
            if (c == '"') return string();
            for (String w : new String[]{"true", "false", "null"}) {
                if (s.startsWith(w, i)) {
                    i += w.length();
                    return w.equals("null") ? null : Boolean.valueOf(w);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw new IllegalArgumentException("bad JSON at " + i);
            double d = Double.parseDouble(s.substring(start, i));
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c + " at " + (i - 1));
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null || v instanceof Boolean || v instanceof Number) {
                b.append(v);
            } else if (v instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(sep);
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                String sep = "";
                for (Object o : (List<?>) v) {
                    b.append(sep);
                    write(o, b);
                    sep = ",";
                }
                b.append(']');
            } else {
                b.append('"');
                for (char c : v.toString().toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            }
        }
    }
}
