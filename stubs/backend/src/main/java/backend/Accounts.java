package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

import backend.Backend.Request;
import backend.Users.Claim;

/**
 * What a logged-in member does with the account: personal details, notification permissions, a new
 * phone number or e-mail address confirmed by a one-time code, e-mail verification; and the loyalty
 * card (Money): cheques, points, campaigns and enrolling in them, the member's own campaign, the
 * healthy-life journey and the preferences. The lists come from the data file and the member's
 * record, and what the member enrolls in or chooses is kept on the record.
 */
class Accounts {
    private static final Locale TR = new Locale("tr");

    private final Backend backend;
    private final Users users;

    Accounts(Backend backend) {
        this.backend = backend;
        this.users = backend.users;
        users.on("PUT /accounts/v2/details", this::details);
        users.on("PUT /accounts/v2/permissions", r -> {
            JsonObject record = users.member(r);
            JsonObject request = r.json();
            JsonObject u = record.getAsJsonObject("user");
            u.addProperty("permitEmail", request.has("permitEmail") && request.get("permitEmail").getAsBoolean());
            u.addProperty("permitSms", request.has("permitSms") && request.get("permitSms").getAsBoolean());
            record.addProperty("onAccountDisplay", !request.has("onAccountDisplay") || request.get("onAccountDisplay").getAsBoolean());
            users.refresh(record);
            return users.userInfo(r.session, u);
        });
        users.on("POST /accounts/phone-numbers/otp", r -> {
            JsonObject record = users.member(r);
            String phone = Users.phone(Catalog.text(r.json(), "phoneNumber"));
            if (users.other(phone, null, record) != null) {
                throw Users.refuse("00400", "Bu telefon numarası başka bir üyelikte kayıtlı.");
            }
            return Users.otpResponse(send("phone", phone, record));
        });
        users.on("PUT /accounts/phone-numbers", r -> {
            JsonObject record = users.member(r);
            Claim claim = check(r.json(), "phone", record);
            if (users.other(claim.to, null, record) != null) {
                throw Users.refuse("00400", "Bu telefon numarası başka bir üyelikte kayıtlı.");
            }
            claim.code = null;
            users.move(record, claim.to);
            return users.userInfo(r.session, record.getAsJsonObject("user"));
        });
        users.on("POST /accounts/emails/otp", r -> {
            JsonObject record = users.member(r);
            String email = free(Users.email(Catalog.text(r.json(), "email")), record);
            return Users.emailOtpResponse(send("email", email, record),
                    Catalog.text(record.getAsJsonObject("user"), "phoneNumber"), email);
        });
        users.on("PUT /accounts/emails", r -> {
            JsonObject record = users.member(r);
            JsonObject request = r.json();
            Claim claim = check(request, "email", record);
            if (Catalog.text(request, "emailClaimToken") != null && !claim.token.equalsIgnoreCase(Catalog.text(request, "emailClaimToken"))) {
                throw Users.refuse("00400", "E-posta doğrulaması geçersiz. Lütfen yeni bir kod isteyin.");
            }
            free(claim.to, record);
            claim.code = null;
            return setEmail(r, record, claim.to, true);
        });
        users.on("PUT /users/email", r -> {
            JsonObject record = users.member(r);
            JsonObject request = r.json();
            if (!record.has("password")) {
                throw Users.refuse("00400", "Hesabınızın şifresi yok; e-posta adresinizi doğrulama koduyla değiştirin.");
            }
            if (!record.get("password").getAsString().equals(Catalog.text(request, "password"))) {
                throw Users.refuse("00400", "Şifreniz hatalı.");
            }
            setEmail(r, record, free(Users.email(Catalog.text(request, "email")), record), false);
            return record.get("user");
        });
        users.on("POST /users/verifications/mails", r -> {
            JsonObject record = users.member(r);
            JsonObject request = r.json();
            String email = Catalog.text(record.getAsJsonObject("user"), "email");
            if (email == null || request.has("email") && !request.get("email").isJsonNull()
                    && !email.equals(Users.email(Catalog.text(request, "email")))) {
                throw Users.refuse("00400", "Bu e-posta adresi hesabınıza ait değil.");
            }
            JsonObject otp = Users.otpResponse(send("mail", email, record));
            otp.addProperty("objectId", email);
            return otp;
        });
        users.on("POST /users/verifications/mails/verify", r -> {
            JsonObject record = users.member(r);
            JsonObject request = r.json();
            Claim claim = users.check(Catalog.text(request, "emailClaimId"), Catalog.text(request,
                    request.has("emailClaimToken") ? "emailClaimToken" : "code"), "mail");
            if (!claim.to.equals(Catalog.text(record.getAsJsonObject("user"), "email")) || !record.getAsJsonObject("user").get("id").equals(claim.owner)) {
                throw Users.refuse("00400", "Doğrulama isteği bulunamadı. Lütfen yeni bir kod isteyin.");
            }
            claim.code = null;
            return setEmail(r, record, claim.to, true);
        });
        users.on("GET users/cheques", r -> {
            JsonObject record = users.member(r);
            JsonArray cheques = new JsonArray();
            for (JsonElement c : list(record, "cheques")) {
                JsonObject cheque = c.getAsJsonObject().deepCopy();
                cheque.add("userId", record.getAsJsonObject("user").get("id"));
                cheques.add(cheque);
            }
            return cheques;
        });
        users.on("GET users/points", r -> list(users.member(r), "points"));
        users.on("GET users/campaigns/v2", r -> campaigns(users.member(r)));
        users.on("GET users/campaigns", r -> {
            JsonObject record = users.member(r);
            JsonObject response = new JsonObject();
            response.addProperty("responseCode", 0);
            response.addProperty("errorNumber", 0);
            response.addProperty("responseMessage", "İşlem başarılı.");
            response.add("campaigns", campaigns(record));
            response.add("loyaltyCardVerified", record.getAsJsonObject("user").get("loyaltyCardVerified"));
            return response;
        });
        users.on("POST users/campaigns", this::enroll);
        users.on("GET users/preferences", r -> {
            JsonArray preferences = new JsonArray();
            JsonObject record = users.member(r);
            if (record.has("preferences")) {
                for (Map.Entry<String, JsonElement> p : record.getAsJsonObject("preferences").entrySet()) {
                    JsonObject preference = new JsonObject();
                    preference.addProperty("key", p.getKey());
                    preference.add("value", p.getValue());
                    preferences.add(preference);
                }
            }
            return preferences;
        });
        users.on("GET users/healthy-lives", r -> healthyLives(users.member(r)));
        users.on("POST users/healthy-lives/enroll/categories/{category}", r -> {
            JsonObject record = users.member(r);
            for (JsonElement h : backend.data.getAsJsonArray("healthyLives")) {
                String category = Catalog.text(h.getAsJsonObject(), "category");
                if (category.toUpperCase(TR).equals(r.param("category").toUpperCase(TR))
                        || category.toUpperCase(Locale.ROOT).equals(r.param("category").toUpperCase(Locale.ROOT))) {
                    record.addProperty("healthyCategory", category);
                    return category;
                }
            }
            throw Users.refuse("00400", "Kategori bulunamadı.");
        });
        users.on("GET /users/campaigns/kky", r -> {
            users.member(r);
            return backend.data.get("kkyCampaigns");
        });
        users.on("POST /users/campaigns/kky/enroll", this::enrollKky);
    }

