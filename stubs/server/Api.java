// Stand-in for the app's back-end server (see AlsmServer): the calls under api/, answered from the
// in-memory Store, and the socket events they raise; the placeholder files under files/ that the
// data names (stubs/server/data/files). Errors answer an HTTP error status with
// {"error_id", "error", "data"}, the body NetworkErrorParser reads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.stream.Collectors;

import static server.Store.copy;
import static server.Store.json;
import static server.Store.obj;
import static server.Store.str;
import static server.Store.strings;

class Api {

    static class Req {
        String path;
        final JsonObject p = new JsonObject();
        byte[] file;
        String fileName;
        String fileType;

        String s(String key) {
            return str(p, key);
        }
    }

    static class FileData {
        final byte[] bytes;
        final String type;

        FileData(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    static class ApiException extends RuntimeException {
        final int status;
        final long errorId;
        final JsonObject data;

        ApiException(int status, long errorId, String message) {
            this(status, errorId, message, null);
        }

        ApiException(int status, long errorId, String message, JsonObject data) {
            super(message);
            this.status = status;
            this.errorId = errorId;
            this.data = data;
        }
    }

    interface Emitter {
        void emit(String personId, String event, JsonElement data);
    }

    // error ids, the ids of the "eml" dictionary whose texts the app shows
    private static final long E_SESSION = 1, E_AUTH = 2, E_PASSWORD = 3, E_EXISTS = 4, E_NOT_FOUND = 5,
            E_COMMUNITY = 6, E_BLOCKED = 7, E_INVALID = 8, E_FORBIDDEN = 9;

    private static final String UTC = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private final Store mStore;
    private final Emitter mEmitter;
    private final JsonObject mInstance;
    private final JsonObject mDicts;
    private final JsonElement mTexts;
    private final Map<String, Function<Req, Object>> mRoutes = new HashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();

    Api(Store store, Emitter emitter) {
        mStore = store;
        mEmitter = emitter;
        mInstance = store.data("instance").getAsJsonObject();
        mDicts = store.data("dicts").getAsJsonObject();
        mTexts = store.data("ui_texts");
        for (JsonElement view : store.data("views").getAsJsonArray()) {
            view.getAsJsonObject().add("id", view.getAsJsonObject().get("view_id"));
            store.put("views", view.getAsJsonObject());
        }
        store.load("items", "items");
        store.load("groups", "streams");
        instanceCalls();
        authCalls();
        viewCalls();
        chatCalls();
        otherCalls();
    }

    synchronized Object handle(Req r) {
        String path = r.path.replaceAll("^/+|/+$", "").replaceFirst("^api/", "");
        if (path.startsWith("file/") && !path.equals("file/upload")) {
            session(r);
            return file(path.substring(5));
        }
        if (path.matches("files/[\\w.-]+")) {
            byte[] bytes = mStore.file(path);
            if (bytes == null) throw new ApiException(404, E_NOT_FOUND, "file_not_found");
            return new FileData(bytes, path.endsWith(".mp4") ? "video/mp4" : "image/png");
        }
        Function<Req, Object> call = mRoutes.get(path);
        if (call == null) throw new ApiException(404, E_NOT_FOUND, "unknown_call");
        Object result = call.apply(r);
        return result == null ? new JsonObject() : result;
    }

    synchronized String personOfSession(String sessionId) {
        return str(mStore.get("sessions", sessionId), "person_id");
    }

    synchronized String deviceTokenOfSession(String sessionId) {
        return str(mStore.get("sessions", sessionId), "device_token");
    }

    /**
     * A user counts as online from their connected client's answer (user/set_online_status) to the
     * socket's status request until that socket disconnects.
     */
    synchronized void onSocket(String sessionId, boolean connected) {
        JsonObject session = mStore.get("sessions", sessionId);
        if (session != null) session.addProperty("socket", connected);
        JsonObject user = mStore.get("users", personOfSession(sessionId));
        if (user != null && !connected) {
            user.addProperty("online", false);
        }
    }

    private void on(String path, Function<Req, Object> call) {
        mRoutes.put(path, call);
    }

    //region instance, session, seance

    private void instanceCalls() {
        on("instance/register_instance", r -> {
            String lang = Store.str(findLang(r.s("system_lang_code")), "id");
            JsonObject instance = mStore.put("instances", obj("product_ver_id", r.s("product_ver_id"),
                    "ui_platform", r.s("ui_platform"), "os_name", r.s("os_name"), "environment", r.s("environment"),
                    "lang_id", lang, "previous_instance_id", r.s("previous_instance_id")));
            JsonObject session = newSession(instance);
            JsonObject dicts = copy(mDicts);
            return obj("instance_id", str(instance, "id"),
                    "create_session", sessionResponse(session),
                    "seance_start", seance(session),
                    "download_settings_update", settings(session),
                    "ui_texts_update_package", mTexts,
                    "ui_langs_update_package", langsPackage(),
                    "data_langs_update_package", langsPackage(),
                    "terms_and_conds", obj("terms_and_conds", terms(network(session))),
                    "download_dict_items", dicts);
        });
        on("auth/create_session", r -> {
            JsonObject instance = mStore.get("instances", r.s("instance_id"));
            if (instance == null) throw new ApiException(401, E_SESSION, "instance_not_found");
            return sessionResponse(newSession(instance));
        });
        on("auth/seance_start", r -> {
            JsonObject session = session(r);
            if (r.s("network_id") != null && networkById(r.s("network_id")) != null) {
                session.addProperty("network_id", r.s("network_id"));
            }
            return seance(session);
        });
        on("auth/seance_end", r -> {
            session(r).remove("seance_id");
            return null;
        });
        on("instance/terms_and_conds", r -> obj("terms_and_conds", terms(network(session(r)))));
        on("instance/download_settings_update", r -> settings(session(r)));
        on("instance/settings_update_completed", r -> {
            session(r).addProperty("settings_confirmed", now());
            return null;
        });
        on("instance/download_ui_texts_update", r -> obj("ui_texts_update_package", mTexts));
        on("instance/download_dict_items", r -> {
            JsonElement dict = mDicts.get(String.valueOf(r.s("dict_name")));
            if (dict == null) throw new ApiException(404, E_NOT_FOUND, "dictionary_not_found");
            return obj(r.s("dict_name"), dict);
        });
        on("instance/get_time_zones", r -> obj("time_zones", mDicts.get("time_zones")));
        Function<Req, Object> langs = r -> obj("data_langs_update_package", langsPackage());
        on("instance/download_ui_langs_update", langs);
        on("instance/download_data_langs_update", langs);
        on("instance/get_views_by_context", r -> {
            mStore.get("instances", str(session(r), "instance_id")).addProperty("views_fetched", true);
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject v : mStore.all("views")) {
                JsonObject view = view(str(v, "view_id"), false);
                if (v.has("menu_items")) {
                    view.add("menu_items", json(menu(v)));
                }
                views.add(view);
            }
            return obj("view_cache", Collections.singletonList(obj("views", views)));
        });
        on("instance/download_views", r -> obj("views", new ArrayList<>(mStore.all("views"))));
        on("instance/assembly_views_update_completed", r -> null);
    }

    private JsonObject newSession(JsonObject instance) {
        JsonObject network = networkById(null);
        return mStore.put("sessions", obj("id", Long.toString(mStore.nextId("sessions")) + Long.toHexString(System.nanoTime()),
                "instance_id", str(instance, "id"), "network_id", str(network, "id"), "lang_id", str(instance, "lang_id")));
    }

    private JsonObject sessionResponse(JsonObject session) {
        return obj("session_id", str(session, "id"), "view_id", str(network(session), "view_id"),
                "current_state_context", context(session));
    }

    /**
     * Every value is set, since the app compares contexts field by field.
     */
    private JsonObject context(JsonObject session) {
        JsonObject instance = mStore.get("instances", str(session, "instance_id"));
        return obj("sproduct_id", String.valueOf(str(instance, "product_ver_id")),
                "platform_name", String.valueOf(str(instance, "ui_platform")),
                "lang_id", str(session, "lang_id"), "role_id", "1", "mode_id", "1", "mode_type_id", "1",
                "network_id", str(session, "network_id"));
    }

