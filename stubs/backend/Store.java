// Stands in for the app's REST backend (working replacement): the in-memory data of the local server, loaded from
// the seed files in seed/, and the JSON forms the app's models read.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Holds the local server's data in memory. The constructor loads the seed JSON resources into
 * id-keyed maps, links each location to its parent id, salts and hashes the seeded passwords, and
 * stores a generated one-colour PNG for each picture the seed names. Access tokens map to a user
 * and an expiry time, and refresh tokens map to a user id; sign-in looks accounts up by normalized
 * phone number, by e-mail ignoring case, or by Firebase uid. The JSON builders expand media names
 * to URLs under base and give every price in both currencies at a fixed rate. Counts and averages
 * are worked out by scanning all accounts, products or reviews on each call, and new records take
 * ids from one counter whose first value is 1001.
 */
final class Store {
    /** Rate used to give every price in both currencies. */
    static final double KGS_PER_USD = 87.0;

    static final class Account {
        int id;
        String name;
        String phone;
        String email;
        String photo;
        String password;
        String salt;
        long date_joined;
        long last_active;
        Integer location;
        String language;
        boolean is_business;
        Integer business;
        String firebase_uid;
        String fcm_id;
        String platform;
        Set<Integer> favorites = new HashSet<>();
        Set<Integer> likes = new HashSet<>();
    }

    static final class CategoryRec {
        int id;
        String title_ru;
        String title_ky;
        String icon;
        Integer parent;
        boolean isBusiness;
    }

    static final class OptionRec {
        int id;
        String title_ru;
        String title_ky;
    }

    static final class ParameterRec {
        int id;
        String title_ru;
        String title_ky;
        int category;
        String type;
        Boolean optional;
        List<OptionRec> options = new ArrayList<>();
    }

    static final class LocationRec {
        int id;
        String title_ru;
        String title_ky;
        String type_ru;
        String type_ky;
        String request_ru;
        String request_ky;
        Double lat;
        Double lng;
        String type;
        List<LocationRec> children = new ArrayList<>();
        transient Integer parent;
    }

    static final class ParamValue {
        int id;
        int parameter;
        Integer option;
        String response;
    }

    static final class ProductRec {
        int id;
        String title;
        String description;
        double price;
        String currency;
        int category;
        int location;
        int user;
        String state;
        long creation_date;
        long upvote_date;
        int view_count;
        int show_count;
        int call_count;
        int message_count;
        boolean rating_disabled;
        List<String> photos = new ArrayList<>();
        List<String> contacts = new ArrayList<>();
        List<ParamValue> parameters = new ArrayList<>();
    }

    static final class ReviewRec {
        int id;
        int product;
        int user;
        float rating;
        String review;
        long creation_date;
        String response;
        long response_date;
        List<String> claims = new ArrayList<>();
    }

    static final class ContactRec {
        int id;
        String type;
        String value;
    }

    static final class ScheduleRec {
        String weekday;
        String time;
    }

    static final class BusinessRec {
        int id;
        String name;
        String description;
        long creation_date;
        String banner;
        int category;
        float rating;
        int user;
        List<ContactRec> contacts = new ArrayList<>();
        List<ScheduleRec> schedule = new ArrayList<>();
    }

    static final class NotificationRec {
        int id;
        Integer sender;
        int receiver;
        String action;
        Integer product;
        long creation_date;
        boolean is_read;
    }

    static final class Session {
        final int user;
        final long expiresAt;

        Session(int user, long expiresAt) {
            this.user = user;
            this.expiresAt = expiresAt;
        }
    }

