/*
 * Stand-in for the app's backend server, written for this project (the real server can't be had).
 * It serves the user, booking and ride API at MAINURL, the driver's part (debug calls that move an
 * order and a driver), the replacement for Google's directions service and place search, and the
 * collector that keeps crash reports. State lives in memory, seeded from stubs/backend/seed.json;
 * placeholder images come from stubs/backend/images/.
 * Run: mvn -q test-compile exec:exec@backend (127.0.0.1:8765). Tests: BackendServer.start(port) / stop().
 */
package standin.backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldAttributes;
import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** Fields kept by the server but never sent to the app. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Internal {
    }

    static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .disableHtmlEscaping()
            .addSerializationExclusionStrategy(new ExclusionStrategy() {
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(Internal.class) != null;
                }

                public boolean shouldSkipClass(Class<?> c) {
                    return false;
                }
            }).create();
    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    static final int PAGE_SIZE = 10;

    static class User {
        String id, token, fname, lname, email, phone, countryCode, profileImage, wallet, referalCode, location, city,
                latitude, longitude, deviceId, deviceType, fbId, emergencyCountryCode, emergencyNumber;
        @Internal String password;
    }

    static class Driver {
        String id, fname, lname, countryCode, phone, profileImage, carType, carModel, carColor, carPlatenumber,
                latitude, longitude, preLatitude, preLongitude, rate;
        @Internal int ratingCount;
    }

    static class CarType {
        String id, carType, carTypeArab, carImage, carImageUnselected;
        double baseFare, perKm, perMin, minFare, cancelFee;
    }

    static class Order {
        String id, userId, status, tripType, tripdatetime, paymentStatus, paymentType, driverId, carType,
                pickupAddress, pickupLatitude, pickupLongitude, dropoffAddress, dropoffLatitude, dropoffLongitude,
                totAmount, totFare, totTime, distance, waitingTime, deductionUserWallet, userWalletDeduction,
                driverTip, promocode, cancelReason;
        @Internal long arrivedAt;
    }

    static class Promo {
        String code;
        double percent, maxDiscount;
    }

    static class Card {
        String code, usedBy;
        double amount;
    }

    /** A parsed request: path segments, all parameters (path pairs, query, form) and an uploaded file. */
    static class Req {
        String method, token;
        List<String> segs = new ArrayList<>();
        Map<String, String> p = new LinkedHashMap<>();
        byte[] file;
        String fileName;

        String get(String key) {
            String v = p.get(key);
            return v == null || v.equals("null") ? "" : v.trim();
        }
    }

    static class Res {
        int code;
        byte[] body;
        String type = "application/json; charset=utf-8";

        Res(int code, JsonElement json) {
            this.code = code;
            this.body = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        }

        Res(byte[] body, String type) {
            this.code = 200;
            this.body = body;
            this.type = type;
        }
    }

    interface Route {
        Res handle(Req r) throws Exception;
    }

    private final Object lock = new Object();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private HttpServer server;
    private ExecutorService executor;
    private String base;
    private Path imageDir;
    private final SecureRandom random = new SecureRandom();

    private double citySpeedKmh, nearRadiusKm;
    private final List<CarType> carTypes = new ArrayList<>();
    private final List<Driver> drivers = new ArrayList<>();
    private final List<User> users = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Promo> promos = new ArrayList<>();
    private final List<Card> cards = new ArrayList<>();
    private final List<List<String>> ratingReasons = new ArrayList<>();
    private final List<JsonObject> places = new ArrayList<>();
    private final Set<String> usedPromos = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    private final List<Map<String, String>> reviews = new ArrayList<>();
    private final List<Map<String, String>> contactMessages = new ArrayList<>();
    private final List<Map<String, String>> crashReports = new ArrayList<>();
    private Path crashLog;
    private boolean cardPaymentApproved;
    private int nextUserId = 1, nextOrderId = 1001, nextUpload = 1;

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Backend stand-in listening on " + s.base);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.base = "http://127.0.0.1:" + port + "/";
        s.seed(findSeed());
        s.register();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.executor = Executors.newCachedThreadPool();
        s.server.setExecutor(s.executor);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- seed

    static Path findSeed() {
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
        }
        for (Path s : starts)
            for (Path d = s; d != null; d = d.getParent()) {
                Path f = d.resolve("stubs/backend/seed.json");
                if (Files.isRegularFile(f)) return f;
            }
        throw new IllegalStateException("stubs/backend/seed.json not found");
    }

    private void seed(Path file) throws IOException {
        imageDir = file.getParent().resolve("images");
        crashLog = Paths.get(System.getProperty("java.io.tmpdir"), "standin-backend-crash-reports.log");
        JsonObject root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        citySpeedKmh = root.get("city_speed_kmh").getAsDouble();
        nearRadiusKm = root.get("near_radius_km").getAsDouble();
        carTypes.addAll(GSON.fromJson(root.get("car_types"), new TypeToken<List<CarType>>() { }.getType()));
        drivers.addAll(GSON.fromJson(root.get("drivers"), new TypeToken<List<Driver>>() { }.getType()));
        users.addAll(GSON.fromJson(root.get("users"), new TypeToken<List<User>>() { }.getType()));
        promos.addAll(GSON.fromJson(root.get("promo_codes"), new TypeToken<List<Promo>>() { }.getType()));
        cards.addAll(GSON.fromJson(root.get("scratch_cards"), new TypeToken<List<Card>>() { }.getType()));
        ratingReasons.addAll(GSON.fromJson(root.get("rating_reasons"), new TypeToken<List<List<String>>>() { }.getType()));
        for (JsonElement e : root.getAsJsonArray("places")) places.add(e.getAsJsonObject());
        for (CarType c : carTypes) {
            c.carImage = base + "images/" + c.carImage;
            c.carImageUnselected = base + "images/" + c.carImageUnselected;
        }
        for (Driver d : drivers) {
            d.profileImage = base + "images/" + d.profileImage;
            d.preLatitude = d.latitude;
            d.preLongitude = d.longitude;
            blanks(d);
        }
        for (User u : users) {
            if (u.profileImage == null) u.profileImage = base + "images/user_default.png";
            if (u.latitude == null) u.latitude = "0.0";
            if (u.longitude == null) u.longitude = "0.0";
            if (u.deviceId == null) u.deviceId = "0";
            blanks(u);
            nextUserId = Math.max(nextUserId, Integer.parseInt(u.id) + 1);
        }
    }

    /** Gives every null String field the value "", since the app calls methods on these values. */
    static <T> T blanks(T o) {
        for (Field f : o.getClass().getDeclaredFields()) {
            try {
                if (f.getType() == String.class && f.get(o) == null) f.set(o, "");
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return o;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void register() {
        // the app's calls (endpoint strings in src/main/res/values/api.xml)
        route("user/login", this::login, true);
        route("user/signup", this::signUp, true);
        route("user/send_otp", this::sendOtp, true);
        route("user/verify_otp", this::verifyOtp, true);
        route("user/forgot_password", this::forgotPassword, true);
        route("user/change_password", this::changePassword, false);
        route("user/edit_profile", this::editProfile, false);
        route("user/current_details", this::currentDetails, false);
        route("user/add_wallet", this::addWallet, false);
        route("user/logout", this::logout, false);
        route("user/update_latlng", this::updateLatLng, false);
        route("user/near_free_driver", this::nearFreeDriver, false);
        route("order/fare_estimation", this::fareEstimation, false);
        route("promocode/verify", this::verifyPromocode, false);
        route("order/place", this::placeOrder, false);
        route("order/status", this::orderStatus, false);
        route("order/data", this::orderData, false);
        route("driver/details", this::driverDetails, false);
        route("order/cancel", this::cancelOrderCall, false);
        route("order/payment", this::payment, false);
        route("rating/reasons", this::ratingList, false);
        route("rating/rate", this::rateAndReview, false);
        route("order/future", r -> history(r, true), false);
        route("order/past", r -> history(r, false), false);
        route("contact/us", this::contactUs, false);
        // the driver's part
        route("debug/order/advance", r -> driverCall(r, () -> advanceOrder(r.get("order_id"))), true);
        route("debug/order/cancel", r -> driverCall(r, () -> {
            cancelOrder(r.get("order_id"));
            return "Cancelled";
        }), true);
        route("debug/driver/move", this::moveDriverCall, true);
        // Google replacements, crash collector, images
        route("maps/directions", this::directions, true);
        route("maps/places", this::places, true);
        route("crash/report", this::crashReport, true);
        route("images", this::image, true);
    }

    private void route(String path, Route handler, boolean noToken) {
        routes.put(path, handler);
        if (noToken) open.add(path);
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        Req r = null;
        try {
            r = parse(ex);
            res = dispatch(r);
        } catch (Exception e) {
            e.printStackTrace();
            res = message(500, "Server error: " + e);
        }
        Map<String, String> shown = new LinkedHashMap<>(r == null ? Map.of() : r.p);
        shown.replaceAll((k, v) -> k.contains("password") ? "***" : v);
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath() + " " + shown
                + (r != null && r.file != null ? " +file " + r.fileName : "") + " -> " + res.code);
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(res.body);
        }
    }

    private Res dispatch(Req r) throws Exception {
        for (int n = Math.min(3, r.segs.size()); n >= 1; n--) {
            String key = String.join("/", r.segs.subList(0, n));
            Route route = routes.get(key);
            if (route == null) continue;
            for (int i = n; i + 1 < r.segs.size(); i += 2) r.p.putIfAbsent(r.segs.get(i), r.segs.get(i + 1));
            synchronized (lock) {
                if (!open.contains(key) && tokenUser(r.token) == null)
                    return message(401, "Your session has expired, please log in again");
                return route.handle(r);
            }
        }
        return message(404, "Not found");
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.token = ex.getRequestHeaders().getFirst("token");
        for (String s : ex.getRequestURI().getRawPath().split("/"))
            if (!s.isEmpty()) r.segs.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) parseMultipart(body, m.group(1), r);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static void parseMultipart(byte[] b, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2;
            int next = indexOf(b, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(b, blank, start);
            if (headEnd >= 0 && headEnd < next) {
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    if (file.find()) {
                        if (content.length > 0) {
                            r.file = content;
                            r.fileName = file.group(1);
                        }
                    } else {
                        r.p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Res message(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return new Res(code, o);
    }

    static Res reply(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.add("data", data);
        return new Res(code, o);
    }

    /** The whole user object, under "data" and "user_data", as the app stores it. */
    static Res userReply(String message, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.add("data", GSON.toJsonTree(u));
        o.add("user_data", GSON.toJsonTree(u));
        return new Res(200, o);
    }

    // ---------------------------------------------------------------- helpers

    private User tokenUser(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    private User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    static String digits(String phone) {
        return phone.replaceAll("[^0-9]", "").replaceFirst("^0+", "");
    }

    private User userByPhone(String phone) {
        String d = digits(phone);
        if (d.isEmpty()) return null;
        for (User u : users) if (digits(u.phone).equals(d)) return u;
        return null;
    }

    private Driver driver(String id) {
        for (Driver d : drivers) if (d.id.equals(id)) return d;
        return null;
    }

    private CarType carType(String id) {
        for (CarType c : carTypes) if (c.id.equals(id)) return c;
        return null;
    }

    private Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    private Promo promo(String code) {
        for (Promo p : promos) if (p.code.equalsIgnoreCase(code)) return p;
        return null;
    }

    static double num(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static String money(double v) {
        double r = Math.round(v * 100) / 100.0;
        return r == Math.rint(r) ? String.valueOf((long) r) : String.format(Locale.US, "%.2f", r);
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Driving minutes at the seeded city speed, at least one. */
    private long minutes(double km) {
        return Math.max(1, Math.round(km / citySpeedKmh * 60));
    }

    static double fare(CarType c, double km, double min) {
        return Math.round(Math.max(c.minFare, c.baseFare + c.perKm * km + c.perMin * min));
    }

    static double discount(Promo p, double fare) {
        return p == null ? 0 : Math.min(p.maxDiscount, Math.round(fare * p.percent / 100));
    }

    static boolean hasDropoff(Order o) {
        return !o.dropoffLatitude.isEmpty() && !o.dropoffLongitude.isEmpty()
                && !(num(o.dropoffLatitude, 0) == 0 && num(o.dropoffLongitude, 0) == 0);
    }

    /** Times are kept in UTC, as the app sends a later trip's time. */
    static String now() {
        SimpleDateFormat utc = new SimpleDateFormat(DATE_TIME, Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(new Date());
    }

    private boolean busy(Driver d) {
        for (Order o : orders)
            if (d.id.equals(o.driverId) && (o.status.equals("Assigned") || o.status.equals("Arrived")
                    || o.status.equals("Processing"))) return true;
        return false;
    }

    /** The user's current order: in progress, finished but unpaid, or waiting (a later trip once due). */
    private Order currentOrder(String userId) {
        Order found = null;
        String now = now();
        for (Order o : orders) {
            if (!o.userId.equals(userId)) continue;
            boolean current;
            switch (o.status) {
                case "Assigned": case "Arrived": case "Processing": current = true; break;
                case "Completed": current = o.paymentStatus.equals("0"); break;
                case "Waiting": current = o.tripType.equals("now") || o.tripdatetime.compareTo(now) <= 0; break;
                default: current = false;
            }
            if (current) found = o;
        }
        return found;
    }

    private JsonObject render(Order o) {
        JsonObject j = GSON.toJsonTree(o).getAsJsonObject();
        Driver d = driver(o.driverId);
        if (d == null) {
            d = blanks(new Driver());
            d.rate = "0";
            d.profileImage = null;   // no photo yet: left out, so the app shows its placeholder
        }
        j.add("driver_data", GSON.toJsonTree(d));
        j.add("car_data", GSON.toJsonTree(carType(o.carType)));
        JsonObject u = GSON.toJsonTree(user(o.userId)).getAsJsonObject();
        u.remove("token");
        j.add("user_data", u);
        return j;
    }

    private JsonArray carData() {
        return GSON.toJsonTree(carTypes).getAsJsonArray();
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private String saveUpload(Req r) {
        String ext = r.fileName != null && r.fileName.contains(".")
                ? r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase(Locale.US) : ".png";
        String name = "upload_" + (nextUpload++) + ext;
        uploads.put(name, r.file);
        return base + "images/" + name;
    }

    // ---------------------------------------------------------------- users

    private Res login(Req r) {
        User u;
        if (!r.get("fb_id").isEmpty()) {
            u = null;
            for (User x : users) if (x.fbId.equals(r.get("fb_id"))) u = x;
            if (u == null) return message(406, "No account is linked to this Facebook id, please sign up");
        } else {
            String password = decode(r.get("password"));
            if (r.get("phone").isEmpty() || password.isEmpty())
                return message(400, "Please enter your phone number and password");
            u = userByPhone(r.get("phone"));
            if (u == null) return message(404, "No account is registered with this phone number");
            if (!password.equals(u.password)) return message(400, "Incorrect phone number or password");
        }
        if (!r.get("device_id").isEmpty()) u.deviceId = r.get("device_id");
        if (!r.get("device_type").isEmpty()) u.deviceType = r.get("device_type");
        if (!r.get("latitude").isEmpty()) u.latitude = r.get("latitude");
        if (!r.get("longitude").isEmpty()) u.longitude = r.get("longitude");
        if (u.token.isEmpty()) u.token = newToken();
        return userReply("Login successful", u);
    }

    private Res signUp(Req r) {
        String password = decode(r.get("password"));
        String fbId = r.get("fb_id");
        for (String f : new String[]{"fname", "phone", "country_code"})
            if (r.get(f).isEmpty()) return message(400, "Please enter " + f.replace('_', ' '));
        if (password.isEmpty() && fbId.isEmpty()) return message(400, "Please enter a password");
        if (userByPhone(r.get("phone")) != null) return message(400, "This phone number is already registered");
        if (!verifiedPhones.contains(digits(r.get("phone")))) return message(400, "Please verify your phone number first");
        for (User x : users) {
            if (!r.get("email").isEmpty() && x.email.equalsIgnoreCase(r.get("email")))
                return message(400, "This email is already registered");
            if (!fbId.isEmpty() && x.fbId.equals(fbId)) return message(400, "This Facebook account is already registered");
        }
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.token = newToken();
        u.fname = r.get("fname");
        u.lname = r.get("lname");
        u.email = r.get("email");
        u.phone = r.get("phone");
        u.countryCode = r.get("country_code");
        u.password = password;
        u.fbId = fbId;
        u.location = r.get("location");
        u.city = r.get("city");
        u.emergencyCountryCode = r.get("emergency_country_code");
        u.emergencyNumber = r.get("emergency_number");
        u.deviceId = r.get("device_id").isEmpty() ? "0" : r.get("device_id");
        u.deviceType = r.get("device_type");
        u.latitude = r.get("latitude").isEmpty() ? "0.0" : r.get("latitude");
        u.longitude = r.get("longitude").isEmpty() ? "0.0" : r.get("longitude");
        u.wallet = "0";
        u.referalCode = (u.fname.replaceAll("[^A-Za-z]", "") + "XXX").substring(0, 3).toUpperCase(Locale.US) + u.id
                + (1000 + random.nextInt(9000));
        u.profileImage = r.file != null ? saveUpload(r) : base + "images/user_default.png";
        users.add(blanks(u));
        return userReply("Your account has been created", u);
    }

    private Res sendOtp(Req r) {
        if (r.get("phone").isEmpty()) return message(400, "Please enter your phone number");
        if (userByPhone(r.get("phone")) != null) return message(400, "This phone number is already registered");
        String to = r.get("country_code") + r.get("phone"), otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(digits(r.get("phone")), otp);
        System.out.println("OTP for " + to + ": " + otp);
        return message(200, "A verification code has been sent to " + to);
    }

    private Res verifyOtp(Req r) {
        String phone = digits(r.get("phone"));
        if (phone.isEmpty() || !r.get("otp").equals(otps.get(phone))) return message(400, "Wrong verification code, please try again");
        otps.remove(phone);
        verifiedPhones.add(phone);
        return message(200, "Your phone number has been verified");
    }

    private Res forgotPassword(Req r) {
        User u = userByPhone(r.get("phone"));
        if (u == null || (!r.get("country_code").isEmpty() && !u.countryCode.equals(r.get("country_code"))))
            return message(404, "No account is registered with this phone number");
        u.password = String.valueOf(100000 + random.nextInt(900000));
        System.out.println("New password for " + u.countryCode + u.phone + ": " + u.password);
        return message(200, "A new password has been sent to your phone number");
    }

    private Res changePassword(Req r) {
        User u = user(r.get("user_id"));
        if (u == null) return message(404, "User not found");
        String old = decode(r.get("old_password")), neu = decode(r.get("new_password"));
        if (!old.equals(u.password)) return message(400, "Your old password is incorrect");
        if (neu.isEmpty()) return message(400, "Please enter a new password");
        u.password = neu;
        return userReply("Your password has been changed", u);
    }

    private Res editProfile(Req r) {
        User u = user(r.get("user_id"));
        if (u == null) return message(404, "User not found");
        String email = r.get("email");
        for (User x : users)
            if (x != u && !email.isEmpty() && x.email.equalsIgnoreCase(email))
                return message(400, "This email is already registered");
        for (String f : new String[]{"fname", "lname"}) if (r.p.containsKey(f) && !r.get(f).isEmpty()) {
            if (f.equals("fname")) u.fname = r.get(f); else u.lname = r.get(f);
        }
        if (r.p.containsKey("email")) u.email = email;
        if (r.p.containsKey("location")) u.location = r.get("location");
        if (r.p.containsKey("emergency_number")) u.emergencyNumber = r.get("emergency_number");
        if (r.p.containsKey("emergency_country_code")) u.emergencyCountryCode = r.get("emergency_country_code");
        if (r.file != null) u.profileImage = saveUpload(r);
        return userReply("Your profile has been updated", u);
    }

    private Res currentDetails(Req r) {
        User u = user(r.get("user_id"));
        if (u == null) return message(400, "User not found");
        return userReply("User details", u);
    }

    private Res addWallet(Req r) {
        User u = user(r.get("user_id"));
        if (u == null) return message(404, "User not found");
        Card card = null;
        for (Card c : cards) if (c.code.equals(r.get("coupon_card").replace(" ", ""))) card = c;
        if (card == null) return message(404, "Invalid scratch card number");
        if (card.usedBy != null) return message(400, "This scratch card has already been used");
        card.usedBy = u.id;
        u.wallet = money(num(u.wallet, 0) + card.amount);
        return userReply("YER " + money(card.amount) + " has been added to your wallet", u);
    }

    private Res logout(Req r) {
        User u = user(r.get("user_id"));
        if (u == null) return message(400, "User not found");
        u.token = "";
        u.deviceId = "0";
        return message(200, "You have been logged out");
    }

    private Res updateLatLng(Req r) {
        User u = user(r.get("user_id"));
        if (u == null) return message(400, "User not found");
        if (!r.get("latitude").isEmpty()) u.latitude = r.get("latitude");
        if (!r.get("longitude").isEmpty()) u.longitude = r.get("longitude");
        if (!r.get("device_id").isEmpty()) u.deviceId = r.get("device_id");
        if (!r.get("device_type").isEmpty()) u.deviceType = r.get("device_type");
        return userReply("Location updated", u);
    }

    // ---------------------------------------------------------------- booking

    private Res nearFreeDriver(Req r) {
        User u = user(r.get("user_id"));
        double lat = num(r.get("latitude"), Double.NaN), lng = num(r.get("longitude"), Double.NaN);
        String typeId = r.get("car_type").isEmpty() ? carTypes.get(0).id : r.get("car_type");
        JsonObject o = new JsonObject();
        o.addProperty("user_wallet", u == null ? "0" : u.wallet);
        o.add("car_data", carData());
        List<Driver> near = new ArrayList<>();
        if (!Double.isNaN(lat) && !Double.isNaN(lng))
            for (Driver d : drivers)
                if (d.carType.equals(typeId) && !busy(d) && dist(d, lat, lng) <= nearRadiusKm) near.add(d);
        near.sort((a, b) -> Double.compare(dist(a, lat, lng), dist(b, lat, lng)));
        o.add("driverlist", GSON.toJsonTree(near));
        if (near.isEmpty()) {
            o.addProperty("time", "0");
            o.addProperty("message", "No driver is available near you");
            return new Res(400, o);
        }
        o.addProperty("time", String.valueOf(minutes(dist(near.get(0), lat, lng))));
        o.addProperty("message", near.size() + " drivers near you");
        return new Res(200, o);
    }

    static double dist(Driver d, double lat, double lng) {
        return km(num(d.latitude, 0), num(d.longitude, 0), lat, lng);
    }

    private Res fareEstimation(Req r) {
        CarType c = carType(r.get("car_type"));
        if (c == null) return message(404, "This car type is not available");
        double pLat = num(r.get("pickup_latitude"), 0), pLng = num(r.get("pickup_longitude"), 0);
        double dLat = num(r.get("dropoff_latitude"), 0), dLng = num(r.get("dropoff_longitude"), 0);
        if (pLat == 0 && pLng == 0) return message(400, "Please select a pickup location");
        if (dLat == 0 && dLng == 0) return message(400, "Please select a drop-off location");
        double km = km(pLat, pLng, dLat, dLng);
        long min = minutes(km);
        JsonObject d = new JsonObject();
        d.addProperty("estimate_fare", money(fare(c, km, min)));
        d.addProperty("distance", String.format(Locale.US, "%.2f", km));
        d.addProperty("time", String.valueOf(min));
        d.addProperty("car_type", c.carType);
        return reply(200, "Fare estimate", d);
    }

    private Res verifyPromocode(Req r) {
        Promo p = promo(r.get("promocode"));
        if (p == null) return message(404, "Invalid promo code");
        if (usedPromos.contains(r.get("user_id") + ":" + p.code)) return message(400, "You have already used this promo code");
        return message(200, "Promo code applied: " + money(p.percent) + "% off your ride (up to YER " + money(p.maxDiscount) + ")");
    }

    private Res placeOrder(Req r) {
        User u = user(r.get("user_id"));
        if (u == null) return message(400, "User not found");
        CarType c = carType(r.get("car_type"));
        if (c == null) return message(400, "Please select a car type");
        if (num(r.get("pickup_latitude"), 0) == 0 && num(r.get("pickup_longitude"), 0) == 0)
            return message(400, "Please select a pickup location");
        String tripType = r.get("trip_type").equals("later") ? "later" : "now";
        String when = now();
        if (tripType.equals("later")) {
            try {
                SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                in.setLenient(false);
                when = new SimpleDateFormat(DATE_TIME, Locale.US).format(in.parse(r.get("tripdatetime")));
            } catch (ParseException e) {
                return message(400, "Please select a valid date and time");
            }
        } else if (currentOrder(u.id) != null) {
            return message(400, "You already have a ride in progress");
        }
        Promo promo = null;
        if (!r.get("promocode").isEmpty()) {
            promo = promo(r.get("promocode"));
            if (promo == null) return message(400, "Invalid promo code");
            if (usedPromos.contains(u.id + ":" + promo.code)) return message(400, "You have already used this promo code");
            usedPromos.add(u.id + ":" + promo.code);
        }
        Order o = new Order();
        o.id = String.valueOf(nextOrderId++);
        o.userId = u.id;
        o.status = "Waiting";
        o.tripType = tripType;
        o.tripdatetime = when;
        o.paymentStatus = "0";
        String pay = r.get("payment_type");
        o.paymentType = pay.equals("card") || pay.equals("wallet") ? pay : "cash";
        o.carType = c.id;
        o.pickupAddress = r.get("pickup_address");
        o.pickupLatitude = r.get("pickup_latitude");
        o.pickupLongitude = r.get("pickup_longitude");
        o.dropoffAddress = r.get("dropoff_address");
        o.dropoffLatitude = r.get("dropoff_latitude");
        o.dropoffLongitude = r.get("dropoff_longitude");
        o.promocode = promo == null ? "" : promo.code;
        blanks(o);
        o.waitingTime = "0";
        o.deductionUserWallet = "0";
        o.userWalletDeduction = "0";
        o.driverTip = "0";
        if (hasDropoff(o)) {   // estimate until the ride is completed
            double km = km(num(o.pickupLatitude, 0), num(o.pickupLongitude, 0), num(o.dropoffLatitude, 0), num(o.dropoffLongitude, 0));
            double f = fare(c, km, minutes(km));
            o.distance = String.format(Locale.US, "%.2f", km);
            o.totTime = String.valueOf(minutes(km));
            o.totFare = money(f);
            o.totAmount = money(f - discount(promo, f));
        } else {
            o.distance = o.totTime = o.totFare = o.totAmount = "0";
        }
        orders.add(o);
        return reply(201, tripType.equals("now") ? "Your ride request has been sent to nearby drivers"
                : "Your ride has been scheduled for " + when, render(o));
    }

    private Res orderStatus(Req r) {
        Order o = currentOrder(r.get("id"));
        if (o == null) return message(404, "You have no ride in progress");
        return reply(200, "Order status", render(o));
    }

    private Res orderData(Req r) {
        Order o = order(r.get("id"));
        if (o == null) return message(404, "Order not found");
        return reply(200, "Order data", render(o));
    }

    private Res driverDetails(Req r) {
        Driver d = driver(r.get("driver_id"));
        if (d == null) return message(404, "Driver not found");
        return reply(200, "Driver details", GSON.toJsonTree(d));
    }

    private Res cancelOrderCall(Req r) {
        Order o = order(r.get("order_id"));
        if (o == null || !o.userId.equals(r.get("id"))) return message(404, "Order not found");
        if (!Arrays.asList("Waiting", "Assigned", "Arrived").contains(o.status))
            return message(400, "This ride can no longer be cancelled");
        User u = user(o.userId);
        if (!o.status.equals("Waiting")) {   // a driver was already on the way: cancellation fee
            double fee = carType(o.carType).cancelFee;
            u.wallet = money(num(u.wallet, 0) - fee);
            o.userWalletDeduction = money(fee);
        }
        o.cancelReason = r.get("reason");
        cancel(o);
        return reply(200, "Your ride has been cancelled", render(o));
    }

    private void cancel(Order o) {
        o.status = "Cancelled";
        if (!o.promocode.isEmpty()) usedPromos.remove(o.userId + ":" + o.promocode);
    }

    private Res payment(Req r) {
        Order o = order(r.get("order_id"));
        User u = user(r.get("id"));
        if (o == null || u == null || !o.userId.equals(u.id)) return message(404, "Order not found");
        if (!o.status.equals("Completed")) return message(400, "This ride is not finished yet");
        if (!o.paymentStatus.equals("0")) return message(400, "This ride has already been paid");
        double tip = r.get("driver_tip").isEmpty() ? 0 : num(r.get("driver_tip"), -1);
        if (tip < 0) return message(400, "Please enter a valid tip");
        String type = r.get("payment_type").isEmpty() ? o.paymentType : r.get("payment_type");
        double total = num(o.totAmount, 0) + tip;
        if (type.equals("card")) {
            if (!cardPaymentApproved) return message(400, "Your card payment was declined");
        } else if (type.equals("wallet")) {
            u.wallet = money(num(u.wallet, 0) - total);
            o.deductionUserWallet = money(total);
        }
        o.paymentType = type;
        o.driverTip = money(tip);
        o.paymentStatus = "1";
        JsonObject j = GSON.toJsonTree(u).getAsJsonObject();
        j.addProperty("message", "Payment of YER " + money(total) + " received, thank you");
        j.add("data", GSON.toJsonTree(u));
        return new Res(200, j);
    }

    private Res ratingList(Req r) {
        JsonArray data = new JsonArray();
        for (int i = 0; i < ratingReasons.size(); i++) {
            JsonObject level = new JsonObject();
            level.addProperty("rate", String.valueOf(i + 1));
            JsonArray reasons = new JsonArray();
            for (String s : ratingReasons.get(i)) {
                JsonObject x = new JsonObject();
                x.addProperty("reason", s);
                reasons.add(x);
            }
            level.add("reasons", reasons);
            data.add(level);
        }
        return reply(200, "Rating reasons", data);
    }

    private Res rateAndReview(Req r) {
        Driver d = driver(r.get("id"));
        if (d == null) return message(404, "Driver not found");
        double rate = num(r.get("rate"), 0);
        if (rate < 1 || rate > 5) return message(400, "Please give a rating from 1 to 5 stars");
        double avg = (num(d.rate, 0) * d.ratingCount + rate) / (d.ratingCount + 1);
        d.ratingCount++;
        d.rate = String.format(Locale.US, "%.1f", avg);
        Map<String, String> review = new LinkedHashMap<>();
        review.put("driver_id", d.id);
        review.put("user_id", tokenUser(r.token).id);
        review.put("rate", r.get("rate"));
        review.put("comment", r.get("comment"));
        review.put("rate_type", r.get("rate_type"));
        reviews.add(review);
        return message(200, "Thank you for your feedback");
    }

    private Res history(Req r, boolean upcoming) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (!o.userId.equals(r.get("id"))) continue;
            boolean future = o.status.equals("Waiting") && o.tripType.equals("later");
            boolean past = o.status.equals("Completed") || o.status.equals("Cancelled");
            if (upcoming ? future : past) list.add(o);
        }
        if (upcoming) list.sort((a, b) -> a.tripdatetime.compareTo(b.tripdatetime));
        else Collections.reverse(list);
        int page = Math.max(1, (int) num(r.get("page"), 1));
        int from = (page - 1) * PAGE_SIZE;
        if (from >= list.size()) return message(400, page == 1 ? "No rides found" : "No more rides");
        JsonArray data = new JsonArray();
        for (Order o : list.subList(from, Math.min(list.size(), from + PAGE_SIZE))) data.add(render(o));
        return reply(200, upcoming ? "Upcoming rides" : "Past rides", data);
    }

    private Res contactUs(Req r) {
        if (r.get("email").isEmpty() || r.get("subject").isEmpty() || r.get("message").isEmpty())
            return message(400, "Please fill in the email, subject and message");
        Map<String, String> m = new LinkedHashMap<>(r.p);
        m.put("user_id", tokenUser(r.token).id);
        m.put("received_at", now());
        contactMessages.add(m);
        return message(200, "Thank you for contacting us, we will get back to you soon");
    }

    // ---------------------------------------------------------------- the driver's part

    interface DriverStep {
        String run();
    }

    private Res driverCall(Req r, DriverStep step) {
        try {
            String status = step.run();
            return reply(200, "Order " + r.get("order_id") + " is now " + status, render(order(r.get("order_id"))));
        } catch (IllegalArgumentException e) {
            return message(404, e.getMessage());
        } catch (IllegalStateException e) {
            return message(400, e.getMessage());
        }
    }

    private Res moveDriverCall(Req r) {
        try {
            moveDriver(r.get("driver_id"), Double.parseDouble(r.get("latitude")), Double.parseDouble(r.get("longitude")));
        } catch (NumberFormatException e) {
            return message(400, "Bad latitude or longitude");
        } catch (IllegalArgumentException e) {
            return message(404, e.getMessage());
        }
        return reply(200, "Driver moved", GSON.toJsonTree(driver(r.get("driver_id"))));
    }

    /**
     * Moves an order on as its driver would: Waiting → Assigned (nearest free driver of its car type)
     * → Arrived (driver at the pickup) → Processing → Completed (fare from the distance). Returns the
     * new status; IllegalArgumentException for an unknown order, IllegalStateException when it can't move.
     */
    public String advanceOrder(String orderId) {
        synchronized (lock) {
            Order o = order(orderId);
            if (o == null) throw new IllegalArgumentException("Order not found: " + orderId);
            double pLat = num(o.pickupLatitude, 0), pLng = num(o.pickupLongitude, 0);
            switch (o.status) {
                case "Waiting": {
                    Driver best = null;
                    for (Driver d : drivers)
                        if (d.carType.equals(o.carType) && !busy(d)
                                && (best == null || dist(d, pLat, pLng) < dist(best, pLat, pLng))) best = d;
                    if (best == null) throw new IllegalStateException("No free driver of this car type");
                    o.driverId = best.id;
                    o.status = "Assigned";
                    break;
                }
                case "Assigned":
                    move(driver(o.driverId), o.pickupLatitude, o.pickupLongitude);
                    o.arrivedAt = System.currentTimeMillis();
                    o.status = "Arrived";
                    break;
                case "Arrived":
                    o.waitingTime = String.valueOf((System.currentTimeMillis() - o.arrivedAt) / 60000);
                    o.status = "Processing";
                    break;
                case "Processing": {
                    Driver d = driver(o.driverId);
                    double km = hasDropoff(o)
                            ? km(pLat, pLng, num(o.dropoffLatitude, 0), num(o.dropoffLongitude, 0))
                            : km(pLat, pLng, num(d.latitude, 0), num(d.longitude, 0));
                    if (hasDropoff(o)) move(d, o.dropoffLatitude, o.dropoffLongitude);
                    long min = minutes(km);
                    double f = fare(carType(o.carType), km, min + num(o.waitingTime, 0));
                    o.distance = String.format(Locale.US, "%.2f", km);
                    o.totTime = String.valueOf(min);
                    o.totFare = money(f);
                    o.totAmount = money(f - discount(o.promocode.isEmpty() ? null : promo(o.promocode), f));
                    o.deductionUserWallet = o.paymentType.equals("wallet") ? o.totAmount : "0";
                    o.paymentStatus = "0";
                    o.status = "Completed";
                    break;
                }
                default:
                    throw new IllegalStateException("Order " + orderId + " is already " + o.status);
            }
            System.out.println("Order " + o.id + " -> " + o.status + (o.driverId.isEmpty() ? "" : " (driver " + o.driverId + ")"));
            return o.status;
        }
    }

    /** Cancels an order from the driver's or system side (no fee); not once the trip has started. */
    public void cancelOrder(String orderId) {
        synchronized (lock) {
            Order o = order(orderId);
            if (o == null) throw new IllegalArgumentException("Order not found: " + orderId);
            if (!Arrays.asList("Waiting", "Assigned", "Arrived").contains(o.status))
                throw new IllegalStateException("Order " + orderId + " can't be cancelled: " + o.status);
            o.cancelReason = "Cancelled by driver";
            cancel(o);
            System.out.println("Order " + o.id + " -> Cancelled");
        }
    }

    /** Moves a driver; the previous position becomes pre_latitude / pre_longitude. */
    public void moveDriver(String driverId, double latitude, double longitude) {
        synchronized (lock) {
            Driver d = driver(driverId);
            if (d == null) throw new IllegalArgumentException("Driver not found: " + driverId);
            move(d, String.valueOf(latitude), String.valueOf(longitude));
        }
    }

    private static void move(Driver d, String lat, String lng) {
        d.preLatitude = d.latitude;
        d.preLongitude = d.longitude;
        d.latitude = lat;
        d.longitude = lng;
    }

    /** The payment-gateway stand-in: card payments are refused unless a test sets this. */
    public void setCardPaymentApproved(boolean approved) {
        synchronized (lock) {
            cardPaymentApproved = approved;
        }
    }

    /** The code last sent to this phone, as the user reads it from the SMS; null if none. */
    public String sentOtp(String phone) {
        synchronized (lock) {
            return otps.get(digits(phone));
        }
    }

    /** Id of the last order placed, or null. */
    public String latestOrderId() {
        synchronized (lock) {
            return orders.isEmpty() ? null : orders.get(orders.size() - 1).id;
        }
    }

    public List<Map<String, String>> getCrashReports() {
        synchronized (lock) {
            return new ArrayList<>(crashReports);
        }
    }

    // ---------------------------------------------------------------- Google replacements, crash reports, images

    private Res directions(Req r) {
        JsonObject out = new JsonObject();
        // No key parameter is read, so a request without one is answered; Google's Directions
        // service refuses such a request with REQUEST_DENIED.
        String[] a = r.get("origin").split(","), b = r.get("destination").split(",");
        double lat1, lng1, lat2, lng2;
        try {
            lat1 = Double.parseDouble(a[0].trim());
            lng1 = Double.parseDouble(a[1].trim());
            lat2 = Double.parseDouble(b[0].trim());
            lng2 = Double.parseDouble(b[1].trim());
        } catch (RuntimeException e) {
            out.addProperty("status", "INVALID_REQUEST");
            out.add("routes", new JsonArray());
            return new Res(200, out);
        }
        double km = km(lat1, lng1, lat2, lng2);
        // Unlike Google, which follows the road network, this cuts the straight great-circle line
        // into 1 to 5 equal steps, one per started kilometre: 2.3 km gives 3 steps of about 767 m
        // each. Every step is timed at the seeded city speed.
        int n = (int) Math.max(1, Math.min(5, Math.ceil(km)));
        String heading = compass(lat1, lng1, lat2, lng2);
        JsonArray steps = new JsonArray();
        for (int i = 0; i < n; i++) {
            JsonObject s = new JsonObject();
            // Google puts HTML tags in html_instructions and names the roads; here it is plain
            // text with only a compass heading, such as "Head north" and then "Continue north".
            s.addProperty("html_instructions", (i == 0 ? "Head " : "Continue ") + heading);
            s.add("distance", dist(km * 1000 / n));
            s.add("duration", duration(km / n));
            s.add("start_location", latLng(lat1 + (lat2 - lat1) * i / n, lng1 + (lng2 - lng1) * i / n));
            s.add("end_location", latLng(lat1 + (lat2 - lat1) * (i + 1) / n, lng1 + (lng2 - lng1) * (i + 1) / n));
            steps.add(s);
        }
        JsonObject leg = new JsonObject();
        leg.add("distance", dist(km * 1000));
        leg.add("duration", duration(km));
        leg.add("start_location", latLng(lat1, lng1));
        leg.add("end_location", latLng(lat2, lng2));
        leg.add("steps", steps);
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        JsonArray routesArr = new JsonArray();
        routesArr.add(route);
        // There is always exactly one route with one leg, and neither the route nor any step has
        // the encoded polyline that Google includes.
        out.addProperty("status", "OK");
        out.add("routes", routesArr);
        return new Res(200, out);
    }

    static JsonObject latLng(double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", lat);
        o.addProperty("lng", lng);
        return o;
    }

    static JsonObject dist(double meters) {
        JsonObject o = new JsonObject();
        long m = Math.round(meters);
        o.addProperty("text", m < 1000 ? m + " m" : String.format(Locale.US, "%.1f km", m / 1000.0));
        o.addProperty("value", m);
        return o;
    }

    private JsonObject duration(double km) {
        long secs = Math.round(km / citySpeedKmh * 3600);
        long mins = Math.max(1, Math.round(secs / 60.0));
        String text = mins < 60 ? mins + (mins == 1 ? " min" : " mins")
                : (mins / 60) + (mins / 60 == 1 ? " hour " : " hours ") + (mins % 60) + (mins % 60 == 1 ? " min" : " mins");
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", secs);
        return o;
    }

    static String compass(double lat1, double lng1, double lat2, double lng2) {
        double y = Math.sin(Math.toRadians(lng2 - lng1)) * Math.cos(Math.toRadians(lat2));
        double x = Math.cos(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2))
                - Math.sin(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lng2 - lng1));
        double deg = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
        String[] names = {"north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest"};
        return names[(int) Math.round(deg / 45) % 8];
    }

    private Res places(Req r) {
        // Unlike Google's place search, which ranks results by relevance and returns a status
        // field, this returns the seeded places whose name, address, city or country contains the
        // query as a case-insensitive substring. An empty query gives an empty results list rather
        // than INVALID_REQUEST.
        String q = r.get("query").toLowerCase(Locale.ROOT);
        JsonArray results = new JsonArray();
        if (!q.isEmpty())
            for (JsonObject p : places)
                for (String k : new String[]{"name", "address", "city", "country"})
                    if (p.get(k).getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                        results.add(p);
                        break;
                    }
        JsonObject out = new JsonObject();
        out.add("results", results);
        return new Res(200, out);
    }

    private Res crashReport(Req r) throws IOException {
        Map<String, String> report = new LinkedHashMap<>(r.p);
        report.put("received_at", now());
        crashReports.add(report);
        Files.writeString(crashLog, GSON.toJson(report) + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        System.out.println("Crash report kept (" + crashReports.size() + ") in " + crashLog);
        return message(200, "Report received");
    }

    private Res image(Req r) throws IOException {
        if (r.segs.size() != 2) return message(404, "Not found");
        String name = r.segs.get(1);
        byte[] data = uploads.get(name);
        Path f = imageDir.resolve(name).normalize();
        if (data == null && f.startsWith(imageDir) && Files.isRegularFile(f)) data = Files.readAllBytes(f);
        if (data == null) return message(404, "Image not found");
        String lower = name.toLowerCase(Locale.ROOT);
        return new Res(data, lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "image/png");
    }
}
