/*
 * Stand-in for the app's backend (not part of the app): held packages and family/duo plans of the local replacement
 * server. Nobody holds a package by default (billing answers unpaid); only a test's own call
 * (BackendServer.givePackage) gives a user one. A holder of a family (or duo) offer starts a plan, gets its invitation
 * code, and other listeners of the server (BackendServer.addListener: another phone, known by the access token its
 * requests carry) join with it; the holder sees and removes members, a member leaves. A held package gives its
 * audiobook quota (the offer's audiobookQuota, in seconds), less what the listener's reported chapters used. All of it
 * is kept in the store's user file (state folder): "heldPackages", "listeners", "familyPlans", "audiobookListened".
 * A family plan's holder changes the plan's address to a row of the catalogue's addressDirectory (the suggestions);
 * members living elsewhere are then asked to follow, which their own address change answers.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.backend.BackendStore.num;
import static stubs.backend.BackendStore.str;

import java.time.LocalDate;
import java.util.UUID;

final class BackendFamily {

    /** PackagePaymentType.FAMILYPLANSUB's code: a package held through someone else's plan. */
    private static final int FAMILY_PLAN_SUB = 7;

    private final BackendStore store;

    BackendFamily(BackendStore store) {
        this.store = store;
    }

    private JsonObject section(String name) {
        if (!store.usr.has(name)) store.usr.add(name, new JsonObject());
        return store.usr.getAsJsonObject(name);
    }

    private JsonArray array(String name) {
        if (!store.usr.has(name)) store.usr.add(name, new JsonArray());
        return store.usr.getAsJsonArray(name);
    }

    // ---- who calls, who holds what ----------------------------------------------------------

    /** A listener added by a test: its id and the access token its requests carry. */
    String addListener(String name, String msisdn) {
        long id = Math.max(store.userId(), 1);
        for (JsonElement e : array("listeners")) id = Math.max(id, num(e.getAsJsonObject(), "id"));
        JsonObject l = new JsonObject();
        l.addProperty("id", id + 1);
        l.addProperty("name", name);
        l.addProperty("msisdn", msisdn);
        l.addProperty("token", UUID.randomUUID().toString());
        array("listeners").add(l);
        store.save();
        return str(l, "token");
    }

    /** The caller: the listener whose access token the request carries, else the server's one signed-in user. */
    long caller(String auth) {
        String token = auth == null ? "" : auth.replaceFirst("^Bearer ", "");
        for (JsonElement e : array("listeners")) {
            JsonObject l = e.getAsJsonObject();
            if (!token.isEmpty() && str(l, "token").equals(token)) return num(l, "id");
        }
        return store.userId();
    }

    JsonObject person(long userId) {
        if (userId == store.userId()) return store.user();
        for (JsonElement e : array("listeners")) if (num(e.getAsJsonObject(), "id") == userId) return e.getAsJsonObject();
        throw new ApiError(1004, "no such user: " + userId);
    }

    void givePackage(long userId, String offerId) {
        offer(offerId);
        person(userId);
        section("heldPackages").addProperty(String.valueOf(userId), offerId);
        store.save();
    }

    private JsonObject offer(String offerId) {
        JsonArray offered = store.cat.getAsJsonArray("offeredPackages");
        if (offered != null) for (JsonElement e : offered) {
            if (str(e.getAsJsonObject(), "offerId").equals(offerId)) return e.getAsJsonObject();
        }
        throw new ApiError(1004, "no such offer: " + offerId);
    }

    /** The offer the user bought (not one held through another's plan), or null. */
    private JsonObject ownOffer(long userId) {
        JsonElement id = section("heldPackages").get(String.valueOf(userId));
        return id == null ? null : offer(id.getAsString());
    }

    /** The user's packages as UserPackageInfo: the own one, and the plan's package a member holds through it. */
    JsonArray userPackages(long userId) {
        JsonArray out = new JsonArray();
        JsonObject own = ownOffer(userId);
        if (own != null) out.add(packageInfo(own.deepCopy()));
        JsonObject plan = planOf(userId, null);
        if (plan != null && num(plan, "masterUserId") != userId) {
            JsonObject sub = offer(str(plan, "offerId")).deepCopy();
            sub.addProperty("type", FAMILY_PLAN_SUB);
            out.add(packageInfo(sub));
        }
        return out;
    }

    /** Whether the user holds a premium package (own or through a plan): the rights user/capability gives (lyrics ...). */
    boolean premium(long userId) {
        for (JsonElement p : userPackages(userId)) {
            if (p.getAsJsonObject().getAsJsonObject("listeningPackage").get("premium").getAsBoolean()) return true;
        }
        return false;
    }

    private static JsonObject packageInfo(JsonObject listeningPackage) {
        JsonObject info = new JsonObject();
        info.addProperty("status", "ACTIVE");
        info.addProperty("cancelReqSent", false);
        info.add("listeningPackage", listeningPackage);
        return info;
    }

    // ---- plans ------------------------------------------------------------------------------

    /** The plan (of the type, or of any type when null) the user holds or is a member of, or null. */
    private JsonObject planOf(long userId, String type) {
        for (JsonElement e : array("familyPlans")) {
            JsonObject plan = e.getAsJsonObject();
            if (type != null && !str(plan, "type").equalsIgnoreCase(type)) continue;
            if (num(plan, "masterUserId") == userId) return plan;
            for (JsonElement m : plan.getAsJsonArray("subMembers")) if (num(m.getAsJsonObject(), "userId") == userId) return plan;
        }
        return null;
    }

    private JsonObject heldPlan(long userId, String type) {
        JsonObject plan = planOf(userId, type);
        if (plan == null || num(plan, "masterUserId") != userId) throw new ApiError(1004, "no " + type + " plan held");
        return plan;
    }

    private int nextId() {
        int id = num(store.usr, "familySeq") + 1;
        store.usr.addProperty("familySeq", id);
        return id;
    }

    private JsonObject member(long userId, String memberType, JsonObject body) {
        JsonObject p = person(userId);
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId());
        m.addProperty("userId", userId);
        m.addProperty("name", str(p, "name"));
        m.addProperty("msisdn", str(p, "msisdn"));
        m.addProperty("status", "ACTIVE");
        m.addProperty("memberType", memberType);
        m.addProperty("email", str(body, "email"));
        m.addProperty("strBirthDate", str(body, "strBirthDate"));
        // The address is the chosen suggestion row; its first column is the address text.
        JsonArray row = body.has("address") && body.get("address").isJsonArray() ? body.getAsJsonArray("address") : null;
        m.addProperty("address", row == null || row.isEmpty() || !row.get(0).isJsonPrimitive() ? "" : row.get(0).getAsString());
        m.addProperty("profileImage", str(p, "avatarUrl"));
        return m;
    }

    /** Starts the plan of the caller's family (or duo) package; a caller who already holds one gets it again. */
    JsonObject start(long caller, String type, JsonObject body) {
        JsonObject own = ownOffer(caller);
        if (own == null || !str(own, "family").equalsIgnoreCase(type)) throw new ApiError(1010, "no " + type + " plan without a package");
        JsonObject plan = planOf(caller, null);
        if (plan != null && num(plan, "masterUserId") != caller) throw new ApiError(1010, "already a member of a plan");
        if (plan == null) {
            plan = new JsonObject();
            plan.addProperty("id", nextId());
            plan.addProperty("type", type.toUpperCase());
            plan.addProperty("offerId", str(own, "offerId"));
            plan.addProperty("maxQuota", own.has("maxMembers") ? num(own, "maxMembers") : 2);
            plan.addProperty("token", UUID.randomUUID().toString());
            plan.addProperty("masterUserId", caller);
            plan.add("master", member(caller, "MASTER", body));
            plan.add("subMembers", new JsonArray());
            array("familyPlans").add(plan);
            store.save();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("token", str(plan, "token"));
        answer.addProperty("success", true);
        answer.addProperty("familyPlanId", num(plan, "id"));
        return answer;
    }

    /** The caller joins the plan the invitation code names, while it has room. */
    void join(long caller, String type, JsonObject body) {
        JsonObject plan = null;
        for (JsonElement e : array("familyPlans")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "type").equalsIgnoreCase(type) && str(p, "token").equals(str(body, "token"))) plan = p;
        }
        if (plan == null) throw new ApiError(1004, "no such " + type + " plan");
        if (planOf(caller, null) != null) throw new ApiError(1010, "already in a plan");
        JsonArray subs = plan.getAsJsonArray("subMembers");
        if (1 + subs.size() >= num(plan, "maxQuota")) throw new ApiError(1010, "the plan is full");
        subs.add(member(caller, "SUB", body));
        store.save();
    }

    /** The invitation code of the caller's plan of the type. */
    String invitationCode(long caller, String type) {
        return str(heldPlan(caller, type), "token");
    }

    /** The plan the caller holds or belongs to, as MultiPlanDetail (only its holder sees the invitation code). */
    JsonObject detail(long caller, String type) {
        JsonObject plan = planOf(caller, type);
        if (plan == null) throw new ApiError(1004, "no such " + type + " plan");
        JsonObject d = new JsonObject();
        d.addProperty("familyPlanId", num(plan, "id"));
        if (num(plan, "masterUserId") == caller) d.addProperty("token", str(plan, "token"));
        d.add("masterMember", plan.get("master"));
        // A member asked to follow the holder's new address sees the days left for it.
        JsonArray subs = new JsonArray();
        for (JsonElement m : plan.getAsJsonArray("subMembers")) {
            JsonObject sub = m.getAsJsonObject().deepCopy();
            JsonElement due = sub.remove("addressUpdateDue");
            if (due != null) sub.addProperty("remainingDayForAdressUpdate", Math.max(0, due.getAsLong() - LocalDate.now().toEpochDay()));
            subs.add(sub);
        }
        d.add("subMembers", subs);
        d.addProperty("maxQuota", num(plan, "maxQuota"));
        return d;
    }

    /** The holder removes a member of the plan. */
    void kick(long caller, String type, long subMemberId) {
        if (!remove(heldPlan(caller, type), m -> num(m, "id") == subMemberId)) throw new ApiError(1004, "no such member: " + subMemberId);
    }

    /** A member leaves the plan of the type. */
    void leave(long caller, String type) {
        JsonObject plan = planOf(caller, type);
        if (plan == null || !remove(plan, m -> num(m, "userId") == caller)) throw new ApiError(1004, "not a member of a " + type + " plan");
    }

    private boolean remove(JsonObject plan, java.util.function.Predicate<JsonObject> which) {
        JsonArray subs = plan.getAsJsonArray("subMembers");
        for (int i = 0; i < subs.size(); i++) {
            if (which.test(subs.get(i).getAsJsonObject())) {
                subs.remove(i);
                store.save();
                return true;
            }
        }
        return false;
    }

    // ---- the family plan's address -----------------------------------------------------------

    /** Days a member has to follow the plan's new address after its holder changed it. */
    private static final int ADDRESS_UPDATE_DAYS = 30;

    /** The rows of the address directory (the catalogue's addressDirectory) whose address or title holds every word of the query. */
    JsonArray addressSuggestions(String query) {
        JsonArray out = new JsonArray();
        String q = BackendStore.fold(query);
        if (q.isEmpty()) return out;
        for (JsonElement e : directory()) {
            JsonArray row = e.getAsJsonArray();
            String text = BackendStore.fold(row.get(0).getAsString() + " " + row.get(5).getAsString());
            boolean all = true;
            for (String w : q.split("\\s+")) all &= text.contains(w);
            if (all) out.add(row);
        }
        return out;
    }

    private JsonArray directory() {
        JsonArray d = store.cat.getAsJsonArray("addressDirectory");
        return d == null ? new JsonArray() : d;
    }

    /**
     * The caller changes the address they hold in their family plan to a row of the directory (the app sends the chosen
     * suggestion row back): the holder's becomes the plan's address, and each member who lives elsewhere is asked to
     * follow within ADDRESS_UPDATE_DAYS; a member's is their own address, which answers that request.
     */
    void changeAddress(long caller, JsonObject body) {
        JsonObject plan = planOf(caller, "FAMILY");
        if (plan == null) throw new ApiError(1004, "not in a family plan");
        JsonArray row = body.has("address") && body.get("address").isJsonArray() ? body.getAsJsonArray("address") : new JsonArray();
        String address = row.isEmpty() || !row.get(0).isJsonPrimitive() ? "" : row.get(0).getAsString();
        boolean known = false;
        for (JsonElement e : directory()) known |= e.getAsJsonArray().get(0).getAsString().equals(address);
        if (!known) throw new ApiError(1001, "choose an address from the suggestions");
        boolean holder = num(plan, "masterUserId") == caller;
        if (holder) plan.getAsJsonObject("master").addProperty("address", address);
        for (JsonElement m : plan.getAsJsonArray("subMembers")) {
            JsonObject sub = m.getAsJsonObject();
            if (holder) {
                boolean elsewhere = !str(sub, "address").equals(address);
                sub.addProperty("familyPlanAdressUpdate", elsewhere);
                if (elsewhere) sub.addProperty("addressUpdateDue", LocalDate.now().toEpochDay() + ADDRESS_UPDATE_DAYS);
                else sub.remove("addressUpdateDue");
            } else if (num(sub, "userId") == caller) {
                sub.addProperty("address", address);
                sub.addProperty("familyPlanAdressUpdate", false);
                sub.remove("addressUpdateDue");
            }
        }
        store.save();
    }

    // ---- audiobook quota ----------------------------------------------------------------------

    /** Seconds of audiobooks the user's packages give (their offers' audiobookQuota); none without a package. */
    private long audioBookQuota(long userId) {
        long total = 0;
        for (JsonElement p : userPackages(userId)) total += num(p.getAsJsonObject().getAsJsonObject("listeningPackage"), "audiobookQuota");
        return total;
    }

    /** A listening report of the user: the chapter was heard up to that second (the furthest second is kept). */
    void chapterListened(long userId, String chapterId, long second) {
        JsonObject heard = section("audiobookListened");
        String key = String.valueOf(userId);
        if (!heard.has(key)) heard.add(key, new JsonObject());
        JsonObject chapters = heard.getAsJsonObject(key);
        if (second > (chapters.has(chapterId) ? chapters.get(chapterId).getAsLong() : 0)) chapters.addProperty(chapterId, second);
    }

    /** Seconds the user used: the furthest second heard of each chapter the user reported, at most the quota. */
    private long audioBookUsed(long userId) {
        long used = 0;
        JsonElement chapters = section("audiobookListened").get(String.valueOf(userId));
        if (chapters != null) for (String id : chapters.getAsJsonObject().keySet()) used += chapters.getAsJsonObject().get(id).getAsLong();
        return Math.min(used, audioBookQuota(userId));
    }

    /** AudioBookQuotaResult: the quota left and the whole quota; no renewal date is known here (-1). */
    JsonObject audioBookQuotaResult(long userId) {
        JsonObject q = new JsonObject();
        q.addProperty("hasError", false);
        q.addProperty("remainingQuota", audioBookQuota(userId) - audioBookUsed(userId));
        q.addProperty("totalQuota", audioBookQuota(userId));
        q.addProperty("daysToRenewal", -1);
        return q;
    }

    /** AudioBookQuotaDetail of the held offer (any other offer gives no quota): its quota and what was used of it. */
    JsonObject audioBookQuotaDetail(long userId, String offerId) {
        boolean held = false;
        for (JsonElement p : userPackages(userId)) held |= str(p.getAsJsonObject().getAsJsonObject("listeningPackage"), "offerId").equals(offerId);
        JsonObject d = new JsonObject();
        d.addProperty("packageQuota", held ? audioBookQuota(userId) : 0);
        d.addProperty("usedQuota", held ? audioBookUsed(userId) : 0);
        d.addProperty("isUnlimited", false);
        d.addProperty("daysToRenewal", -1);
        return d;
    }
}