    final Gson gson = new Gson();
    final String base;
    final long accessTtlMillis;
    private final SecureRandom random = new SecureRandom();

    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<Integer, CategoryRec> categories = new LinkedHashMap<>();
    final Map<Integer, ParameterRec> parameters = new LinkedHashMap<>();
    final Map<Integer, LocationRec> locations = new LinkedHashMap<>();
    LocationRec rootLocation;
    final Map<Integer, ProductRec> products = new LinkedHashMap<>();
    final Map<Integer, ReviewRec> reviews = new LinkedHashMap<>();
    final Map<Integer, BusinessRec> businesses = new LinkedHashMap<>();
    final Map<Integer, NotificationRec> notifications = new LinkedHashMap<>();
    final List<JsonObject> businessRequests = new ArrayList<>();
    final List<JsonObject> claims = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final Map<String, byte[]> media = new HashMap<>();
    final Map<String, Session> accessTokens = new HashMap<>();
    final Map<String, Integer> refreshTokens = new HashMap<>();
    private int nextId = 1000;

    Store(String base, long accessTtlMillis) {
        this.base = base;
        this.accessTtlMillis = accessTtlMillis;
        for (Account a : this.<List<Account>>seed("users", new TypeToken<List<Account>>() {}.getType())) {
            if (a.favorites == null) a.favorites = new HashSet<>();
            if (a.likes == null) a.likes = new HashSet<>();
            setPassword(a, a.password);
            accounts.put(a.id, a);
        }
        for (CategoryRec c : this.<List<CategoryRec>>seed("categories", new TypeToken<List<CategoryRec>>() {}.getType())) {
            categories.put(c.id, c);
        }
        for (ParameterRec p : this.<List<ParameterRec>>seed("parameters", new TypeToken<List<ParameterRec>>() {}.getType())) {
            parameters.put(p.id, p);
        }
        rootLocation = seed("locations", LocationRec.class);
        indexLocation(rootLocation, null);
        for (ProductRec p : this.<List<ProductRec>>seed("products", new TypeToken<List<ProductRec>>() {}.getType())) {
            products.put(p.id, p);
        }
        for (ReviewRec r : this.<List<ReviewRec>>seed("reviews", new TypeToken<List<ReviewRec>>() {}.getType())) {
            if (r.claims == null) r.claims = new ArrayList<>();
            reviews.put(r.id, r);
        }
        for (BusinessRec b : this.<List<BusinessRec>>seed("businesses", new TypeToken<List<BusinessRec>>() {}.getType())) {
            businesses.put(b.id, b);
        }
        for (NotificationRec n : this.<List<NotificationRec>>seed("notifications", new TypeToken<List<NotificationRec>>() {}.getType())) {
            notifications.put(n.id, n);
        }
        // Every picture the seed names is a generated plain image, so the app has something to load.
        for (Account a : accounts.values()) placeholder(a.photo);
        for (CategoryRec c : categories.values()) placeholder(c.icon);
        for (BusinessRec b : businesses.values()) placeholder(b.banner);
        for (ProductRec p : products.values()) for (String photo : p.photos) placeholder(photo);
    }

    private <T> T seed(String name, Type type) {
        InputStream in = Store.class.getResourceAsStream("/backend/seed/" + name + ".json");
        if (in == null) throw new IllegalStateException("seed file missing: " + name);
        return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
    }

    private void indexLocation(LocationRec location, Integer parent) {
        if (location.children == null) location.children = new ArrayList<>();
        location.parent = parent;
        locations.put(location.id, location);
        for (LocationRec child : location.children) indexLocation(child, location.id);
    }

