/*
 * A small working stand-in for the app's server, written from the app's calls (RETROFIT/ApiInterface)
 * and from what its screens read back. It answers every endpoint the app uses at the root path, all
 * POST with form fields or multipart bodies, with JSON computed from the request and from data held
 * in memory, seeded from a plain data file (stubs/server/seed.json). Uploaded pictures are kept in
 * memory and served back by GET /uploads/<name>; members without a picture get the placeholder
 * stubs/server/default.png.
 *
 * Not rebuilt here:
 * - payment/billing: the stand-in never answers paid (a member's payment is never "success", the
 *   membership plan's payment_status is never "Paid");
 * - SMS: send-otp writes the 4-digit code to the stand-in's log instead of sending it;
 * - identity checks: no admin verifies proofs, so a new member's proof stays "pending" after upload;
 *   the seeded members are already verified.
 */
package com.brinoren.server;

import com.google.gson.Gson;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class StandInServer {

    /** The member fields the app reads (POJO/PojoLoginUser), sent for every member, never null. */
    static final String[] USER_FIELDS = {"id", "username", "user_code", "user_login", "user_email", "name",
            "first_name", "gender", "dateOfBirth", "phone", "aternate_mobile_no", "create_for", "state", "district",
            "preferred_districts", "marital_status", "height_in_feet", "complexion", "highest_education",
            "employed_in", "company_name", "annual_income", "designation", "gotra", "father_occupation",
            "mother_occupation", "about_me", "profile_image", "pic_approve", "payment", "identity_proof",
            "identity_verify", "mobile_verify"};

    static final String[] STORY_FIELDS = {"id", "grooms_id", "bride_id", "about_marriage", "bride_name",
            "grooms_name", "wedding_date", "wedding_img"};

    static final String DEFAULT_IMAGE = "uploads/default.png";

    /** A state or a district as the seed file lists them. */
    static class Place {
        String id;
        String name;
        List<Place> districts;
    }

    /** The seed file's shape. */
    static class Seed {
        List<Place> states;
        List<Map<String, String>> marital_status, complexion, education, employed, members, stories;
        Map<String, String> membership, contact;
        String about;
    }

    public int pageSize = Integer.getInteger("standin.pageSize", 10);
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private final Gson gson = new Gson();
    private final Seed seed;
    private final List<Place> districts = new ArrayList<>();
    private final List<Map<String, String>> members = new ArrayList<>();
    private final List<Map<String, String>> stories = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** user_id -> {code, mobile_no} of the last code sent. */
    private final Map<String, String[]> otps = new HashMap<>();
    private final Random random = new Random();
    private final NanoHTTPD http;
    private int nextId;
    private int nextUpload = 1;

    public StandInServer(int port) throws IOException {
        Path seedFile = Paths.get(System.getProperty("standin.seed", "stubs/server/seed.json"));
        try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = gson.fromJson(r, Seed.class);
        }
        for (Place s : seed.states) districts.addAll(s.districts);
        for (Map<String, String> m : seed.members) {
            Map<String, String> member = new LinkedHashMap<>(m);
            member.putIfAbsent("status", "active");
            member.putIfAbsent("identity_proof", "verified");
            member.putIfAbsent("mobile_verify", "verified");
            fillDefaults(member);
            members.add(member);
            nextId = Math.max(nextId, Integer.parseInt(member.get("id")));
        }
        for (Map<String, String> s : seed.stories) stories.add(new LinkedHashMap<>(s));
        Path picture = seedFile.resolveSibling("default.png");
        if (Files.exists(picture)) uploads.put("default.png", Files.readAllBytes(picture));
        http = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return StandInServer.this.serve(session);
            }
        };
    }

    public void start() throws IOException {
        http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    public void stop() {
        http.stop();
    }

    public int getListeningPort() {
        return http.getListeningPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Stand-in server at " + server.baseUrl());
        System.out.println("Log in with a seeded member from stubs/server/seed.json, e.g. "
                + server.seed.members.get(0).get("user_email") + " / " + server.seed.members.get(0).get("password")
                + "; OTP codes are printed here. Ctrl-C stops it.");
        Thread.currentThread().join();
    }

    private void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    // ---------------------------------------------------------------- HTTP

    private NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
        String path = session.getUri().replaceFirst("^/+", "");
        if (session.getMethod() == NanoHTTPD.Method.GET && path.startsWith("uploads/")) {
            byte[] data;
            synchronized (this) {
                data = uploads.get(path.substring("uploads/".length()));
            }
            if (data == null) return notFound();
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, imageType(path),
                    new ByteArrayInputStream(data), data.length);
        }
        if (session.getMethod() != NanoHTTPD.Method.POST) return notFound();
        Map<String, String> files = new HashMap<>();
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> uploaded = new HashMap<>();
        try {
            session.parseBody(files);
            session.getParameters().forEach((k, v) -> p.put(k, v.isEmpty() ? "" : v.get(0)));
            for (Map.Entry<String, String> f : files.entrySet()) {
                byte[] data = Files.readAllBytes(Paths.get(f.getValue()));
                // NanoHTTPD files every part that has a Content-Type, and Retrofit gives its text
                // parts one ("multipart/form-data"); a part without a file name is a plain value.
                if (get(p, f.getKey()).isEmpty()) p.put(f.getKey(), new String(data, StandardCharsets.UTF_8));
                else uploaded.put(f.getKey(), data);
            }
        } catch (IOException | NanoHTTPD.ResponseException e) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST,
                    NanoHTTPD.MIME_PLAINTEXT, "Bad request: " + e.getMessage());
        }
        Object reply;
        synchronized (this) {
            log("POST /" + path);
            reply = handle(path, p, uploaded);
        }
        if (reply == null) return notFound();
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                gson.toJson(reply));
    }

    private static NanoHTTPD.Response notFound() {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND,
                NanoHTTPD.MIME_PLAINTEXT, "Not found");
    }

    /** The reply for one POST, or null for an unknown path (HTTP 404). */
    private Object handle(String path, Map<String, String> p, Map<String, byte[]> files) {
        switch (path) {
            case "login": return login(p);
            case "register": return register(p);
            case "register-step-one": return registerStep(p, 1);
            case "register-step-two": return registerStep(p, 2);
            case "register-step-third": return registerStep(p, 3);
            case "change-profile-image": return changeProfileImage(p, files);
            case "send-otp": return sendOtp(p);
            case "verify-otp": return verifyOtp(p);
            case "upload-identity": return uploadIdentity(p, files);
            case "verify-user-identity": return verifyIdentity(p);
            case "get-acount-detail": return accountDetail(p);
            case "get-filter": return filter(p);
            case "get-state-list": return reply("status", "success", "message", "", "state_list", placeList(seed.states));
            case "get-city-list": return cityList(p);
            case "marital-status": return reply("status", "success", "message", "", "marital_status", seed.marital_status);
            case "complexion": return reply("status", "success", "message", "", "select_complexion", seed.complexion);
            case "education": return reply("status", "success", "message", "", "select_education", seed.education);
            case "select-employed": return reply("status", "success", "message", "", "select_employed", seed.employed);
            case "update-profile": return updateProfile(p);
            case "membership-plan": return reply("status", "success", "message", "", "membershipdetails",
                    reply("contents", seed.membership.get("contents"), "ammount", seed.membership.get("ammount"),
                            "payment_status", "Unpaid"));
            case "get-privacy-setting": return getPrivacy(p);
            case "upload-privacy-setting": return uploadPrivacy(p);
            case "success-stories-view": return storiesView();
            case "success-stories-add": return storyAdd(p, files);
            case "about-us": return reply("status", "success", "message", seed.about);
            case "contact-us": return reply("status", "success", "message", "Contact us",
                    "email", seed.contact.get("email"), "phone", seed.contact.get("phone"),
                    "address", seed.contact.get("address"));
            default: return null;
        }
    }

    // ---------------------------------------------------------------- endpoints

    private Object login(Map<String, String> p) {
        Map<String, String> m = byEmail(get(p, "email"));
        if (m == null || get(p, "password").isEmpty() || !m.get("password").equals(get(p, "password"))) {
            return reply("status", "failed", "message", "Invalid email or password");
        }
        boolean active = "active".equals(m.get("status"));
        return reply("status", "success",
                "message", active ? "Login successful" : "Your account is deactivated, please contact us",
                "user_status", m.get("status"), "userdetails", user(m));
    }

    private Object register(Map<String, String> p) {
        for (String field : new String[]{"email", "name", "password", "gender", "dob", "mobile_number"}) {
            if (get(p, field).isEmpty()) return reply("status", "failed", "message", "Please enter " + field);
        }
        if (byEmail(get(p, "email")) != null) {
            return reply("status", "failed", "message", "This email is already registered");
        }
        String id = String.valueOf(++nextId);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("username", "BR" + (1000 + nextId));
        m.put("user_email", get(p, "email"));
        m.put("password", get(p, "password"));
        m.put("name", get(p, "name"));
        m.put("gender", get(p, "gender"));
        m.put("dateOfBirth", get(p, "dob"));
        m.put("phone", get(p, "mobile_number"));
        m.put("create_for", get(p, "create_for"));
        m.put("status", "active");
        m.put("identity_proof", "not_uploaded");
        m.put("mobile_verify", "not_verified");
        fillDefaults(m);
        members.add(m);
        log("register: member " + id + " (" + m.get("username") + ") " + m.get("user_email"));
        return reply("status", "success", "message", "Registered", "register_id", id);
    }

    private Object registerStep(Map<String, String> p, int step) {
        Map<String, String> m = byId(get(p, "register_id"));
        if (m == null) return reply("status", "failed", "message", "User not found");
        if (step == 1) {
            storePlaces(m, p);
            store(m, p, "marital_status", "height>height_in_feet", "complexion");
            return reply("status", "success", "message", "Step one saved");
        }
        if (step == 2) {
            store(m, p, "education>highest_education", "employed>employed_in", "company_name",
                    "income>annual_income", "designation");
            return reply("status", "success", "message", "Step two saved");
        }
        store(m, p, "gotra", "father_occupation", "mother_occupation", "alternate_number>aternate_mobile_no",
                "about_me", "preferred_districts");
        return reply("status", "success", "message", "Step three saved", "user_status", m.get("status"),
                "userdetails", user(m));
    }

    private Object changeProfileImage(Map<String, String> p, Map<String, byte[]> files) {
        Map<String, String> m = byId(get(p, "register_id").isEmpty() ? get(p, "user_id") : get(p, "register_id"));
        if (m == null) return reply("status", "failed", "message", "User not found");
        byte[] data = files.get("profile_image");
        if (data == null || data.length == 0) return reply("status", "failed", "message", "No image received");
        m.put("profile_image", keep("profile-" + m.get("id"), data));
        return reply("status", "success", "message", "Profile image updated");
    }

    private Object sendOtp(Map<String, String> p) {
        Map<String, String> m = byId(get(p, "user_id"));
        if (m == null) return reply("status", "failed", "message", "User not found");
        String mobile = get(p, "mobile_no");
        if (mobile.isEmpty()) return reply("status", "failed", "message", "Please enter mobile_no");
        String code = String.format("%04d", random.nextInt(10000));
        otps.put(m.get("id"), new String[]{code, mobile});
        log("send-otp: code " + code + " for user " + m.get("id") + " mobile " + mobile);
        return reply("status", "success", "message", "OTP sent to " + mobile);
    }

    private Object verifyOtp(Map<String, String> p) {
        Map<String, String> m = byId(get(p, "user_id"));
        if (m == null) return reply("status", "failed", "message", "User not found");
        String[] sent = otps.get(m.get("id"));
        String mobile = get(p, "mobile_no");
        if (sent == null || !sent[0].equals(get(p, "otp_code")) || (!mobile.isEmpty() && !mobile.equals(sent[1]))) {
            return reply("status", "failed", "message", "Invalid OTP");
        }
        otps.remove(m.get("id"));
        m.put("phone", sent[1]);
        m.put("mobile_verify", "verified");
        return reply("status", "success", "message", "Mobile number verified");
    }

    private Object uploadIdentity(Map<String, String> p, Map<String, byte[]> files) {
        Map<String, String> m = byId(get(p, "user_id"));
        if (m == null) return reply("status", "failed", "message", "User not found");
        byte[] data = files.get("identity_proof");
        if (data == null || data.length == 0) return reply("status", "failed", "message", "No image received");
        m.put("identity_file", keep("identity-" + m.get("id"), data));
        m.put("identity_proof", "pending");
        m.put("identity_verify", "pending");
        return reply("status", "success", "message", "Identity proof uploaded, verification pending");
    }

    private Object verifyIdentity(Map<String, String> p) {
        Map<String, String> m = byId(get(p, "user_id"));
        if (m == null) return null;
        String proof = m.get("identity_proof");
        if (proof.equals("not_uploaded") || proof.equals("pending")) {
            return reply("user_identity_proof", reply("identity_proof", proof), "userdetails", user(m));
        }
        return reply("userdetails", user(m));
    }

    private Object accountDetail(Map<String, String> p) {
        Map<String, String> m = byId(get(p, "user_id"));
        if (m == null) return reply("status", "Error", "message", "User not found");
        return reply("status", "success", "message", "", "user_status", m.get("status"), "userdetails", user(m));
    }

    private Object filter(Map<String, String> p) {
        String self = get(p, "user_id");
        String state = get(p, "state"), district = get(p, "district"), code = get(p, "user_search_code").trim();
        Integer minAge = number(get(p, "age")), maxAge = number(get(p, "age2"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> m : members) {
            if (!"active".equals(m.get("status")) || !"verified".equals(m.get("identity_proof"))
                    || m.get("id").equals(self)) continue;
            if (!state.isEmpty() && !placeMatches(state, m.get("state"), seed.states)) continue;
            if (!district.isEmpty() && !placeMatches(district, m.get("district"), districts)) continue;
            if (!same(get(p, "gender"), m.get("gender")) || !same(get(p, "employed"), m.get("employed_in"))
                    || !same(get(p, "marridStatus"), m.get("marital_status")) || !same(code, m.get("username"))) continue;
            int age = age(m.get("dateOfBirth"));
            if ((minAge != null || maxAge != null) && age < 0) continue;
            if ((minAge != null && age < minAge) || (maxAge != null && age > maxAge)) continue;
            rows.add(m);
        }
        Integer page = number(get(p, "page"));
        int from = (page == null || page < 1 ? 0 : page - 1) * pageSize;
        if (from >= rows.size()) return reply("status", "failed", "message", "No data found");
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> m : rows.subList(from, Math.min(rows.size(), from + pageSize))) list.add(user(m));
        return reply("status", "success", "message", "", "user_list", list);
    }

    private Object cityList(Map<String, String> p) {
        Place state = findPlace(get(p, "state"), seed.states);
        if (state == null) return reply("status", "failed", "message", "State not found");
        return reply("status", "success", "message", "", "city_list", placeList(state.districts));
    }

    private Object updateProfile(Map<String, String> p) {
        Map<String, String> m = byId(get(p, "user_id"));
        if (m == null) return reply("status", "failed", "message", "User not found");
        Map<String, String> other = byEmail(get(p, "email"));
        if (other != null && other != m) {
            return reply("status", "failed", "message", "This email is already registered");
        }
        if (!get(p, "name").isEmpty()) store(m, p, "name");
        if (!get(p, "email").isEmpty()) store(m, p, "email>user_email");
        if (!get(p, "password").isEmpty()) store(m, p, "password");
        storePlaces(m, p);
        store(m, p, "gender", "dob>dateOfBirth", "mobile_number>phone", "marital_status", "height>height_in_feet",
                "complexion", "education>highest_education", "employed>employed_in", "company_name",
                "income>annual_income", "designation", "gotra", "father_occupation", "mother_occupation",
                "alternate_number>aternate_mobile_no", "about_me", "preferred_districts");
        fillDefaults(m);
        return reply("status", "success", "message", "Profile updated", "user_status", m.get("status"),
                "userdetails", user(m));
    }

    private Object getPrivacy(Map<String, String> p) {
        Map<String, String> m = byId(get(p, "user_id"));
        if (m == null) return reply("status", "failed", "message", "User not found");
        return reply("status", "success", "message", "", "userdetails",
                reply("privacy_state", m.get("privacy_state"), "privacy_education", m.get("privacy_education")));
    }

    private Object uploadPrivacy(Map<String, String> p) {
        Map<String, String> m = byId(get(p, "user_id"));
        if (m == null) return reply("status", "failed", "message", "User not found");
        for (String field : new String[]{"privacy_state", "privacy_education"}) {
            if (p.containsKey(field)) m.put(field, p.get(field));
        }
        return reply("status", "success", "message", "Privacy setting updated");
    }

    private Object storiesView() {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> s : stories) {
            Map<String, String> out = new LinkedHashMap<>();
            for (String f : STORY_FIELDS) out.put(f, s.getOrDefault(f, ""));
            out.put("wedding_img", url(out.get("wedding_img")));
            list.add(out);
        }
        return reply("status", "success", "success_story_list", list);
    }

    private Object storyAdd(Map<String, String> p, Map<String, byte[]> files) {
        for (String field : new String[]{"bride_name", "grooms_name", "about_marriage", "wedding_date"}) {
            if (get(p, field).isEmpty()) return reply("status", "failed", "message", "Please enter " + field);
        }
        Map<String, String> s = new LinkedHashMap<>();
        s.put("id", String.valueOf(stories.size() + 1));
        for (String f : STORY_FIELDS) if (!f.equals("id") && !f.equals("wedding_img")) s.put(f, get(p, f));
        byte[] data = files.get("wedding_img");
        s.put("wedding_img", data == null || data.length == 0 ? "" : keep("story-" + s.get("id"), data));
        stories.add(s);
        return reply("status", "success", "message", "Story added");
    }

    // ---------------------------------------------------------------- helpers

    private static String get(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    /** Builds a JSON object from key, value pairs, in order. */
    private static Map<String, Object> reply(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    /** Copies each sent form field into the member; "form>field" names a differently named member field. */
    private static void store(Map<String, String> m, Map<String, String> p, String... fields) {
        for (String f : fields) {
            String[] names = f.split(">");
            if (p.containsKey(names[0])) m.put(names[names.length - 1], p.get(names[0]));
        }
    }

    /** Stores state and district, sent as ids or names, as names. */
    private void storePlaces(Map<String, String> m, Map<String, String> p) {
        if (p.containsKey("state")) {
            Place s = findPlace(p.get("state"), seed.states);
            m.put("state", s == null ? p.get("state") : s.name);
        }
        if (p.containsKey("district")) {
            Place d = findPlace(p.get("district"), districts);
            m.put("district", d == null ? p.get("district") : d.name);
        }
    }

    /** Sets every missing member field to its default, so no field the app reads is null. */
    private void fillDefaults(Map<String, String> m) {
        for (String f : USER_FIELDS) m.putIfAbsent(f, "");
        for (String f : new String[]{"password", "privacy_state", "privacy_education"}) m.putIfAbsent(f, "");
        m.put("first_name", m.get("name").trim().split("\\s+")[0]);
        m.put("user_code", m.get("username"));
        m.put("user_login", m.get("user_email"));
        m.put("identity_verify", m.get("identity_proof"));
        if (m.get("payment").isEmpty()) m.put("payment", "unpaid");
        if (m.get("pic_approve").isEmpty()) m.put("pic_approve", "approved");
    }

    /** The member as the app sees it: the PojoLoginUser fields only, pictures as full URLs. */
    private Map<String, String> user(Map<String, String> m) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String f : USER_FIELDS) out.put(f, m.getOrDefault(f, ""));
        out.put("profile_image", url(out.get("profile_image")));
        return out;
    }

    private Map<String, String> byId(String id) {
        for (Map<String, String> m : members) if (m.get("id").equals(id.trim())) return m;
        return null;
    }

    private Map<String, String> byEmail(String email) {
        if (email.trim().isEmpty()) return null;
        for (Map<String, String> m : members) if (m.get("user_email").equalsIgnoreCase(email.trim())) return m;
        return null;
    }

    private static Place findPlace(String idOrName, List<Place> places) {
        for (Place pl : places) {
            if (pl.id.equals(idOrName.trim()) || pl.name.equalsIgnoreCase(idOrName.trim())) return pl;
        }
        return null;
    }

    /** True when the filter value names the member's place, by name or by the id of that name. */
    private static boolean placeMatches(String want, String have, List<Place> places) {
        Place pl = findPlace(want, places);
        return have.equalsIgnoreCase(want.trim()) || (pl != null && pl.name.equalsIgnoreCase(have));
    }

    private static List<Map<String, String>> placeList(List<Place> places) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Place pl : places) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", pl.id);
            item.put("name", pl.name);
            out.add(item);
        }
        return out;
    }

    /** An empty filter value matches anything; otherwise the values must be equal, any case. */
    private static boolean same(String want, String have) {
        return want.trim().isEmpty() || want.trim().equalsIgnoreCase(have);
    }

    private static Integer number(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Age in whole years today from a "yyyy/M/d" birth date, or -1 when it can't be read. */
    static int age(String dob) {
        try {
            String[] part = dob.trim().split("/");
            LocalDate born = LocalDate.of(Integer.parseInt(part[0]), Integer.parseInt(part[1]), Integer.parseInt(part[2]));
            return Period.between(born, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Keeps uploaded bytes and returns their path under the stand-in, "uploads/<name>". */
    private String keep(String prefix, byte[] data) {
        String ext = data.length > 3 && data[0] == (byte) 0x89 && data[1] == 'P' ? ".png"
                : data.length > 3 && data[0] == 'G' && data[1] == 'I' ? ".gif" : ".jpg";
        String name = prefix + "-" + (nextUpload++) + ext;
        uploads.put(name, data);
        log("upload: kept " + name + " (" + data.length + " bytes)");
        return "uploads/" + name;
    }

    private static String imageType(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg";
    }

    /** A stored picture path as a full URL on this stand-in; empty means the default picture. */
    private String url(String path) {
        if (path.isEmpty()) path = DEFAULT_IMAGE;
        return path.startsWith("http") ? path : baseUrl() + path;
    }
}
