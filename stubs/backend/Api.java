// Stands in for the app's REST backend (working replacement): the endpoints the app's API clients call (auth,
// profile, categories, locations, products, reviews, suggestions, businesses, notifications, chat, media).
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.HttpError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class Api {
    private static final String ID = "(-?\\d+)";

    private final Store s;

    Api(Store store) {
        this.s = store;
    }

    static JsonObject detail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("detail", message);
        return o;
    }

    /** The error form ApiError reads: non_field_errors[{message, code}]. */
    static HttpError nonField(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("code", code);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.add("non_field_errors", errors);
        return new HttpError(400, body);
    }

    static HttpError notFound() {
        return new HttpError(404, detail("Not found."));
    }

    void register(BackendServer server) {
        // auth (AuthApiClient)
        server.route("POST", "/auth/v1/signup", this::signUp);
        server.route("POST", "/auth/v1/login", this::login);
        server.route("POST", "/auth/v1/social_login", this::socialLogin);
        server.route("POST", "/auth/v1/refresh", this::refresh);
        server.route("POST", "/auth/v1/profile/recovery", this::recovery);
        server.route("POST", "/auth/v1/login_availability", this::loginAvailability);
        // profile (ProfileApiClient)
        server.route("GET", "/auth/v1/profile", c -> s.userJson(c.user()));
        server.route("PATCH", "/auth/v1/profile", this::editProfile);
        server.route("POST", "/auth/v1/profile/password", this::editPassword);
        server.route("GET", "/auth/v1/users/" + ID, this::publicUser);
        // categories (CategoryApiClient, shared CategoryService)
        server.route("GET", "/category/v1/categories", c -> s.categoriesJson(s.categoryChildren(null)));
        server.route("GET", "/category/v1/categories/" + ID, this::category);
        server.route("GET", "/category/v1/categories/" + ID + "/parameters", this::categoryParameters);
        server.route("GET", "/category/v2/categories/non_structured", this::flatCategories);
        // locations (LocationsApiClient, shared RegionService)
        server.route("GET", "/location/v1/locations/full", c -> s.locationJson(s.rootLocation, -1));
        server.route("GET", "/location/v1/locations", c -> s.locationJson(s.rootLocation, 1));
        server.route("GET", "/location/v1/locations/non_structured", this::flatLocations);
        server.route("GET", "/location/v1/locations/" + ID, this::location);
        // suggestions (ElasticApiClient)
        server.route("GET", "/product/v2/suggestions", this::suggestions);
        // products (ProductsApiClient)
        server.route("GET", "/product/v1/products", this::products);
        server.route("GET", "/product/v1/products/max_price", this::maxPrice);
        server.route("GET", "/product/v1/products/" + ID, this::product);
        server.route("POST", "/product/v1/products/" + ID + "/claim", this::claimProduct);
        server.route("GET", "/product/v1/products/" + ID + "/reviews", this::reviews);
        server.route("POST", "/product/v1/products/" + ID + "/reviews", this::createReview);
        server.route("PATCH", "/product/v1/products/" + ID + "/reviews/" + ID, this::editReview);
        server.route("DELETE", "/product/v1/products/" + ID + "/reviews/" + ID, this::deleteReview);
        server.route("POST", "/product/v1/products/" + ID + "/reviews/" + ID + "/response", this::replyReview);
        server.route("POST", "/product/v1/products/" + ID + "/reviews/" + ID + "/claim", this::claimReview);
        server.route("GET", "/product/v1/personal/products", this::myProducts);
        server.route("POST", "/product/v1/personal/products", this::createProduct);
        server.route("GET", "/product/v1/personal/products/" + ID, c -> s.fullProductJson(own(c)));
        server.route("PATCH", "/product/v1/personal/products/" + ID, this::editProduct);
        server.route("DELETE", "/product/v1/personal/products/" + ID, this::deleteProduct);
        server.route("GET", "/product/v1/personal/products/" + ID + "/stats", c -> s.statsJson(own(c)));
        server.route("POST", "/product/v1/personal/products/" + ID + "/upvote", this::upvote);
        server.route("POST", "/product/v1/personal/photo-upload", this::uploadPhoto);
        server.route("GET", "/product/v1/personal/favorites", c -> personalList(c, c.user().favorites));
        server.route("POST", "/product/v1/personal/favorites", c -> mark(c, c.user().favorites, true));
        server.route("POST", "/product/v1/personal/favorites/clear", this::clearFavorites);
        server.route("DELETE", "/product/v1/personal/favorites/" + ID, c -> unmark(c, c.user().favorites));
        server.route("GET", "/product/v1/personal/likes", c -> personalList(c, c.user().likes));
        server.route("POST", "/product/v1/personal/likes", c -> mark(c, c.user().likes, false));
        server.route("DELETE", "/product/v1/personal/likes/" + ID, c -> unmark(c, c.user().likes));
        // businesses (BusinessesApiClient)
        server.route("GET", "/business/v1/businesses", this::businesses);
        server.route("GET", "/business/v1/businesses/" + ID, this::business);
        server.route("GET", "/business/v1/profile", c -> s.businessJson(ownBusiness(c)));
        server.route("PATCH", "/business/v1/profile", this::editBusiness);
        server.route("POST", "/business/v1/requests", this::requestBusiness);
        // notifications (NotificationsApiClient)
        server.route("GET", "/notification/v1/notifications", this::notifications);
        server.route("GET", "/notification/v1/notifications/unread_count", this::unreadCount);
        server.route("POST", "/notification/v1/notifications/read_all", this::readAll);
        server.route("PATCH", "/notification/v1/notifications/" + ID, this::readNotification);
        server.route("DELETE", "/notification/v1/notifications/" + ID, this::deleteNotification);
        // chat (ChatsApiClient)
        server.route("POST", "/chat/v1/send_message", this::sendMessage);
        server.route("POST", "/chat/v1/upload_photo", this::uploadChatPhoto);
        // pictures this server hands out by URL
        server.route("GET", "/media/(.+)", this::media);
    }

    // region auth

    private Object signUp(Call c) {
        String uid = Store.firebaseUid(c.string("token"));
        if (uid == null) throw nonField("invalid_token", "Invalid Firebase token.");
        String phone = Store.phoneOf(uid);
        if (phone == null) throw nonField("invalid_phone_number", "The token carries no phone number.");
        if (s.accountByLogin(phone) != null) throw nonField("phone_taken", "A user with this phone number already exists.");
        Store.Account a = new Store.Account();
        a.id = s.newId();
        a.name = c.string("name");
        a.phone = phone;
        a.language = c.string("language");
        a.firebase_uid = uid;
        a.date_joined = Store.now();
        s.setPassword(a, c.string("password"));
        s.accounts.put(a.id, a);
        c.status = 201;
        return s.login(a);
    }

    private Object login(Call c) {
        String login = c.string("login");
        if (login != null && !login.contains("@") && Store.normalizePhone(login) == null) {
            throw nonField("invalid_phone_number", "Enter a valid phone number.");
        }
        Store.Account a = s.accountByLogin(login);
        if (a == null || !s.checkPassword(a, c.string("password"))) {
            throw nonField("authentication_failed", "Unable to log in with provided credentials.");
        }
        if (c.string("language") != null) a.language = c.string("language");
        return s.login(a);
    }

    private Object socialLogin(Call c) {
        String uid = Store.firebaseUid(c.string("token"));
        if (uid == null) throw nonField("invalid_token", "Invalid Firebase token.");
        Store.Account a = s.accountByFirebase(uid);
        if (a == null) {
            a = new Store.Account();
            a.id = s.newId();
            a.firebase_uid = uid;
            a.phone = Store.phoneOf(uid);
            a.date_joined = Store.now();
            s.accounts.put(a.id, a);
        }
        if (c.string("language") != null) a.language = c.string("language");
        return s.login(a);
    }

    private Object refresh(Call c) {
        Integer user = s.refreshTokens.get(c.string("refresh"));
        if (user == null || !s.accounts.containsKey(user)) {
            JsonObject body = detail("Token is invalid or expired");
            body.addProperty("code", "token_not_valid");
            throw new HttpError(401, body);
        }
        JsonObject o = new JsonObject();
        o.addProperty("access", s.issueAccess(user));
        return o;
    }

    private Object recovery(Call c) {
        String uid = Store.firebaseUid(c.string("token"));
        if (uid == null) throw nonField("invalid_token", "Invalid Firebase token.");
        Store.Account a = s.accountByFirebase(uid);
        if (a == null) throw nonField("user_not_found", "No user with this phone number.");
        if (a.firebase_uid == null) a.firebase_uid = uid;
        s.setPassword(a, c.string("password"));
        return s.login(a);
    }

    private Object loginAvailability(Call c) {
        if (s.accountByLogin(c.string("login")) != null) {
            throw nonField("login_taken", "This login is already taken.");
        }
        return null;
    }

    // endregion

    // region profile

    private Object editProfile(Call c) {
        Store.Account me = c.user();
        Multipart.Part photo = c.parts().get("photo");
        if (photo != null && photo.data.length > 0) me.photo = s.saveMedia("avatars", photo.data);
        String name = c.part("name");
        if (name != null) me.name = name;
        String phone = c.part("phone");
        if (phone != null) {
            String uid = Store.firebaseUid(phone);
            String value = phone.isEmpty() ? null : uid != null ? Store.phoneOf(uid) : Store.normalizePhone(phone);
            if (!phone.isEmpty() && value == null) throw nonField("invalid_phone_number", "Enter a valid phone number.");
            Store.Account holder = value == null ? null : s.accountByLogin(value);
            if (holder != null && holder != me) throw nonField("phone_taken", "A user with this phone number already exists.");
            me.phone = value;
            if (uid != null) me.firebase_uid = uid;
        }
        String language = c.part("language");
        if (language != null) me.language = language;
        String email = c.part("email");
        if (email != null) me.email = email.isEmpty() ? null : email;
        String fcm = c.part("fcm_id");
        if (fcm != null) me.fcm_id = fcm.isEmpty() || fcm.equals("null") ? null : fcm;
        String platform = c.part("platform");
        if (platform != null) me.platform = platform;
        String location = c.part("location");
        if (location != null) {
            try {
                me.location = location.isEmpty() || location.equals("null") ? null : Integer.valueOf(location.trim());
            } catch (NumberFormatException e) {
                throw nonField("invalid_location", "Invalid location.");
            }
        }
        me.last_active = Store.now();
        return s.userJson(me);
    }

    private Object editPassword(Call c) {
        Store.Account me = c.user();
        if (!s.checkPassword(me, c.string("old_password"))) throw nonField("wrong_password", "Wrong password.");
        String password = c.string("new_password");
        if (password == null || password.isEmpty()) throw nonField("invalid_password", "Enter a new password.");
        s.setPassword(me, password);
        return null;
    }

    private Object publicUser(Call c) {
        c.optionalUser();
        Store.Account a = s.accounts.get(c.id(1));
        if (a == null) throw notFound();
        return s.publicUserJson(a);
    }

    // endregion

    // region categories and locations

    private Object category(Call c) {
        int id = c.id(1);
        if (id == -1) return s.rootCategoryJson();
        Store.CategoryRec category = s.categories.get(id);
        if (category == null) throw notFound();
        return s.singleCategoryJson(category);
    }

    private Object categoryParameters(Call c) {
        if (!s.categories.containsKey(c.id(1))) throw notFound();
        JsonArray a = new JsonArray();
        for (Store.ParameterRec p : s.parameters.values()) if (p.category == c.id(1)) a.add(s.parameterJson(p));
        return a;
    }

    private Object flatCategories(Call c) {
        JsonArray a = new JsonArray();
        for (Store.CategoryRec category : s.categories.values()) a.add(s.flatCategoryJson(category));
        return a;
    }

    private Object flatLocations(Call c) {
        JsonArray a = new JsonArray();
        for (Store.LocationRec location : s.locations.values()) a.add(s.regionJson(location));
        return a;
    }

    private Object location(Call c) {
        Store.LocationRec location = s.locations.get(c.id(1));
        if (location == null) throw notFound();
        return s.locationJson(location, 1);
    }

    // endregion

    // region suggestions

    /** Category titles, then product titles, that contain the query. */
    private Object suggestions(Call c) {
        String query = c.query.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        JsonArray a = new JsonArray();
        if (query.isEmpty()) return a;
        Set<String> seen = new HashSet<>();
        for (Store.CategoryRec category : s.categories.values()) {
            for (String title : new String[]{category.title_ru, category.title_ky}) {
                if (title != null && title.toLowerCase(Locale.ROOT).contains(query) && seen.add(title.toLowerCase(Locale.ROOT))) {
                    a.add(suggestion(title, true));
                }
            }
        }
        for (Store.ProductRec p : s.products.values()) {
            if (a.size() >= 10) break;
            if ("active".equals(p.state) && p.title.toLowerCase(Locale.ROOT).contains(query)
                    && seen.add(p.title.toLowerCase(Locale.ROOT))) {
                a.add(suggestion(p.title, false));
            }
        }
        return a;
    }

    private static JsonObject suggestion(String title, boolean isCategory) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("is_category", isCategory);
        return o;
    }

    // endregion

    // region products

    /** count/next/previous/results over one page (limit, offset) of the list. */
    private <T> JsonObject page(Call c, List<T> all, Function<T, JsonElement> form) {
        int limit = Math.max(1, c.intQuery("limit", 20));
        int offset = Math.max(0, c.intQuery("offset", 0));
        JsonArray results = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) results.add(form.apply(all.get(i)));
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        o.addProperty("next", offset + limit < all.size() ? c.pageUrl(offset + limit, limit) : null);
        o.addProperty("previous", offset > 0 ? c.pageUrl(Math.max(0, offset - limit), limit) : null);
        o.add("results", results);
        return o;
    }

    private JsonObject shownPage(Call c, List<Store.ProductRec> list) {
        return page(c, list, p -> {
            p.show_count++;
            return s.shortProductJson(p);
        });
    }

    private Object products(Call c) {
        c.optionalUser();
        Map<String, String> q = c.query;
        List<Store.ProductRec> list = new ArrayList<>();
        Set<Integer> categories = null;
        for (String id : q.getOrDefault("category", "").split(",")) {
            try {
                int category = Integer.parseInt(id.trim());
                if (category <= 0) continue;
                if (categories == null) categories = new HashSet<>();
                categories.addAll(s.categorySubtree(category));
            } catch (NumberFormatException ignored) {
            }
        }
        Set<Integer> locations = q.containsKey("location") ? s.locationSubtree(c.intQuery("location", 0)) : null;
        Integer user = q.containsKey("user") ? c.intQuery("user", 0) : null;
        boolean business = "true".equals(q.get("is_business"));
        String search = q.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        boolean usd = "USD".equals(q.get("currency"));
        Double min = null, max = null;
        if (q.containsKey("price__range")) {
            String[] range = q.get("price__range").split(",");
            min = parse(range[0]);
            max = range.length > 1 ? parse(range[1]) : null;
        }
        if (q.containsKey("price__gte")) min = parse(q.get("price__gte"));
        if (q.containsKey("price__lte")) max = parse(q.get("price__lte"));
        // Chosen options by parameter: a product needs one of the chosen options of every such parameter.
        Map<Integer, Set<Integer>> options = new HashMap<>();
        for (String id : q.getOrDefault("options", "").split(",")) {
            try {
                int option = Integer.parseInt(id.trim());
                for (Store.ParameterRec p : s.parameters.values()) {
                    for (Store.OptionRec o : p.options) {
                        if (o.id == option) options.computeIfAbsent(p.id, k -> new HashSet<>()).add(option);
                    }
                }
            } catch (NumberFormatException ignored) {
            }
        }
        for (Store.ProductRec p : s.products.values()) {
            if (!"active".equals(p.state)) continue;
            if (categories != null && !categories.contains(p.category)) continue;
            if (locations != null && !locations.contains(p.location)) continue;
            if (user != null && p.user != user) continue;
            Store.Account owner = s.accounts.get(p.user);
            if (business && (owner == null || !owner.is_business)) continue;
            if (!search.isEmpty() && !(p.title + " " + p.description).toLowerCase(Locale.ROOT).contains(search)) continue;
            double price = usd ? s.priceUsd(p) : s.priceKgs(p);
            if (min != null && price < min) continue;
            if (max != null && price > max) continue;
            if (!hasOptions(p, options)) continue;
            list.add(p);
        }
        String ordering = q.getOrDefault("ordering", "");
        Comparator<Store.ProductRec> order;
        if (ordering.equals("price")) {
            order = Comparator.comparingDouble(s::priceKgs);
        } else if (ordering.equals("-price")) {
            order = Comparator.comparingDouble(s::priceKgs).reversed();
        } else {
            order = Comparator.comparingLong((Store.ProductRec p) -> p.upvote_date).reversed();
        }
        list.sort(order);
        return shownPage(c, list);
    }

    private static Double parse(String value) {
        try {
            return value == null || value.trim().isEmpty() ? null : Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean hasOptions(Store.ProductRec p, Map<Integer, Set<Integer>> options) {
        for (Map.Entry<Integer, Set<Integer>> e : options.entrySet()) {
            boolean found = false;
            for (Store.ParamValue v : p.parameters) {
                if (v.parameter == e.getKey() && v.option != null && e.getValue().contains(v.option)) found = true;
            }
            if (!found) return false;
        }
        return true;
    }

    private Object maxPrice(Call c) {
        boolean usd = "USD".equals(c.query.get("currency"));
        double max = 0;
        for (Store.ProductRec p : s.products.values()) {
            if ("active".equals(p.state)) max = Math.max(max, usd ? s.priceUsd(p) : s.priceKgs(p));
        }
        JsonObject o = new JsonObject();
        o.addProperty("price", Math.ceil(max));
        return o;
    }

    private Store.ProductRec product(int id) {
        Store.ProductRec p = s.products.get(id);
        if (p == null) throw notFound();
        return p;
    }

    private Object product(Call c) {
        Store.ProductRec p = product(c.id(1));
        p.view_count++;
        return s.fullProductJson(p);
    }

    /** The signed-in user's own product from the path; 404 for anyone else's. */
    private Store.ProductRec own(Call c) {
        Store.Account me = c.user();
        Store.ProductRec p = s.products.get(c.id(1));
        if (p == null || p.user != me.id) throw notFound();
        return p;
    }

    private Object claimProduct(Call c) {
        Store.Account me = c.user();
        product(c.id(1));
        JsonObject claim = new JsonObject();
        claim.addProperty("product", c.id(1));
        claim.addProperty("user", me.id);
        claim.addProperty("message", c.string("message"));
        s.claims.add(claim);
        return null;
    }

    private Object myProducts(Call c) {
        Store.Account me = c.user();
        List<Store.ProductRec> list = new ArrayList<>();
        for (Store.ProductRec p : s.products.values()) if (p.user == me.id) list.add(p);
        list.sort(Comparator.comparingLong((Store.ProductRec p) -> p.creation_date).reversed());
        return page(c, list, s::shortProductJson);
    }

    /** Fills a product from a NewProduct body; 400 in the forms ApiError reads. */
    private void fill(Store.ProductRec p, Call c) {
        JsonObject body = c.json();
        JsonArray contactErrors = new JsonArray();
        boolean badPhone = false;
        List<String> contacts = new ArrayList<>();
        if (body.has("contacts") && body.get("contacts").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("contacts")) {
                JsonElement phone = e.isJsonObject() ? e.getAsJsonObject().get("phone") : null;
                String value = phone == null || phone.isJsonNull() ? null : Store.normalizePhone(phone.getAsString());
                JsonObject error = new JsonObject();
                if (value == null || !value.startsWith("+996") || value.length() != 13) {
                    JsonObject message = new JsonObject();
                    message.addProperty("message", "Enter a valid phone number.");
                    message.addProperty("code", "invalid_phone_number");
                    JsonArray messages = new JsonArray();
                    messages.add(message);
                    error.add("phone", messages);
                    badPhone = true;
                } else {
                    contacts.add(value);
                }
                contactErrors.add(error);
            }
        }
        if (badPhone) {
            JsonObject error = new JsonObject();
            error.add("contacts", contactErrors);
            throw new HttpError(400, error);
        }
        String title = c.string("title");
        if (title == null || title.trim().isEmpty()) throw nonField("invalid_title", "Title is required.");
        Integer category = parseInt(c.string("category"));
        if (category == null || !s.categories.containsKey(category)) throw nonField("invalid_category", "Unknown category.");
        Integer location = parseInt(c.string("location"));
        if (location == null || !s.locations.containsKey(location)) throw nonField("invalid_location", "Unknown location.");
        Double price = parse(c.string("price"));
        p.title = title;
        p.description = c.string("description") == null ? "" : c.string("description");
        p.category = category;
        p.location = location;
        p.price = price == null ? 0 : price;
        p.currency = "USD".equals(c.string("currency")) ? "USD" : "KGS";
        p.rating_disabled = body.has("rating_disabled") && body.get("rating_disabled").getAsBoolean();
        p.contacts = contacts;
        p.photos = new ArrayList<>();
        if (body.has("photos") && body.get("photos").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("photos")) {
                JsonElement filename = e.isJsonObject() ? e.getAsJsonObject().get("filename") : null;
                String name = filename == null ? null : filename.getAsString();
                // the app's edit form sends a kept photo by its bare file name
                if (name != null && !s.media.containsKey(name)) name = "products/" + name;
                if (s.media.containsKey(name)) p.photos.add(name);
            }
        }
        p.parameters = new ArrayList<>();
        if (body.has("parameters") && body.get("parameters").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("parameters")) {
                if (!e.isJsonObject()) continue;
                JsonObject o = e.getAsJsonObject();
                Store.ParamValue v = new Store.ParamValue();
                v.id = s.newId();
                v.parameter = o.has("parameter") ? o.get("parameter").getAsInt() : 0;
                v.option = o.has("option") && !o.get("option").isJsonNull() ? o.get("option").getAsInt() : null;
                v.response = o.has("response") && !o.get("response").isJsonNull() ? o.get("response").getAsString() : null;
                if (s.parameters.containsKey(v.parameter)) p.parameters.add(v);
            }
        }
    }

    private static Integer parseInt(String value) {
        Double d = parse(value);
        return d == null ? null : d.intValue();
    }

    private Object createProduct(Call c) {
        Store.Account me = c.user();
        Store.ProductRec p = new Store.ProductRec();
        fill(p, c);
        p.id = s.newId();
        p.user = me.id;
        p.creation_date = Store.now();
        p.upvote_date = p.creation_date;
        // There is no moderator here: a new product is activated at once and its owner told so.
        p.state = "active";
        s.products.put(p.id, p);
        s.notify(null, me.id, "activated", p.id);
        c.status = 201;
        return s.fullProductJson(p);
    }

    /** A body of only "state" changes the state (BaseResponse); any other body edits the product (FullProduct). */
    private Object editProduct(Call c) {
        Store.ProductRec p = own(c);
        JsonObject body = c.json();
        if (body.size() == 1 && body.has("state")) {
            String state = c.string("state");
            if (!"active".equals(state) && !"inactive".equals(state)) throw nonField("invalid_state", "Invalid state.");
            p.state = state;
            JsonObject o = new JsonObject();
            o.addProperty("message", "State changed.");
            o.addProperty("code", "ok");
            return o;
        }
        fill(p, c);
        return s.fullProductJson(p);
    }

    private Object deleteProduct(Call c) {
        Store.ProductRec p = own(c);
        s.products.remove(p.id);
        for (Store.Account a : s.accounts.values()) {
            a.favorites.remove(p.id);
            a.likes.remove(p.id);
        }
        s.reviews.values().removeIf(r -> r.product == p.id);
        // 204 without a body: the app reads the deletion as a Maybe that completes empty.
        c.status = 204;
        return new BackendServer.Raw("application/json", new byte[0]);
    }

    private Object upvote(Call c) {
        own(c).upvote_date = Store.now();
        return null;
    }

    private Object uploadPhoto(Call c) {
        c.user();
        Multipart.Part photo = c.parts().get("photo");
        if (photo == null || photo.data.length == 0) throw nonField("invalid_photo", "No photo.");
        JsonObject o = new JsonObject();
        o.addProperty("filename", s.saveMedia("products", photo.data));
        c.status = 201;
        return o;
    }

    private Object personalList(Call c, Set<Integer> ids) {
        List<Store.ProductRec> list = new ArrayList<>();
        for (Integer id : ids) {
            Store.ProductRec p = s.products.get(id);
            if (p != null) list.add(p);
        }
        return page(c, list, s::shortProductJson);
    }

    /** Adds the body's "product" to the set; a new favourite is told to the product's owner. */
    private Object mark(Call c, Set<Integer> ids, boolean favorite) {
        Store.Account me = c.user();
        Integer id = parseInt(c.string("product"));
        if (id == null) throw nonField("invalid_product", "Product is required.");
        Store.ProductRec p = product(id);
        if (ids.add(id) && favorite && p.user != me.id) s.notify(me.id, p.user, "stared", p.id);
        c.status = 201;
        return null;
    }

    private Object unmark(Call c, Set<Integer> ids) {
        if (!ids.remove(c.id(1))) throw notFound();
        return null;
    }

    private Object clearFavorites(Call c) {
        c.user().favorites.clear();
        return null;
    }

    // endregion

    // region reviews

    private Object reviews(Call c) {
        c.optionalUser();
        Store.ProductRec p = product(c.id(1));
        List<Store.ReviewRec> list = new ArrayList<>();
        for (Store.ReviewRec r : s.reviews.values()) if (r.product == p.id) list.add(r);
        list.sort(Comparator.comparingLong((Store.ReviewRec r) -> r.creation_date).reversed());
        if (!c.query.containsKey("limit")) c.query.put("limit", String.valueOf(Math.max(1, list.size())));
        return page(c, list, s::reviewJson);
    }

    private float rating(Call c) {
        Double rating = parse(c.string("rating"));
        if (rating == null || rating < 1 || rating > 5) throw nonField("invalid_rating", "Rating must be 1 to 5.");
        return rating.floatValue();
    }

    private Object createReview(Call c) {
        Store.Account me = c.user();
        Store.ProductRec p = product(c.id(1));
        if (p.rating_disabled) throw nonField("rating_disabled", "Reviews are turned off for this product.");
        Store.ReviewRec r = new Store.ReviewRec();
        r.id = s.newId();
        r.product = p.id;
        r.user = me.id;
        r.rating = rating(c);
        r.review = c.string("review") == null ? "" : c.string("review");
        r.creation_date = Store.now();
        s.reviews.put(r.id, r);
        c.status = 201;
        return s.reviewJson(r);
    }

    private Store.ReviewRec review(Call c) {
        Store.ReviewRec r = s.reviews.get(c.id(2));
        if (r == null || r.product != c.id(1)) throw notFound();
        return r;
    }

    private Object editReview(Call c) {
        Store.Account me = c.user();
        Store.ReviewRec r = review(c);
        if (r.user != me.id) throw notFound();
        if (c.json().has("rating")) r.rating = rating(c);
        if (c.json().has("review")) r.review = c.string("review");
        return s.reviewJson(r);
    }

    private Object deleteReview(Call c) {
        Store.Account me = c.user();
        Store.ReviewRec r = review(c);
        if (r.user != me.id) throw notFound();
        s.reviews.remove(r.id);
        JsonObject o = new JsonObject();
        o.addProperty("message", "Deleted.");
        o.addProperty("code", "ok");
        return o;
    }

    /** Only the product's owner answers a review. */
    private Object replyReview(Call c) {
        Store.Account me = c.user();
        Store.ReviewRec r = review(c);
        if (product(r.product).user != me.id) throw new HttpError(403, detail("Only the seller can answer a review."));
        r.response = c.string("response");
        r.response_date = Store.now();
        return s.reviewJson(r);
    }

    private Object claimReview(Call c) {
        Store.Account me = c.user();
        Store.ReviewRec r = review(c);
        r.claims.add(me.id + ": " + c.string("message"));
        return s.reviewJson(r);
    }

    // endregion

    // region businesses

    /** Highest rating first: the list is the businesses' top. */
    private Object businesses(Call c) {
        int category = c.intQuery("category", 0);
        Set<Integer> categories = category > 0 ? s.categorySubtree(category) : null;
        String search = c.query.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        List<Store.BusinessRec> list = new ArrayList<>();
        for (Store.BusinessRec b : s.businesses.values()) {
            if (categories != null && !categories.contains(b.category)) continue;
            String text = (b.name + " " + (b.description == null ? "" : b.description)).toLowerCase(Locale.ROOT);
            if (!search.isEmpty() && !text.contains(search)) continue;
            list.add(b);
        }
        if (c.query.getOrDefault("ordering", "").endsWith("rating")) {
            list.sort(Comparator.comparingDouble((Store.BusinessRec b) -> b.rating).reversed());
        }
        return page(c, list, s::businessJson);
    }

    private Object business(Call c) {
        Store.BusinessRec b = s.businesses.get(c.id(1));
        if (b == null) throw notFound();
        return s.businessJson(b);
    }

    private Store.BusinessRec ownBusiness(Call c) {
        Store.Account me = c.user();
        Store.BusinessRec b = me.business == null ? null : s.businesses.get(me.business);
        if (b == null) throw notFound();
        return b;
    }

    /** Multipart (banner, name, description) or JSON (name, description, contacts, schedule). */
    private Object editBusiness(Call c) {
        Store.BusinessRec b = ownBusiness(c);
        if (c.isMultipart()) {
            Multipart.Part banner = c.parts().get("banner");
            if (banner != null && banner.data.length > 0) b.banner = s.saveMedia("banners", banner.data);
            if (c.part("name") != null) b.name = c.part("name");
            if (c.part("description") != null) b.description = c.part("description");
        } else {
            JsonObject body = c.json();
            if (c.string("name") != null) b.name = c.string("name");
            if (c.string("description") != null) b.description = c.string("description");
            if (body.has("contacts") && body.get("contacts").isJsonArray()) {
                List<Store.ContactRec> contacts = new ArrayList<>();
                for (JsonElement e : body.getAsJsonArray("contacts")) {
                    Store.ContactRec contact = s.gson.fromJson(e, Store.ContactRec.class);
                    if (contact.id <= 0) contact.id = s.newId();
                    contacts.add(contact);
                }
                b.contacts = contacts;
            }
            if (body.has("schedule") && body.get("schedule").isJsonArray()) {
                List<Store.ScheduleRec> schedule = new ArrayList<>();
                for (JsonElement e : body.getAsJsonArray("schedule")) schedule.add(s.gson.fromJson(e, Store.ScheduleRec.class));
                b.schedule = schedule;
            }
        }
        return s.businessJson(b);
    }

    private Object requestBusiness(Call c) {
        Store.Account me = c.user();
        JsonObject request = c.json().deepCopy();
        request.addProperty("id", s.newId());
        request.addProperty("user", me.id);
        request.addProperty("creation_date", Store.now());
        s.businessRequests.add(request);
        c.status = 201;
        return request;
    }

    // endregion

    // region notifications

    private List<Store.NotificationRec> myNotifications(Store.Account me) {
        List<Store.NotificationRec> list = new ArrayList<>();
        for (Store.NotificationRec n : s.notifications.values()) if (n.receiver == me.id) list.add(n);
        list.sort(Comparator.comparingLong((Store.NotificationRec n) -> n.creation_date).reversed());
        return list;
    }

    private Object notifications(Call c) {
        return page(c, myNotifications(c.user()), s::notificationJson);
    }

    private Object unreadCount(Call c) {
        int count = 0;
        for (Store.NotificationRec n : myNotifications(c.user())) if (!n.is_read) count++;
        JsonObject o = new JsonObject();
        o.addProperty("unread_count", count);
        return o;
    }

    private Object readAll(Call c) {
        for (Store.NotificationRec n : myNotifications(c.user())) n.is_read = true;
        return null;
    }

    private Store.NotificationRec myNotification(Call c) {
        Store.Account me = c.user();
        Store.NotificationRec n = s.notifications.get(c.id(1));
        if (n == null || n.receiver != me.id) throw notFound();
        return n;
    }

    private Object readNotification(Call c) {
        Store.NotificationRec n = myNotification(c);
        if (c.json().has("is_read")) n.is_read = c.json().get("is_read").getAsBoolean();
        return s.notificationJson(n);
    }

    private Object deleteNotification(Call c) {
        s.notifications.remove(myNotification(c).id);
        return null;
    }

    // endregion

    // region chat

    /** The chat itself lives in Firestore; this is the push to the other side, kept as a record. */
    private Object sendMessage(Call c) {
        Store.Account me = c.user();
        Integer product = parseInt(c.string("product"));
        Store.ProductRec p = product == null ? null : s.products.get(product);
        if (p == null) throw nonField("invalid_product", "Unknown product.");
        p.message_count++;
        JsonObject message = c.json().deepCopy();
        message.addProperty("sender", me.id);
        message.addProperty("creation_date", Store.now());
        s.messages.add(message);
        return null;
    }

    private Object uploadChatPhoto(Call c) {
        c.user();
        Multipart.Part photo = c.parts().get("photo");
        if (photo == null || photo.data.length == 0) throw nonField("invalid_photo", "No photo.");
        Integer product = parseInt(c.part("product"));
        JsonObject o = new JsonObject();
        o.addProperty("id", s.newId());
        o.addProperty("chat", product == null ? 0 : product);
        o.addProperty("photo", s.url(s.saveMedia("chat", photo.data)));
        c.status = 201;
        return o;
    }

    // endregion

    private Object media(Call c) {
        byte[] data = s.media.get(c.match.group(1));
        if (data == null) throw notFound();
        return new BackendServer.Raw("image/png", data);
    }
}