    int newId() {
        return ++nextId;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // region accounts and tokens

    void setPassword(Account account, String password) {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        account.salt = hex(salt);
        account.password = password == null ? null : hash(account.salt, password);
    }

    boolean checkPassword(Account account, String password) {
        return account.password != null && password != null && account.password.equals(hash(account.salt, password));
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return hex(digest.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    String issueAccess(int user) {
        String token = newToken();
        accessTokens.put(token, new Session(user, System.currentTimeMillis() + accessTtlMillis));
        return token;
    }

    JsonObject login(Account account) {
        String refresh = newToken();
        refreshTokens.put(refresh, account.id);
        account.last_active = now();
        JsonObject o = new JsonObject();
        o.addProperty("access", issueAccess(account.id));
        o.addProperty("refresh", refresh);
        o.add("user", userJson(account));
        return o;
    }

    Account accountByLogin(String login) {
        if (login == null) return null;
        String phone = normalizePhone(login);
        for (Account a : accounts.values()) {
            if (phone != null && phone.equals(a.phone)) return a;
            if (a.email != null && a.email.equalsIgnoreCase(login.trim())) return a;
        }
        return null;
    }

    Account accountByFirebase(String uid) {
        for (Account a : accounts.values()) if (uid.equals(a.firebase_uid)) return a;
        String phone = phoneOf(uid);
        return phone == null ? null : accountByLogin(phone);
    }

    /** The phone number of a phone sign-in's uid ("phone:+996555000001"), else null. */
    static String phoneOf(String uid) {
        return uid != null && uid.startsWith("phone:") ? normalizePhone(uid.substring("phone:".length())) : null;
    }

    /** "+996 555 000-001", "996555000001" → "+996555000001"; null when it is not a phone number. */
    static String normalizePhone(String value) {
        if (value == null || value.contains("@")) return null;
        String digits = value.replaceAll("[\\s()\\-]", "");
        if (digits.startsWith("+")) digits = digits.substring(1);
        if (!digits.matches("\\d{9,15}")) return null;
        return "+" + digits;
    }

    /**
     * The sign-in stand-ins hand out id tokens "firebase:<uid>", the uid being "phone:<number>", "google:…",
     * "facebook:…", "email:…" or "anonymous:…". An anonymous one signs nobody in: null.
     */
    static String firebaseUid(String token) {
        if (token == null || !token.startsWith("firebase:") || token.length() <= "firebase:".length()) return null;
        String uid = token.substring("firebase:".length());
        return uid.startsWith("anonymous:") ? null : uid;
    }

    // endregion

    // region media

    String url(String media) {
        if (media == null || media.isEmpty()) return null;
        if (media.startsWith("http://") || media.startsWith("https://")) return media;
        return base + "/media/" + media;
    }

    String saveMedia(String folder, byte[] bytes) {
        String name = folder + "/" + newToken().substring(0, 16) + ".png";
        media.put(name, bytes);
        return name;
    }

    private void placeholder(String name) {
        if (name != null && !media.containsKey(name)) media.put(name, png(name.hashCode()));
    }

    /** A 64×64 PNG of one colour. */
    private static byte[] png(int seed) {
        int size = 64;
        int r = 80 + (seed & 0x7f), g = 80 + ((seed >> 8) & 0x7f), b = 80 + ((seed >> 16) & 0x7f);
        byte[] raw = new byte[size * (size * 3 + 1)];
        for (int y = 0; y < size; y++) {
            int row = y * (size * 3 + 1);
            for (int x = 0; x < size; x++) {
                raw[row + 1 + x * 3] = (byte) r;
                raw[row + 2 + x * 3] = (byte) g;
                raw[row + 3 + x * 3] = (byte) b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // endregion

    // region trees

    Set<Integer> categorySubtree(int id) {
        Set<Integer> result = new HashSet<>();
        result.add(id);
        boolean grown = true;
        while (grown) {
            grown = false;
            for (CategoryRec c : categories.values()) {
                if (c.parent != null && result.contains(c.parent) && result.add(c.id)) grown = true;
            }
        }
        return result;
    }

    List<CategoryRec> categoryChildren(Integer parent) {
        List<CategoryRec> result = new ArrayList<>();
        for (CategoryRec c : categories.values()) {
            if (parent == null ? c.parent == null : parent.equals(c.parent)) result.add(c);
        }
        return result;
    }

    Set<Integer> locationSubtree(int id) {
        Set<Integer> result = new HashSet<>();
        LocationRec location = locations.get(id);
        if (location != null) collect(location, result);
        return result;
    }

    private void collect(LocationRec location, Set<Integer> into) {
        into.add(location.id);
        for (LocationRec child : location.children) collect(child, into);
    }

    // endregion

    // region JSON forms

    private static JsonElement nullable(Number n) {
        return n == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(n);
    }

    JsonObject userJson(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", a.name);
        o.addProperty("phone", a.phone);
        o.addProperty("photo", url(a.photo));
        o.addProperty("date_joined", a.date_joined);
        o.addProperty("last_active", a.last_active);
        o.add("location", nullable(a.location));
        o.addProperty("language", a.language);
        o.addProperty("is_business", a.is_business);
        o.add("business", nullable(a.business));
        return o;
    }

    JsonObject publicUserJson(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", a.name);
        o.addProperty("phone", a.phone);
        o.addProperty("email", a.email);
        o.addProperty("photo", url(a.photo));
        o.addProperty("date_joined", String.valueOf(a.date_joined));
        o.add("location", nullable(a.location));
        o.addProperty("is_business", a.is_business);
        o.add("business", nullable(a.business));
        return o;
    }

    JsonElement publicUserJson(Integer id) {
        Account a = id == null ? null : accounts.get(id);
        return a == null ? JsonNull.INSTANCE : publicUserJson(a);
    }

    int productCount(int category) {
        Set<Integer> subtree = categorySubtree(category);
        int count = 0;
        for (ProductRec p : products.values()) if ("active".equals(p.state) && subtree.contains(p.category)) count++;
        return count;
    }

    JsonObject categoryJson(CategoryRec c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("title_ru", c.title_ru);
        o.addProperty("title_ky", c.title_ky);
        o.addProperty("icon", url(c.icon));
        o.addProperty("is_end", categoryChildren(c.id).isEmpty());
        o.add("parent", nullable(c.parent));
        o.addProperty("product_count", productCount(c.id));
        o.addProperty("isBusiness", c.isBusiness);
        return o;
    }

    JsonArray categoriesJson(List<CategoryRec> list) {
        JsonArray a = new JsonArray();
        for (CategoryRec c : list) a.add(categoryJson(c));
        return a;
    }

    JsonObject singleCategoryJson(CategoryRec c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("title_ru", c.title_ru);
        o.addProperty("title_ky", c.title_ky);
        o.add("parent", nullable(c.parent));
        o.addProperty("icon", url(c.icon));
        o.add("children", categoriesJson(categoryChildren(c.id)));
        return o;
    }

    /** The category of all categories (id -1), whose children are the top ones. */
    JsonObject rootCategoryJson() {
        JsonObject o = new JsonObject();
        o.addProperty("id", -1);
        o.addProperty("title_ru", "Все");
        o.addProperty("title_ky", "Баары");
        o.add("parent", JsonNull.INSTANCE);
        o.add("icon", JsonNull.INSTANCE);
        o.add("children", categoriesJson(categoryChildren(null)));
        return o;
    }

    /** The flat form of the shared package's Category. */
    JsonObject flatCategoryJson(CategoryRec c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("title_ru", c.title_ru);
        o.addProperty("title_ky", c.title_ky);
        o.addProperty("icon", url(c.icon));
        o.add("parent", nullable(c.parent));
        o.addProperty("is_end", categoryChildren(c.id).isEmpty());
        return o;
    }

    JsonObject optionJson(OptionRec option, int parameter) {
        JsonObject o = new JsonObject();
        o.addProperty("id", option.id);
        o.addProperty("title_ru", option.title_ru);
        o.addProperty("title_ky", option.title_ky);
        o.addProperty("parameter", parameter);
        return o;
    }

    JsonObject parameterJson(ParameterRec p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("title_ru", p.title_ru);
        o.addProperty("title_ky", p.title_ky);
        o.addProperty("category", p.category);
        o.addProperty("type", p.type);
        o.addProperty("optional", p.optional);
        JsonArray options = new JsonArray();
        for (OptionRec option : p.options) options.add(optionJson(option, p.id));
        o.add("options", options);
        return o;
    }

    /** depth 0: no children list; 1: direct children; -1: the whole subtree. */
    JsonObject locationJson(LocationRec l, int depth) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("title_ru", l.title_ru);
        o.addProperty("title_ky", l.title_ky);
        o.addProperty("type_ru", l.type_ru);
        o.addProperty("type_ky", l.type_ky);
        o.addProperty("request_ru", l.request_ru);
        o.addProperty("request_ky", l.request_ky);
        o.addProperty("lat", l.lat);
        o.addProperty("lng", l.lng);
        o.addProperty("type", l.type);
        if (depth != 0) {
            JsonArray children = new JsonArray();
            for (LocationRec child : l.children) children.add(locationJson(child, depth - 1));
            o.add("children", children);
        } else {
            o.add("children", JsonNull.INSTANCE);
        }
        o.addProperty("is_end", l.children.isEmpty());
        return o;
    }

    /** The flat form of the shared package's Region. */
    JsonObject regionJson(LocationRec l) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("title_ru", l.title_ru);
        o.addProperty("title_ky", l.title_ky);
        o.addProperty("type", l.type);
        o.addProperty("request_ru", l.request_ru);
        o.addProperty("request_ky", l.request_ky);
        if (l.parent != null) o.addProperty("parent", l.parent);
        o.addProperty("lat", l.lat == null ? null : String.valueOf(l.lat));
        o.addProperty("lng", l.lng == null ? null : String.valueOf(l.lng));
        o.addProperty("is_end", l.children.isEmpty());
        o.addProperty("type_ru", l.type_ru == null ? "" : l.type_ru);
        o.addProperty("type_ky", l.type_ky == null ? "" : l.type_ky);
        return o;
    }

    double priceKgs(ProductRec p) {
        return "USD".equals(p.currency) ? p.price * KGS_PER_USD : p.price;
    }

    double priceUsd(ProductRec p) {
        return "USD".equals(p.currency) ? p.price : p.price / KGS_PER_USD;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    int favoriteCount(int product) {
        int count = 0;
        for (Account a : accounts.values()) if (a.favorites.contains(product)) count++;
        return count;
    }

    int likeCount(int product) {
        int count = 0;
        for (Account a : accounts.values()) if (a.likes.contains(product)) count++;
        return count;
    }

    JsonArray photosJson(ProductRec p) {
        JsonArray photos = new JsonArray();
        for (int i = 0; i < p.photos.size(); i++) {
            String url = url(p.photos.get(i));
            JsonObject photo = new JsonObject();
            photo.addProperty("id", p.id * 100 + i + 1);
            photo.addProperty("photo", url);
            photo.addProperty("medium_thumbnail", url);
            photo.addProperty("small_thumbnail", url);
            photos.add(photo);
        }
        return photos;
    }

    JsonObject shortProductJson(ProductRec p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("title", p.title);
        o.addProperty("price_kgs", money(priceKgs(p)));
        o.addProperty("price_usd", money(priceUsd(p)));
        o.add("photos", photosJson(p));
        o.add("user", publicUserJson(p.user));
        o.addProperty("state", p.state);
        o.addProperty("favorite_count", favoriteCount(p.id));
        o.addProperty("view_count", p.view_count);
        o.addProperty("show_count", p.show_count);
        return o;
    }

    JsonObject notificationProductJson(ProductRec p) {
        JsonObject o = shortProductJson(p);
        o.addProperty("user", p.user);
        return o;
    }

    JsonObject fullProductJson(ProductRec p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("title", p.title);
        o.addProperty("description", p.description);
        o.addProperty("price_kgs", money(priceKgs(p)));
        o.addProperty("price_usd", money(priceUsd(p)));
        LocationRec location = locations.get(p.location);
        o.add("location", location == null ? JsonNull.INSTANCE : locationJson(location, 0));
        o.addProperty("currency", p.currency);
        o.addProperty("category", p.category);
        o.add("user", publicUserJson(p.user));
        o.addProperty("state", p.state);
        o.addProperty("creation_date", p.creation_date);
        o.addProperty("upvote_date", p.upvote_date);
        o.addProperty("favorite_count", favoriteCount(p.id));
        o.addProperty("like_count", likeCount(p.id));
        o.addProperty("view_count", p.view_count);
        o.addProperty("show_count", p.show_count);
        o.addProperty("rating_disabled", p.rating_disabled);
        o.add("photos", photosJson(p));
        JsonArray contacts = new JsonArray();
        for (String phone : p.contacts) {
            JsonObject contact = new JsonObject();
            contact.addProperty("phone", phone);
            contacts.add(contact);
        }
        o.add("contacts", contacts);
        JsonArray params = new JsonArray();
        for (ParamValue v : p.parameters) {
            ParameterRec parameter = parameters.get(v.parameter);
            if (parameter == null) continue;
            JsonObject value = new JsonObject();
            value.addProperty("id", v.id);
            value.addProperty("response", v.response);
            value.add("parameter", parameterJson(parameter));
            JsonElement option = JsonNull.INSTANCE;
            for (OptionRec candidate : parameter.options) {
                if (v.option != null && candidate.id == v.option) option = optionJson(candidate, parameter.id);
            }
            value.add("option", option);
            params.add(value);
        }
        o.add("parameters", params);
        return o;
    }

    int averageRating(int product) {
        float sum = 0;
        int count = 0;
        for (ReviewRec r : reviews.values()) {
            if (r.product == product) {
                sum += r.rating;
                count++;
            }
        }
        return count == 0 ? 0 : Math.round(sum / count);
    }

    JsonObject statsJson(ProductRec p) {
        int reviewCount = 0;
        for (ReviewRec r : reviews.values()) if (r.product == p.id) reviewCount++;
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("show_count", p.show_count);
        o.addProperty("view_count", p.view_count);
        o.addProperty("call_count", p.call_count);
        o.addProperty("message_count", p.message_count);
        o.addProperty("rating", averageRating(p.id));
        o.addProperty("rating_disabled", p.rating_disabled);
        o.addProperty("favorite_count", favoriteCount(p.id));
        o.addProperty("review_count", reviewCount);
        o.addProperty("like_count", likeCount(p.id));
        o.addProperty("coverage", p.show_count);
        return o;
    }

    JsonObject reviewJson(ReviewRec r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("product", r.product);
        o.add("user", publicUserJson(r.user));
        o.addProperty("creation_date", r.creation_date);
        o.addProperty("review", r.review);
        o.addProperty("rating", r.rating);
        o.addProperty("response", r.response);
        o.addProperty("response_date", r.response_date);
        return o;
    }

    int businessProductCount(BusinessRec b) {
        int count = 0;
        for (ProductRec p : products.values()) if (p.user == b.user && "active".equals(p.state)) count++;
        return count;
    }

    JsonObject businessJson(BusinessRec b) {
        JsonObject o = new JsonObject();
        o.addProperty("id", b.id);
        o.addProperty("name", b.name);
        o.addProperty("description", b.description);
        o.addProperty("creation_date", b.creation_date);
        o.addProperty("banner", url(b.banner));
        o.addProperty("category", b.category);
        o.addProperty("rating", b.rating);
        o.addProperty("product_count", businessProductCount(b));
        Account owner = accounts.get(b.user);
        o.add("user", owner == null ? JsonNull.INSTANCE : userJson(owner));
        o.add("contacts", gson.toJsonTree(b.contacts));
        o.add("schedule", gson.toJsonTree(b.schedule));
        return o;
    }

    JsonObject notificationJson(NotificationRec n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.add("sender", publicUserJson(n.sender));
        o.add("receiver", publicUserJson(n.receiver));
        o.addProperty("action", n.action);
        ProductRec product = n.product == null ? null : products.get(n.product);
        o.add("product", product == null ? JsonNull.INSTANCE : notificationProductJson(product));
        o.addProperty("creation_date", n.creation_date);
        o.addProperty("is_read", n.is_read);
        return o;
    }

    void notify(Integer sender, int receiver, String action, Integer product) {
        NotificationRec n = new NotificationRec();
        n.id = newId();
        n.sender = sender;
        n.receiver = receiver;
        n.action = action;
        n.product = product;
        n.creation_date = now();
        notifications.put(n.id, n);
    }

    // endregion
}