    private Claim send(String purpose, String to, JsonObject record) {
        Claim claim = users.send(purpose, to, Users.EXPIRE);
        claim.owner = record.getAsJsonObject("user").get("id");
        return claim;
    }

    /** The member's claim of the purpose whose latest code the request (phone claim) carries. */
    private Claim check(JsonObject request, String purpose, JsonObject record) {
        Claim claim = users.check(Catalog.text(request, request.has("phoneNumberClaimId") ? "phoneNumberClaimId" : "emailClaimId"),
                Catalog.text(request, "phoneNumberClaimToken"), purpose);
        if (!record.getAsJsonObject("user").get("id").equals(claim.owner)) {
            throw Users.refuse("00400", "Doğrulama isteği bulunamadı. Lütfen yeni bir kod isteyin.");
        }
        return claim;
    }

    /** The address, when no other member uses it; refused otherwise. */
    private String free(String email, JsonObject record) {
        if (users.other(null, email, record) != null) {
            throw Users.refuse("00400", "Bu e-posta adresiyle kayıtlı bir üyelik var.");
        }
        return email;
    }

    private Object setEmail(Request r, JsonObject record, String email, boolean verified) {
        JsonObject u = record.getAsJsonObject("user");
        u.addProperty("email", email);
        u.addProperty("emailVerified", verified);
        users.refresh(record);
        return users.userInfo(r.session, u);
    }

