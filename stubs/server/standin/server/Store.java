/*
 * Stand-in for the app's backend, which can't be had here: the data it serves and the state it
 * keeps, loaded from the JSON files in its data folder. Everything the app changes (sessions,
 * progress, enrolment, writing answers) is kept in memory; the files are only read.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Course model, blurb tables, accounts and their state. Not thread-safe: the server calls it
 * under one lock.
 */
final class Store {

    /** Writing status codes as the app reads them ("0".."3"). */
    static final int NOT_SUBMITTED = 0;
    static final int WAITING = 1;
    static final int PASSED = 2;
    static final int NOT_PASSED = 3;
    /** The template type of writing activities (ActivityTemplateType's WRITING_GAP_FILL). */
    static final int WRITING_TYPE = 14;

    static final class Course {
        int id;
        String typeCode;
        int nameBlurb;
        String version;
        String maxVersion;
        final List<Level> levels = new ArrayList<>();
    }

    static final class Level {
        int id;
        int titleBlurb;
        String imagePath;
        Course course;
        final List<Unit> units = new ArrayList<>();
    }

    static final class Unit {
        int id;
        int titleBlurb;
        String imagePath;
        String version;
        Level level;
        final List<Lesson> lessons = new ArrayList<>();
    }

    static final class Lesson {
        int id;
        int titleBlurb;
        int detailsBlurb;
        String imagePath;
        Unit unit;
        final List<Module> modules = new ArrayList<>();
    }

    static final class Module {
        int id;
        int titleBlurb;
        int introBlurb;
        int type;
        Lesson lesson;
        final List<Integer> activityIds = new ArrayList<>();
    }

    static final class ModuleProgress {
        int score;
        boolean passed;
        long updated;
        boolean fromMobile;
    }

    static final class Writing {
        int feedbackId;
        List<List<String>> answers = new ArrayList<>();
        int status;
        String teacher;
        JsonObject overview;
        long modified;
        boolean fromMobile;
    }

    static final class Account {
        String userName;
        String password;
        String dataStore;
        long memberId;
        JsonObject profile;
        JsonObject features;
        int courseId;
        int levelId;
        int unitId;
        final Map<Integer, ModuleProgress> modules = new TreeMap<>();
        final Map<Integer, Integer> lessonStates = new TreeMap<>();
        final Map<Integer, Writing> writings = new TreeMap<>();
        final List<JsonObject> classrooms = new ArrayList<>();
        JsonObject coupons = new JsonObject();
        final List<Integer> legacyPassedLessons = new ArrayList<>();
        String migrationStatus = "NotStarted";
        int migrationProgress;
    }

    static final class Session {
        final String token;
        final String sessionId;
        final Account account;

        Session(String token, String sessionId, Account account) {
            this.token = token;
            this.sessionId = sessionId;
            this.account = account;
        }
    }

    final long startTime = System.currentTimeMillis();
    String siteVersion;
    JsonArray cultureCodes;
    JsonObject settings;
    int unknownUserCode;
    int wrongPasswordCode;
    JsonArray signUps;
    final List<Course> courses = new ArrayList<>();
    final Map<Integer, Level> levels = new HashMap<>();
    final Map<Integer, Unit> units = new HashMap<>();
    final Map<Integer, Lesson> lessons = new HashMap<>();
    final Map<Integer, Module> modules = new HashMap<>();
    /** Owning module of each activity. */
    final Map<Integer, Module> activityModules = new HashMap<>();
    final Map<Integer, JsonObject> activities = new LinkedHashMap<>();
    /** culture code -> blurb id -> text. */
    final Map<String, Map<Integer, String>> blurbs = new LinkedHashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextFeedbackId = 50001;

