/*
 * Stand-in for the school's server: SchoolWS.svc (the JSON web service of Config) and the media hosts
 * that serve the event photos. The real server can't be had here; this one answers the app's calls
 * from its own data file (school-data.json beside it) on free ports of 127.0.0.1, and the JVM's
 * http.proxyHost / http.proxyPort and https.proxyHost / https.proxyPort point the app's unchanged
 * URLs at it. Its https side uses a certificate for the school's hosts that keytool makes at start,
 * and the JVM's https connections trust that certificate as a device trusts the real server's.
 */
package schoolws;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SchoolService {

    public static final String DEFAULT_DATA = "stubs/schoolws/school-data.json";
    /** The one picture served for every photo: a plain teal rectangle */
    static final String PHOTO = "stubs/schoolws/photo.png";
    static final String WCF = "wcf";

    /** List methods: the list key (also the data file's key), the date field and the format it is read in */
    static final Map<String, String[]> LISTS = new HashMap<>();

    static {
        LISTS.put("GetHomeworkReport", new String[]{"lstHomework", "Date", "MM/dd/yyyy"});
        LISTS.put("GetAttendanceReport", new String[]{"lstAttendance", "Date", "dd/MM/yyyy"});
        LISTS.put("GetSchedule", new String[]{"lstSchedule", "Date", WCF});
        LISTS.put("GetDailySession", new String[]{"lstDailySession", "dDate", WCF});
        LISTS.put("GetDailyTest", new String[]{"lstDailyTest", "dExamDate", WCF});
        LISTS.put("GetFoodMenu", new String[]{"lstFoodMenu", "Date", WCF});
        LISTS.put("GetEvents", new String[]{"lstEvents", "Date", "dd/MM/yyyy"});
        LISTS.put("GetEventDetail", new String[]{"lstPhotos", null, null});
        LISTS.put("GetMaterial", new String[]{"lstMaterial", "dDate", "dd/MM/yyyy"});
        LISTS.put("GetNotice", new String[]{"lstNotice", "Date", WCF});
        LISTS.put("GetStudentRemarks", new String[]{"lstRemarks", "Date", WCF});
        LISTS.put("GetNotification", new String[]{"lstNotification", "Date", WCF});
        LISTS.put("GetBusDetails", new String[]{"lstVehicleInfo", "dDateTime", WCF});
    }

    private final JsonObject data;
    private static SSLContext tls;
    private final HttpServer server;
    private final HttpsServer secure;
    /** Where the JVM asks to CONNECT to an https host: joined to secure */
    private final ServerSocket tunnel;
    /** What AddLeaveRequest and AddQuery were given, by method */
    public final Map<String, List<JsonObject>> kept = new HashMap<>();
    /** The methods that were called over https, in the order they came */
    public final List<String> overTls = Collections.synchronizedList(new ArrayList<>());

    public SchoolService(String dataFile) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
        secure.createContext("/", this::handle);
        secure.start();
        tunnel = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::connect);
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts it on the data file of -Dschool.data (else the one beside it) and sends the JVM's HTTP and HTTPS through it */
    public static SchoolService start() throws IOException {
        SchoolService service = new SchoolService(System.getProperty("school.data", DEFAULT_DATA));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(service.tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return service;
    }

    public void stop() {
        server.stop(0);
        secure.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** The key and certificate of the school's two hosts, made once by the JDK's keytool, and trust in that certificate alone */
    private static synchronized SSLContext tls() throws IOException {
        if (tls != null) return tls;
        char[] password = "school".toCharArray();
        Path store = Files.createTempDirectory("schoolws").resolve("school.p12");
        try {
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", store.toString(), "-storepass", new String(password), "-alias", "school",
                    "-keyalg", "EC", "-validity", "2", "-dname", "CN=app.alpha-campus.example",
                    "-ext", "SAN=dns:app.alpha-campus.example,dns:app.beta-campus.example").inheritIO().start();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return tls;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Answers each CONNECT with 200 and from then on carries the bytes both ways between it and secure */
    private void connect() {
        while (!tunnel.isClosed()) {
            try {
                Socket app = tunnel.accept();
                InputStream in = app.getInputStream();
                for (int seen = 0, c; seen < 4 && (c = in.read()) >= 0; ) {
                    seen = c == "\r\n\r\n".charAt(seen) ? seen + 1 : c == '\r' ? 1 : 0;
                }
                app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Socket https = new Socket("127.0.0.1", secure.getAddress().getPort());
                carry(in, https.getOutputStream(), app, https);
                carry(https.getInputStream(), app.getOutputStream(), app, https);
            } catch (IOException ignored) {
            }
        }
    }

    private static void carry(InputStream from, OutputStream to, Socket... closeAfter) {
        Thread thread = new Thread(() -> {
            try {
                from.transferTo(to);
            } catch (IOException ignored) {
            }
            for (Socket socket : closeAfter) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int at = path.indexOf("/SchoolWS.svc/");
        if (at < 0 && ex.getRequestMethod().equals("GET")) {
            // Any GET request outside /SchoolWS.svc/ gets the same image file, whatever the path,
            // whereas photo hosts serve the picture each path names.
            send(ex, 200, "image/png", Files.readAllBytes(Paths.get(PHOTO)));
            return;
        }
        String method = at < 0 ? "" : path.substring(at + "/SchoolWS.svc/".length());
        if (ex instanceof HttpsExchange) overTls.add(method);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject request = body.isEmpty() ? new JsonObject() : new Gson().fromJson(body, JsonObject.class);
        JsonObject result = answer(method, request);
        if (result == null) {
            send(ex, 404, "text/plain", ("No method " + method).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject response = new JsonObject();
        response.add(method + "Result", result);
        send(ex, 200, "application/json; charset=utf-8", response.toString().getBytes(StandardCharsets.UTF_8));
    }

    synchronized JsonObject answer(String method, JsonObject request) {
        switch (method) {
            case "Login": {
                JsonObject user = findUser("Username", request, "Password");
                if (user == null) return error("Invalid username or password");
                JsonObject objUser = new JsonObject();
                for (String key : new String[]{"Code", "StudentID", "UserType", "Name", "Username"}) {
                    objUser.add(key, user.get(key));
                }
                JsonObject result = ok();
                result.add("objUser", objUser);
                return result;
            }
            case "GetAllBranch": {
                JsonObject result = ok();
                result.add("lstBranch", data.get("lstBranch"));
                return result;
            }
            case "SendLoginDetails": {
                JsonObject user = findUser("Mobile", request);
                if (user == null) return error("Mobile number " + text(request, "Mobile") + " is not registered");
                return ok("Login details sent to " + user.get("Mobile").getAsString());
            }
            case "AddLeaveRequest":
                return keep(method, request, "Reason");
            case "AddQuery":
                return keep(method, request, "Query");
            default:
                String[] list = LISTS.get(method);
                return list == null ? null : list(request, list[0], list[1], list[2]);
        }
    }

    /** The records of key that match every field the request shares with them, dated from "day" and kept within StartDate..EndDate */
    private JsonObject list(JsonObject request, String key, String dateField, String format) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            records.add(e.getAsJsonObject());
        }
        records.sort(Comparator.comparingDouble(r -> r.has("day") ? r.get("day").getAsDouble() : 0));
        JsonArray out = new JsonArray();
        for (JsonObject record : records) {
            if (!matches(request, record)) continue;
            JsonObject item = record.deepCopy();
            if (dateField != null) {
                Calendar date = dayFromToday(item.remove("day").getAsDouble());
                String day = new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
                if (request.has("StartDate") && day.compareTo(text(request, "StartDate")) < 0) continue;
                if (request.has("EndDate") && day.compareTo(text(request, "EndDate")) > 0) continue;
                item.addProperty(dateField, WCF.equals(format) ? "/Date(" + date.getTimeInMillis() + "+0530)/"
                        : new SimpleDateFormat(format).format(date.getTime()));
            }
            out.add(item);
        }
        JsonObject result = ok();
        result.add(key, out);
        return result;
    }

    private boolean matches(JsonObject request, JsonObject record) {
        for (String field : request.keySet()) {
            if (record.has(field) && !record.get(field).getAsString().equals(text(request, field))) return false;
        }
        return true;
    }

    /** Noon of today plus that many days (a fraction moves the hour) */
    static Calendar dayFromToday(double days) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DATE, (int) Math.floor(days));
        cal.add(Calendar.MINUTE, (int) Math.round((days - Math.floor(days)) * 24 * 60));
        return cal;
    }

    /** Keeps the request when its EnrolID is a user's Code and its text is there */
    private JsonObject keep(String method, JsonObject request, String textField) {
        boolean known = false;
        for (JsonElement user : data.getAsJsonArray("users")) {
            known |= user.getAsJsonObject().get("Code").getAsString().equals(text(request, "EnrolID"));
        }
        if (!known) return error("Unknown EnrolID " + text(request, "EnrolID"));
        if (text(request, textField).trim().isEmpty()) return error(textField + " is empty");
        kept.computeIfAbsent(method, m -> new ArrayList<>()).add(request);
        return ok(textField + " saved");
    }

    private JsonObject findUser(String field, JsonObject request, String... alsoFields) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            boolean same = user.get(field).getAsString().equals(text(request, field));
            for (String also : alsoFields) {
                same &= user.get(also).getAsString().equals(text(request, also));
            }
            if (same) return user;
        }
        return null;
    }

    private static String text(JsonObject request, String field) {
        return request.has(field) ? request.get(field).getAsString() : "";
    }

    private static JsonObject ok(String... messages) {
        JsonObject result = new JsonObject();
        result.addProperty("HasError", false);
        JsonArray list = new JsonArray();
        for (String m : messages) list.add(m);
        result.add("Messages", list);
        return result;
    }

    private static JsonObject error(String message) {
        JsonObject result = ok(message);
        result.addProperty("HasError", true);
        return result;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
