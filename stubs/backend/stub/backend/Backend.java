// Stand-in for the app's backend, which can't be had here: the JSON API of I_ImamSadeghApi over the
// JDK's HttpServer, its state in memory, seeded from seed.json on each start.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * {@link #start(Path)} listens on 127.0.0.1 on a free port; {@link #url()} is the base URL for
 * "imamsadegh.base_url". Each request and each code "sent" by SMS or email is a line of the log,
 * e.g. "POST v2/login 200" and "code 1234 for +989121234567".
 */
public class Backend {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.000000Z'").withZone(ZoneOffset.UTC);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private Data data;
    private Path logFile;
    private HttpServer server;
    /** Login tokens and password-reset tokens -> user id. */
    private final Map<String, Integer> tokens = new HashMap<>(), resetTokens = new HashMap<>();
    /** "sms:<phone>", "reset:<user id>", "profile:<user id>:<email or phone>" -> {code, expiry millis}. */
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, Integer> smsCount = new HashMap<>();
    /** Quiz grades out of 20: user id -> post id -> grade. */
    private final Map<Integer, Map<Integer, Double>> grades = new HashMap<>();

    public static Backend start(Path logFile) throws IOException {
        return start(logFile, null);
    }

    /** seed null: stubs/backend/seed.json under the working directory, else /seed.json on the class path. */
    public static Backend start(Path logFile, Path seed) throws IOException {
        if (seed == null && Files.exists(Paths.get("stubs/backend/seed.json"))) seed = Paths.get("stubs/backend/seed.json");
        InputStream in = seed != null ? Files.newInputStream(seed) : Backend.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IOException("seed.json not found");
        Backend b = new Backend();
        try (Reader reader = new InputStreamReader(in, UTF_8)) {
            b.data = new Gson().fromJson(reader, Data.class);
        }
        for (Data.User u : b.data.users) if (u.created_at == null) u.created_at = STAMP.format(Instant.now());
        for (Data.Category c : b.data.categories) c.post_type = c.slug.matches("\\d+") ? "course" : "blog";
        for (Data.Post p : b.data.posts) p.language = b.category(p).language;
        for (Data.Ticket t : b.data.tickets) if (t.updated_at == null) t.updated_at = t.created_at;
        b.logFile = logFile;
        Files.write(logFile, new byte[0]);
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Path log() {
        return logFile;
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests only (no endpoint): the highest term the user may open. */
    public synchronized void setPermissionCourse(String username, int n) {
        Data.User u = find(x -> username.equals(x.username));
        if (u == null) throw new IllegalArgumentException("no user " + username);
        u.permission_course = n;
    }

    /** Arguments: [log file [seed file]]; the server's thread keeps running. */
    public static void main(String[] args) throws Exception {
        Path log = args.length > 0 ? Paths.get(args[0]) : Files.createTempFile("backend", ".log");
        Backend b = start(log, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("Backend at " + b.url() + " log " + log.toAbsolutePath());
    }

    // ---- HTTP ----

    /** An error reply: {"error", "message"} with this status. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A request: form fields and query parameters, the body and the Authorization header. */
    class Req {
        String method, path, body, auth;
        Map<String, String> form = new HashMap<>();

        String get(String key) {
            return form.get(key);
        }

        String need(String key) {
            String v = form.get(key);
            if (v == null || v.trim().isEmpty()) throw new Fail(422, "The " + key + " field is required.");
            return v.trim();
        }

        int needInt(String key) {
            try {
                return Integer.parseInt(need(key));
            } catch (NumberFormatException e) {
                throw new Fail(422, "The " + key + " must be an integer.");
            }
        }

        /** The user of the "Bearer <token>" header, else 401. */
        Data.User user() {
            Integer id = bearer(tokens);
            Data.User u = id == null ? null : find(x -> x.id == id);
            if (u == null) throw new Fail(401, "Unauthenticated.");
            return u;
        }

        Integer bearer(Map<String, Integer> map) {
            return auth != null && auth.startsWith("Bearer ") ? map.get(auth.substring(7)) : null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            r.auth = ex.getRequestHeaders().getFirst("Authorization");
            r.body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            parseForm(ex.getRequestURI().getRawQuery(), r.form);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) parseForm(r.body, r.form);
            if (r.method.equals("GET") && r.path.startsWith("uploads/")) {
                String name = r.path.substring(8);
                if (!fileNames().contains(name)) throw new Fail(404, "Not found.");
                out = name.endsWith(".wav") ? wav() : name.endsWith(".pdf") ? pdf(name) : png(name.hashCode());
                type = name.endsWith(".wav") ? "audio/wav" : name.endsWith(".pdf") ? "application/pdf" : "image/png";
            } else {
                out = gson.toJson(route(r)).getBytes(UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            out = gson.toJson(obj("error", status == 401 ? "Unauthorised" : f.getMessage(), "message", f.getMessage())).getBytes(UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = gson.toJson(obj("error", String.valueOf(e), "message", "Server Error")).getBytes(UTF_8);
        }
        log(r.method + " " + r.path + " " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private synchronized JsonElement route(Req r) {
        if (r.path.startsWith("v1/Quiz/rules/") && r.method.equals("GET")) return rules(r.user(), r.path.substring(14));
        if (!r.method.equals("POST")) throw new Fail(405, "Method not allowed.");
        switch (r.path) {
            case "log": return logUser(r);
            case "v2/login": return login(r);
            case "v2/register": return register(r);
            case "v1/auth/sms": return sms(r);
            case "v1/auth/verify": return smsVerify(r);
            case "v2/forget": return forget(r);
            case "v2/verify": return forgetVerify(r);
            case "v2/password": return resetPassword(r);
            case "version2": return version(r);
        }
        Data.User u = r.user();
        switch (r.path) {
            case "v1/user": return obj("message", "Authenticated.", "user", userJson(u));
            case "v2/user": return obj("user", userJson(u), "expire_day", expire(u));
            case "v1/profile": return userJson(profile(u, r));
            case "v2/profile/updateProfile": return obj("user", userJson(profile(u, r)));
            case "v2/profile/send-code": return profileSendCode(u, r);
            case "v2/profile/verify-code": return profileVerifyCode(u, r);
            case "v1/user/password": return changePassword(u, r);
            case "v1/blog/get_post": return getPost(r);
            case "v1/blog/get_course": return getCourse(r);
            case "v1/blog/get_category": return getCategory(r);
            case "v1/blog/get_media": return getMedia(u, r);
            case "v1/course/book": return book(u, r);
            case "v1/course": return courseMedia(u, r);
            case "v1/course/exam": return exercises(u, r);
            case "v1/Quiz/start_quiz": return startQuiz(u, r);
            case "v1/Quiz/end_quiz": return endQuiz(u, r);
            case "v2/karnameh": return karnameh(u);
            case "v1/ticket/parent": return ticketList(u);
            case "v1/ticket/single": return ticketSingle(u, r);
            case "v1/ticket/send": return ticketSend(u, r);
            default: throw new Fail(404, "Not found.");
        }
    }

    // ---- accounts ----

    private JsonElement login(Req r) {
        Data.User u = byLogin(r.need("username"));
        if (u == null || u.password == null || !u.password.equals(r.need("password"))) throw new Fail(401, "Unauthorised");
        u.os = r.get("os");
        return signedIn(u);
    }

    private JsonElement register(Req r) {
        String name = r.need("username");
        password(r);
        if (byLogin(name) != null) throw new Fail(422, "The username has already been taken.");
        Data.User u = newUser(r.get("language"));
        u.username = name;
        u.password = r.get("password");
        u.os = r.get("os");
        if (name.contains("@")) u.email = name.toLowerCase();
        return signedIn(u);
    }

    private JsonElement signedIn(Data.User u) {
        String t = token();
        tokens.put(t, u.id);
        log("token for " + u.username);
        return obj("success", obj("token", t, "user", userJson(u)), "message", true);
    }

    /** auth "register": the phone must be new; any other auth (login): it must be a user's. */
    private JsonElement sms(Req r) {
        String phone = phone(r.get("country_code"), r.need("phone"));
        boolean register = "register".equals(r.get("auth")), known = byPhone(phone) != null;
        if (register && known) return obj("message", "phone-is-duplicate");
        if (!register && !known) return obj("message", "user-not-found");
        int count = smsCount.getOrDefault(phone, 0);
        if (count >= data.config.sms_limit) return obj("message", "count");
        smsCount.put(phone, count + 1);
        sendCode("sms:" + phone, "+" + phone);
        return obj("message", "send");
    }

    private JsonElement smsVerify(Req r) {
        String phone = phone(r.get("country_code"), r.need("phone"));
        Boolean ok = checkCode("sms:" + phone, r.need("code"));
        if (ok == null) throw new Fail(422, "No code was sent to this phone.");
        if (!ok) return obj("message", false);
        smsCount.remove(phone);
        Data.User u = byPhone(phone);
        if (u == null) {
            u = newUser(r.get("language"));
            u.username = u.phone = phone;
        }
        u.verify_phone = 1;
        u.os = r.get("os");
        return signedIn(u);
    }

    /** The reset code goes to the account's phone for type "phone", else to its email (or phone when it has none). */
    private JsonElement forget(Req r) {
        String type = r.need("type");
        Data.User u = byLogin(r.need("username"));
        if (u == null) return obj("type", type, "message", "User not found");
        String to = "phone".equals(type) || u.email == null ? (u.phone == null ? null : "+" + u.phone) : u.email;
        if (to == null) return obj("type", type, "message", "This account has no " + type);
        sendCode("reset:" + u.id, to);
        return obj("type", type, "message", "success");
    }

    private JsonElement forgetVerify(Req r) {
        Data.User u = byLogin(r.need("username"));
        Boolean ok = u == null ? null : checkCode("reset:" + u.id, r.need("code"));
        if (ok == null) return obj("message", "No code was sent");
        if (!ok) return obj("message", "Incorrect code");
        String t = token();
        resetTokens.put(t, u.id);
        return obj("token", t, "message", "Code accepted");
    }

    /** Header: "Bearer " + the token of v2/verify, good for one change. */
    private JsonElement resetPassword(Req r) {
        Integer id = r.bearer(resetTokens);
        if (id == null) throw new Fail(401, "Unauthenticated.");
        find(x -> x.id == id).password = password(r);
        resetTokens.values().remove(id);
        return obj("message", "password_changed");
    }

    private JsonElement changePassword(Data.User u, Req r) {
        if (r.need("password").length() < 6) return obj("message", "password_too_short");
        u.password = r.get("password");
        return obj("message", "password_changed");
    }

    private String password(Req r) {
        String p = r.need("password");
        if (p.length() < 6) throw new Fail(422, "The password must be at least 6 characters.");
        return p;
    }

    private JsonElement profileSendCode(Data.User u, Req r) {
        String to = contact(r);
        boolean email = "email".equals(r.get("type"));
        Data.User other = email ? find(x -> to.equalsIgnoreCase(x.email)) : byPhone(to);
        if (other != null && other != u) return obj("message", "This " + r.get("type") + " is already in use");
        sendCode("profile:" + u.id + ":" + to, email ? to : "+" + to);
        return obj("message", "success");
    }

    private JsonElement profileVerifyCode(Data.User u, Req r) {
        String to = contact(r);
        Boolean ok = checkCode("profile:" + u.id + ":" + to, r.need("code"));
        if (ok == null || !ok) return obj("status", false, "message", ok == null ? "No code was sent to " + to : "Incorrect code");
        if ("email".equals(r.get("type"))) {
            u.email = to;
            u.verify_email = 1;
        } else {
            u.phone = to;
            u.verify_phone = 1;
        }
        return obj("status", true, "message", "Verified");
    }

    /** type "email": username is the address; "phone": the number, with country_code the calling code or full number. */
    private String contact(Req r) {
        String type = r.need("type"), name = r.need("username");
        if (type.equals("phone")) return phone(r.get("country_code"), name);
        if (!type.equals("email")) throw new Fail(422, "The selected type is invalid.");
        if (!name.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(422, "The email must be a valid email address.");
        return name.toLowerCase();
    }

    /**
     * Stores the fields sent. year/month/day are Jalali for a user whose language is "fa", else
     * Gregorian; a new email needs verifying again. A pending user whose profile is complete becomes active.
     */
    private Data.User profile(Data.User u, Req r) {
        if (r.get("year") != null || r.get("month") != null || r.get("day") != null) {
            int y = r.needInt("year"), m = r.needInt("month"), d = r.needInt("day");
            try {
                if ("fa".equals(u.language)) {
                    if (m < 1 || m > 12 || d < 1 || d > (m <= 6 ? 31 : 30)) throw new IllegalArgumentException();
                    int[] g = jalaliToGregorian(y, m, d);
                    y = g[0];
                    m = g[1];
                    d = g[2];
                }
                u.birth_date = LocalDate.of(y, m, d).toString();
            } catch (RuntimeException e) {
                throw new Fail(422, "The birth date is not a valid date.");
            }
        }
        String email = r.get("email") == null ? "" : r.get("email").trim().toLowerCase();
        if (!email.isEmpty() && !email.equalsIgnoreCase(u.email)) {
            if (find(x -> email.equalsIgnoreCase(x.email)) != null) throw new Fail(422, "The email has already been taken.");
            u.email = email;
            u.verify_email = 0;
        }
        if (full(r.get("password"))) u.password = password(r);
        for (String k : new String[]{"name", "family", "whatsapp", "gender", "marriage_status", "religion", "education", "hawzeh", "job", "country", "city", "address"}) {
            try {
                if (r.get(k) != null) Data.User.class.getDeclaredField(k).set(u, r.get(k).trim());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if ("pending".equals(u.status) && full(u.name) && full(u.family) && full(u.birth_date) && full(u.gender) && full(u.country)
                && full(u.education) && !"none".equals(u.education)) {
            u.status = "active";
        }
        return u;
    }

    /** For a pending account: the days left of config.pending_days, or that it expired; else null. */
    private String expire(Data.User u) {
        if (!"pending".equals(u.status)) return null;
        long left = data.config.pending_days - ChronoUnit.DAYS.between(Instant.parse(u.created_at), Instant.now());
        Map<String, String> m = left > 0 ? data.config.expire_message : data.config.expired_message;
        return String.format(m.getOrDefault(u.language, m.get("en")), left);
    }

    private JsonElement logUser(Req r) {
        int id = r.needInt("user_id");
        if (find(x -> x.id == id) == null) throw new Fail(422, "The selected user id is invalid.");
        log("log user " + id + " " + r.need("type") + ": " + r.get("description"));
        return obj("message", "ok");
    }

    /** force 1 when the posted version is older than min_version; active and the latest version from the config. */
    private JsonElement version(Req r) {
        String v = r.need("version");
        Data.Config c = data.config;
        int force = compare(v, c.min_version) < 0 ? 1 : 0;
        String message = !c.active ? c.inactive_message : force == 1 ? String.format(c.force_message, c.latest_version)
                : compare(v, c.latest_version) < 0 ? String.format(c.update_message, c.latest_version) : "";
        return obj("force", force, "message", message, "active", c.active, "last", obj("version", c.latest_version));
    }

    // ---- posts and courses ----

    /** id_or_slug (not "0"): {"post"}; else {"posts"} of a category in a language, limit "0" = all. */
    private JsonElement getPost(Req r) {
        String lang = r.get("language"), key = r.get("id_or_slug");
        if (full(key) && !key.equals("0")) {
            for (Data.Post p : data.posts) {
                if (key.equals(String.valueOf(p.id)) || key.equals(p.slug) && (lang == null || lang.equals(p.language))) {
                    p.views++;
                    return obj("post", postJson(p));
                }
            }
            throw new Fail(404, "Post not found.");
        }
        String category = r.need("category");
        Integer term = category.matches("\\d+") ? Integer.valueOf(category) : null;
        List<Data.Post> list = new ArrayList<>();
        for (Data.Post p : data.posts) {
            Data.Category c = category(p);
            if ((lang == null || lang.equals(p.language)) && (term == null ? category.equals(c.slug) : terms(c).contains(term))) list.add(p);
        }
        int limit = r.get("limit") == null ? 0 : r.needInt("limit");
        JsonArray items = new JsonArray();
        for (Data.Post p : list) if (limit <= 0 || items.size() < limit) items.add(postJson(p));
        return obj("posts", items);
    }

    private JsonElement getCourse(Req r) {
        String id = r.need("category_id"), lang = r.get("language");
        JsonArray items = new JsonArray();
        for (Data.Post p : data.posts) {
            Data.Category c = category(p);
            if ((id.equals(String.valueOf(c.id)) || id.equals(c.slug)) && (lang == null || lang.equals(p.language))) items.add(postJson(p));
        }
        return obj("courses", items);
    }

    private JsonElement getCategory(Req r) {
        String type = r.need("post_type"), lang = r.get("language");
        JsonArray items = new JsonArray();
        for (Data.Category c : data.categories) {
            if (type.equals(c.post_type) && (lang == null || lang.equals(c.language))) items.add(obj("id", c.id, "subject", c.subject, "slug", c.slug));
        }
        return obj("category", items);
    }

    /** category "blog": the user's avatar file name, "" when none. */
    private JsonElement getMedia(Data.User u, Req r) {
        if (!"blog".equals(r.need("category"))) throw new Fail(422, "The selected category is invalid.");
        return obj("image", u.avatar == null ? "" : u.avatar);
    }

    private JsonElement book(Data.User u, Req r) {
        Data.Post p = allowedPost(u, r.needInt("id"));
        return obj("url", p.book == null ? null : url() + "uploads/book-" + p.id + ".pdf", "title", p.book);
    }

    /** type video / sound / pdf: the lesson's files of that type, with their URLs. */
    private JsonElement courseMedia(Data.User u, Req r) {
        String type = r.need("type");
        if (!type.matches("video|sound|pdf")) throw new Fail(422, "The selected type is invalid.");
        Data.Post p = allowedPost(u, r.needInt("course_id"));
        List<String> names = p.files == null ? null : p.files.get(type);
        JsonArray items = new JsonArray();
        for (int i = 0; names != null && i < names.size(); i++) {
            items.add(obj("title", p.title, "name", names.get(i), "file", url() + "uploads/" + fileName(p, type, i)));
        }
        return obj("data", items);
    }

    /** exam: the lesson's number of exercises; quiz: the questions of exercise number post_id (from 1). */
    private JsonElement exercises(Data.User u, Req r) {
        Data.Post p = allowedPost(u, r.needInt("id"));
        int n = r.get("post_id") == null ? 1 : r.needInt("post_id");
        JsonArray items = new JsonArray();
        if (n >= 1 && n <= p.exercises.size()) {
            for (Data.Question q : p.exercises.get(n - 1)) items.add(question(q, false));
        }
        return obj("exam", p.exercises.size(), "quiz", items);
    }

    // ---- quizzes ----

    /** The post with slug "quiz-rules" in that language. */
    private JsonElement rules(Data.User u, String lang) {
        for (Data.Post p : data.posts) if ("quiz-rules".equals(p.slug) && lang.equals(p.language)) return obj("data", obj("blog", blogJson(p)));
        throw new Fail(404, "No rules for " + lang + ".");
    }

    private JsonElement startQuiz(Data.User u, Req r) {
        Data.Post p = quizPost(u, r.needInt("blog_id"));
        JsonArray items = new JsonArray();
        for (Data.Question q : p.quiz) items.add(question(q, true));
        return obj("data", obj("course_id", p.id, "quiz", items, "blog", blogJson(p)));
    }

    /** Body {"language", "blog_id", "answer_user": {"<question id>": "a1".."a4", "a0" = none}}: the grade out of 20. */
    private JsonElement endQuiz(Data.User u, Req r) {
        JsonObject body, answers;
        int id;
        try {
            body = JsonParser.parseString(r.body).getAsJsonObject();
            answers = body.get("answer_user").getAsJsonObject();
            id = body.get("blog_id").getAsInt();
        } catch (RuntimeException e) {
            throw new Fail(422, "The blog_id and answer_user fields are required.");
        }
        Data.Post p = quizPost(u, id);
        int correct = 0;
        for (Data.Question q : p.quiz) {
            JsonElement a = answers.get(String.valueOf(q.id));
            if (a != null && a.isJsonPrimitive() && a.getAsString().equals(q.correct_answer)) correct++;
        }
        double grade = Math.round(correct * 2000.0 / p.quiz.size()) / 100.0;
        grades.computeIfAbsent(u.id, k -> new HashMap<>()).put(p.id, grade);
        log("quiz " + p.id + " of " + u.username + ": " + correct + "/" + p.quiz.size() + " = " + number(grade));
        return obj("message", "saved", "grade", number(grade));
    }

    /** The transcript: per term, in order, each graded lesson and the rounded average. */
    private JsonElement karnameh(Data.User u) {
        Map<Integer, Double> mine = grades.getOrDefault(u.id, Collections.emptyMap());
        Map<Integer, JsonArray> rows = new TreeMap<>();
        Map<Integer, Double> sums = new HashMap<>();
        for (Data.Post p : data.posts) {
            if (!mine.containsKey(p.id)) continue;
            List<Integer> t = terms(category(p));
            int term = t.isEmpty() ? 0 : t.get(t.size() - 1);
            rows.computeIfAbsent(term, k -> new JsonArray()).add(obj("title", p.title, "nomreh", number(mine.get(p.id))));
            sums.merge(term, mine.get(p.id), Double::sum);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : rows.entrySet()) {
            out.add(obj("course_id", data.config.course_id, "term", String.valueOf(e.getKey()),
                    "average", Math.round(sums.get(e.getKey()) / e.getValue().size()), "karnameh", e.getValue()));
        }
        return obj("data", out);
    }

    private Data.Post quizPost(Data.User u, int id) {
        Data.Post p = allowedPost(u, id);
        if (p.quiz_disabled != 0 || p.quiz.isEmpty()) throw new Fail(404, "This lesson has no quiz.");
        if (!"active".equals(u.status)) throw new Fail(403, "Complete your profile first.");
        return p;
    }

    /** A lesson of term n is open when permission_course >= n or n is one of config.open_categories. */
    private Data.Post allowedPost(Data.User u, int id) {
        for (Data.Post p : data.posts) {
            if (p.id != id) continue;
            String slug = category(p).slug;
            if (slug.matches("\\d+") && u.permission_course < Integer.parseInt(slug) && !data.config.open_categories.contains(Integer.parseInt(slug))) {
                throw new Fail(403, "No access to this term.");
            }
            return p;
        }
        throw new Fail(404, "Post not found.");
    }

    // ---- tickets ----

    private JsonElement ticketList(Data.User u) {
        JsonArray items = new JsonArray();
        for (int i = data.tickets.size() - 1; i >= 0; i--) {
            Data.Ticket t = data.tickets.get(i);
            if (t.parent_id == 0 && t.user_id == u.id) items.add(gson.toJsonTree(t));
        }
        return obj("tickets", items);
    }

    private JsonElement ticketSingle(Data.User u, Req r) {
        Data.Ticket t = ownTicket(u, r.needInt("ticket_id"));
        JsonArray replies = new JsonArray();
        for (Data.Ticket x : data.tickets) if (x.parent_id == t.id) replies.add(gson.toJsonTree(x));
        JsonObject reply = obj("ticket", gson.toJsonTree(t), "replay", replies);
        t.read_ticket = 1;
        return reply;
    }

    /** parent_id 0: a new ticket (subject needed); else a reply to the user's ticket, which then waits for support. */
    private JsonElement ticketSend(Data.User u, Req r) {
        int parent = r.needInt("parent_id");
        Data.Ticket t = new Data.Ticket();
        t.message = r.need("message");
        t.user_id = u.id;
        t.language = full(r.get("language")) ? r.get("language") : u.language;
        t.created_at = t.updated_at = STAMP.format(Instant.now());
        t.status = "pending";
        if (parent == 0) {
            t.subject = r.need("subject");
            t.category = "general";
            t.priority = "normal";
            t.hash = token().substring(0, 8);
        } else {
            Data.Ticket p = ownTicket(u, parent);
            if ("close".equals(p.status)) return obj("message", "closed");
            t.parent_id = p.id;
            p.status = "pending";
            p.updated_at = t.created_at;
        }
        for (Data.Ticket x : data.tickets) t.id = Math.max(t.id, x.id + 1);
        data.tickets.add(t);
        return obj("message", "updated");
    }

    private Data.Ticket ownTicket(Data.User u, int id) {
        for (Data.Ticket t : data.tickets) if (t.id == id && t.parent_id == 0 && t.user_id == u.id) return t;
        throw new Fail(404, "Ticket not found.");
    }

    // ---- JSON of the records ----

    private JsonObject userJson(Data.User u) {
        JsonObject o = gson.toJsonTree(u).getAsJsonObject();
        for (String k : new String[]{"password", "avatar", "os", "username", "created_at"}) o.remove(k);
        return o;
    }

    private JsonObject postJson(Data.Post p) {
        Data.Category c = category(p);
        JsonArray media = new JsonArray();
        for (String m : p.media) media.add(obj("name", m));
        return obj("id", p.id, "title", p.title, "body", p.body, "master_course", p.master_course, "quiz_disabled", p.quiz_disabled,
                "slug", p.slug, "media", media, "category", obj("subject", c.subject, "slug", c.slug), "category_id", c.id,
                "language", p.language, "post_type", c.post_type, "active", 1, "views", p.views);
    }

    private JsonObject blogJson(Data.Post p) {
        JsonObject o = postJson(p);
        o.remove("media");
        o.addProperty("book", p.book == null ? 0 : 1);
        o.addProperty("assignment_disabled", p.exercises.isEmpty() ? 1 : 0);
        return o;
    }

    private JsonObject question(Data.Question q, boolean forQuiz) {
        JsonObject o = obj("question", q.question, "a1", q.a1, "a2", q.a2, "a3", q.a3, "a4", q.a4);
        if (forQuiz) o.addProperty("id", q.id);
        else o.addProperty("correct_answer", q.correct_answer);
        return o;
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        return o;
    }

    // ---- helpers ----

    private Data.User find(Predicate<Data.User> test) {
        for (Data.User u : data.users) if (test.test(u)) return u;
        return null;
    }

    /** A user by username, email or phone (its last digits, e.g. "09121234567"). */
    private Data.User byLogin(String name) {
        String digits = name.replaceAll("\\D", "").replaceFirst("^0+", "");
        boolean phone = name.matches("[+\\d\\s-]+") && digits.length() >= 7;
        return find(u -> name.equals(u.username) || name.equalsIgnoreCase(u.email) || phone && u.phone != null && u.phone.endsWith(digits));
    }

    private Data.User byPhone(String phone) {
        return find(u -> phone.equals(u.phone));
    }

    /** The full number in digits: calling code + number without leading zeros, unless one already holds the other. */
    private static String phone(String countryCode, String number) {
        String c = countryCode == null ? "" : countryCode.replaceAll("\\D", ""), n = number.replaceAll("\\D", "").replaceFirst("^0+", "");
        if (n.length() < 5) throw new Fail(422, "The phone is not valid.");
        return c.endsWith(n) ? c : n.startsWith(c) && n.length() > 10 ? n : c + n;
    }

    private Data.User newUser(String language) {
        Data.User u = new Data.User();
        for (Data.User x : data.users) u.id = Math.max(u.id, x.id + 1);
        u.language = full(language) ? language : data.config.default_language;
        u.status = "pending";
        u.created_at = STAMP.format(Instant.now());
        data.users.add(u);
        return u;
    }

    /** 40 random URL-safe characters. */
    private String token() {
        byte[] b = new byte[30];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private void sendCode(String key, String to) {
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        codes.put(key, new String[]{code, String.valueOf(System.currentTimeMillis() + data.config.code_minutes * 60000L)});
        log("code " + code + " for " + to);
    }

    /** null: no code pending (or it expired); else whether it matches (a match uses it up). */
    private Boolean checkCode(String key, String code) {
        String[] c = codes.get(key);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) return null;
        if (!c[0].equals(code.trim())) return false;
        codes.remove(key);
        return true;
    }

    private Data.Category category(Data.Post p) {
        for (Data.Category c : data.categories) if (c.id == p.category_id) return c;
        throw new IllegalStateException("post " + p.id + " has no category");
    }

    private static List<Integer> terms(Data.Category c) {
        return c.terms != null ? c.terms : c.slug.matches("\\d+") ? Collections.singletonList(Integer.valueOf(c.slug)) : Collections.emptyList();
    }

    private static boolean full(String s) {
        return s != null && !s.trim().isEmpty();
    }

    private static String number(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    /** Compares dotted versions part by part ("1.10" > "1.9"); a part that is not a number counts 0. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0, q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** A Jalali (Persian) date as the Gregorian {year, month, day}. */
    static int[] jalaliToGregorian(int jy, int jm, int jd) {
        jy += 1595;
        long days = -355668 + 365L * jy + (jy / 33) * 8 + ((jy % 33) + 3) / 4 + jd + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        long gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            gy += 100 * (--days / 36524);
            days %= 36524;
            if (days >= 365) days++;
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        long gd = days + 1;
        int[] month = {31, gy % 4 == 0 && gy % 100 != 0 || gy % 400 == 0 ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        while (gd > month[gm]) gd -= month[gm++];
        return new int[]{(int) gy, gm + 1, (int) gd};
    }

    private synchronized void log(String line) {
        try {
            Files.write(logFile, (line + "\n").getBytes(UTF_8), StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- files under uploads/ ----

    private static String fileName(Data.Post p, String type, int i) {
        return p.id + "-" + type + "-" + (i + 1) + (type.equals("pdf") ? ".pdf" : ".wav");
    }

    /** The names the records point at: pictures, lesson files, books, avatars. */
    private synchronized Set<String> fileNames() {
        Set<String> names = new HashSet<>();
        for (Data.Post p : data.posts) {
            names.addAll(p.media);
            if (p.book != null) names.add("book-" + p.id + ".pdf");
            if (p.files != null) p.files.forEach((type, list) -> {
                for (int i = 0; i < list.size(); i++) names.add(fileName(p, type, i));
            });
        }
        for (Data.User u : data.users) if (full(u.avatar)) names.add(u.avatar);
        return names;
    }

    /** A 16x16 PNG of one colour. */
    private static byte[] png(int rgb) {
        byte[] raw = new byte[16 * 49];
        for (int i = 0; i < raw.length; i++) raw[i] = i % 49 == 0 ? 0 : (byte) (rgb >> (8 * (2 - (i % 49 - 1) % 3)));
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] z = new byte[2048];
        z = Arrays.copyOf(z, deflater.deflate(z));
        ByteBuffer b = ByteBuffer.allocate(8 + 25 + 12 + z.length + 12).put(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(b, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(b, "IDAT", z);
        chunk(b, "IEND", new byte[0]);
        return b.array();
    }

    private static void chunk(ByteBuffer b, String type, byte[] body) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(US_ASCII));
        crc.update(body);
        b.putInt(body.length).put(type.getBytes(US_ASCII)).put(body).putInt((int) crc.getValue());
    }

    /** One second of a 440 Hz tone: 8 kHz, 16-bit mono PCM. */
    private static byte[] wav() {
        ByteBuffer b = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(US_ASCII)).putInt(36 + 16000).put("WAVEfmt ".getBytes(US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(US_ASCII)).putInt(16000);
        for (int i = 0; i < 8000; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return b.array();
    }

    /** A one-page PDF showing the file name. */
    private static byte[] pdf(String name) {
        String text = "BT /F1 18 Tf 40 760 Td (" + name.replaceAll("[^A-Za-z0-9 .-]", "") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder s = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", s.length()));
            s.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = s.length();
        s.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return s.toString().getBytes(US_ASCII);
    }

    private static void parseForm(String s, Map<String, String> form) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
