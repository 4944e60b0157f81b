/*
 * The server stand-in: a small working replacement for the app's server (the institute's server cannot be had),
 * written for this project. It answers the app's calls under /service/API/UPID/, /upidservice/API/UPID/ and
 * /vdosvc/API/VideoUpload/ for any Host, and serves stored files under /forms/. Data: Store (seed.txt); PDFs: Pdf.
 * Run: main(port, default 80) or start(port) in-process; it listens on 127.0.0.1.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    private static final String[] PREFIXES = {"/service/api/upid/", "/upidservice/api/upid/", "/vdosvc/api/videoupload/"};
    private static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8";
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("d/M/uuuu");
    private static final String[] EMPLOYMENT = {"ApplicantCategoryId", "Othercategory", "OrgName", "OrgEstblishmentYear", "OrgEmployeeCount", "IsAwarded"};
    private static final String[] PERSONAL = {"gender", "domicile", "nationality", "CorAddress", "CorCountry", "CorOtherCountry", "CorState",
            "CorOtherState", "CorCity", "CorOtherCity", "CorPincode", "CorMobileNo", "CorAlternateMobileNo", "CorlandLineNo", "PerAddress",
            "PerCountry", "PerOtherCountry", "PerState", "PerOtherState", "PerCity", "PerOtherCity", "PerPincode", "PerMobileNo",
            "PerAlternateMobileNo", "PerlandLineNo", "IsBothAddressSame"};
    private static final String[] QUALIFICATION = {"QualificationId", "OtherQualification", "PassingYear", "BoardUniversityId", "OtherBoardUniversity", "InstituteName"};
    private static HttpServer running;

    private final Store db;
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, Integer> otpsSent = new HashMap<>();

    private StubServer(Store db) { this.db = db; }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 && !args[0].isBlank() ? Integer.parseInt(args[0].trim()) : 80;
        create(port).start();
        System.out.println("stub server: listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts the server in this JVM and returns; its threads are daemons, so they do not keep the JVM alive. */
    public static synchronized void start(int port) throws Exception {
        if (running != null) return;
        HttpServer s = create(port);
        Thread t = new Thread(s::start, "stub-server-start"); // the server's threads take the daemon flag of this one
        t.setDaemon(true);
        t.start();
        t.join();
        running = s;
        System.out.println("stub server: listening on http://127.0.0.1:" + port + "/");
    }

    static HttpServer create(int port) throws IOException {
        StubServer h = new StubServer(Store.load());
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 64);
        s.createContext("/", h::handle);
        return s; // no executor: requests are handled one at a time, so the data needs no locks
    }

    private record Reply(int code, String type, byte[] body) {}

    private record Part(String filename, byte[] data) {}

    private static final class Req {
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, Part> files = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        boolean post;

        String get(String k) { return p.getOrDefault(k, "").trim(); }
    }

    private static Reply json(String s) { return new Reply(200, JSON, s.getBytes(UTF_8)); }

    private static Reply obj(String... kv) { return json(Json.obj(kv)); }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            r = route(ex);
        } catch (Exception e) {
            e.printStackTrace();
            r = new Reply(500, "text/plain", e.toString().getBytes(UTF_8));
        }
        System.out.println("stub server: " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI() + " -> " + r.code);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        if (r.body.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(r.body); }
        ex.close();
    }

    private Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String low = path.toLowerCase(Locale.ROOT);
        if (low.startsWith("/forms/")) return serve(path.substring(7));
        for (String pre : PREFIXES) {
            if (!low.startsWith(pre)) continue;
            Req q = new Req();
            q.post = ex.getRequestMethod().equalsIgnoreCase("POST");
            form(ex.getRequestURI().getRawQuery(), q.p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) multipart(body, type, q);
            else form(new String(body, UTF_8), q.p);
            Reply r = call(low.substring(pre.length()), q);
            return r != null ? r : serve(path.substring(pre.length()));
        }
        return new Reply(404, "text/plain", "Not found".getBytes(UTF_8));
    }

    private Reply call(String name, Req q) throws IOException {
        switch (name) {
            case "getcountry": return json(Json.arr(db.rows("countries"), "CorCountry", "CountryName"));
            case "states": return json(Json.arr(filter("states", "CountryId", q.get("CountryId")), "StateId", "StateName"));
            case "districts": return json(Json.arr(filter("districts", "StateId", q.get("StateId")), "DistrictId", "DistrictName"));
            case "qualification": return json(Json.arr(db.rows("qualifications"), "QualificationId", "QualificationName"));
            case "boarduniversity": return json(Json.arr(db.rows("boards"), "BoardUniversityId", "BoardUniversityName"));
            case "applicantcategory": return json(Json.arr(db.rows("categories"), "applicantCategoryTypeId", "applicantCategoryType"));
            case "districtwiseproductcategory": return json(Json.arr(db.rows("productcategories"), "ProductId", "Product"));
            case "userlogin": return userLogin(q);
            case "applicantlogin": return applicantLogin(q);
            case "forgotpasword": return forgotPassword(q);
            case "resetpassword": return resetPassword(q);
            case "insertdevicedetails": return device(q);
            case "insertfeedback": return feedback(q);
            case "insertupdateemploymentdetails":
                return step(q, "RegistrationId", 1, db.find("categories", "applicantCategoryTypeId", q.get("ApplicantCategoryId")) == null
                        ? "Please select the applicant category" : null, EMPLOYMENT);
            case "insertupdatepersonaldetails":
                return step(q, "registrationid", 2, q.get("gender").isEmpty() || q.get("CorAddress").isEmpty()
                        ? "Please fill in the personal details" : null, PERSONAL);
            case "insertupdatequalificationdetails":
                return step(q, "RegistrationId", 3, db.find("qualifications", "QualificationId", q.get("QualificationId")) == null
                        ? "Please select the qualification" : null, QUALIFICATION);
            case "uploadphotosign": return photoSign(q);
            case "confirmation": {
                Map<String, String> a = applicant(q.get("registrationid"));
                if (a == null) return json("[]");
                Map<String, String> c = confirmation(a);
                return json("[" + Json.obj(c, new ArrayList<>(c.keySet())) + "]");
            }
            case "updateregistrationstep": return updateStep(q);
            case "applicantreport": {
                Map<String, String> a = applicant(q.get("RegistrationId"));
                return json(Json.str(a == null ? "" : registrationPdf(a)));
            }
            case "insertpaymentdetails": {
                Map<String, String> a = db.find("applicants", "ChallanNo", q.get("ChallanNo"));
                if (a == null) return json(Json.str(""));
                a.put("TxnId", "TXN" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", rnd.nextInt(10000)));
                return json(Json.str(a.get("TxnId")));
            }
            case "insertupdateartisanweaveruploadedimagedetailsmul": return upload(q, "designs", true);
            case "insertupdateartisanweaveruploadedproductdetailsmul": return upload(q, "products", false);
            case "uploadedimagedetails": return json(bank("designs", true));
            case "adminuploadedproductdetails": return json(bank("products", false));
            case "uploadedvideodetails": return json(Json.arr(db.rows("videos"), "DisplayName", "VideoTitle", "VideoDescription", "videoUrl"));
            case "mediaupload": return mediaUpload(q);
            case "directorforadmin": return json(Json.arr(select("DirectorReportAll", q), "Name", "EmailId", "MobileNo"));
            default:
                for (String sec : db.sections.keySet())
                    if (sec.endsWith("ReportAll") && sec.equalsIgnoreCase(name)) return report(sec, q);
                return null;
        }
    }

    // ---- logins and passwords

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app sends md5(upper(md5(password)) + seed) in lower-case hex, with the seed beside it. */
    private static boolean passwordOk(Map<String, String> account, Req q) {
        return account != null && md5(md5(account.get("Password")).toUpperCase(Locale.ROOT) + q.get("seed")).equalsIgnoreCase(q.get("Password"));
    }

    private Reply userLogin(Req q) {
        Map<String, String> u = db.find("users", "UserName", q.get("UserName"));
        if (!passwordOk(u, q)) return obj("isSuucess", "false", "UserName", "", "DisplayName", "", "Msg", "User id or password is incorrect");
        return obj("isSuucess", "true", "UserName", u.get("UserName"), "DisplayName", u.get("DisplayName"), "Role", u.get("Role"), "Msg", "Login successful");
    }

    private Reply applicantLogin(Req q) {
        Map<String, String> a = db.find("applicants", "RegistrationNo", q.get("UserName"));
        if (!passwordOk(a, q))
            return obj("isSuucess", "false", "ApplicantName", "", "RegistrationNo", "", "CourseName", "", "RegistrationId", "", "CurrentStep", "",
                    "Msg", "Registration No. or password is incorrect");
        return obj("isSuucess", "true", "ApplicantName", a.get("ApplicantName"), "RegistrationNo", a.get("RegistrationNo"),
                "CourseName", a.get("CourseName"), "RegistrationId", a.get("RegistrationId"), "CurrentStep", a.get("CurrentStep"));
    }

    /** A staff user by user name, or an applicant by registration number. */
    private Map<String, String> account(String userName) {
        Map<String, String> u = db.find("users", "UserName", userName);
        return u != null ? u : db.find("applicants", "RegistrationNo", userName);
    }

    private Reply forgotPassword(Req q) {
        String user = q.get("UserName");
        Map<String, String> u = account(user);
        if (u == null) return obj("status", "false", "msg", "User not found");
        if (otpsSent.merge(LocalDate.now() + " " + user.toLowerCase(Locale.ROOT), 1, Integer::sum) > 5)
            return obj("status", "false", "msg", "You crossed maximum limit of sending OTP Please try After 24 hours ! Thank You");
        String otp = String.format("%06d", rnd.nextInt(1_000_000));
        u.put("OTP", otp);
        System.out.println("stub server: OTP for " + user + " (by " + q.get("ResetBy") + "): " + otp);
        return json("{\"status\":\"true\",\"otpDetails\":" + Json.obj("OTP", otp, "UserName", user) + ",\"msg\":\"OTP sent\"}");
    }

    private Reply resetPassword(Req q) {
        String user = q.get("UserName");
        Map<String, String> u = account(user);
        String msg;
        if (u == null) msg = "<p>User not found.</p>";
        else if (q.post && !q.get("NewPassword").isEmpty()) {
            u.put("Password", q.get("NewPassword"));
            otpsSent.remove(LocalDate.now() + " " + user.toLowerCase(Locale.ROOT)); // a done reset starts the day's OTP count afresh
            msg = "<p>The password of " + esc(user) + " was changed.</p>";
        } else {
            msg = (q.post ? "<p>Please enter a new password.</p>" : "") + "<form method=\"post\"><input type=\"hidden\" name=\"UserName\" value=\""
                    + esc(user) + "\"><p>User: " + esc(user) + "</p><p><label>New password <input type=\"password\" name=\"NewPassword\"></label></p>"
                    + "<p><button type=\"submit\">Change password</button></p></form>";
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Reset password</title></head><body><h1>Reset password</h1>" + msg + "</body></html>";
        return new Reply(200, HTML, page.getBytes(UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- small records

    private Reply device(Req q) {
        String id = q.get("DeviceId");
        if (id.isEmpty()) return obj("Msg", "DeviceId is empty", "Flag", "0");
        if (db.find("devices", "DeviceId", id) != null) return obj("Msg", "Device already registered", "Flag", "1");
        db.rows("devices").add(new LinkedHashMap<>(Map.of("DeviceId", id)));
        return obj("Msg", "Device registered", "Flag", "1");
    }

    private Reply feedback(Req q) {
        if (q.get("Feedback").isEmpty()) return obj("Msg", "Please enter your feedback", "Flag", "0");
        Map<String, String> r = new LinkedHashMap<>();
        for (String k : new String[]{"Name", "EmailId", "MobileNo", "Feedback"}) r.put(k, q.get(k));
        r.put("Date", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        db.rows("feedback").add(r);
        return obj("Msg", "Thank you for your feedback", "Flag", "1");
    }

    // ---- the applicant's registration

    private Map<String, String> applicant(String id) {
        return db.find("applicants", "RegistrationId", id);
    }

    private static int stepOf(Map<String, String> a) {
        try { return Integer.parseInt(a.get("CurrentStep")); } catch (RuntimeException e) { return 0; }
    }

    private static void advance(Map<String, String> a, int step) {
        if (stepOf(a) < step) a.put("CurrentStep", String.valueOf(step));
    }

    /** Stores the posted keys; QueryExeFlag 1 = first saved, 2 = saved again, 0 = not saved. Moves CurrentStep on to step. */
    private Reply step(Req q, String idKey, int step, String error, String... keys) {
        Map<String, String> a = applicant(q.get(idKey));
        if (a == null) return obj("QueryExeFlag", "0", "Msg", "Registration not found");
        if (error != null) return obj("QueryExeFlag", "0", "Msg", error);
        if (stepOf(a) < step - 1) return obj("QueryExeFlag", "0", "Msg", "Please complete the earlier steps first");
        String flag = a.containsKey(keys[0]) ? "2" : "1";
        for (String k : keys) a.put(k, q.get(k));
        advance(a, step);
        return obj("QueryExeFlag", flag, "Msg", flag.equals("1") ? "Saved" : "Updated");
    }

    private Reply photoSign(Req q) throws IOException {
        Map<String, String> a = applicant(q.get("RegistrationId"));
        if (a == null) return obj("Msg", "Registration not found", "QueryExeFlag", "0");
        if (stepOf(a) < 3) return obj("Msg", "Please complete the earlier steps first", "QueryExeFlag", "0");
        Part ph = q.files.get("Photo"), sg = q.files.get("Signature");
        if (ph == null || sg == null || imageType(ph.data) == null || imageType(sg.data) == null)
            return obj("Msg", "Please upload a photo and a signature (PNG or JPEG)", "QueryExeFlag", "0");
        String flag = a.getOrDefault("PicURL", "").isEmpty() ? "1" : "2";
        a.put("PicURL", db.save("photos", a.get("RegistrationNo") + "_photo." + imageType(ph.data), ph.data));
        a.put("SignURL", db.save("photos", a.get("RegistrationNo") + "_sign." + imageType(sg.data), sg.data));
        advance(a, 4);
        return obj("Msg", flag.equals("1") ? "Photo and signature uploaded" : "Photo and signature replaced", "QueryExeFlag", flag);
    }

    private String awarded(Map<String, String> a) {
        return "true".equalsIgnoreCase(a.get("IsAwarded")) ? "YES" : "NO";
    }

    /** The registration as the confirmation call gives it (keys as the app reads them). */
    private Map<String, String> confirmation(Map<String, String> a) {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("RegistraionNo", a.get("RegistrationNo"));
        for (String k : new String[]{"ApplicantName", "CourseName", "FatherName", "MotherName", "DOB", "EmailId", "CastName"}) c.put(k, a.get(k));
        c.put("Gender", Map.of("M", "Male", "F", "Female", "T", "Transgender").getOrDefault(a.getOrDefault("gender", ""), a.get("gender")));
        c.put("Nationality", a.get("nationality"));
        c.put("Domicile", a.get("domicile"));
        String cat = db.lookup("categories", "applicantCategoryTypeId", a.get("ApplicantCategoryId"), "applicantCategoryType");
        c.put("applicantCategoryType", blank(a.get("Othercategory")) ? cat : cat + " (" + a.get("Othercategory") + ")");
        c.put("strIsAwarded", awarded(a));
        c.put("OrgName", blank(a.get("OrgName")) ? "-" : a.get("OrgName"));
        c.put("OrgEstblishmentYear", blank(a.get("OrgEstblishmentYear")) ? null : a.get("OrgEstblishmentYear"));
        c.put("OrgEmployeeCount", blank(a.get("OrgEmployeeCount")) ? null : a.get("OrgEmployeeCount"));
        c.put("CorAddress", address(a, "Cor"));
        c.put("PerAddress", address(a, "Per"));
        c.put("PerMobileNo", a.get("PerMobileNo"));
        c.put("QualificationName", other(db.lookup("qualifications", "QualificationId", a.get("QualificationId"), "QualificationName"), a.get("OtherQualification")));
        c.put("PassingYear", a.get("PassingYear"));
        c.put("BoardUniversityName", other(db.lookup("boards", "BoardUniversityId", a.get("BoardUniversityId"), "BoardUniversityName"), a.get("OtherBoardUniversity")));
        c.put("InstituteName", a.get("InstituteName"));
        c.put("Amount", awarded(a).equals("YES") ? "0" : a.get("Amount")); // awardees pay no fee
        for (String k : new String[]{"ChallanNo", "PicURL", "SignURL", "aadharDocUrl", "CurrentStep"}) c.put(k, a.get(k));
        return c;
    }

    private static boolean blank(String s) { return s == null || s.isBlank(); }

    private static String other(String name, String other) {
        return "Others".equalsIgnoreCase(name) && !blank(other) ? other : name;
    }

    private String address(Map<String, String> a, String p) {
        List<String> parts = new ArrayList<>();
        String city = db.lookup("districts", "DistrictId", a.get(p + "City"), "DistrictName");
        String state = db.lookup("states", "StateId", a.get(p + "State"), "StateName");
        for (String s : new String[]{a.get(p + "Address"), city != null ? city : a.get(p + "OtherCity"), state != null ? state : a.get(p + "OtherState")})
            if (!blank(s)) parts.add(s);
        String pin = a.get(p + "Pincode");
        return parts.isEmpty() ? null : String.join(", ", parts) + (blank(pin) ? "" : " - " + pin);
    }

    private String registrationPdf(Map<String, String> a) throws IOException {
        Map<String, String> conf = confirmation(a), c = new LinkedHashMap<>();
        Path photo = db.file(conf.remove("PicURL")), sign = db.file(conf.remove("SignURL"));
        conf.remove("aadharDocUrl");
        conf.remove("CurrentStep");
        Map<String, String> labels = Map.of("RegistraionNo", "Registration No", "OrgEstblishmentYear", "Org Establishment Year",
                "strIsAwarded", "Awardee", "applicantCategoryType", "Applicant Category", "CastName", "Caste",
                "DOB", "Date of Birth", "CorAddress", "Correspondence Address", "PerAddress", "Permanent Address", "PerMobileNo", "Mobile No");
        conf.forEach((k, v) -> c.put(labels.getOrDefault(k, k.replaceAll("([a-z])([A-Z])", "$1 $2")), v));
        if (a.get("TxnId") != null) c.put("Transaction", a.get("TxnId"));
        c.put("Status", stepOf(a) >= 6 ? "Registration complete" : "Registration in progress (step " + stepOf(a) + ")");
        String rel = db.newFile("reports", "Registration_" + a.get("RegistrationNo") + ".pdf");
        Pdf.fields(db.files.resolve(rel), "Registration " + a.get("RegistrationNo"), c, photo, sign);
        return "~/" + rel;
    }

    /** The awardee's last step: no payment, so the registration is complete; replies with its PDF. */
    private Reply updateStep(Req q) throws IOException {
        Map<String, String> a = applicant(q.get("RegistraionId"));
        if (a == null) return obj("Msg", "Registration not found");
        if (stepOf(a) < 4) return obj("Msg", "The registration steps are not complete");
        if (!awarded(a).equals("YES")) return obj("Msg", "This registration needs the fee to be paid");
        advance(a, 6);
        return obj("reportURL", registrationPdf(a), "Msg", "Registration complete");
    }

    // ---- uploads and banks

    /** "png" or "jpg" by the file's first bytes, null for anything else. */
    private static String imageType(byte[] b) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "jpg";
        return null;
    }

    private static String baseName(String file, String dflt) {
        String n = file == null ? "" : file.replaceAll(".*[/\\\\]", "").replaceAll("\\.[^.]*$", "");
        return n.isBlank() ? dflt : n;
    }

    /** The four-image upload forms (Base64 in form fields); the bank list then shows the new entry first. */
    private Reply upload(Req q, String sec, boolean design) throws IOException {
        Map<String, String> u = db.find("users", "UserName", q.get("UserId"));
        if (u == null) return obj("Msg", "Unknown user, please log in again", "Flag", "0");
        if (design && db.find("productcategories", "ProductId", q.get("ProductId")) == null) return obj("Msg", "Please select product name", "Flag", "0");
        if (q.get("uploadedImageBase64").isEmpty()) return obj("Msg", "Please select image 1", "Flag", "0");
        Map<String, String> row = new LinkedHashMap<>();
        row.put("UserId", u.get("UserName"));
        if (design) row.put("ProductId", q.get("ProductId"));
        row.put("imageDescription", q.get("imageDescription"));
        for (int i = 1; i <= 4; i++) {
            String sfx = i == 1 ? "" : String.valueOf(i), b64 = q.get("uploadedImageBase64" + sfx), path = "";
            if (!b64.isEmpty()) {
                byte[] img;
                try { img = Base64.getMimeDecoder().decode(b64); } catch (IllegalArgumentException e) { img = new byte[0]; }
                if (imageType(img) == null) return obj("Msg", "Image " + i + " is not a PNG or JPEG picture", "Flag", "0");
                path = db.save("images", baseName(q.get("uploadedImage_FileName" + sfx), "image" + i) + "." + imageType(img), img);
            }
            row.put("uploadedImageUrl" + sfx, path);
        }
        db.rows(sec).add(0, row);
        return obj("Msg", "Uploaded successfully", "Flag", "1");
    }

    private String bank(String sec, boolean design) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : db.rows(sec)) {
            Map<String, String> o = new LinkedHashMap<>(r), u = db.find("users", "UserName", r.get("UserId"));
            o.put("Name", u == null ? r.get("UserId") : u.get("DisplayName"));
            o.put("MobileNo", u == null ? "" : u.get("MobileNo"));
            o.put("emailId", u == null ? "" : u.get("EmailId"));
            o.put("photoUrl", u == null ? "" : u.get("Photo"));
            o.put("Product", db.lookup("productcategories", "ProductId", r.get("ProductId"), "Product"));
            out.add(o);
        }
        String[] keys = {"Name", "MobileNo", "emailId", "uploadedImageUrl", "uploadedImageUrl2", "uploadedImageUrl3", "uploadedImageUrl4", "photoUrl", "imageDescription", "Product"};
        return Json.arr(out, design ? keys : Arrays.copyOf(keys, keys.length - 1));
    }

    /** The video upload (BuildingPhoto1 = the video) and the applicant's document upload (Photo); multipart both. */
    private Reply mediaUpload(Req q) throws IOException {
        Part v = q.files.get("BuildingPhoto1");
        if (v != null) {
            Map<String, String> u = db.find("users", "UserName", q.get("UserId"));
            if (u == null) return obj("Message", "Unknown user, please log in again");
            if (v.data.length == 0) return obj("Message", "No video file received");
            Map<String, String> row = new LinkedHashMap<>();
            row.put("UserId", u.get("UserName"));
            row.put("DisplayName", q.get("DisplayName").isEmpty() ? u.get("DisplayName") : q.get("DisplayName"));
            row.put("VideoTitle", q.get("VideoTitle"));
            row.put("VideoDescription", q.get("VideoDescription"));
            row.put("videoUrl", db.save("videos", v.filename == null || v.filename.isBlank() ? "video.mp4" : v.filename, v.data));
            db.rows("videos").add(0, row);
            return obj("Message", "Success", "videoUrl", row.get("videoUrl"));
        }
        Part ph = q.files.get("Photo");
        if (ph != null && imageType(ph.data) != null)
            return obj("Message", "Success", "Path", db.save("docs", baseName(ph.filename, "photo") + "." + imageType(ph.data), ph.data));
        return obj("Message", "No file received");
    }

    // ---- reports

    private static LocalDate date(String s) {
        try { return blank(s) ? null : LocalDate.parse(s.trim(), DMY); } catch (DateTimeParseException e) { return null; }
    }

    /** Rows whose Name contains the Name parameter (any case) and whose Date lies in fromDate..toDate (dd/MM/yyyy; empty = open). */
    private List<Map<String, String>> select(String sec, Req q) {
        String name = q.get("Name").toLowerCase(Locale.ROOT);
        LocalDate from = date(q.get("fromDate")), to = date(q.get("toDate"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : db.rows(sec)) {
            LocalDate d = date(r.get("Date"));
            if (!r.getOrDefault("Name", "").toLowerCase(Locale.ROOT).contains(name)) continue;
            if ((from != null || to != null) && d == null || from != null && d.isBefore(from) || to != null && d.isAfter(to)) continue;
            out.add(r);
        }
        return out;
    }

    private Reply report(String sec, Req q) throws IOException {
        List<Map<String, String>> rows = select(sec, q);
        String rel = db.newFile("reports", sec + ".pdf");
        String sub = "Name: " + (q.get("Name").isEmpty() ? "any" : q.get("Name")) + "    From: " + (q.get("fromDate").isEmpty() ? "-" : q.get("fromDate"))
                + "    To: " + (q.get("toDate").isEmpty() ? "-" : q.get("toDate")) + "    Records: " + rows.size();
        String title = db.titles.get(sec);
        Pdf.table(db.files.resolve(rel), title.isEmpty() ? sec : title, sub, db.columns.get(sec), rows);
        return json(Json.str("~/" + rel));
    }

    // ---- files and request bodies

    private Reply serve(String rel) throws IOException {
        Path f = db.file("~/" + rel);
        if (f == null) return new Reply(404, "text/plain", "Not found".getBytes(UTF_8));
        String n = f.getFileName().toString().toLowerCase(Locale.ROOT);
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(f));
    }

    private List<Map<String, String>> filter(String sec, String key, String value) {
        if (value.isEmpty()) return db.rows(sec);
        return db.rows(sec).stream().filter(r -> value.equalsIgnoreCase(r.get(key))).toList();
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    /** multipart/form-data: text parts go to the parameters, file parts (with a filename) to the files. */
    private static void multipart(byte[] body, String type, Req q) {
        Matcher bm = Pattern.compile("(?i)boundary=\"?([^\";]+)").matcher(type);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1).trim()).getBytes(StandardCharsets.ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int pos = indexOf(body, delim, 0); pos >= 0; ) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start), head = indexOf(body, crlf2, start);
            if (next < 0 || head < 0 || head > next) break;
            String h = new String(body, start, head - start, UTF_8);
            String name = attr(h, "name"), file = attr(h, "filename");
            byte[] data = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            if (name != null) {
                if (file != null) q.files.put(name, new Part(file, data));
                else q.p.put(name, new String(data, UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String a) {
        Matcher m = Pattern.compile("(?i)[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