    /**
     * Personal details (User.BasicInfo). A phone number other than the member's must first be
     * confirmed by its code; subscribing to the card (Money) needs name, surname, birthdate and
     * gender, and may bring the permission to be contacted.
     */
    private Object details(Request r) {
        JsonObject record = users.member(r);
        JsonObject request = r.json();
        JsonObject u = record.getAsJsonObject("user");
        String phone = Catalog.text(request, "phoneNumber");
        if (phone != null && !phone.isBlank() && !Users.phone(phone).equals(Catalog.text(u, "phoneNumber"))) {
            throw Users.refuse("00400", "Yeni telefon numaranızı önce doğrulama koduyla onaylayın.");
        }
        for (String field : new String[]{"firstName", "lastName", "gender"}) {
            String value = Catalog.text(request, field);
            if (value != null && !value.isBlank()) {
                u.addProperty(field, value.trim());
            }
        }
        if (Catalog.text(request, "birthdate") != null) {
            u.addProperty("birthdate", Users.day(Catalog.text(request, "birthdate")));
        }
        if ("true".equals(Catalog.text(request, "subscribeToMcc"))) {
            for (String field : new String[]{"firstName", "lastName", "gender", "birthdate"}) {
                if (!u.has(field) || u.get(field).isJsonNull()) {
                    throw Users.refuse("00400", "Money Kart üyeliği için ad, soyad, doğum tarihi ve cinsiyet gerekli.");
                }
            }
            u.addProperty("crmStatus", "VERIFIED");
        }
        if ("true".equals(Catalog.text(request, "permitContact"))) {
            u.addProperty("permitSms", true);
            u.addProperty("permitEmail", true);
        }
        if (request.has("onAccountDisplay") && !request.get("onAccountDisplay").isJsonNull()) {
            record.add("onAccountDisplay", request.get("onAccountDisplay"));
        }
        users.refresh(record);
        return users.userInfo(r.session, u);
    }

    private static JsonArray list(JsonObject record, String key) {
        return record.has(key) ? record.getAsJsonArray(key) : new JsonArray();
    }

    /** The card's campaigns, each marked opted in (or used) when the member enrolled (or used) it. */
    private JsonArray campaigns(JsonObject record) {
        JsonArray campaigns = new JsonArray();
        for (JsonElement c : backend.data.getAsJsonArray("loyaltyCampaigns")) {
            JsonObject campaign = c.getAsJsonObject().deepCopy();
            campaign.addProperty("optinFlag", list(record, "campaigns").contains(campaign.get("id")) ? 1 : 0);
            campaign.addProperty("promotionUsed", list(record, "usedCampaigns").contains(campaign.get("id")) ? 1 : 0);
            campaigns.add(campaign);
        }
        return campaigns;
    }

