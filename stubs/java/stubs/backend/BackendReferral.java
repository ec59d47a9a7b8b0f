/*
 * Stand-in for the app's backend (not part of the app): the invite-friends campaign of the local replacement server,
 * kept per listener in the store's user file ("referrals"). Each listener's code is INV<user id>; a friend who enters it
 * (on the invite page, a web page outside the app: BackendServer.enterReferralCode stands for it) counts as one
 * activation, and each activationNumber activations win the code's owner a gift of the campaign's period (at most
 * giftsPerYear a year); the friend gets one gift for joining. The campaign (giftStaticInfo, giftsPerYear,
 * campaignRules) is the catalogue's referralCampaign. A gift is a date the page shows; it gives no package or right
 * (only a test's own givePackage does). A change is "new" to its listener until the listener next reads the info.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.backend.BackendStore.num;
import static stubs.backend.BackendStore.str;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

final class BackendReferral {

    private final BackendStore store;
    private final BackendFamily family;

    BackendReferral(BackendStore store, BackendFamily family) {
        this.store = store;
        this.family = family;
    }

    private JsonObject campaign() {
        JsonObject c = store.cat.getAsJsonObject("referralCampaign");
        if (c == null) throw new ApiError(1004, "no invite campaign");
        return c;
    }

    /** The listener's kept state: activations toward the next gift, the years of the gifts won by inviting, the gifts' end. */
    private JsonObject of(long userId) {
        if (!store.usr.has("referrals")) store.usr.add("referrals", new JsonObject());
        JsonObject all = store.usr.getAsJsonObject("referrals");
        String key = String.valueOf(userId);
        if (!all.has(key)) {
            JsonObject r = new JsonObject();
            r.addProperty("activations", 0);
            r.add("giftYears", new JsonArray());
            r.addProperty("endDate", -1L);
            r.addProperty("changes", 0);
            r.addProperty("changesSeen", 0);
            all.add(key, r);
        }
        return all.getAsJsonObject(key);
    }

    private int giftsThisYear(JsonObject r) {
        int n = 0;
        for (JsonElement y : r.getAsJsonArray("giftYears")) if (y.getAsInt() == LocalDate.now(ZoneOffset.UTC).getYear()) n++;
        return n;
    }

    private int remainingGifts(JsonObject r) {
        return Math.max(0, num(campaign(), "giftsPerYear") - giftsThisYear(r));
    }

    /** One gift: the campaign's period added to the gift running now, or from now on (a won one counts for the year). */
    private void gift(JsonObject r, boolean won) {
        JsonObject info = campaign().getAsJsonObject("giftStaticInfo");
        long now = System.currentTimeMillis();
        ZonedDateTime from = Instant.ofEpochMilli(Math.max(now, r.get("endDate").getAsLong())).atZone(ZoneOffset.UTC);
        int count = num(info, "periodCount");
        ZonedDateTime end = switch (str(info, "period")) {
            case "DAY" -> from.plusDays(count);
            case "WEEK" -> from.plusWeeks(count);
            case "YEAR" -> from.plusYears(count);
            default -> from.plusMonths(count);
        };
        r.addProperty("endDate", end.toInstant().toEpochMilli());
        if (won) r.getAsJsonArray("giftYears").add(LocalDate.now(ZoneOffset.UTC).getYear());
    }

    private static void changed(JsonObject r) {
        r.addProperty("changes", num(r, "changes") + 1);
    }

    /** ReferralInfo of the listener, who has now seen it. */
    JsonObject info(long userId) {
        JsonObject r = of(userId);
        JsonObject c = campaign();
        int needed = num(c.getAsJsonObject("giftStaticInfo"), "activationNumber");
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", 0);
        o.addProperty("referralCode", "INV" + userId);
        o.add("giftStaticInfo", c.get("giftStaticInfo"));
        o.add("campaignRules", c.get("campaignRules"));
        o.addProperty("activationsEarned", num(r, "activations"));
        o.addProperty("activationsNeeded", needed - num(r, "activations"));
        o.addProperty("remainingWinnableGifts", remainingGifts(r));
        // 3: this year's gifts all won; 1: a gift won by inviting; 2: a gift got by joining with a friend's code.
        int status = remainingGifts(r) == 0 ? 3 : giftsThisYear(r) > 0 ? 1 : r.has("invitedBy") ? 2 : 0;
        o.addProperty("userGiftStatus", status);
        o.addProperty("endDate", r.get("endDate").getAsLong());
        r.addProperty("changesSeen", num(r, "changes"));
        store.save();
        return o;
    }

    /** Whether the listener's invite state changed since the listener last read it. */
    boolean hasNew(long userId) {
        JsonObject r = of(userId);
        return num(r, "changes") > num(r, "changesSeen");
    }

    /** The listener joins with a friend's code: one activation for its owner, a gift for the listener. */
    void enterCode(long userId, String code) {
        long owner;
        try {
            owner = Long.parseLong(code.startsWith("INV") ? code.substring(3) : "");
        } catch (NumberFormatException e) {
            throw new ApiError(1004, "no such invitation code: " + code);
        }
        family.person(owner);
        if (owner == userId) throw new ApiError(1010, "one's own code cannot be entered");
        JsonObject me = of(userId);
        if (me.has("invitedBy")) throw new ApiError(1010, "a code was entered already");
        me.addProperty("invitedBy", code);
        gift(me, false);
        changed(me);
        JsonObject r = of(owner);
        r.addProperty("activations", num(r, "activations") + 1);
        int needed = num(campaign().getAsJsonObject("giftStaticInfo"), "activationNumber");
        if (num(r, "activations") >= needed && remainingGifts(r) > 0) {
            r.addProperty("activations", 0);
            gift(r, true);
        }
        changed(r);
        store.save();
    }
}
