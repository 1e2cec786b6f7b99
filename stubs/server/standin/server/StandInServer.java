/*
 * Stand-in for the app's backend, which can't be had here: a small working server that speaks the
 * app's WebService API on loopback. It reads its data files (accounts, course, activities, blurbs,
 * sign-up entries) at start and computes every answer from the request and the state it keeps.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in backend. Start it with {@link #start(File, int)}, point the app's endpoint at
 * {@link #getBaseUrl()}, and {@link #stop()} it afterwards.
 */
public final class StandInServer {

    /** One saved module result of a user. */
    public record SavedProgress(int moduleId, int score, boolean passed, boolean fromApp) {
    }

    /** One contact-us form as received: its text fields and the saved attachment (or null). */
    public record ContactCase(long memberId, Map<String, String> fields, File attachment) {
    }

    /** A user's current enrolment. */
    public record Enrollment(int courseId, int levelId, int unitId) {
    }

    private static final String SERVICE = "/services/api/mobile/service/";
    private static final String CONTACT_US = "/customerservice/contactus/submitcase";
    private static final Pattern GET_TRANS = Pattern.compile("getTrans::(\\d+)");
    private static final Pattern COOKIE_TOKEN = Pattern.compile("(?:^|;)\\s*CMus=([^;]*)");
    /** Error codes for requests the data can't answer. */
    private static final int UNKNOWN_LEVEL = 201;
    private static final int UNKNOWN_UNIT = 202;
    private static final int UNKNOWN_COURSE = 203;
    private static final int NOT_ENROLLED = 204;

    private final Store store;
    private final Media media = new Media();
    private final File uploadDir;
    private final HttpServer http;
    private final ExecutorService executor;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Integer> requestCounts = new ConcurrentHashMap<>();
    private final List<ContactCase> contactCases = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean reachable = true;
    private volatile String heldPath;
    private volatile CountDownLatch hold;