    /** Enrolls the card member in the campaign of the offer and promotion; the reply is the campaign. */
    private Object enroll(Request r) {
        JsonObject record = users.member(r);
        JsonObject request = r.json();
        for (JsonElement c : campaigns(record)) {
            JsonObject campaign = c.getAsJsonObject();
            if (campaign.get("offerNo").equals(request.get("offerNo")) && campaign.get("promoNo").equals(request.get("promoNo"))) {
                if (!record.getAsJsonObject("user").get("loyaltyCardVerified").getAsBoolean()) {
                    throw Users.refuse("00400", "Kampanyalara katılmak için Money Kart üyesi olmalısınız.");
                }
                optIn(record, campaign);
                return campaign;
            }
        }
        throw Users.refuse("00400", "Kampanya bulunamadı.");
    }

    private static void optIn(JsonObject record, JsonObject campaign) {
        if (!record.has("campaigns")) {
            record.add("campaigns", new JsonArray());
        }
        if (!record.getAsJsonArray("campaigns").contains(campaign.get("id"))) {
            record.getAsJsonArray("campaigns").add(campaign.get("id"));
        }
        campaign.addProperty("optinFlag", 1);
    }

    /**
     * The member's own campaign: one option (prize for a quota) of a category. It is kept on the
     * record and opts the member in to the own-campaign ("tbgkky") campaigns.
     */
    private Object enrollKky(Request r) {
        JsonObject record = users.member(r);
        JsonObject request = r.json();
        for (JsonElement k : backend.data.getAsJsonArray("kkyCampaigns")) {
            JsonObject category = k.getAsJsonObject();
            for (JsonElement o : category.getAsJsonArray("kkyOptions")) {
                JsonObject option = o.getAsJsonObject();
                if (category.get("externalCategoryId").equals(request.get("externalCategoryId"))
                        && option.get("prize").equals(request.get("prize")) && option.get("quota").equals(request.get("quota"))) {
                    JsonObject own = option.deepCopy();
                    own.add("externalCategoryId", category.get("externalCategoryId"));
                    own.add("externalCategoryName", category.get("externalCategoryName"));
                    record.add("kky", own);
                    for (JsonElement c : campaigns(record)) {
                        if ("tbgkky".equals(Catalog.text(c.getAsJsonObject(), "type"))) {
                            optIn(record, c.getAsJsonObject());
                        }
                    }
                    return own;
                }
            }
        }
        throw Users.refuse("00400", "Seçtiğiniz kampanya seçeneği bulunamadı.");
    }

    /**
     * GrocerryHabbitsRaw: per category, the reference pie beside the member's own (from the record)
     * and how the two compare; the category the member chose last comes first.
     */
    private JsonObject healthyLives(JsonObject record) {
        JsonArray habits = new JsonArray();
        JsonObject own = record.has("groceryHabits") ? record.getAsJsonObject("groceryHabits") : new JsonObject();
        for (JsonElement h : backend.data.getAsJsonArray("healthyLives")) {
            JsonObject journey = h.getAsJsonObject().deepCopy();
            String category = Catalog.text(journey, "category");
            JsonArray pie = own.has(category) ? own.getAsJsonArray(category) : new JsonArray();
            journey.add("userPie", pie);
            journey.addProperty("userInfoText", pie.size() == 0 ? "Bu kategoride henüz alışverişiniz yok."
                    : "Alışverişlerinizde " + category + " payı: %" + share(pie) + " (önerilen: %"
                    + share(journey.getAsJsonArray("referencePie")) + ").");
            if (category.equals(Catalog.text(record, "healthyCategory"))) {
                JsonArray ordered = new JsonArray();
                ordered.add(journey);
                ordered.addAll(habits);
                habits = ordered;
            } else {
                habits.add(journey);
            }
        }
        JsonObject raw = new JsonObject();
        raw.add("groceryHabits", habits);
        return raw;
    }

    /** The percentage of a pie that is not "Diğer" (the rest of the shopping). */
    private static int share(JsonArray pie) {
        int share = 0;
        for (JsonElement slice : pie) {
            if (!"Diğer".equals(Catalog.text(slice.getAsJsonObject(), "category"))) {
                share += slice.getAsJsonObject().get("percentage").getAsInt();
            }
        }
        return share;
    }
}