    /**
     * The first seance of a session tells the app to fetch the settings and terms.
     */
    private JsonObject seance(JsonObject session) {
        boolean first = !session.has("seance_count");
        session.addProperty("seance_count", first ? 1 : session.get("seance_count").getAsInt() + 1);
        session.addProperty("seance_id", Long.toString(mStore.nextId("seances")));
        JsonObject user = mStore.get("users", str(session, "person_id"));
        // the views changed for an instance until it has fetched them by context
        boolean viewsUpdated = !mStore.get("instances", str(session, "instance_id")).has("views_fetched");
        return obj("seance_id", str(session, "seance_id"), "settings", settings(session), "settings_updated", first,
                "supported_assembly_views_updated", viewsUpdated, "view_cache_contexts", Collections.singletonList(context(session)),
                "user_id", str(user, "user_id"), "person_id", str(user, "id"),
                "AndroidVersion", str(mInstance, "android_min_version"));
    }

    private JsonObject settings(JsonObject session) {
        JsonObject settings = copy(mInstance.getAsJsonObject("settings"));
        settings.addProperty("current_lang_id", str(session, "lang_id"));
        return settings;
    }

    private List<JsonObject> langsPackage() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement lang : mDicts.getAsJsonArray("langs_list")) {
            list.add(obj("id", str(lang.getAsJsonObject(), "id"), "type", "NEW"));
        }
        return list;
    }

    private JsonObject findLang(String code) {
        JsonObject first = null;
        for (JsonElement lang : mDicts.getAsJsonArray("langs_list")) {
            JsonObject l = lang.getAsJsonObject();
            if (first == null) first = l;
            if (code != null && code.toLowerCase(Locale.US).startsWith(String.valueOf(str(l, "short_code")))) return l;
        }
        return first;
    }

    private JsonObject networkById(String id) {
        for (JsonElement n : mInstance.getAsJsonArray("networks")) {
            if (id == null || id.equals(str(n.getAsJsonObject(), "id"))) return n.getAsJsonObject();
        }
        return null;
    }

    private JsonObject network(JsonObject session) {
        return networkById(str(session, "network_id"));
    }

    private JsonObject terms(JsonObject network) {
        JsonObject terms = copy(network.getAsJsonObject("terms_and_conds"));
        terms.addProperty("network_id", str(network, "id"));
        return terms;
    }

    //endregion

    //region users

    private void authCalls() {
        on("auth/check_username", r -> {
            JsonObject session = session(r);
            // of an e-mail's accounts, the one in the session's network
            JsonObject user = accounts(r.s("username")).stream().filter(a -> strings(a, "networks").contains(str(session, "network_id")))
                    .findFirst().orElse(userByEmail(r.s("username")));
            session.remove("verified_user");
            if (user == null) {
                session.remove("pending_user");
                return obj("username_exists", false, "user_email", r.s("username"), "user_name", "");
            }
            session.addProperty("pending_user", str(user, "id"));
            return obj("username_exists", true, "user_email", str(user, "email"), "user_name", str(user, "name"),
                    "avatar_url", str(user, "img_file_url"));
        });
        on("auth/signup", r -> {
            JsonObject session = session(r);
            String email = String.valueOf(r.s("email")).trim().toLowerCase(Locale.US);
            String password = r.s("password");
            if (!email.matches("[^@\\s]+@[^@\\s]+")) throw new ApiException(400, E_INVALID, "invalid_email");
            if (password == null || password.isEmpty()) throw new ApiException(400, E_INVALID, "password_is_required");
            JsonObject network = network(session);
            // an e-mail holds one account in each community
            if (accounts(email).stream().anyMatch(a -> strings(a, "networks").contains(str(network, "id"))))
                throw new ApiException(409, E_EXISTS, "user_exists");
            checkCommunityPassword(network, r.s("community_password"));
            String name = ((r.s("firstName") == null ? "" : r.s("firstName")) + " "
                    + (r.s("lastName") == null ? "" : r.s("lastName"))).trim();
            name = name.isEmpty() ? email.substring(0, email.indexOf('@')) : name;
            // person ids are several digits long, as the app's call logging (WebRtcUtils.shortId) expects
            JsonObject user = mStore.put("users", obj("id", Long.toString(100000 + mStore.nextId("persons")), "name", name, "email", email, "password", password,
                    "ava_line", initials(name), "dt_creation", now(), "networks", Collections.singletonList(str(network, "id"))));
            user.addProperty("user_id", str(user, "id"));
            return obj("user_id", str(user, "id"), "person_id", str(user, "id"), "id", str(user, "id"));
        });
        on("auth/check_community_pwd", r -> {
            checkCommunityPassword(network(session(r)), r.s("community_password"));
            return null;
        });
        on("auth/authenticateUser", r -> {
            JsonObject session = session(r);
            JsonObject user = mStore.get("users", str(session, "pending_user"));
            if (user == null) throw new ApiException(401, E_AUTH, "username_required");
            if (!str(user, "password").equals(r.s("password"))) throw new ApiException(401, E_PASSWORD, "wrong_password");
            checkMember(session, user, network(session));
            return logIn(session, user);
        });
        on("auth/join_community", r -> {
            JsonObject session = session(r);
            String accountId = r.s("account_id") != null ? r.s("account_id") : str(session, "verified_user");
            JsonObject user = mStore.get("users", accountId);
            // the verified or logged-in user's account, or another account of their e-mail
            JsonObject me = mStore.get("users", str(session, str(session, "verified_user") != null ? "verified_user" : "person_id"));
            if (user == null || me == null || !str(user, "email").equals(str(me, "email")))
                throw new ApiException(401, E_AUTH, "not_authenticated");
            JsonObject network = r.s("network_id") == null ? network(session) : networkById(r.s("network_id"));
            if (network == null) throw new ApiException(404, E_NOT_FOUND, "network_not_found");
            checkCommunityPassword(network, r.s("community_password"));
            List<String> networks = strings(user, "networks");
            networks.add(str(network, "id"));
            user.add("networks", json(networks));
            session.addProperty("network_id", str(network, "id"));
            return logIn(session, user);
        });
        on("auth/logout", r -> {
            JsonObject session = session(r);
            session.remove("person_id");
            session.remove("pending_user");
            session.remove("device_token");
            return null;
        });
        on("auth/resetpassword", r -> {
            session(r);
            JsonObject user = userByEmail(r.s("email"));
            if (user == null) throw new ApiException(404, E_NOT_FOUND, "user_not_found");
            user.addProperty("password_reset_requested", now());
            return null;
        });
        on("auth/network_enter", r -> {
            JsonObject session = session(r);
            JsonObject network = networkById(r.s("network_id"));
            if (network == null) throw new ApiException(404, E_NOT_FOUND, "network_not_found");
            JsonObject user = mStore.get("users", str(session, "person_id"));
            if (user != null) checkMember(session, user, network);
            session.addProperty("network_id", str(network, "id"));
            return obj("view_id", str(network, "view_id"), "settings", settings(session));
        });
        on("auth/network_switch", r -> {
            JsonObject session = session(r);
            JsonObject me = me(r);
            JsonObject account = mStore.get("users", r.s("account_id"));
            if (account == null || !str(account, "email").equals(str(me, "email"))) throw new ApiException(403, E_FORBIDDEN, "account_not_available");
            // the app takes another account into use only by joining with it (join_community from the terms
            // screen it opens on this answer), so an account of no membership in the session's network, of
            // whatever type, is answered with the network's terms
            JsonObject network = network(session);
            if (!strings(account, "networks").contains(str(network, "id")))
                throw new ApiException(403, E_COMMUNITY, "not_a_member", obj("terms_and_conds", terms(network)));
            session.addProperty("person_id", str(account, "id"));
            return obj("user_id", str(account, "user_id"), "person_id", str(account, "id"));
        });
        on("user/set_online_status", r -> {
            JsonObject user = mStore.get("users", str(session(r), "person_id"));
            if (user != null) {
                user.addProperty("online", "true".equals(str(session(r), "socket")));
                user.addProperty("last_seen", now());
            }
            return null;
        });
        on("user/register_device_token", r -> {
            session(r).addProperty("device_token", r.s("device_token"));
            return null;
        });
        on("user/get_info", r -> {
            session(r);
            List<JsonObject> persons = new ArrayList<>();
            for (String id : strings(r.p, "persons_ids")) {
                JsonObject user = mStore.get("users", id);
                if (user != null) persons.add(person(user));
            }
            return obj("persons", persons);
        });
    }

    private JsonObject logIn(JsonObject session, JsonObject user) {
        session.addProperty("person_id", str(user, "id"));
        session.remove("verified_user");
        return obj("user_id", str(user, "user_id"), "person_id", str(user, "id"), "user_authenticated", true,
                "view_id", str(network(session), "view_id"));
    }

    /**
     * A user who is no member of a closed network is verified on the session and answered with
     * the network's terms, as the app's join screen needs them, and with the accounts of the
     * user's e-mail to pick from when it holds several.
     */
    private void checkMember(JsonObject session, JsonObject user, JsonObject network) {
        if (!"open".equals(str(network.getAsJsonObject("terms_and_conds"), "community_type"))
                && !strings(user, "networks").contains(str(network, "id"))) {
            session.addProperty("verified_user", str(user, "id"));
            List<JsonObject> accounts = accounts(str(user, "email")).stream().map(this::accountRow).collect(Collectors.toList());
            throw new ApiException(403, E_COMMUNITY, "not_a_member", obj("terms_and_conds", terms(network),
                    "accounts", accounts.size() > 1 ? accounts : null));
        }
    }

    /**
     * An account as a list row: its name, and the names of its communities.
     */
    private JsonObject accountRow(JsonObject account) {
        return obj("id", str(account, "id"), "titles", Collections.singletonList(str(account, "name")), "briefs", strings(account, "networks").stream()
                .map(n -> str(networkById(n).getAsJsonObject("terms_and_conds"), "community_name")).collect(Collectors.toList()));
    }

    private void checkCommunityPassword(JsonObject network, String password) {
        if ("password".equals(str(network.getAsJsonObject("terms_and_conds"), "community_type"))
                && !str(network, "community_password").equals(password)) {
            throw new ApiException(403, E_COMMUNITY, "wrong_community_password");
        }
    }

    private JsonObject session(Req r) {
        JsonObject session = mStore.get("sessions", r.s("session_id"));
        if (session == null) throw new ApiException(401, E_SESSION, "session_not_found");
        return session;
    }

    private JsonObject me(Req r) {
        JsonObject user = mStore.get("users", str(session(r), "person_id"));
        if (user == null) throw new ApiException(401, E_AUTH, "not_authenticated");
        return user;
    }

    private JsonObject userByEmail(String email) {
        return accounts(email).stream().findFirst().orElse(null);
    }

    /**
     * The accounts of an e-mail, one in each community it signed up in.
     */
    private List<JsonObject> accounts(String email) {
        return mStore.all("users").stream().filter(user -> str(user, "email").equalsIgnoreCase(String.valueOf(email).trim()))
                .collect(Collectors.toList());
    }

    private static String initials(String name) {
        StringBuilder sb = new StringBuilder();
        for (String word : name.split("\\s+")) {
            if (!word.isEmpty() && sb.length() < 2) sb.append(Character.toUpperCase(word.charAt(0)));
        }
        return sb.toString();
    }

    /**
     * The public part of a user, in AlsmUser's keys.
     */
    private JsonObject person(JsonObject user) {
        return obj("id", str(user, "id"), "user_id", str(user, "user_id"), "name", str(user, "name"),
                "email", str(user, "email"), "ava_line", str(user, "ava_line"), "img_file_url", str(user, "img_file_url"));
    }

    //endregion

    //region views, explore, submit, badges

    private void viewCalls() {
        on("view/get_view_info", r -> {
            session(r);
            return obj("view_info", view(viewId(r), true));
        });
        on("view/download_view_menu", r -> {
            session(r);
            return obj("menu_items", menu(mStore.get("views", viewId(r))));
        });
        on("view/explore", this::explore);
        on("view/submit", this::submit);
        on("view/submit_activity", r -> {
            JsonObject me = me(r);
            String activity = String.valueOf(r.s("activity"));
            // a calendar status belongs to the event its fields name, whichever screen sent it
            JsonObject fields = activity.equals("calendar") && r.p.get("fields") != null && r.p.get("fields").isJsonObject() ? r.p.getAsJsonObject("fields") : null;
            JsonObject item = mStore.get("items", fields != null && str(fields, "event_id") != null ? str(fields, "event_id") : r.s("item_id"));
            if (item == null) throw new ApiException(404, E_NOT_FOUND, "item_not_found");
            if (activity.equals("delete")) {
                delete(item, me);
            } else {
                if (!item.has("activity_by")) item.add("activity_by", new JsonObject());
                item.getAsJsonObject("activity_by").add(str(me, "id"), obj("activity", activity, "fields", r.p.get("fields"), "dt", now()));
            }
            // the view the activity's field names (explore_view_id) shows next
            return obj("activity", activity, "id", str(item, "id"), "item_id", str(item, "id"),
                    "on_click_view_id", str(field(r.s("view_id"), "data_name", activity), "explore_view_id"));
        });
        on("view/list_item_open", r -> {
            JsonObject user = mStore.get("users", str(session(r), "person_id"));
            JsonObject item = mStore.get("items", r.s("item_id"));
            String badge = str(item, "selector_id");
            if (user == null || item == null) return obj("badge_name", badge, "unread", 0);
            List<String> opened = strings(user, "opened");
            if (!opened.contains(str(item, "id"))) opened.add(str(item, "id"));
            user.add("opened", json(opened));
            return obj("badge_name", badge, "unread", unread(user, badge));
        });
        on("view/get_badge_items", r -> {
            JsonObject user = mStore.get("users", str(session(r), "person_id"));
            String badge = r.s("menu_badge_style_value");
            return obj("menu_badge_style_value", badge, "unread", user == null ? 0 : unread(user, badge));
        });
    }

    /**
     * Unread messages for the "chat" badge, otherwise the items of that selector not yet opened.
     */
    private int unread(JsonObject user, String badge) {
        if ("chat".equals(badge)) return totalUnread(str(user, "id"));
        List<String> opened = strings(user, "opened");
        int count = 0;
        for (JsonObject item : mStore.all("items")) {
            if (String.valueOf(badge).equals(str(item, "selector_id")) && !opened.contains(str(item, "id"))) count++;
        }
        return count;
    }

    private String viewId(Req r) {
        if (r.s("view_id") != null) return r.s("view_id");
        for (JsonObject v : mStore.all("views")) {
            if (String.valueOf(r.s("view_sn")).equals(str(v, "view_symbolic_name"))) return str(v, "view_id");
        }
        return null;
    }

    /**
     * The view as the app parses it; its menu is served on its own, or inline for the views cache.
     */
    private JsonObject view(String id, boolean required) {
        JsonObject view = copy(mStore.get("views", id));
        if (view == null) {
            if (required) throw new ApiException(404, E_NOT_FOUND, "view_not_found");
            return null;
        }
        view.remove("menu_items");
        return view;
    }

    /**
     * The menu items, each with its view inlined as view_info.
     */
    private List<JsonObject> menu(JsonObject view) {
        if (view == null) throw new ApiException(404, E_NOT_FOUND, "view_not_found");
        List<JsonObject> items = new ArrayList<>();
        JsonArray menu = view.has("menu_items") ? view.getAsJsonArray("menu_items") : new JsonArray();
        for (JsonElement e : menu) {
            JsonObject item = copy(e.getAsJsonObject());
            if (!item.has("view_info") && item.has("view_id")) {
                item.add("view_info", view(str(item, "view_id"), true));
            }
            items.add(item);
        }
        return items;
    }

    private Object explore(Req r) {
        JsonObject session = session(r);
        JsonObject me = mStore.get("users", str(session, "person_id"));
        String selector = selector(r);
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> ads = new ArrayList<>(); // a selector's ad ideas: items placed at an ad position
        if ("people".equals(selector) || "contacts".equals(selector) || "blocked_contacts".equals(selector)) {
            List<String> ids = strings(me(r), selector.equals("contacts") ? "contacts" : "blocked");
            for (JsonObject user : mStore.all("users")) {
                if (selector.equals("people") ? !str(user, "id").equals(str(me, "id")) : ids.contains(str(user, "id"))) {
                    items.add(personItem(user, selector.equals("blocked_contacts")));
                }
            }
        } else if ("chat_groups".equals(selector)) {
            // the settings of the user's chats, as their settings view shows them
            for (JsonObject g : mStore.all("groups")) {
                if (strings(g, "participants").contains(str(me(r), "id"))) {
                    items.add(obj("id", str(g, "id"), "item_id", str(g, "id"), "name", str(g, "name")));
                }
            }
        } else if ("accounts".equals(selector)) {
            // the accounts of the user's e-mail, each to switch to; the one in use grayed
            for (JsonObject account : accounts(str(me(r), "email"))) {
                JsonObject row = accountRow(account);
                row.addProperty("item_id", str(account, "id"));
                row.add("activities", json(Collections.singletonList(obj("name", "network_switch",
                        "params", obj("id", str(account, "id"), "need_auth", true, "symbolic_name", "network_switch")))));
                if (str(account, "id").equals(str(me, "id"))) row.add("styles", json(Collections.singletonList(obj("style", "grayed"))));
                items.add(row);
            }
        } else {
            String parent = str(contextOf(r), "parent_id");
            for (JsonObject item : mStore.all("items")) {
                if (String.valueOf(selector).equals(str(item, "selector_id"))
                        && (parent == null || parent.equals(str(item, "parent_id")) || str(item, "id").equals(r.s("item_id")))) {
                    (item.has("ad_placement_option_name_sn") ? ads : items).add(listItem(item, me));
                }
            }
            items = filtered(items, r.p.get("filters"));
        }
        // a form view opened with no item_id (a rollout's) shows the item the session last opened in its selector
        String itemId = r.s("item_id") == null && "form_view".equals(str(mStore.get("views", r.s("view_id")), "view_type_sn"))
                ? str(session, "opened_" + selector) : r.s("item_id");
        if (itemId != null) {
            List<JsonObject> one = items.stream().filter(i -> itemId.equals(str(i, "id"))).collect(Collectors.toList());
            if (!one.isEmpty()) session.addProperty("opened_" + selector, itemId);
            // else the items of the item with that id: those it links (items_ids, as a nested list saved them) or its
            // children, none for an id of no item; the id of the form field or menu item that opens this view (a
            // picker's field, an image list's tab) asks for all the selector's items
            JsonObject owner = mStore.get("items", itemId);
            List<String> linked = owner != null && owner.has("items_ids") ? strings(owner, "items_ids") : null;
            items = !one.isEmpty() || opens(itemId, r.s("view_id")) ? (one.isEmpty() ? items : one) : items.stream().filter(i -> owner != null
                    && (linked != null ? linked.contains(str(i, "id")) : itemId.equals(str(i, "parent_id")))).collect(Collectors.toList());
        }
        String search = r.s("search_value") != null ? r.s("search_value") : r.s("autocomplete_value");
        if (search != null && !search.isEmpty()) {
            items = items.stream().filter(i -> named(i, search)).collect(Collectors.toList());
        }
        int limit = number(r, "limit", 20), page = number(r, "page", 1), total = items.size();
        List<JsonObject> pageItems = page(items, page, limit);
        boolean member = me != null;
        // the data languages of the items shown: those their values are written in, else the session's
        java.util.TreeSet<Long> languages = new java.util.TreeSet<>();
        pageItems.forEach(i -> languagesOf(i, languages));
        if (languages.isEmpty() && str(session, "lang_id") != null) languages.add(Long.parseLong(str(session, "lang_id")));
        return obj("items", pageItems, "page", page, "page_count", (total + limit - 1) / limit, "row_count", total,
                "fields", agendaCalendar(r.s("view_id"), selector),
                "languages", new ArrayList<>(languages),
                "access", obj("can_add", member, "can_edit", member), "ad_ideas", page == 1 && itemId == null ? ads : null, "filters", search == null ? null : suggestions(r, search));
    }

    /**
     * For an agenda view, the days its items span (the app offers the whole and each day as
     * filters); else null.
     */
    private JsonObject agendaCalendar(String viewId, String selector) {
        JsonObject view = mStore.get("views", viewId);
        if (view == null || !String.valueOf(str(view, "view_type_sn")).contains("agenda")) return null;
        long from = Long.MAX_VALUE, to = Long.MIN_VALUE;
        for (JsonObject item : mStore.all("items")) {
            long start = time(str(item, "start_dt"), 0);
            if (!String.valueOf(selector).equals(str(item, "selector_id")) || start == 0) continue;
            from = Math.min(from, start);
            to = Math.max(to, time(str(item, "end_dt"), start));
        }
        String pattern = "yyyy-MM-dd'T'HH:mm:ssZ";
        return from > to ? null : obj("agenda_calendar", obj("from_dt", format(from, pattern), "to_dt", format(to, pattern), "event_tz", "0"));
    }

    /**
     * Whether the id is a form field's or a menu item's that opens the view (its selection view or its view).
     */
    private boolean opens(String id, String viewId) {
        for (JsonObject v : mStore.all("views")) {
            for (String key : new String[]{"fields", "menu_items"}) {
                for (JsonElement e : v.has(key) ? v.getAsJsonArray(key) : new JsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    if (id.equals(str(o, "id")) && String.valueOf(viewId).equals(str(o, key.equals("fields") ? "selection_view_id" : "view_id"))) return true;
                }
            }
        }
        return false;
    }

    /**
     * The selector by id or name; a view's symbolic name, or a view id alone, stands for its selector.
     */
    private String selector(Req r) {
        String selector = r.s("selector_id") != null ? r.s("selector_id") : r.s("selector_name");
        for (JsonObject v : mStore.all("views")) {
            if ((selector != null && selector.equals(str(v, "view_symbolic_name")))
                    || (selector == null && str(v, "view_id").equals(r.s("view_id")))) {
                return str(v, "selector_id");
            }
        }
        return selector;
    }

    private static JsonObject contextOf(Req r) {
        JsonElement context = r.p.get("context");
        if (context != null && context.isJsonPrimitive()) {
            context = new JsonParser().parse(context.getAsString());
        }
        return context != null && context.isJsonObject() ? context.getAsJsonObject() : null;
    }

    /**
     * An item with the keys the list rows read, built from its data when the item has none.
     */
    private JsonObject listItem(JsonObject item, JsonObject me) {
        JsonObject o = copy(item);
        o.addProperty("item_id", str(item, "id"));
        if (!o.has("titles") && o.has("name")) o.add("titles", json(Collections.singletonList(text(o.get("name")))));
        if (!o.has("briefs") && o.has("description")) o.add("briefs", json(Collections.singletonList(text(o.get("description")))));
        long from = time(str(item, "start_dt"), 0);
        if (!o.has("sublines") && from != 0) {
            // a period's times carry their offset as +hh:mm (SublineItem.Period reads that form)
            JsonObject period = obj("from_dt", format(from, "yyyy-MM-dd'T'HH:mm:ss'+00:00'"),
                    "to_dt", format(time(str(item, "end_dt"), from + 3600000), "yyyy-MM-dd'T'HH:mm:ss'+00:00'"), "tz", "0");
            o.add("sublines", json(Collections.singletonList(obj("value", format(from, "yyyy-MM-dd HH:mm"), "period", period))));
        }
        if (from != 0 && !o.has("from_dt")) {
            // agenda rows: the period under the agenda's names, and the depth below the root
            for (String key : new String[]{"from_dt", "from_dt_tz"}) o.addProperty(key, format(from, "yyyy-MM-dd'T'HH:mm:ssZ"));
            for (String key : new String[]{"to_dt", "to_dt_tz"}) o.addProperty(key, format(time(str(item, "end_dt"), from + 3600000), "yyyy-MM-dd'T'HH:mm:ssZ"));
            int level = 1;
            for (JsonObject p = mStore.get("items", str(item, "parent_id")); p != null; p = mStore.get("items", str(p, "parent_id"))) level++;
            o.addProperty("level", level);
        }
        String my = str(me, "id");
        if (my != null) {
            // the user's own state: the schedule entry holding the item or an ancestor with its sub-events, and the
            // calendar status the user chose
            for (JsonObject s : mStore.all("schedules")) {
                if (!my.equals(str(s, "owner"))) continue;
                for (JsonObject i = item; i != null; i = mStore.get("items", str(i, "parent_id"))) {
                    if (str(i, "id").equals(str(s, "event_id")) && (i == item || "true".equals(str(s, "include_sub_events")))) {
                        o.addProperty("schedule_item_id", str(s, "id"));
                    }
                }
            }
            JsonObject mine = item.has("activity_by") ? item.getAsJsonObject("activity_by").getAsJsonObject(my) : null;
            JsonObject fields = mine != null && "calendar".equals(str(mine, "activity")) && mine.get("fields") instanceof JsonObject ? mine.getAsJsonObject("fields") : null;
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                for (JsonElement a : e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : Collections.singletonList(e.getValue())) {
                    JsonObject params = a.isJsonObject() && "calendar".equals(str(a.getAsJsonObject(), "name")) ? a.getAsJsonObject().getAsJsonObject("params") : null;
                    if (params == null || !params.has("statuses")) continue;
                    for (JsonElement st : params.getAsJsonArray("statuses")) {
                        st.getAsJsonObject().addProperty("active", fields != null && String.valueOf(str(st.getAsJsonObject(), "symbolic_name")).equals(str(fields, "status")));
                    }
                }
            }
        }
        o.remove("activity_by");
        return o;
    }

    /**
     * The items that pass each filter sent: a date period ({"from_dt", "to_dt"}) that their period
     * overlaps, and chosen values ({"filter_id", "items": [{"value_id"}]}) one of which they hold
     * under the filter's id.
     */
    private static List<JsonObject> filtered(List<JsonObject> items, JsonElement filters) {
        if (filters == null || !filters.isJsonArray()) return items;
        for (JsonElement e : filters.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject f = e.getAsJsonObject();
            if (str(f, "from_dt") != null) {
                long from = time(str(f, "from_dt"), Long.MIN_VALUE), to = time(str(f, "to_dt"), Long.MAX_VALUE);
                items = items.stream().filter(i -> time(str(i, "start_dt"), Long.MAX_VALUE) <= to
                        && time(str(i, "end_dt"), time(str(i, "start_dt"), Long.MIN_VALUE) + 3600000) >= from).collect(Collectors.toList());
            }
            if (f.has("items") && f.get("items").isJsonArray()) {
                List<String> values = new ArrayList<>();
                for (JsonElement v : f.getAsJsonArray("items")) values.add(str(v.getAsJsonObject(), "value_id"));
                String key = str(f, "filter_id");
                if (!values.isEmpty()) items = items.stream().filter(i -> values.contains(str(i, key))).collect(Collectors.toList());
            }
        }
        return items;
    }

    /**
     * For a search in a view with filters: per filter, the values of its selection view that match the text.
     */
    private List<JsonObject> suggestions(Req r, String search) {
        JsonObject view = mStore.get("views", r.s("view_id"));
        List<JsonObject> result = new ArrayList<>();
        if (view == null || !view.has("filters") || search.isEmpty()) return result;
        for (JsonElement f : view.getAsJsonArray("filters")) {
            String valuesSelector = str(mStore.get("views", str(f.getAsJsonObject(), "selection_view_id")), "selector_id");
            List<JsonObject> values = new ArrayList<>();
            for (JsonObject item : mStore.all("items")) {
                if (String.valueOf(valuesSelector).equals(str(item, "selector_id")) && named(item, search)) {
                    values.add(listItem(item, null));
                }
            }
            if (!values.isEmpty()) result.add(obj("filter_id", str(f.getAsJsonObject(), "id"), "filter_name", str(f.getAsJsonObject(), "name"), "values", values));
        }
        return result;
    }

    private void delete(JsonObject item, JsonObject me) {
        if (item.has("author") && !str(item, "author").equals(str(me, "id"))) throw new ApiException(403, E_FORBIDDEN, "not_the_author");
        mStore.remove("items", str(item, "id"));
    }

    private static void languagesOf(JsonElement value, java.util.Set<Long> into) {
        if (value.isJsonArray()) {
            value.getAsJsonArray().forEach(e -> languagesOf(e, into));
        } else if (value.isJsonObject()) {
            String lang = str(value.getAsJsonObject(), "lang_id");
            if (lang != null && lang.matches("\\d+")) into.add(Long.parseLong(lang));
            value.getAsJsonObject().entrySet().forEach(e -> languagesOf(e.getValue(), into));
        }
    }

    /**
     * The first field of the view whose key has that value, or null.
     */
    private JsonObject field(String viewId, String key, String value) {
        JsonObject view = mStore.get("views", viewId);
        for (JsonElement f : view != null && view.has("fields") ? view.getAsJsonArray("fields") : new JsonArray()) {
            if (value.equals(str(f.getAsJsonObject(), key))) return f.getAsJsonObject();
        }
        return null;
    }

    private JsonObject personItem(JsonObject user, boolean blocked) {
        String id = str(user, "id");
        JsonObject activity = obj("name", blocked ? "activity_unblock" : "chat", "params", obj("id", id));
        return obj("id", id, "item_id", id, "person_id", id, "name", str(user, "name"),
                "titles", Collections.singletonList(str(user, "name")), "briefs", Collections.singletonList(str(user, "email")),
                "ava_line", str(user, "ava_line"), "img_url", str(user, "img_file_url"), "image_type", "circle",
                "online_indicator", user.has("online") && user.get("online").getAsBoolean(),
                "on_click_view_id", str(mInstance, "profile_view_id"), "activities", Collections.singletonList(activity),
                "email", Collections.singletonList(obj("id", id, "url", str(user, "email"), "label", str(user, "email"))));
    }

    /** Whether the item's name holds the text, in any case. */
    private static boolean named(JsonObject item, String search) {
        return String.valueOf(text(item.get("name"))).toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT));
    }

    /**
     * The text of a value that is a string, a {"value": [{"lang_id", "value"}]} object or such a list.
     */
    private static String text(JsonElement value) {
        if (value == null || value.isJsonNull()) return null;
        if (value.isJsonPrimitive()) return value.getAsString();
        if (value.isJsonObject()) return text(value.getAsJsonObject().get("value"));
        JsonArray list = value.getAsJsonArray();
        return list.size() == 0 ? null : text(list.get(0));
    }

    /**
     * Adds an item (no item_id) or changes one; the fields are stored by data name as sent (a picked
     * item with its name). On the people selector, only one's own profile can be changed.
     */
    private Object submit(Req r) {
        JsonObject me = me(r);
        String selector = selector(r);
        JsonObject fields = r.p.has("fields") && r.p.get("fields").isJsonObject() ? r.p.getAsJsonObject("fields") : new JsonObject();
        String itemId = r.s("item_id");
        if ("people".equals(selector)) {
            if (!str(me, "id").equals(itemId)) throw new ApiException(403, E_FORBIDDEN, "not_your_profile");
            String name = text(fields.get("name"));
            if (name != null && !name.trim().isEmpty()) {
                me.addProperty("name", name.trim());
                me.addProperty("ava_line", initials(name));
            }
            if (fields.has("image")) me.addProperty("img_file_url", fileUrl(fields.get("image")));
            return obj("id", itemId, "item_id", itemId, "name", str(me, "name"));
        }
        if ("chat_groups".equals(selector)) {
            r.p.addProperty("group_id", itemId);
            JsonObject g = group(r, str(me, "id"));
            String name = text(fields.get("name"));
            if (name != null) g.addProperty("name", name.trim());
            return obj("id", itemId, "item_id", itemId, "name", str(g, "name"));
        }
        if (itemId == null && r.p.has("items_ids") && field(r.s("view_id"), "type_name", "delete_activity_button") != null) {
            // a list with a delete button gets the items its delete picker took out
            for (String id : strings(r.p, "items_ids")) {
                JsonObject gone = mStore.get("items", id);
                if (gone != null) delete(gone, me);
            }
            return obj("items_ids", r.p.get("items_ids"));
        }
        JsonObject item = mStore.get("items", itemId);
        if (itemId != null && item == null) throw new ApiException(404, E_NOT_FOUND, "item_not_found");
        boolean added = item == null;
        if (added) {
            item = mStore.put("items", obj("selector_id", selector, "on_click_view_id", r.s("view_id"),
                    "author", str(me, "id"), "dt_creation", now(), "parent_id", str(contextOf(r), "parent_id")));
        }
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            // a date field comes as {"value", "tz"}: its time is kept as a UTC date, which the forms' date fields read
            if ("datetime".equals(str(field(r.s("view_id"), "data_name", field.getKey()), "type_name")) && field.getValue().isJsonObject()) {
                item.addProperty(field.getKey(), format(time(field.getValue().toString(), 0), UTC));
                continue;
            }
            // a picked item comes as {"id"}: it is kept with its name and language, as forms show it
            JsonObject picked = "entity_item".equals(str(field(r.s("view_id"), "data_name", field.getKey()), "type_name"))
                    && field.getValue().isJsonObject() ? mStore.get("items", str(field.getValue().getAsJsonObject(), "id")) : null;
            item.add(field.getKey(), picked == null ? field.getValue() : obj("id", str(picked, "id"), "name", text(picked.get("name")),
                    "lang_id", Long.valueOf(str(session(r), "lang_id"))));
        }
        if (r.p.has("items_ids")) item.add("items_ids", r.p.get("items_ids"));
        item.addProperty("dt_update", now());
        for (JsonObject user : added ? mStore.all("users") : Collections.<JsonObject>emptyList()) {
            if (user != me) mEmitter.emit(str(user, "id"), "update_badge", obj("badge_name", selector, "unread", unread(user, selector)));
        }
        return obj("id", str(item, "id"), "item_id", str(item, "id"), "name", text(item.get("name")),
                "on_click_view_id", str(item, "on_click_view_id"));
    }

    //endregion

    //region chat

    private void chatCalls() {
        on("chat/get_groups", r -> {
            JsonObject me = me(r);
            String my = str(me, "id");
            boolean invites = "1".equals(r.s("not_auth"));
            String groupId = r.s("group_id");
            String search = r.s("search_value") == null ? "" : r.s("search_value").toLowerCase(Locale.ROOT);
            List<JsonObject> groups = new ArrayList<>();
            int invitesCount = 0;
            for (JsonObject g : mStore.all("groups")) {
                if (!strings(g, "participants").contains(my) && !(g.has("stream") && str(g, "id").equals(groupId))) continue;
                boolean invite = status(g, my) == 1;
                if (invite) invitesCount++;
                JsonObject json = groupJson(g, my);
                if (groupId != null ? groupId.equals(str(g, "id"))
                        : invite == invites && (str(json, "name") + " " + str(json, "last_msg")).toLowerCase(Locale.ROOT).contains(search)) {
                    groups.add(json);
                }
            }
            groups.sort(Comparator.comparing((JsonObject g) -> String.valueOf(str(g, g.has("dt_last_msg") ? "dt_last_msg" : "dt_creation"))).reversed());
            int limit = number(r, "limit", 20), page = number(r, "page", 1);
            return obj("page", page, "page_count", (groups.size() + limit - 1) / limit, "row_count", limit,
                    "unread_cnt", totalUnread(my), "unread_invites_cnt", invitesCount, "groups", page(groups, page, limit),
                    "on_click_profile_view_id", str(mInstance, "profile_view_id"));
        });
        on("chat/get_messages", r -> {
            String my = str(me(r), "id");
            JsonObject g = board(r, my);
            String search = r.s("search") == null ? "" : r.s("search").toLowerCase(Locale.ROOT);
            long before = r.s("last_message_id") == null ? Long.MAX_VALUE : Long.parseLong(r.s("last_message_id"));
            int limit = r.s("limit") == null ? 50 : Integer.parseInt(r.s("limit"));
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject m : mStore.all("messages")) {
                if (str(m, "ct_chat_group_id").equals(str(g, "id")) && !m.get("is_removed").getAsBoolean()
                        && Long.parseLong(str(m, "id")) < before && String.valueOf(str(m, "msg")).toLowerCase(Locale.ROOT).contains(search)) {
                    messages.add(m);
                }
            }
            messages = messages.subList(Math.max(0, messages.size() - limit), messages.size());
            List<JsonObject> msgs = messages.stream().map(m -> messageJson(m, my)).collect(Collectors.toList());
            return obj("limit", limit, "last_message_id", msgs.isEmpty() ? null : str(msgs.get(0), "id"), "msgs", msgs);
        });
        on("chat/send_message", this::sendMessage);
        on("chat/update_message", r -> {
            String my = str(me(r), "id");
            JsonObject m = ownMessage(r, my);
            m.addProperty("msg", r.s("msg"));
            for (String p : strings(mStore.get("groups", str(m, "ct_chat_group_id")), "participants")) {
                mEmitter.emit(p, "chat_message", messageJson(m, p));
            }
            return null;
        });
        on("chat/delete_message", r -> {
            String my = str(me(r), "id");
            JsonObject m = ownMessage(r, my);
            m.addProperty("is_removed", true);
            JsonObject g = mStore.get("groups", str(m, "ct_chat_group_id"));
            for (String p : strings(g, "participants")) {
                if (!strings(m, "read_by").contains(p)) addUnread(g, p, -1);
                mEmitter.emit(p, "chat_delete_message", messageJson(m, p));
            }
            return null;
        });
        on("chat/mark_as_read", r -> {
            String my = str(me(r), "id");
            JsonObject g = board(r, my);
            for (String id : strings(r.p, "msgs")) {
                JsonObject m = mStore.get("messages", id);
                List<String> readBy = strings(m, "read_by");
                if (m != null && str(m, "ct_chat_group_id").equals(str(g, "id")) && !readBy.contains(my)) {
                    readBy.add(my);
                    m.add("read_by", json(readBy));
                    addUnread(g, my, -1);
                }
            }
            return null;
        });
        on("chat/create_group", r -> {
            JsonObject me = me(r);
            String my = str(me, "id");
            List<String> others = strings(r.p, "participants");
            others.remove(my);
            for (String p : others) {
                JsonObject other = mStore.get("users", p);
                if (other == null) throw new ApiException(404, E_NOT_FOUND, "user_not_found");
                if (strings(me, "blocked").contains(p)) throw new ApiException(403, E_BLOCKED, "user_is_blocked");
                if (strings(other, "blocked").contains(my)) throw new ApiException(403, E_BLOCKED, "you_are_blocked");
            }
            JsonObject g = null;
            if (others.size() == 1 && r.s("name") == null) {
                for (JsonObject existing : mStore.all("groups")) {
                    List<String> parts = strings(existing, "participants");
                    if (existing.get("is_default_private_group").getAsBoolean() && parts.contains(my) && parts.contains(others.get(0))) {
                        g = existing;
                    }
                }
            }
            if (g == null) {
                g = mStore.put("groups", obj("name", r.s("name"), "creator", my, "dt_creation", now(),
                        "is_default_private_group", others.size() == 1 && r.s("name") == null,
                        "participants", Collections.singletonList(my), "status", new JsonObject(), "unread", new JsonObject()));
                addParticipants(g, me, others);
            }
            return obj("group_id", str(g, "id"), "info", groupJson(g, my));
        });
        on("chat/edit_group", r -> {
            JsonObject me = me(r);
            JsonObject g = group(r, str(me, "id"));
            if (r.s("name") != null) g.addProperty("name", r.s("name"));
            if (r.p.has("participants") && r.p.get("participants").isJsonArray()) {
                List<String> wanted = strings(r.p, "participants");
                wanted.add(str(me, "id"));
                List<String> added = new ArrayList<>(wanted);
                added.removeAll(strings(g, "participants"));
                List<String> kept = strings(g, "participants");
                kept.retainAll(wanted);
                g.add("participants", json(kept));
                addParticipants(g, me, added);
            }
            return obj("info", Collections.singletonList(groupJson(g, str(me, "id"))));
        });
        on("chat/delete_group", r -> {
            String my = str(me(r), "id");
            JsonObject g = group(r, my);
            if (!my.equals(str(g, "creator"))) throw new ApiException(403, E_FORBIDDEN, "not_the_creator");
            mStore.remove("groups", str(g, "id"));
            return null;
        });
        Function<Req, Object> leave = r -> {
            String my = str(me(r), "id");
            removeParticipant(group(r, my), my);
            return null;
        };
        on("chat/leave_group", leave);
        on("chat/remove_group_participants", r -> {
            String my = str(me(r), "id");
            JsonObject g = group(r, my);
            for (String p : strings(r.p, "participants")) removeParticipant(g, p);
            return null;
        });
        on("chat/invite_person", r -> {
            JsonObject me = me(r);
            JsonObject g = group(r, str(me, "id"));
            if (mStore.get("users", r.s("person_id")) == null) throw new ApiException(404, E_NOT_FOUND, "user_not_found");
            if (!strings(g, "participants").contains(r.s("person_id"))) {
                addParticipants(g, me, Collections.singletonList(r.s("person_id")));
            }
            return null;
        });
        on("chat/accept_invite", r -> {
            JsonObject me = me(r);
            String my = str(me, "id");
            JsonObject g = group(r, my);
            String inviter = inviter(r, g);
            g.getAsJsonObject("status").addProperty(my, 0);
            g.getAsJsonObject("status").addProperty(inviter, 0);
            JsonObject other = mStore.get("users", inviter);
            setContact(me, inviter, true);
            setContact(other, my, true);
            mEmitter.emit(inviter, "chat_accept_invite", obj("ct_chat_group_id", str(g, "id"), "author", person(me)));
            return null;
        });
        on("chat/block_invite", r -> {
            JsonObject me = me(r);
            JsonObject g = group(r, str(me, "id"));
            block(me, inviter(r, g), true);
            removeParticipant(g, str(me, "id"));
            return null;
        });
        on("chat/delete_invite", leave);
        on("chat/delete_contact", r -> {
            JsonObject me = me(r);
            setContact(me, r.s("person_id"), false);
            setContact(mStore.get("users", r.s("person_id")), str(me, "id"), false);
            return null;
        });
        on("chat/block_contact", r -> {
            block(me(r), r.s("person_id"), true);
            return null;
        });
        on("chat/unblock_contact", r -> {
            block(me(r), r.s("person_id"), false);
            return null;
        });
    }

    /**
     * A chat message, or with type "video" a call's signalling message handed to to_person_id.
     */
    private Object sendMessage(Req r) {
        JsonObject me = me(r);
        String my = str(me, "id");
        JsonObject g = board(r, my);
        if (!strings(g, "participants").contains(my)) {
            // posting to a stream joins it
            List<String> parts = strings(g, "participants");
            parts.add(my);
            g.add("participants", json(parts));
        }
        if ("video".equals(r.s("type"))) {
            JsonElement msg = new JsonParser().parse(String.valueOf(r.s("msg")));
            if (strings(g, "participants").contains(r.s("to_person_id"))) {
                mEmitter.emit(r.s("to_person_id"), "media_chat_video", obj("msg", msg));
            }
            return null;
        }
        JsonObject file = r.s("file_id") == null ? null : mStore.get("files", r.s("file_id"));
        if ((r.s("msg") == null || r.s("msg").isEmpty()) && file == null) throw new ApiException(400, E_INVALID, "empty_message");
        List<String> trail = new ArrayList<>();
        JsonObject parent = mStore.get("messages", r.s("parent_message_id"));
        if (parent != null) trail.addAll(strings(parent, "parent_messages_ids"));
        JsonObject m = mStore.put("messages", obj("ct_chat_group_id", str(g, "id"), "dt_creation", now(), "msg", r.s("msg"),
                "author", my, "guid", r.s("guid"), "deviceTimestamp", r.s("dt"), "is_removed", false,
                "parent_message_id", parent == null ? null : str(parent, "id"), "read_by", Collections.singletonList(my),
                "file", file == null ? null : obj("file_id", str(file, "id"), "file_name", str(file, "name"),
                        "file_url", "api/file/" + str(file, "id"), "file_mime_type", str(file, "type"), "file_size", str(file, "size"))));
        trail.add(str(m, "dt_creation"));
        trail.add(str(m, "id"));
        m.add("parent_messages_ids", json(trail));
        g.addProperty("last_msg", r.s("msg") == null || r.s("msg").isEmpty() ? str(file, "name") : r.s("msg"));
        g.addProperty("dt_last_msg", str(m, "dt_creation"));
        for (String p : strings(g, "participants")) {
            if (!p.equals(my)) addUnread(g, p, 1);
            mEmitter.emit(p, "chat_message", messageJson(m, p));
        }
        return obj("id", str(m, "id"));
    }

    /**
     * New participants who are not contacts of the adder get the group as a chat request (status
     * 1, not authorised) and the adder waits for them (status 2).
     */
    private void addParticipants(JsonObject g, JsonObject adder, List<String> added) {
        String my = str(adder, "id");
        List<String> parts = strings(g, "participants");
        for (String p : added) {
            if (parts.contains(p) || mStore.get("users", p) == null) continue;
            parts.add(p);
            boolean contact = strings(adder, "contacts").contains(p);
            g.getAsJsonObject("status").addProperty(p, contact ? 0 : 1);
            if (!contact && parts.size() == 2) g.getAsJsonObject("status").addProperty(my, 2);
        }
        g.add("participants", json(parts));
        List<JsonObject> newUsers = new ArrayList<>();
        for (String p : added) newUsers.add(person(mStore.get("users", p)));
        for (String p : parts) {
            if (added.contains(p) && status(g, p) == 1) {
                mEmitter.emit(p, "chat_message_invite", obj("ct_chat_group_id", str(g, "id")));
            } else if (added.contains(p)) {
                mEmitter.emit(p, "media_chat_new_participant", obj("group_id", str(g, "id"), "media_chat_id", str(g, "media_chat_id")));
            } else if (!p.equals(my)) {
                mEmitter.emit(p, "chat_update_parts", obj("group_id", str(g, "id"), "new_users", newUsers));
            }
        }
    }

    /** The one who invited: the person the request names, else the group's creator. */
    private static String inviter(Req r, JsonObject g) {
        return r.s("person_id") != null ? r.s("person_id") : str(g, "creator");
    }

    private void removeParticipant(JsonObject g, String person) {
        List<String> parts = strings(g, "participants");
        parts.remove(person);
        g.add("participants", json(parts));
        g.getAsJsonObject("status").remove(person);
        g.getAsJsonObject("unread").remove(person);
        if (parts.isEmpty() && !g.has("stream")) mStore.remove("groups", str(g, "id"));
    }

    private void setContact(JsonObject user, String other, boolean add) {
        if (user == null || other == null) return;
        List<String> contacts = strings(user, "contacts");
        contacts.remove(other);
        if (add) contacts.add(other);
        user.add("contacts", json(contacts));
    }

    private void block(JsonObject me, String other, boolean block) {
        if (mStore.get("users", other) == null) throw new ApiException(404, E_NOT_FOUND, "user_not_found");
        List<String> blocked = strings(me, "blocked");
        blocked.remove(other);
        if (block) {
            blocked.add(other);
            setContact(me, other, false);
        }
        me.add("blocked", json(blocked));
    }

    /**
     * The person's group, or a stream (a public discussion board of streams.json), which anyone
     * may read and post to.
     */
    private JsonObject board(Req r, String member) {
        JsonObject g = mStore.get("groups", r.s("group_id"));
        return g != null && g.has("stream") ? g : group(r, member);
    }

    private JsonObject group(Req r, String member) {
        JsonObject g = mStore.get("groups", r.s("group_id"));
        if (g == null) throw new ApiException(404, E_NOT_FOUND, "group_not_found");
        if (!strings(g, "participants").contains(member)) throw new ApiException(403, E_FORBIDDEN, "chat_not_member");
        return g;
    }

    private JsonObject ownMessage(Req r, String my) {
        JsonObject m = mStore.get("messages", r.s("id"));
        if (m == null || m.get("is_removed").getAsBoolean()) throw new ApiException(404, E_NOT_FOUND, "message_not_found");
        if (!my.equals(str(m, "author"))) throw new ApiException(403, E_FORBIDDEN, "not_the_author");
        return m;
    }

    private static int status(JsonObject g, String person) {
        JsonElement s = g.getAsJsonObject("status").get(person);
        return s == null ? 0 : s.getAsInt();
    }

    private static void addUnread(JsonObject g, String person, int delta) {
        JsonElement n = g.getAsJsonObject("unread").get(person);
        g.getAsJsonObject("unread").addProperty(person, Math.max(0, (n == null ? 0 : n.getAsInt()) + delta));
    }

    private int totalUnread(String person) {
        int total = 0;
        for (JsonObject g : mStore.all("groups")) {
            JsonElement n = g.getAsJsonObject("unread").get(person);
            if (n != null && strings(g, "participants").contains(person)) total += n.getAsInt();
        }
        return total;
    }

    /**
     * The group as one participant sees it (AlsmChatGroup's keys).
     */
    private JsonObject groupJson(JsonObject g, String viewer) {
        List<String> parts = strings(g, "participants");
        // a stream counts the one who opens it among its participants, as the chat screen needs one
        if (g.has("stream") && !parts.contains(viewer)) parts.add(viewer);
        List<JsonObject> users = new ArrayList<>();
        List<String> others = new ArrayList<>();
        for (String p : parts) {
            JsonObject user = mStore.get("users", p);
            users.add(person(user));
            if (!p.equals(viewer)) others.add(str(user, "name"));
        }
        JsonElement unread = g.getAsJsonObject("unread").get(viewer);
        return obj("id", str(g, "id"), "name", str(g, "name") != null ? str(g, "name") : String.join(", ", others),
                "participants", users, "users_cnt", parts.size(), "dt_creation", str(g, "dt_creation"),
                "last_msg", str(g, "last_msg"), "dt_last_msg", str(g, "dt_last_msg"), "unread_cnt", unread == null ? 0 : unread,
                "not_auth", status(g, viewer), "media_chat_id", str(g, "media_chat_id"),
                "on_click_view_id", str(mInstance, "chat_settings_view_id"), "is_default_private_group", g.get("is_default_private_group"), "stream_feed_type", "structured");
    }

    /**
     * The message as one participant sees it (AlsmChatMessage's keys).
     */
    private JsonObject messageJson(JsonObject m, String viewer) {
        JsonObject o = copy(m);
        o.add("author", person(mStore.get("users", str(m, "author"))));
        o.addProperty("read", strings(m, "read_by").contains(viewer));
        o.addProperty("unread_cnt", totalUnread(viewer));
        o.addProperty("depth", strings(m, "parent_messages_ids").size() / 2 - 1);
        o.remove("read_by");
        return o;
    }

    //endregion

    //region media chat, schedules, files, locations

    private void otherCalls() {
        on("media_chat/create", r -> {
            String my = str(me(r), "id");
            JsonObject g = group(r, my);
            JsonObject call = mStore.put("media_chats", obj("group_id", str(g, "id"), "members", Collections.singletonList(my)));
            g.addProperty("media_chat_id", str(call, "id"));
            for (String p : strings(g, "participants")) {
                mEmitter.emit(p, "media_chat_command", command("create_chat", g, call, my));
            }
            return obj("media_chat_id", str(call, "id"));
        });
        on("media_chat/user_ready", r -> {
            String my = str(me(r), "id");
            JsonObject g = group(r, my);
            JsonObject call = mediaChat(r, g);
            List<String> members = strings(call, "members");
            for (String p : members) {
                mEmitter.emit(p, "media_chat_command", command("user_ready", g, call, my));
            }
            if (!members.contains(my)) members.add(my);
            call.add("members", json(members));
            return null;
        });
        on("media_chat/user_reject", r -> {
            String my = str(me(r), "id");
            JsonObject g = group(r, my);
            JsonObject call = mediaChat(r, g);
            List<String> members = strings(call, "members");
            members.remove(my);
            call.add("members", json(members));
            // with fewer than two left, the call is over for the whole group; else the others hear "bye" from the leaver
            boolean over = members.size() < 2;
            if (over) {
                g.remove("media_chat_id");
                mStore.remove("media_chats", str(call, "id"));
            }
            for (String p : strings(g, "participants")) {
                if (over) mEmitter.emit(p, "media_chat_command", command("close_chat", g, call, my));
                else if (members.contains(p)) mEmitter.emit(p, "media_chat_video", obj("msg", obj("thisId", my, "remoteId", p, "data", obj("type", "bye"))));
            }
            return null;
        });
        on("media_chat/offer", r -> {
            me(r);
            if (mStore.get("users", r.s("caller")) == null || mStore.get("users", r.s("callee")) == null)
                throw new ApiException(404, E_NOT_FOUND, "user_not_found");
            return null;
        });

        on("schedule/create", r -> obj("item", saveSchedule(r, new JsonObject())));
        on("schedule/update", r -> obj("item", saveSchedule(r, ownSchedule(str(me(r), "id"), r.s("id")))));
        on("schedule/delete", r -> {
            String my = str(me(r), "id");
            if (r.s("id") != null) {
                mStore.remove("schedules", str(ownSchedule(my, r.s("id")), "id"));
            } else {
                for (JsonObject s : new ArrayList<>(mStore.all("schedules"))) {
                    if (my.equals(str(s, "owner")) && String.valueOf(r.s("group_id")).equals(str(s, "id"))) {
                        mStore.remove("schedules", str(s, "id"));
                    }
                }
            }
            return obj("list", new ArrayList<>());
        });
        on("schedule/get_my_schedule", r -> {
            String my = str(me(r), "id");
            long from = time(r.s("start_dt"), Long.MIN_VALUE);
            long to = time(r.s("end_dt"), Long.MAX_VALUE);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : mStore.all("schedules")) {
                if ((my.equals(str(s, "owner")) || strings(s, "parties").contains(my))
                        && time(str(s, "end_dt"), Long.MAX_VALUE) >= from && time(str(s, "start_dt"), Long.MIN_VALUE) <= to) {
                    list.add(s);
                }
            }
            return obj("list", list);
        });
        on("schedule/get_participants", r -> {
            String my = str(me(r), "id");
            JsonObject s = mStore.get("schedules", r.s("id"));
            if (s == null || !(my.equals(str(s, "owner")) || strings(s, "parties").contains(my)))
                throw new ApiException(404, E_NOT_FOUND, "schedule_not_found");
            List<JsonObject> items = new ArrayList<>();
            List<String> people = strings(s, "parties");
            if (!people.contains(str(s, "owner"))) people.add(0, str(s, "owner"));
            for (String p : people) {
                JsonObject user = mStore.get("users", p);
                if (user != null) items.add(obj("id", p, "item_id", p, "person_id", p, "titles", str(user, "name"),
                        "ava_line", str(user, "ava_line"), "img_file_url", str(user, "img_file_url")));
            }
            return obj("items", items);
        });

        on("file/upload", r -> {
            session(r);
            if (r.file == null) throw new ApiException(400, E_INVALID, "no_file");
            JsonObject file = mStore.put("files", obj("name", r.fileName, "type", r.fileType, "size", r.file.length,
                    "quality", r.s("quality")));
            mFiles.put(str(file, "id"), r.file);
            return obj("id", str(file, "id"), "url", "api/file/" + str(file, "id"));
        });

        on("location/check_address", r -> {
            session(r);
            JsonObject fields = r.p.has("fields") ? r.p.getAsJsonObject("fields") : new JsonObject();
            JsonObject data = new JsonObject();
            StringBuilder key = new StringBuilder();
            for (Map.Entry<String, JsonElement> part : fields.entrySet()) {
                if (!part.getValue().isJsonObject()) continue;
                JsonElement names = part.getValue().getAsJsonObject().get("name");
                String name = text(names);
                if (name == null || name.isEmpty()) continue;
                key.append(part.getKey()).append('=').append(name).append(';');
                data.add(part.getKey(), obj("id", str(place(part.getKey() + "=" + name), "id"), "name", name, "names", names));
            }
            if (data.size() == 0) throw new ApiException(400, E_INVALID, "empty_address");
            return obj("id", str(place(key.toString()), "id"), "data", data);
        });
    }

    private JsonObject command(String command, JsonObject g, JsonObject call, String sender) {
        return obj("command", command, "group_id", str(g, "id"), "media_chat_id", str(call, "id"), "sender_id", sender);
    }

    private JsonObject mediaChat(Req r, JsonObject g) {
        JsonObject call = mStore.get("media_chats", r.s("media_chat_id"));
        if (call == null || !str(call, "group_id").equals(str(g, "id"))) throw new ApiException(404, E_NOT_FOUND, "media_chat_not_found");
        return call;
    }

    private JsonObject saveSchedule(Req r, JsonObject s) {
        String my = str(me(r), "id");
        for (String key : new String[]{"start_dt", "end_dt", "name", "notes", "color", "location", "type", "event_id",
                "include_sub_events", "alerts", "parties"}) {
            if (r.p.has(key)) s.add(key, r.p.get(key));
        }
        if (str(s, "start_dt") == null || str(s, "end_dt") == null) throw new ApiException(400, E_INVALID, "dates_required");
        if (time(str(s, "end_dt"), 0) < time(str(s, "start_dt"), 0)) throw new ApiException(400, E_INVALID, "end_before_start");
        s.addProperty("owner", my);
        if (!s.has("id")) mStore.put("schedules", s);
        return s;
    }

    private JsonObject ownSchedule(String my, String id) {
        JsonObject s = mStore.get("schedules", id);
        if (s == null || !my.equals(str(s, "owner"))) throw new ApiException(404, E_NOT_FOUND, "schedule_not_found");
        return s;
    }

    /**
     * One id per distinct address or address part.
     */
    private JsonObject place(String key) {
        for (JsonObject p : mStore.all("places")) {
            if (key.equals(str(p, "key"))) return p;
        }
        return mStore.put("places", obj("key", key));
    }

    /**
     * GET file/ID, or file/thumb/ID_WxH; the thumb is the file itself.
     */
    private Object file(String path) {
        String id = path.replaceFirst("^thumb/", "").replaceFirst("_\\d+x\\d+$", "");
        JsonObject file = mStore.get("files", id);
        if (file == null) throw new ApiException(404, E_NOT_FOUND, "file_not_found");
        return new FileData(mFiles.get(id), String.valueOf(str(file, "type")));
    }

    private static String fileUrl(JsonElement value) {
        if (value.isJsonObject()) return str(value.getAsJsonObject(), "url");
        return "api/file/" + value.getAsString();
    }

    //endregion

    /** The request's positive number under the key, or the default. */
    private static int number(Req r, String key, int otherwise) {
        return r.s(key) == null ? otherwise : Math.max(1, Integer.parseInt(r.s(key)));
    }

    /** The items of that page (from 1) of pages of limit items. */
    private static List<JsonObject> page(List<JsonObject> items, int page, int limit) {
        return items.subList(Math.min(items.size(), (page - 1) * limit), Math.min(items.size(), page * limit));
    }

    private static String now() {
        return format(System.currentTimeMillis(), UTC);
    }

    private static String format(long time, String pattern) {
        return utc(pattern).format(new Date(time));
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * The time of a date the app sent, in any of the formats it uses (a form's date field comes as
     * {"value": UTC time, "tz": the zone's hours}); the default if none fits.
     */
    private static long time(String date, long otherwise) {
        if (date != null && date.startsWith("{")) date = str(new JsonParser().parse(date).getAsJsonObject(), "value");
        if (date != null) {
            for (String pattern : new String[]{UTC, "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd HH:mm:ss.SSSSZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
                try {
                    return utc(pattern).parse(date).getTime();
                } catch (ParseException ignored) {
                    // next pattern
                }
            }
        }
        return otherwise;
    }
}