    private StandInServer(Store store, File uploadDir, int port) throws IOException {
        this.store = store;
        this.uploadDir = uploadDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts the server on loopback. dataDir null means stubs/server/data under the working
     * folder; port 0 picks a free port. Contact-us uploads go to a new temporary folder.
     */
    public static StandInServer start(File dataDir, int port) {
        File dir = dataDir != null ? dataDir : new File(System.getProperty("user.dir"), "stubs/server/data");
        try {
            return new StandInServer(new Store(dir), Files.createTempDirectory("stand-in-uploads").toFile(), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Base URL without a trailing slash, e.g. "http://127.0.0.1:43123". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public File getUploadDir() {
        return uploadDir;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Starts the server on the given port (or a free one; args: [port [dataDir]]), prints its
     * base URL and serves until the process is stopped.
     */
    public static void main(String[] args) throws InterruptedException {
        File dir = args.length > 1 ? new File(args[1]) : null;
        StandInServer server = start(dir, args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.getBaseUrl());
        System.out.println("uploads: " + server.getUploadDir());
        Thread.currentThread().join();
    }

    // ---- state for tests ------------------------------------------------------------------

    /** How many requests reached the path, e.g. "/services/api/mobile/service/login". */
    public int getRequestCount(String path) {
        return requestCounts.getOrDefault(path, 0);
    }

    public List<SavedProgress> getSavedProgress(String userName) {
        synchronized (store) {
            List<SavedProgress> list = new ArrayList<>();
            account(userName).modules.forEach((id, p) ->
                    list.add(new SavedProgress(id, p.score, p.passed, p.fromMobile)));
            return list;
        }
    }

    /** The lesson state the server reports (0 none, 1/3 started, 4 passed on the web, 5 passed in the app). */
    public int getLessonState(String userName, int lessonId) {
        synchronized (store) {
            return store.lessonState(account(userName), store.lessons.get(lessonId));
        }
    }

    public Enrollment getEnrollment(String userName) {
        synchronized (store) {
            Store.Account a = account(userName);
            return new Enrollment(a.courseId, a.levelId, a.unitId);
        }
    }

    /**
     * Enrols the user in the level, at the unit to study there, as the enrolment web page does, or
     * moves the user's current enrolment there, as a move made elsewhere.
     */
    public void enroll(String userName, int levelId) {
        synchronized (store) {
            Store.Account a = account(userName);
            Store.Level level = store.levels.get(levelId);
            store.enroll(a, level, store.unitToStudy(a, level));
        }
    }

    public List<ContactCase> getContactCases() {
        synchronized (contactCases) {
            return new ArrayList<>(contactCases);
        }
    }

    /**
     * Test control: while unreachable, every request is dropped without an answer (the
     * connection closes), as when the server can't be reached.
     */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    /**
     * Test control: requests whose path starts with path wait until release is counted down (at
     * most a minute) before they are answered; a null release holds nothing.
     */
    public void hold(String path, CountDownLatch release) {
        heldPath = path;
        hold = release;
    }

    /** Test control: the site version the study context reports from now on. */
    public void setSiteVersion(String siteVersion) {
        synchronized (store) {
            store.siteVersion = siteVersion;
        }
    }

    /** Books the user's class of the unit, as the booking web page (not served here) does. */
    public void book(String userName, int unitId, int classId, long startTime, int durationMinutes) {
        synchronized (store) {
            for (JsonObject room : account(userName).classrooms) {
                if (room.get("unitId").getAsInt() == unitId) {
                    JsonObject booked = new JsonObject();
                    booked.addProperty("classId", classId);
                    booked.addProperty("startTime", startTime);
                    booked.addProperty("durationMinutes", durationMinutes);
                    room.add("booked", booked);
                }
            }
        }
    }

    /** The answers of the user's writing activity, one list per prompt, and its status code; null if none. */
    public Map.Entry<List<List<String>>, Integer> getWriting(String userName, int activityId) {
        synchronized (store) {
            Store.Writing w = account(userName).writings.get(activityId);
            return w == null ? null : Map.entry(new ArrayList<>(w.answers), w.status);
        }
    }

    /** Grades a waiting writing answer as a teacher would; false when none is waiting. */
    public boolean gradeWriting(String userName, int activityId, boolean passed, String teacher) {
        synchronized (store) {
            Store.Writing w = account(userName).writings.get(activityId);
            if (w == null || w.status != Store.WAITING) {
                return false;
            }
            w.status = passed ? Store.PASSED : Store.NOT_PASSED;
            w.teacher = teacher;
            w.modified = System.currentTimeMillis();
            return true;
        }
    }

    private Store.Account account(String userName) {
        Store.Account a = store.findAccount(userName);
        if (a == null) {
            throw new IllegalArgumentException("unknown user " + userName);
        }
        return a;
    }

    // ---- HTTP -----------------------------------------------------------------------------

    /** Ends a request with a bare HTTP status (403 for an unknown token, 400 for a bad body...). */
    private static final class HttpStatus extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpStatus(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** What every service call knows: its body, the caller (null for login) and the answer's base URL. */
    private static final class Call {
        JsonObject req;
        Store.Account account;
        String culture;
        String base;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!reachable) {
                return;
            }
            String path = ex.getRequestURI().getPath();
            requestCounts.merge(path, 1, Integer::sum);
            CountDownLatch release = hold;
            if (release != null && path.startsWith(heldPath)) {
                try {
                    release.await(1, TimeUnit.MINUTES);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String base = baseOf(ex);
            String method = ex.getRequestMethod();
            try {
                if (path.startsWith(SERVICE) && method.equals("POST")) {
                    JsonObject answer = service(path.substring(SERVICE.length()), body, base);
                    JsonObject envelope = new JsonObject();
                    envelope.add("serviceResponse", answer);
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
                } else if (path.equals(CONTACT_US) && method.equals("POST")) {
                    send(ex, 200, "application/json; charset=utf-8", contactUs(ex, body).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/media/")) {
                    Media.File file = media.get(path.substring("/media/".length()));
                    if (file == null) {
                        throw new HttpStatus(404, "no such media file");
                    }
                    SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("GMT"));
                    ex.getResponseHeaders().set("Last-Modified", format.format(new Date(store.startTime)));
                    send(ex, 200, file.contentType, file.bytes);
                } else if (path.startsWith("/web/")) {
                    String page = "<!DOCTYPE html><html><body><h1>Stand-in page</h1><p>" + path.substring(5) + "</p></body></html>";
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                } else if (method.equals("GET") && path.startsWith("/dam/") && path.endsWith(".json") && path.contains("signup")) {
                    // The sign-up list: a plain, unwrapped top-level array.
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(resolve(store.signUps, base)).getBytes(StandardCharsets.UTF_8));
                } else {
                    throw new HttpStatus(404, "not found");
                }
            } catch (HttpStatus s) {
                send(ex, s.status, "text/plain; charset=utf-8", s.getMessage().getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The URL the client used to reach us, so media links work from wherever it runs. */
    private String baseOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null || host.isEmpty() ? getBaseUrl() : "http://" + host;
    }

    // ---- service calls --------------------------------------------------------------------

    private JsonObject service(String name, byte[] body, String base) {
        JsonObject req;
        try {
            JsonElement root = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            req = root.isJsonObject() ? root.getAsJsonObject().getAsJsonObject("serviceRequest") : null;
        } catch (JsonParseException | ClassCastException e) {
            req = null;
        }
        if (req == null) {
            throw new HttpStatus(400, "expected {\"serviceRequest\":{...}}");
        }
        synchronized (store) {
            Call call = new Call();
            call.req = req;
            call.base = base;
            String culture = str(req, "cultureCode");
            call.culture = culture == null || culture.isEmpty() ? "en" : culture;
            if (name.equals("login")) {
                return login(req);
            }
            // Blurbs need no session: the app loads its own texts at start, before anyone logs in.
            call.account = name.equals("blurb") ? null : authenticate(req);
            switch (name) {
                case "studycontext": return studyContext(call);
                case "enrolledcourses": return enrolledCourses(call, null);
                case "syncenroll": return syncEnroll(call);
                case "enroll": return enroll(call);
                case "coursestructure": return courseStructure(call);
                case "updatedcoursestructure": return updatedCourseStructure(call);
                case "activitycontent": return activityContent(call, ints(req, "activityIds"), false);
                case "contentpreview": return activityContent(call, List.of(integer(req, "activityId")), true);
                case "progress": return progress(call);
                case "saveprogress": return saveProgress(call);
                case "blurb": return blurbs(call);
                case "writingstatus": return writingStatus(call);
                case "submitwriting": return submitWriting(call);
                case "classroomlist_v2": return classrooms(call);
                case "ec_checklevelmoveon": return checkLevelMoveOn(call);
                case "ec_levelmoveon": return levelMoveOn(call);
                case "ec_unitmoveoncoupons": return coupons(call);
                case "ec_setunitmoveoncouponshown": return couponsShown(call);
                case "migrate": return migrate(call);
                case "migrationload": return migrationLoad(call);
                default: throw new HttpStatus(404, "unknown service " + name);
            }
        }
    }

    private Store.Account authenticate(JsonObject req) {
        String token = str(req, "token");
        Store.Session session = token == null ? null : store.sessions.get(token);
        String sessionId = str(req, "sessionId");
        if (session == null || (sessionId != null && !sessionId.equals(session.sessionId))) {
            throw new HttpStatus(403, "token expired");
        }
        return session.account;
    }

    private JsonObject login(JsonObject req) {
        Store.Account a = store.findAccount(str(req, "userName"));
        if (a == null) {
            return error(store.unknownUserCode, "The user name is not known.");
        }
        if (!a.password.equals(str(req, "password"))) {
            return error(store.wrongPasswordCode, "The password is wrong.");
        }
        Store.Session session = store.openSession(a);
        JsonObject r = ok();
        r.addProperty("token", session.token);
        r.addProperty("sessionId", session.sessionId);
        r.addProperty("memberId", a.memberId);
        // Empty hosts: the app stays on this server instead of switching cluster.
        r.addProperty("http", "");
        r.addProperty("https", "");
        r.addProperty("dataStore", a.dataStore);
        return r;
    }

    private JsonObject studyContext(Call c) {
        Store.Account a = c.account;
        if (store.course(a.courseId) == null) {
            return error(NOT_ENROLLED, "The account has no enrolment.");
        }
        JsonObject context = new JsonObject();
        context.addProperty("siteVersion", store.siteVersion);
        JsonObject profile = a.profile.deepCopy();
        profile.addProperty("userName", a.userName);
        context.add("profile", profile);
        // Settings values are strings; the lists in them are JSON text.
        JsonObject settings = new JsonObject();
        settings.addProperty("cultureCodes", gson.toJson(store.cultureCodes));
        JsonArray maxVersions = new JsonArray();
        for (Store.Course course : store.courses) {
            JsonObject v = new JsonObject();
            v.addProperty("id", course.id);
            v.addProperty("value", course.maxVersion);
            maxVersions.add(v);
        }
        settings.addProperty("maxCourseVersion", gson.toJson(maxVersions));
        store.settings.entrySet().forEach(e -> settings.addProperty(e.getKey(), e.getValue().getAsString()));
        JsonObject bootstrap = new JsonObject();
        bootstrap.add("settings", settings);
        context.add("bootstrap", bootstrap);
        context.add("features", a.features.deepCopy());
        Set<Integer> blurbIds = new LinkedHashSet<>();
        context.add("enrollments", enrollments(c, null, blurbIds));
        context.add("blurbTranslations", translations(blurbIds, c.culture));
        JsonObject r = ok();
        r.add("context", context);
        return r;
    }

    /** The enrolments (all levels, or only those in onlyLevels) with their translations. */
    private JsonObject enrolledCourses(Call c, Set<Integer> onlyLevels) {
        Set<Integer> blurbIds = new LinkedHashSet<>();
        JsonObject r = ok();
        r.add("enrollments", enrollments(c, onlyLevels, blurbIds));
        r.add("blurbTranslations", translations(blurbIds, c.culture));
        return r;
    }

    /** The user's course with its levels (all, or only those in onlyLevels). */
    private JsonArray enrollments(Call c, Set<Integer> onlyLevels, Set<Integer> blurbIds) {
        Store.Account a = c.account;
        Store.Course course = store.course(a.courseId);
        JsonObject dto = new JsonObject();
        dto.addProperty("courseId", course.id);
        dto.addProperty("courseTypeCode", course.typeCode);
        dto.addProperty("courseName", blurbRef(course.nameBlurb, blurbIds));
        JsonArray levels = new JsonArray();
        for (int i = 0; i < course.levels.size(); i++) {
            Store.Level level = course.levels.get(i);
            if (onlyLevels != null && !onlyLevels.contains(level.id)) {
                continue;
            }
            boolean current = level.id == a.levelId;
            JsonObject l = new JsonObject();
            l.addProperty("levelId", level.id);
            l.addProperty("isCurrent", current);
            l.addProperty("orderId", i + 1);
            l.addProperty("levelDisplayName", blurbRef(level.titleBlurb, blurbIds));
            l.addProperty("imagePath", url(level.imagePath, c.base));
            l.addProperty("state", store.levelDone(a, level) ? "Passed" : current ? "InProgress" : "NotStarted");
            l.addProperty("unitId", current ? a.unitId : store.unitToStudy(a, level));
            levels.add(l);
        }
        dto.add("levels", levels);
        JsonArray list = new JsonArray();
        list.add(dto);
        return list;
    }

    /** Syncs the enrolment with a level: with update set, the user moves to it. */
    private JsonObject syncEnroll(Call c) {
        Store.Account a = c.account;
        Store.Level level = store.levels.get(integer(c.req, "levelId"));
        String typeCode = str(c.req, "courseTypeCode");
        if (level == null || (typeCode != null && !typeCode.equals(level.course.typeCode))) {
            return error(UNKNOWN_LEVEL, "No such level for this course type.");
        }
        if (level.course.id != a.courseId) {
            return error(NOT_ENROLLED, "Not enrolled in this course.");
        }
        if (bool(c.req, "update") && level.id != a.levelId) {
            store.enroll(a, level, store.unitToStudy(a, level));
        }
        return enrolledCourses(c, new HashSet<>(List.of(a.levelId, level.id)));
    }

    private JsonObject enroll(Call c) {
        Store.Account a = c.account;
        Store.Course course = store.course(integer(c.req, "course"));
        Store.Level level = store.levels.get(integer(c.req, "level"));
        if (course == null) {
            return error(UNKNOWN_COURSE, "No such course.");
        }
        if (level == null || level.course != course) {
            return error(UNKNOWN_LEVEL, "No such level in this course.");
        }
        int unitId = integer(c.req, "unit");
        Store.Unit unit = store.units.get(unitId);
        if (unitId > 0 && (unit == null || unit.level != level)) {
            return error(UNKNOWN_UNIT, "No such unit in this level.");
        }
        store.enroll(a, level, unitId > 0 ? unitId : store.unitToStudy(a, level));
        JsonObject e = new JsonObject();
        e.addProperty("course", a.courseId);
        e.addProperty("level", a.levelId);
        e.addProperty("unit", a.unitId);
        e.addProperty("id", a.memberId + "-" + a.courseId);
        JsonObject r = ok();
        r.add("enrollment", e);
        return r;
    }

    private JsonObject courseStructure(Call c) {
        Store.Level level = store.levels.get(integer(c.req, "levelId"));
        if (level == null) {
            return error(UNKNOWN_LEVEL, "No such level.");
        }
        if (level.course.id != c.account.courseId) {
            return error(NOT_ENROLLED, "Not enrolled in this course.");
        }
        Set<Integer> blurbIds = new LinkedHashSet<>();
        JsonObject l = new JsonObject();
        l.addProperty("levelId", level.id);
        l.addProperty("title", blurbRef(level.titleBlurb, blurbIds));
        l.addProperty("courseVersion", level.course.version);
        JsonArray units = new JsonArray();
        level.units.forEach(u -> units.add(unitDto(u, c.base, blurbIds)));
        l.add("units", units);
        JsonObject r = ok();
        r.add("level", l);
        r.add("blurbTranslations", translations(blurbIds, c.culture));
        return r;
    }

    /** A unit only when the client's course version differs from ours; otherwise no unit. */
    private JsonObject updatedCourseStructure(Call c) {
        Store.Unit unit = store.units.get(integer(c.req, "unitId"));
        if (unit == null) {
            return error(UNKNOWN_UNIT, "No such unit.");
        }
        Set<Integer> blurbIds = new LinkedHashSet<>();
        JsonObject r = ok();
        if (!unit.version.equals(str(c.req, "courseVersion"))) {
            r.add("unit", unitDto(unit, c.base, blurbIds));
        }
        r.add("blurbTranslations", translations(blurbIds, c.culture));
        return r;
    }

    private JsonObject unitDto(Store.Unit unit, String base, Set<Integer> blurbIds) {
        JsonObject u = new JsonObject();
        u.addProperty("unitId", unit.id);
        u.addProperty("title", blurbRef(unit.titleBlurb, blurbIds));
        u.addProperty("imagePath", url(unit.imagePath, base));
        u.addProperty("courseVersion", unit.version);
        JsonArray lessons = new JsonArray();
        for (Store.Lesson lesson : unit.lessons) {
            JsonObject l = new JsonObject();
            l.addProperty("lessonId", lesson.id);
            l.addProperty("title", blurbRef(lesson.titleBlurb, blurbIds));
            l.addProperty("details", blurbRef(lesson.detailsBlurb, blurbIds));
            l.addProperty("imagePath", url(lesson.imagePath, base));
            l.addProperty("courseVersion", unit.version);
            JsonArray modules = new JsonArray();
            for (Store.Module module : lesson.modules) {
                JsonObject m = new JsonObject();
                m.addProperty("moduleId", module.id);
                m.addProperty("title", blurbRef(module.titleBlurb, blurbIds));
                m.addProperty("introduction", blurbRef(module.introBlurb, blurbIds));
                m.addProperty("type", module.type);
                m.addProperty("courseVersion", unit.version);
                JsonArray activities = new JsonArray();
                for (int id : module.activityIds) {
                    JsonObject activity = new JsonObject();
                    activity.addProperty("activityId", id);
                    activities.add(activity);
                }
                m.add("activities", activities);
                modules.add(m);
            }
            l.add("modules", modules);
            lessons.add(l);
        }
        u.add("lessons", lessons);
        return u;
    }

    /** The activities asked for (unknown ids are left out); a preview leaves out the id. */
    private JsonObject activityContent(Call c, List<Integer> ids, boolean preview) {
        JsonArray activities = new JsonArray();
        Set<Integer> blurbIds = new LinkedHashSet<>();
        for (int id : ids == null ? List.<Integer>of() : ids) {
            JsonObject template = store.activities.get(id);
            if (template == null) {
                continue;
            }
            JsonObject activity = resolve(template, c.base).getAsJsonObject();
            activity.remove("copyOf");
            if (preview) {
                activity.remove("activityId");
            }
            Matcher m = GET_TRANS.matcher(activity.toString());
            while (m.find()) {
                blurbIds.add(Integer.parseInt(m.group(1)));
            }
            activities.add(activity);
        }
        JsonObject r = ok();
        r.add("activities", activities);
        r.add("blurbTranslations", translations(blurbIds, c.culture));
        return r;
    }

    private JsonObject progress(Call c) {
        List<Integer> levelIds = ints(c.req, "levelIds");
        List<Store.Level> levels = new ArrayList<>();
        for (Store.Level level : store.course(c.account.courseId).levels) {
            if (levelIds == null || levelIds.contains(level.id)) {
                levels.add(level);
            }
        }
        JsonObject r = ok();
        r.add("progress", progressDto(c.account, levels, longOf(c.req, "since"),
                ints(c.req, "unitIds"), ints(c.req, "lessonIds"), ints(c.req, "moduleIds")));
        return r;
    }

    /** Done levels and units, lesson states and passed module scores, changed after since. */
    private JsonObject progressDto(Store.Account a, List<Store.Level> levels, long since,
                                   List<Integer> unitIds, List<Integer> lessonIds, List<Integer> moduleIds) {
        JsonArray levelList = new JsonArray();
        JsonArray unitList = new JsonArray();
        JsonArray lessonList = new JsonArray();
        JsonArray moduleList = new JsonArray();
        for (Store.Level level : levels) {
            long levelTime = 0;
            for (Store.Unit unit : level.units) {
                long unitTime = 0;
                for (Store.Lesson lesson : unit.lessons) {
                    long lessonTime = store.lessonTime(a, lesson);
                    unitTime = Math.max(unitTime, lessonTime);
                    int state = store.lessonState(a, lesson);
                    if (state > 0 && lessonTime > since && (lessonIds == null || lessonIds.contains(lesson.id))) {
                        JsonObject l = new JsonObject();
                        l.addProperty("lessonId", lesson.id);
                        l.addProperty("lessonState", state);
                        lessonList.add(l);
                    }
                    for (Store.Module module : lesson.modules) {
                        Store.ModuleProgress mp = a.modules.get(module.id);
                        if (mp != null && mp.passed && mp.updated > since && (moduleIds == null || moduleIds.contains(module.id))) {
                            JsonObject m = new JsonObject();
                            m.addProperty("moduleId", module.id);
                            m.addProperty("score", mp.score);
                            moduleList.add(m);
                        }
                    }
                }
                levelTime = Math.max(levelTime, unitTime);
                if (store.unitDone(a, unit) && unitTime > since && (unitIds == null || unitIds.contains(unit.id))) {
                    unitList.add(unit.id);
                }
            }
            if (store.levelDone(a, level) && levelTime > since) {
                levelList.add(level.id);
            }
        }
        JsonObject p = new JsonObject();
        p.add("levels", levelList);
        p.add("units", unitList);
        p.add("lessons", lessonList);
        p.add("modules", moduleList);
        return p;
    }

    /** Saves module results and the writing answers given in them; unknown modules fail. */
    private JsonObject saveProgress(Call c) {
        Store.Account a = c.account;
        JsonArray failed = new JsonArray();
        Set<Store.Level> touched = new LinkedHashSet<>();
        List<Integer> saved = new ArrayList<>();
        long now = System.currentTimeMillis();
        JsonArray progresses = c.req.has("progresses") && c.req.get("progresses").isJsonArray()
                ? c.req.getAsJsonArray("progresses") : new JsonArray();
        for (JsonElement e : progresses) {
            JsonObject p = e.getAsJsonObject();
            int moduleId = integer(p, "moduleId");
            Store.Module module = store.modules.get(moduleId);
            List<JsonObject> writings = objects(p, "writingActivities");
            boolean writingsFit = true;
            for (JsonObject w : writings) {
                Store.Module owner = store.activityModules.get(integer(w, "activityId"));
                writingsFit &= owner == module && store.isWritingActivity(integer(w, "activityId"));
            }
            if (module == null || !writingsFit) {
                failed.add(moduleId);
                continue;
            }
            Store.ModuleProgress mp = a.modules.computeIfAbsent(moduleId, k -> new Store.ModuleProgress());
            mp.score = integer(p, "score");
            mp.passed = !p.has("hasPassed") || bool(p, "hasPassed");
            mp.updated = now;
            mp.fromMobile = true;
            for (JsonObject w : writings) {
                storeWriting(a, w, now);
            }
            touched.add(module.lesson.unit.level);
            saved.add(moduleId);
        }
        JsonObject r = ok();
        r.add("progress", progressDto(a, new ArrayList<>(touched), 0, null, null, saved));
        r.add("failedModuleIds", failed);
        return r;
    }

    /** Keeps a writing answer as waiting for a teacher; false when it can't be taken. */
    private boolean storeWriting(Store.Account a, JsonObject answer, long now) {
        int activityId = integer(answer, "activityId");
        Store.Writing w = a.writings.get(activityId);
        if (!store.isWritingActivity(activityId) || (w != null && w.status == Store.PASSED)) {
            return false;
        }
        if (w == null) {
            w = store.newWriting();
            a.writings.put(activityId, w);
        }
        w.answers = new ArrayList<>();
        for (JsonObject prompt : objects(answer, "prompts")) {
            List<String> texts = new ArrayList<>();
            JsonArray list = prompt.has("answers") && prompt.get("answers").isJsonArray() ? prompt.getAsJsonArray("answers") : new JsonArray();
            list.forEach(x -> texts.add(x.isJsonNull() ? "" : x.getAsString()));
            w.answers.add(texts);
        }
        w.status = Store.WAITING;
        w.teacher = null;
        w.overview = null;
        w.modified = now;
        w.fromMobile = true;
        return true;
    }

    private JsonObject submitWriting(Call c) {
        JsonArray failed = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject w : objects(c.req, "writingActivities")) {
            if (!storeWriting(c.account, w, now)) {
                failed.add(integer(w, "activityId"));
            }
        }
        JsonObject r = ok();
        r.add("failedItemIds", failed);
        return r;
    }

    private JsonObject writingStatus(Call c) {
        long since = longOf(c.req, "lastUpdate");
        JsonArray feedbacks = new JsonArray();
        List<Integer> itemIds = ints(c.req, "itemIds");
        for (int id : itemIds == null ? List.<Integer>of() : itemIds) {
            Store.Writing w = c.account.writings.get(id);
            if (w == null || w.modified <= since) {
                continue;
            }
            JsonObject activity = store.activities.get(id);
            Store.Module module = store.activityModules.get(id);
            JsonObject f = new JsonObject();
            f.addProperty("itemId", id);
            f.addProperty("feedbackId", w.feedbackId);
            JsonObject topic = new JsonObject();
            topic.addProperty("topicDescription", translateMarkers(str(activity, "instructions"), c.culture));
            f.add("topic", topic);
            f.addProperty("lastModifiedTime", w.modified);
            f.addProperty("mainTitle", translateMarkers(str(activity, "title"), c.culture));
            f.addProperty("subTitle", module == null ? "" : text(module.titleBlurb, c.culture));
            f.addProperty("fromMobile", w.fromMobile);
            f.addProperty("allowSubmit", w.status == Store.NOT_SUBMITTED || w.status == Store.NOT_PASSED);
            f.addProperty("status", String.valueOf(w.status));
            JsonArray prompts = new JsonArray();
            for (List<String> answers : w.answers) {
                JsonObject prompt = new JsonObject();
                prompt.add("answers", gson.toJsonTree(answers));
                prompts.add(prompt);
            }
            f.add("prompts", prompts);
            if (w.overview != null) {
                f.add("overview", w.overview.deepCopy());
            }
            if (w.teacher != null) {
                f.addProperty("teacher", w.teacher);
            }
            feedbacks.add(f);
        }
        JsonObject r = ok();
        r.add("feedbacks", feedbacks);
        return r;
    }

    private JsonObject blurbs(Call c) {
        List<Integer> ids = ints(c.req, "blurbIds");
        JsonObject r = ok();
        r.add("blurbTranslations", translations(ids == null ? List.of() : ids, c.culture));
        return r;
    }

    /** The user's classrooms for the asked roles (class types) and units ("types" holds unit ids). */
    private JsonObject classrooms(Call c) {
        List<String> roles = strings(c.req, "roles");
        List<Integer> unitIds = ints(c.req, "types");
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonObject room : c.account.classrooms) {
            int unitId = room.get("unitId").getAsInt();
            String type = room.get("type").getAsString();
            if ((roles != null && !roles.isEmpty() && !roles.contains(type))
                    || (unitIds != null && !unitIds.isEmpty() && !unitIds.contains(unitId))) {
                continue;
            }
            JsonObject dto = new JsonObject();
            JsonObject booked = room.getAsJsonObject("booked");
            JsonObject feedback = room.getAsJsonObject("feedback");
            String status;
            if (feedback != null) {
                status = "attended";
            } else if (booked != null) {
                long end = booked.get("startTime").getAsLong() + booked.get("durationMinutes").getAsLong() * 60000;
                status = now < end ? "booked" : "pending";
            } else {
                status = "nevertake";
            }
            if (booked != null) {
                long start = booked.get("startTime").getAsLong();
                JsonObject countdown = new JsonObject();
                countdown.addProperty("isClassStarted", now >= start);
                countdown.addProperty("secondsLeftEnter", Math.max(0, (start - 5 * 60000 - now) / 1000));
                countdown.addProperty("secondsLeftForStart", Math.max(0f, (start - now) / 1000f));
                dto.add("countdown", countdown);
                JsonObject bookedClass = new JsonObject();
                int classId = booked.get("classId").getAsInt();
                bookedClass.addProperty("classId", classId);
                bookedClass.addProperty("startTimeDescription", new SimpleDateFormat("EEE d MMM, HH:mm", Locale.ENGLISH).format(new Date(start)));
                bookedClass.addProperty("durationMinutes", booked.get("durationMinutes").getAsInt());
                bookedClass.addProperty("enterUrl", c.base + "/web/classroom/" + classId);
                dto.add("bookedClass", bookedClass);
            }
            if (room.has("teacher")) {
                dto.addProperty("teacher", room.get("teacher").getAsString());
            }
            dto.addProperty("index", room.get("index").getAsInt());
            dto.addProperty("type", type);
            dto.add("topic", resolve(room.get("topic"), c.base));
            dto.addProperty("status", status);
            JsonObject unit = new JsonObject();
            unit.addProperty("unitId", unitId);
            dto.add("unit", unit);
            if (feedback != null) {
                dto.add("feedback", feedback.deepCopy());
            }
            dto.addProperty("bookLink", "/web/booking/" + unitId);
            dto.addProperty("itemId", room.getAsJsonObject("topic").get("topicId").getAsInt());
            list.add(dto);
        }
        JsonObject r = ok();
        r.add("classrooms", list);
        return r;
    }

    private JsonObject checkLevelMoveOn(Call c) {
        Store.Account a = c.account;
        Store.Level level = store.levels.get(a.levelId);
        JsonArray reasons = new JsonArray();
        List<String> unitsLeft = new ArrayList<>();
        level.units.stream().filter(u -> !store.unitDone(a, u)).forEach(u -> unitsLeft.add(String.valueOf(u.id)));
        if (!unitsLeft.isEmpty()) {
            reasons.add(reason("unitsNotPassed", String.join(",", unitsLeft)));
        }
        if (store.nextLevel(level) == null) {
            reasons.add(reason("lastLevel", String.valueOf(level.id)));
        }
        JsonObject r = ok();
        r.addProperty("canMoveOn", reasons.isEmpty());
        r.add("reasonList", reasons);
        return r;
    }

    private JsonObject levelMoveOn(Call c) {
        Store.Account a = c.account;
        Store.Level level = store.levels.get(a.levelId);
        Store.Level next = store.nextLevel(level);
        boolean canMoveOn = next != null && store.levelDone(a, level);
        if (canMoveOn) {
            store.enroll(a, next, store.unitToStudy(a, next));
        }
        JsonObject r = ok();
        r.addProperty("canMoveOn", canMoveOn);
        r.addProperty("nextLevelId", canMoveOn ? next.id : 0);
        return r;
    }

    private JsonObject coupons(Call c) {
        JsonElement coupons = c.account.coupons.get(String.valueOf(integer(c.req, "levelId")));
        JsonObject r = ok();
        if (coupons != null && store.units.containsKey(integer(c.req, "unitId"))) {
            r.add("coupons", coupons.deepCopy());
        }
        return r;
    }

    /** The shown coupon changes are no longer new: every delta goes back to 0. */
    private JsonObject couponsShown(Call c) {
        for (Map.Entry<String, JsonElement> level : c.account.coupons.entrySet()) {
            JsonObject coupons = level.getValue().getAsJsonObject();
            for (String key : new ArrayList<>(coupons.keySet())) {
                if (key.endsWith("Delta")) {
                    coupons.addProperty(key, 0);
                }
            }
        }
        return ok();
    }

    private JsonObject migrate(Call c) {
        int moved = store.migrate(c.account);
        JsonObject r = ok();
        r.addProperty("response", "Migrated " + moved + " lessons");
        return r;
    }

    private JsonObject migrationLoad(Call c) {
        JsonObject r = ok();
        r.addProperty("status", c.account.migrationStatus);
        r.addProperty("progress", c.account.migrationProgress);
        return r;
    }

    /** Saves the form fields and upload under a folder of its own; answers {"isSuccess":...} unwrapped. */
    private String contactUs(HttpExchange ex, byte[] body) throws IOException {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Matcher m = cookie == null ? null : COOKIE_TOKEN.matcher(cookie);
        Store.Session session;
        synchronized (store) {
            session = m != null && m.find() ? store.sessions.get(m.group(1).trim()) : null;
        }
        if (session == null) {
            throw new HttpStatus(403, "token expired");
        }
        List<Multipart.Part> parts = Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
        if (parts == null) {
            throw new HttpStatus(400, "expected a multipart form");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        Multipart.Part upload = null;
        for (Multipart.Part part : parts) {
            if (part.fileName != null) {
                upload = part;
            } else if (part.name != null) {
                fields.put(part.name, part.text());
            }
        }
        String query = ex.getRequestURI().getRawQuery();
        String debug = query != null && query.startsWith("debug=")
                ? java.net.URLDecoder.decode(query.substring(6), StandardCharsets.UTF_8) : null;
        boolean success = fields.containsKey("comments") && fields.containsKey("category_id");
        if (success) {
            File folder;
            synchronized (contactCases) {
                folder = new File(uploadDir, "case-" + (contactCases.size() + 1));
                Files.createDirectories(folder.toPath());
                File attachment = null;
                if (upload != null) {
                    String name = upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                    attachment = new File(folder, name.isEmpty() ? "attachment" : name);
                    Files.write(attachment.toPath(), upload.body);
                }
                JsonObject saved = gson.toJsonTree(fields).getAsJsonObject();
                saved.addProperty("memberId", session.account.memberId);
                saved.addProperty("debug", debug);
                Files.write(new File(folder, "fields.json").toPath(), gson.toJson(saved).getBytes(StandardCharsets.UTF_8));
                contactCases.add(new ContactCase(session.account.memberId, Collections.unmodifiableMap(fields), attachment));
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("isSuccess", success);
        return gson.toJson(r);
    }

    // ---- JSON helpers ---------------------------------------------------------------------

    private static JsonObject ok() {
        return error(0, "");
    }

    private static JsonObject error(int code, String description) {
        JsonObject r = new JsonObject();
        r.addProperty("errorCode", code);
        r.addProperty("errorDescription", description);
        return r;
    }

    private static JsonObject reason(String key, String value) {
        JsonObject r = new JsonObject();
        r.addProperty("key", key);
        r.addProperty("value", value);
        return r;
    }

    /** A blurb title in the app's "text::id" form, noting the id for the translations. */
    private static String blurbRef(int id, Set<Integer> blurbIds) {
        blurbIds.add(id);
        return "blurb::" + id;
    }

    private JsonArray translations(Iterable<Integer> ids, String culture) {
        JsonArray list = new JsonArray();
        for (int id : ids) {
            String text = store.translate(id, culture);
            if (text != null) {
                JsonObject t = new JsonObject();
                t.addProperty("id", id);
                t.addProperty("translation", text);
                list.add(t);
            }
        }
        return list;
    }

    private String text(int id, String culture) {
        String text = store.translate(id, culture);
        return text == null ? "" : text;
    }

    private String translateMarkers(String s, String culture) {
        if (s == null) {
            return "";
        }
        Matcher m = GET_TRANS.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(text(Integer.parseInt(m.group(1)), culture)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** "@media/x.png" and "@web/x" become URLs on this server. */
    private static String url(String path, String base) {
        if (path.startsWith("@media/")) {
            return base + "/media/" + path.substring(7);
        } else if (path.startsWith("@web/")) {
            return base + "/web/" + path.substring(5);
        }
        return path;
    }

    /** A copy of the JSON with every "@media/" and "@web/" string made a URL on this server. */
    private static JsonElement resolve(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> copy.add(x.getKey(), resolve(x.getValue(), base)));
            return copy;
        } else if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            e.getAsJsonArray().forEach(x -> copy.add(resolve(x, base)));
            return copy;
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(url(e.getAsString(), base));
        }
        return e.deepCopy();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int integer(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static long longOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** An int list, or null when the key is absent (absent filters match everything). */
    private static List<Integer> ints(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        e.getAsJsonArray().forEach(x -> list.add(x.getAsInt()));
        return list;
    }

    private static List<String> strings(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            return null;
        }
        List<String> list = new ArrayList<>();
        e.getAsJsonArray().forEach(x -> list.add(x.getAsString()));
        return list;
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        JsonElement e = o.get(key);
        List<JsonObject> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> {
                if (x.isJsonObject()) {
                    list.add(x.getAsJsonObject());
                }
            });
        }
        return list;
    }
}