    Store(File dir) throws IOException {
        JsonObject course = read(dir, "course.json");
        siteVersion = course.get("siteVersion").getAsString();
        cultureCodes = course.getAsJsonArray("cultureCodes");
        settings = course.getAsJsonObject("settings");
        for (JsonElement c : course.getAsJsonArray("courses")) {
            loadCourse(c.getAsJsonObject());
        }
        loadActivities(read(dir, "activities.json").getAsJsonArray("activities"));
        JsonObject blurbFile = read(dir, "blurbs.json");
        for (Map.Entry<String, JsonElement> culture : blurbFile.entrySet()) {
            if (culture.getValue().isJsonObject()) {
                Map<Integer, String> table = blurbs.computeIfAbsent(culture.getKey(), k -> new HashMap<>());
                for (Map.Entry<String, JsonElement> e : culture.getValue().getAsJsonObject().entrySet()) {
                    table.put(Integer.parseInt(e.getKey()), e.getValue().getAsString());
                }
            }
        }
        for (JsonElement e : read(dir, "app_blurbs.json").getAsJsonArray("blurbs")) {
            JsonObject blurb = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : blurb.entrySet()) {
                if (!field.getKey().equals("id") && !field.getKey().equals("name")) {
                    blurbs.computeIfAbsent(field.getKey(), k -> new HashMap<>())
                            .put(blurb.get("id").getAsInt(), field.getValue().getAsString());
                }
            }
        }
        signUps = read(dir, "signup.json").getAsJsonArray("entries");
        JsonObject accountFile = read(dir, "accounts.json");
        unknownUserCode = accountFile.getAsJsonObject("errorCodes").get("unknownUser").getAsInt();
        wrongPasswordCode = accountFile.getAsJsonObject("errorCodes").get("wrongPassword").getAsInt();
        for (JsonElement u : accountFile.getAsJsonArray("users")) {
            Account account = loadAccount(u.getAsJsonObject());
            accounts.put(account.userName.toLowerCase(Locale.ROOT), account);
        }
    }

    private static JsonObject read(File dir, String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dir, name).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private void loadCourse(JsonObject c) {
        Course course = new Course();
        course.id = c.get("courseId").getAsInt();
        course.typeCode = c.get("courseTypeCode").getAsString();
        course.nameBlurb = c.get("name").getAsInt();
        course.version = c.get("courseVersion").getAsString();
        course.maxVersion = c.get("maxCourseVersion").getAsString();
        courses.add(course);
        for (JsonElement l : c.getAsJsonArray("levels")) {
            JsonObject lo = l.getAsJsonObject();
            Level level = new Level();
            level.id = lo.get("levelId").getAsInt();
            level.titleBlurb = lo.get("title").getAsInt();
            level.imagePath = lo.get("imagePath").getAsString();
            level.course = course;
            course.levels.add(level);
            levels.put(level.id, level);
            for (JsonElement u : lo.getAsJsonArray("units")) {
                JsonObject uo = u.getAsJsonObject();
                Unit unit = new Unit();
                unit.id = uo.get("unitId").getAsInt();
                unit.titleBlurb = uo.get("title").getAsInt();
                unit.imagePath = uo.get("imagePath").getAsString();
                unit.version = uo.has("courseVersion") ? uo.get("courseVersion").getAsString() : course.version;
                unit.level = level;
                level.units.add(unit);
                units.put(unit.id, unit);
                for (JsonElement le : uo.getAsJsonArray("lessons")) {
                    loadLesson(le.getAsJsonObject(), unit);
                }
            }
        }
    }

    private void loadLesson(JsonObject lo, Unit unit) {
        Lesson lesson = new Lesson();
        lesson.id = lo.get("lessonId").getAsInt();
        lesson.titleBlurb = lo.get("title").getAsInt();
        lesson.detailsBlurb = lo.get("details").getAsInt();
        lesson.imagePath = lo.get("imagePath").getAsString();
        lesson.unit = unit;
        unit.lessons.add(lesson);
        lessons.put(lesson.id, lesson);
        for (JsonElement m : lo.getAsJsonArray("modules")) {
            JsonObject mo = m.getAsJsonObject();
            Module module = new Module();
            module.id = mo.get("moduleId").getAsInt();
            module.titleBlurb = mo.get("title").getAsInt();
            module.introBlurb = mo.get("introduction").getAsInt();
            module.type = mo.get("type").getAsInt();
            module.lesson = lesson;
            lesson.modules.add(module);
            modules.put(module.id, module);
            for (JsonElement a : mo.getAsJsonArray("activities")) {
                module.activityIds.add(a.getAsInt());
                activityModules.put(a.getAsInt(), module);
            }
        }
    }

    private void loadActivities(JsonArray list) {
        for (JsonElement e : list) {
            JsonObject activity = e.getAsJsonObject();
            int id = activity.get("activityId").getAsInt();
            if (activity.has("copyOf")) {
                JsonObject copy = activities.get(activity.get("copyOf").getAsInt()).deepCopy();
                copy.addProperty("activityId", id);
                activity = copy;
            }
            activities.put(id, activity);
        }
    }

    private Account loadAccount(JsonObject u) {
        Account a = new Account();
        a.userName = u.get("userName").getAsString();
        a.password = u.get("password").getAsString();
        a.dataStore = u.get("dataStore").getAsString();
        a.memberId = u.get("memberId").getAsLong();
        a.profile = u.getAsJsonObject("profile");
        a.features = u.getAsJsonObject("features");
        // An account without an enrolment keeps course, level and unit 0 until it enrols.
        JsonObject enrollment = u.getAsJsonObject("enrollment");
        if (enrollment != null) {
            a.courseId = enrollment.get("courseId").getAsInt();
            a.levelId = enrollment.get("levelId").getAsInt();
            a.unitId = enrollment.get("unitId").getAsInt();
        }
        JsonObject progress = u.getAsJsonObject("progress");
        for (Map.Entry<String, JsonElement> e : progress.getAsJsonObject("modules").entrySet()) {
            ModuleProgress mp = new ModuleProgress();
            mp.score = e.getValue().getAsInt();
            mp.passed = true;
            mp.updated = startTime;
            a.modules.put(Integer.parseInt(e.getKey()), mp);
        }
        for (Map.Entry<String, JsonElement> e : progress.getAsJsonObject("lessonStates").entrySet()) {
            a.lessonStates.put(Integer.parseInt(e.getKey()), e.getValue().getAsInt());
        }
        for (JsonElement e : u.getAsJsonArray("writings")) {
            JsonObject w = e.getAsJsonObject();
            Writing writing = newWriting();
            List<String> answers = new ArrayList<>();
            w.getAsJsonArray("answers").forEach(x -> answers.add(x.getAsString()));
            writing.answers.add(answers);
            writing.status = w.get("status").getAsInt();
            writing.teacher = w.has("teacher") ? w.get("teacher").getAsString() : null;
            writing.overview = w.getAsJsonObject("overview");
            writing.modified = startTime - w.get("daysAgo").getAsLong() * 24 * 3600 * 1000;
            a.writings.put(w.get("activityId").getAsInt(), writing);
        }
        for (JsonElement e : u.getAsJsonArray("classrooms")) {
            JsonObject room = e.getAsJsonObject().deepCopy();
            JsonObject booked = room.getAsJsonObject("booked");
            if (booked != null) {
                booked.addProperty("startTime", startTime + booked.get("startsInMinutes").getAsLong() * 60 * 1000);
            }
            a.classrooms.add(room);
        }
        a.coupons = u.getAsJsonObject("coupons");
        u.getAsJsonArray("legacyPassedLessons").forEach(x -> a.legacyPassedLessons.add(x.getAsInt()));
        return a;
    }

    // ---- sessions ---------------------------------------------------------------------------

    Account findAccount(String userName) {
        return userName == null ? null : accounts.get(userName.trim().toLowerCase(Locale.ROOT));
    }

    Session openSession(Account account) {
        Session session = new Session(randomHex(16), randomHex(8), account);
        sessions.put(session.token, session);
        return session;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---- blurbs -----------------------------------------------------------------------------

    /** The text of a blurb in the culture, else in its language, else in English; null if none. */
    String translate(int id, String culture) {
        String language = culture.split("-")[0];
        String any = null;
        for (Map.Entry<String, Map<Integer, String>> table : blurbs.entrySet()) {
            String text = table.getValue().get(id);
            if (text == null) {
                continue;
            }
            if (table.getKey().equalsIgnoreCase(culture)) {
                return text;
            }
            if (any == null && table.getKey().split("-")[0].equalsIgnoreCase(language)) {
                any = text;
            }
        }
        if (any != null) {
            return any;
        }
        Map<Integer, String> english = blurbs.get("en");
        return english == null ? null : english.get(id);
    }

    // ---- course state -----------------------------------------------------------------------

    Course course(int id) {
        for (Course c : courses) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    Writing newWriting() {
        Writing w = new Writing();
        w.feedbackId = nextFeedbackId++;
        return w;
    }

    boolean isWritingActivity(int activityId) {
        JsonObject activity = activities.get(activityId);
        return activity != null && activity.get("type").getAsInt() == WRITING_TYPE;
    }

    /** Lesson state: the seeded one, or 4 (web) / 5 (mobile) once every module is passed. */
    int lessonState(Account a, Lesson lesson) {
        int state = a.lessonStates.getOrDefault(lesson.id, 0);
        boolean allPassed = !lesson.modules.isEmpty();
        boolean fromMobile = false;
        for (Module m : lesson.modules) {
            ModuleProgress mp = a.modules.get(m.id);
            allPassed &= mp != null && mp.passed;
            fromMobile |= mp != null && mp.fromMobile;
        }
        return allPassed ? Math.max(state, fromMobile ? 5 : 4) : state;
    }

    long lessonTime(Account a, Lesson lesson) {
        long time = a.lessonStates.containsKey(lesson.id) ? startTime : 0;
        for (Module m : lesson.modules) {
            ModuleProgress mp = a.modules.get(m.id);
            time = mp == null ? time : Math.max(time, mp.updated);
        }
        return time;
    }

    boolean unitDone(Account a, Unit unit) {
        for (Lesson lesson : unit.lessons) {
            if (lessonState(a, lesson) < 4) {
                return false;
            }
        }
        return true;
    }

    boolean levelDone(Account a, Level level) {
        for (Unit unit : level.units) {
            if (!unitDone(a, unit)) {
                return false;
            }
        }
        return true;
    }

    /** The unit to study in a level: the first one not done, else the first one. */
    int unitToStudy(Account a, Level level) {
        for (Unit unit : level.units) {
            if (!unitDone(a, unit)) {
                return unit.id;
            }
        }
        return level.units.get(0).id;
    }

    Level nextLevel(Level level) {
        List<Level> list = level.course.levels;
        int index = list.indexOf(level);
        return index + 1 < list.size() ? list.get(index + 1) : null;
    }

    void enroll(Account a, Level level, int unitId) {
        a.courseId = level.course.id;
        a.levelId = level.id;
        a.unitId = unitId;
    }

    /** Moves the legacy passed lessons into the progress. Returns how many were moved. */
    int migrate(Account a) {
        int moved = 0;
        for (int lessonId : a.legacyPassedLessons) {
            if (lessons.containsKey(lessonId) && a.lessonStates.getOrDefault(lessonId, 0) < 4) {
                a.lessonStates.put(lessonId, 4);
                moved++;
            }
        }
        a.legacyPassedLessons.clear();
        a.migrationStatus = "Completed";
        a.migrationProgress = 100;
        return moved;
    }
}
