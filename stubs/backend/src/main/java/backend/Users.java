package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import backend.Backend.Handler;
import backend.Backend.Reply;
import backend.Backend.Request;
import backend.Backend.Session;

/**
 * The members and who is logged in: one-time codes (printed on the console, as an SMS or e-mail
 * would bring them), log-in with a phone number and a code, registration (also the anonymous one of
 * a guest checkout, and its completion), the "cannot log in" recovery by e-mail, the user and
 * location a session sees, log-out, the agreement texts and their acceptance. Members live for the
 * server's run, kept by phone number as records ({user, anonymous, password, acceptedAgreements,
 * ...}, the seeds being the data file's "users"); a session's user (the app's User) is kept under
 * "user".
 */
class Users {
    static final int EXPIRE = 180, TRY_AGAIN = 60, RECOVERY_EXPIRE = 1800;
    static final ZoneId TURKEY = ZoneId.of("Europe/Istanbul");

    private final Backend backend;
    private final Random random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(2000);
    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    private final Map<String, Claim> claims = new HashMap<>();
    private final Map<String, Claim> claimsById = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, JsonObject> enforced = new HashMap<>();

    Users(Backend backend) {
        this.backend = backend;
        for (JsonElement e : backend.data.getAsJsonArray("users")) {
            JsonObject record = e.getAsJsonObject().deepCopy();
            record.addProperty("anonymous", false);
            refresh(record);
            members.put(Catalog.text(record.getAsJsonObject("user"), "phoneNumber"), record);
        }
        on("GET users/v3", r -> userInfo(r.session, loggedIn(r.session)));
        on("PUT users/sync/v2", r -> userInfo(r.session, loggedIn(r.session)));
        on("POST users/exit", r -> {
            r.session.state.remove("user");
            // The carts were the member's; the guest left on the session starts with empty ones.
            r.session.state.keySet().removeIf(key -> key.startsWith("cart-"));
            return userInfo(r.session, null);
        });
        on("POST /users/login/otp", r -> {
            String phone = phone(Catalog.text(r.json(), "phoneNumber"));
            if (!isMember(members.get(phone))) {
                throw refuse("00400", "Bu telefon numarasıyla kayıtlı bir üyelik bulunamadı. Lütfen üye olun.");
            }
            return otpResponse(send("login", phone, EXPIRE));
        });
        on("POST /users/login", this::login);
        on("POST /users/v2/register/otp", this::registerOtp);
        on("POST /users/v2/register", r -> register(r, false));
        on("POST /users/v2/register/anonymous", r -> register(r, true));
        on("PUT /users/anonymous/identify", this::completeAnonymous);
        on("POST /users/recovery/mail", this::recoveryMail);
        on("POST /users/recovery/mail/verify", r -> {
            JsonObject request = r.json();
            Claim recovery = recovery(Catalog.text(request, "emailClaimId"), Catalog.text(request, "emailClaimToken"),
                    Catalog.text(request, "code"));
            if (request.has("email") && !recovery.to.equals(email(Catalog.text(request, "email")))) {
                throw refuse("00400", "E-posta adresi bu doğrulama isteğine ait değil.");
            }
            return true;
        });
        on("POST /users/recovery/otp", this::resetOtp);
        on("POST /users/recovery", this::resetPhone);
        String[][] agreements = {{"enlightenment", "enlightenment"}, {"personal-data", "personalData"},
                {"kvk/membership", "kvkMembership"}, {"mcc/membership", "mccMembership"}, {"moneyKvk/membership", "moneyKvk"},
                {"explicit-consent", "explicitConsent"}, {"privacy", "privacy"}, {"membership/v2", "membership"},
                {"kvk/money/membership", "moneyCommunication"}};
        for (String[] a : agreements) {
            on("GET /agreements/" + a[0], r -> agreements().getAsJsonObject("texts").get(a[1]).getAsString());
        }
        on("GET /agreements/distant-sales/checkout/{checkoutId}", r -> distantSales(r, "distantSales"));
        on("GET /agreements/distant-sales-modal/checkout/{checkoutId}", r -> distantSales(r, "distantSalesModal"));
        on("POST /agreements/accept", this::accept);
    }

    /** The last one-time code sent to the phone number or e-mail address, or null. */
    synchronized String lastCode(String to) {
        return lastCodes.get(to.contains("@") ? to.trim().toLowerCase(Locale.ROOT) : digits(to));
    }

    /** Adds a route whose handler runs alone on the members and codes; a refusal is its reply. */
    void on(String spec, Handler handler) {
        backend.route(spec, r -> {
            synchronized (this) {
                try {
                    return handler.handle(r);
                } catch (Refusal refusal) {
                    return refusal.reply;
                }
            }
        });
    }

    static Refusal refuse(String code, String detail) {
        return new Refusal(Reply.error(code, detail));
    }

    /** The record of the member logged in on the request's session; refused when there is none. */
    JsonObject member(Request r) {
        JsonObject record = record(Backend.user(r.session));
        if (!isMember(record)) {
            throw refuse("00401", "Bu işlem için lütfen giriş yapın.");
        }
        return record;
    }

    /** The record of the member logged in on the request's session, or null. */
    JsonObject signedIn(Request r) {
        JsonObject record = record(Backend.user(r.session));
        return isMember(record) ? record : null;
    }

    /** The session's user when it is a member (an anonymous buyer is not logged in), or null. */
    private JsonObject loggedIn(Session session) {
        JsonObject record = record(Backend.user(session));
        return isMember(record) ? record.getAsJsonObject("user") : null;
    }

    private JsonObject record(JsonObject user) {
        JsonObject record = user == null ? null : members.get(Catalog.text(user, "phoneNumber"));
        return record != null && record.get("user") == user ? record : null;
    }

    private static boolean isMember(JsonObject record) {
        return record != null && !record.get("anonymous").getAsBoolean();
    }

    /** The member using the phone number or e-mail address, other than the given record, or null. */
    JsonObject other(String phone, String email, JsonObject record) {
        for (JsonObject m : members.values()) {
            JsonObject u = m.getAsJsonObject("user");
            if (m != record && isMember(m) && (phone != null && phone.equals(Catalog.text(u, "phoneNumber"))
                    || email != null && email.equals(Catalog.text(u, "email")))) {
                return m;
            }
        }
        return null;
    }

    /** UserInfo: the user (null for a guest), whether logged in, and the session's delivery region. */
    JsonObject userInfo(Session session, JsonObject user) {
        JsonObject region = (JsonObject) session.state.get("region");
        JsonObject location = new JsonObject();
        location.add("serviceAreaObjectType", region == null ? null : region.get("serviceAreaObjectType"));
        location.add("serviceAreaObjectId", region == null ? null : region.get("serviceAreaObjectId"));
        location.add("fullServiceAreaObjectName", region == null ? null : region.get("name"));
        location.addProperty("storeDeliveryModel",
                region != null && "DISTRICT".equals(Catalog.text(region, "serviceAreaObjectType")) ? "LAST_MILE" : null);
        JsonObject info = new JsonObject();
        info.add("user", user);
        info.addProperty("isLoggedIn", user != null);
        info.add("locationInfo", location);
        return info;
    }

    /** Recomputes what follows from the user's fields: the card flags and basicInfo. */
    void refresh(JsonObject record) {
        JsonObject u = record.getAsJsonObject("user");
        boolean card = "VERIFIED".equals(Catalog.text(u, "crmStatus"));
        u.addProperty("phoneNumberVerified", true);
        u.addProperty("loyaltyCardVerified", card);
        u.addProperty("showMccMembershipForm", !card);
        JsonObject basic = new JsonObject();
        for (String field : new String[]{"firstName", "lastName", "gender", "phoneNumber"}) {
            basic.add(field, u.get(field));
        }
        basic.addProperty("birthdate", u.has("birthdate") && !u.get("birthdate").isJsonNull()
                ? Instant.ofEpochMilli(u.get("birthdate").getAsLong()).atZone(TURKEY).toLocalDate() + "T00:00:00" : null);
        basic.addProperty("subscribeToMcc", card);
        basic.addProperty("onAccountDisplay", !record.has("onAccountDisplay") || record.get("onAccountDisplay").getAsBoolean());
        basic.addProperty("permitContact", u.get("permitSms").getAsBoolean() || u.get("permitEmail").getAsBoolean());
        u.add("basicInfo", basic);
    }

    /** Gives the member another phone number. */
    void move(JsonObject record, String phone) {
        JsonObject u = record.getAsJsonObject("user");
        members.remove(Catalog.text(u, "phoneNumber"));
        u.addProperty("phoneNumber", phone);
        members.put(phone, record);
        refresh(record);
    }

    /** "Yyyy-MM-dd..." as the epoch milliseconds of that day's start in Turkey. */
    static long day(String text) {
        return LocalDate.parse(text.substring(0, 10)).atStartOfDay(TURKEY).toInstant().toEpochMilli();
    }

    /** A mobile number of ten digits starting with 5; refused otherwise. */
    static String phone(String text) {
        String phone = digits(text);
        if (!phone.matches("5[0-9]{9}")) {
            throw refuse("00400", "Lütfen geçerli bir cep telefonu numarası girin.");
        }
        return phone;
    }

    private static String digits(String text) {
        String digits = text == null ? "" : text.replaceAll("[^0-9]", "");
        return digits.length() == 12 && digits.startsWith("90") ? digits.substring(2)
                : digits.length() == 11 && digits.startsWith("0") ? digits.substring(1) : digits;
    }

    static String email(String text) {
        String email = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw refuse("00400", "Lütfen geçerli bir e-posta adresi girin.");
        }
        return email;
    }

    /**
     * Sends a fresh code for the purpose to the phone number or e-mail address. The claim (its id
     * and token) stays the same for the purpose and address, so only the latest code is accepted.
     */
    Claim send(String purpose, String to, int life) {
        Claim claim = claims.computeIfAbsent(purpose + ":" + to, k -> new Claim(purpose, to));
        claimsById.put(claim.id, claim);
        claim.code = String.format("%06d", random.nextInt(1_000_000));
        claim.sentAt = System.currentTimeMillis();
        claim.life = life;
        lastCodes.put(to, claim.code);
        System.out.println((to.contains("@") ? "E-posta " : "SMS ") + to + ": " + claim.code);
        return claim;
    }

    /** The claim of the purpose whose latest, unexpired code is the given one; refused otherwise. */
    Claim check(String claimId, String code, String purpose) {
        Claim claim = live(claimId, purpose);
        if (!claim.code.equals(code == null ? null : code.trim())) {
            throw refuse("00400", "Doğrulama kodu hatalı.");
        }
        return claim;
    }

    private Claim live(String claimId, String purpose) {
        Claim claim = claimId == null ? null : claimsById.get(claimId.trim().toLowerCase(Locale.ROOT));
        if (claim == null || !claim.purpose.equals(purpose)) {
            throw refuse("00400", "Doğrulama isteği bulunamadı. Lütfen yeni bir kod isteyin.");
        }
        if (claim.code == null) {
            throw refuse("00400", "Bu doğrulama kodu artık geçerli değil. Lütfen yeni bir kod isteyin.");
        }
        if (System.currentTimeMillis() - claim.sentAt > claim.life * 1000L) {
            throw refuse("00400", "Doğrulama kodunun süresi doldu. Lütfen yeni bir kod isteyin.");
        }
        return claim;
    }

    /** The account recovery claim proved by the mailed code or the token of the mailed link. */
    private Claim recovery(String claimId, String... proofs) {
        Claim claim = live(claimId, "recovery");
        for (String proof : proofs) {
            if (proof != null && (proof.trim().equals(claim.code) || proof.trim().equalsIgnoreCase(claim.token))) {
                return claim;
            }
        }
        throw refuse("00400", "Doğrulama kodu hatalı.");
    }

    static JsonObject otpResponse(Claim claim) {
        JsonObject otp = new JsonObject();
        otp.addProperty("claimId", claim.id);
        otp.addProperty("expireInSeconds", claim.life);
        otp.addProperty("tryAgainEnableInSeconds", TRY_AGAIN);
        return otp;
    }

    /** EmailOtpResponse: the phone claim the code came with, and the e-mail claim with its token. */
    static JsonObject emailOtpResponse(Claim claim, String phone, String email) {
        JsonObject otp = new JsonObject();
        otp.addProperty("email", email);
        otp.addProperty("emailClaimId", email == null ? null : claim.id);
        otp.addProperty("emailClaimToken", email == null ? null : claim.token);
        otp.addProperty("emailClaimExpireInSeconds", email == null ? null : claim.life);
        otp.addProperty("phoneNumber", phone);
        otp.addProperty("phoneNumberClaimId", claim.id);
        otp.addProperty("phoneNumberClaimExpireInSeconds", claim.life);
        otp.addProperty("phoneNumberClaimTryAgainEnableInSeconds", TRY_AGAIN);
        return otp;
    }

    /** A code for registering the phone number, with the e-mail address (kept from before if none). */
    private Object registerOtp(Request r) {
        JsonObject request = r.json();
        String phone = phone(Catalog.text(request, "phoneNumber"));
        String email = request.has("email") && !request.get("email").isJsonNull() ? email(Catalog.text(request, "email")) : null;
        JsonObject other = email == null ? null : other(null, email, null);
        if (other != null && !phone.equals(Catalog.text(other.getAsJsonObject("user"), "phoneNumber"))) {
            throw refuse("00400", "Bu e-posta adresiyle kayıtlı bir üyelik var.");
        }
        Claim claim = send("register", phone, EXPIRE);
        claim.email = email != null ? email : claim.email;
        return emailOtpResponse(claim, phone, claim.email);
    }

    /**
     * Registers the phone number of the claim with its e-mail address: as a member, or as the
     * anonymous buyer of a guest checkout. Either way the session's user is the new one.
     */
    private Object register(Request r, boolean anonymous) {
        JsonObject request = r.json();
        Claim claim = check(Catalog.text(request, "phoneNumberClaimId"), Catalog.text(request, "phoneNumberClaimToken"), "register");
        if (claim.email == null || !claim.id.equalsIgnoreCase(String.valueOf(Catalog.text(request, "emailClaimId")))
                || !claim.token.equalsIgnoreCase(String.valueOf(Catalog.text(request, "emailClaimToken")))) {
            throw refuse("00400", "E-posta doğrulaması geçersiz. Lütfen yeni bir kod isteyin.");
        }
        JsonObject record = members.get(claim.to);
        if (isMember(record)) {
            throw refuse("40002", "Bu telefon numarasıyla kayıtlı bir üyelik var. Lütfen giriş yapın.");
        }
        if (other(null, claim.email, null) != null) {
            throw refuse("00400", "Bu e-posta adresiyle kayıtlı bir üyelik var.");
        }
        claim.code = null;
        if (record == null) {
            record = new JsonObject();
            JsonObject u = new JsonObject();
            u.addProperty("id", ids.incrementAndGet());
            for (String field : new String[]{"firstName", "lastName", "gender", "birthdate", "email", "emailVerified"}) {
                u.add(field, null);
            }
            u.addProperty("phoneNumber", claim.to);
            u.add("masterpassPhoneNumber", null);
            u.addProperty("permitSms", false);
            u.addProperty("permitEmail", false);
            u.addProperty("crmStatus", "NONE");
            record.add("user", u);
            record.addProperty("anonymous", true);
            members.put(claim.to, record);
        }
        JsonObject u = record.getAsJsonObject("user");
        u.addProperty("email", claim.email);
        u.addProperty("emailVerified", false);
        if (!anonymous) {
            join(record, request.get("permitContact"));
        }
        refresh(record);
        r.session.state.put("user", u);
        return userInfo(r.session, u);
    }

    /** Makes the record a member who accepts the current agreements, with the contact permission. */
    private void join(JsonObject record, JsonElement permitContact) {
        boolean permit = permitContact != null && !permitContact.isJsonNull() && permitContact.getAsBoolean();
        record.addProperty("anonymous", false);
        record.add("acceptedAgreements", agreements().getAsJsonObject("versions").deepCopy());
        record.getAsJsonObject("user").addProperty("permitSms", permit);
        record.getAsJsonObject("user").addProperty("permitEmail", permit);
    }

    /** The anonymous buyer of the session becomes a member after the order. */
    private Object completeAnonymous(Request r) {
        JsonObject record = record(Backend.user(r.session));
        if (record == null) {
            throw refuse("00401", "Bu işlem için lütfen giriş yapın.");
        }
        JsonObject request = r.json();
        if (record.get("anonymous").getAsBoolean()) {
            join(record, request.get("permitContact"));
            record.add("orderId", request.get("orderId"));
            refresh(record);
        }
        return userInfo(r.session, record.getAsJsonObject("user"));
    }

    /** Logs in the member of the claim's phone number, unless there are agreements to accept first. */
    private Object login(Request r) {
        JsonObject request = r.json();
        Claim claim = check(Catalog.text(request, "phoneNumberClaimId"), Catalog.text(request, "phoneNumberClaimToken"), "login");
        JsonObject record = members.get(claim.to);
        if (!isMember(record)) {
            throw refuse("00400", "Bu telefon numarasıyla kayıtlı bir üyelik bulunamadı. Lütfen üye olun.");
        }
        claim.code = null;
        return enter(r.session, record);
    }

    /**
     * EnforcementInfoData: the session's user is the member now; or, when the member has not yet
     * accepted the current version of an agreement, the unsuccessful reply (21023) that lists them.
     */
    private Object enter(Session session, JsonObject record) {
        JsonObject u = record.getAsJsonObject("user");
        JsonArray enforcements = new JsonArray();
        JsonObject accepted = record.getAsJsonObject("acceptedAgreements");
        for (Map.Entry<String, JsonElement> v : agreements().getAsJsonObject("versions").entrySet()) {
            if (accepted == null || !accepted.has(v.getKey()) || accepted.get(v.getKey()).getAsInt() < v.getValue().getAsInt()) {
                JsonObject enforcement = new JsonObject();
                enforcement.addProperty("name", v.getKey());
                enforcement.addProperty("enforcementSeverity", "MANDATORY");
                enforcements.add(enforcement);
            }
        }
        JsonObject data = new JsonObject();
        data.add("email", u.get("email"));
        if (enforcements.size() > 0) {
            JsonObject info = new JsonObject();
            info.add("enforcements", enforcements);
            info.addProperty("token", UUID.randomUUID().toString());
            enforced.put(info.get("token").getAsString(), record);
            data.add("enforcementInfo", info);
            Reply reply = Reply.error("21023", "Devam etmek için güncellenen sözleşmeleri onaylamanız gerekiyor.");
            reply.data = data;
            return reply;
        }
        data.add("enforcementInfo", null);
        session.state.put("user", u);
        return data;
    }

    /**
     * Records the current versions of the agreements accepted with an enforcement's token and the
     * member's e-mail; the member, whose code the enforcement followed, then enters as at log-in.
     */
    private Object accept(Request r) {
        JsonObject request = r.json();
        JsonObject record = enforced.remove(String.valueOf(Catalog.text(request, "token")));
        if (record == null || !Objects.equals(Catalog.text(record.getAsJsonObject("user"), "email"), Catalog.text(request, "email"))) {
            throw refuse("00400", "Sözleşme onayı geçersiz. Lütfen yeniden giriş yapın.");
        }
        JsonObject versions = agreements().getAsJsonObject("versions");
        if (!record.has("acceptedAgreements")) {
            record.add("acceptedAgreements", new JsonObject());
        }
        for (JsonElement name : request.getAsJsonArray("acceptedAgreements")) {
            if (versions.has(name.getAsString())) {
                record.getAsJsonObject("acceptedAgreements").add(name.getAsString(), versions.get(name.getAsString()));
            }
        }
        return enter(r.session, record);
    }

    /** Mails the member of the address a code and a link to set a new phone number. */
    private Object recoveryMail(Request r) {
        String email = email(Catalog.text(r.json(), "email"));
        JsonObject record = other(null, email, null);
        if (record == null) {
            throw refuse("00400", "Bu e-posta adresiyle kayıtlı bir üyelik bulunamadı.");
        }
        Claim claim = send("recovery", email, RECOVERY_EXPIRE);
        System.out.println("E-posta " + email + ": https://www.shop.example/sifremi-yenile?code=" + claim.code + "&email=" + email
                + "&id=" + record.getAsJsonObject("user").get("id") + "&claim-id=" + claim.id + "&token=" + claim.token);
        return otpResponse(claim);
    }

    /** A code to the new phone number of the member whose recovery the e-mail claim proves. */
    private Object resetOtp(Request r) {
        JsonObject request = r.json();
        Claim recovery = recovery(Catalog.text(request, "emailClaimId"), Catalog.text(request, "emailClaimToken"));
        String phone = phone(Catalog.text(request, "phoneNumber"));
        if (other(phone, null, other(null, recovery.to, null)) != null) {
            throw refuse("00400", "Bu telefon numarası başka bir üyelikte kayıtlı.");
        }
        Claim claim = send("reset", phone, EXPIRE);
        claim.email = recovery.id;
        return otpResponse(claim);
    }

    /** Sets the new phone number of the claim on the recovered member, who is then logged in. */
    private Object resetPhone(Request r) {
        JsonObject request = r.json();
        Claim claim = check(Catalog.text(request, "phoneNumberClaimId"), Catalog.text(request, "phoneNumberClaimToken"), "reset");
        Claim recovery = recovery(Catalog.text(request, "emailClaimId"), Catalog.text(request, "emailClaimToken"));
        JsonObject record = other(null, recovery.to, null);
        if (!recovery.id.equals(claim.email) || record == null) {
            throw refuse("00400", "Doğrulama isteği bulunamadı. Lütfen yeni bir kod isteyin.");
        }
        if (other(claim.to, null, record) != null) {
            throw refuse("00400", "Bu telefon numarası başka bir üyelikte kayıtlı.");
        }
        claim.code = null;
        recovery.code = null;
        move(record, claim.to);
        return enter(r.session, record);
    }

    JsonObject agreements() {
        return backend.data.getAsJsonObject("agreements");
    }

    /** The distant sales text of the checkout: its id, the buyer, the payment type and the day. */
    private String distantSales(Request r, String key) {
        JsonObject user = Backend.user(r.session);
        String buyer = user == null ? "Misafir" : (Catalog.text(user, "firstName") == null ? ""
                : Catalog.text(user, "firstName") + " " + Catalog.text(user, "lastName") + ", ") + Catalog.text(user, "phoneNumber");
        String payment = r.query.get("paymentType");
        JsonObject labels = agreements().getAsJsonObject("paymentTypes");
        return agreements().getAsJsonObject("texts").get(key).getAsString()
                .replace("{checkoutId}", r.param("checkoutId"))
                .replace("{buyer}", buyer)
                .replace("{paymentType}", payment == null ? "Seçilmedi" : labels.has(payment) ? labels.get(payment).getAsString() : payment)
                .replace("{date}", LocalDate.now(TURKEY).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
    }

    /**
     * A one-time code's claim: its purpose and address, the latest code, the token of an e-mail
     * claim, and what the code was asked for with (an e-mail address or claim, the member's id).
     */
    static final class Claim {
        final String id = UUID.randomUUID().toString();
        final String token = UUID.randomUUID().toString();
        final String purpose;
        final String to;
        String code;
        String email;
        JsonElement owner;
        long sentAt;
        int life;

        Claim(String purpose, String to) {
            this.purpose = purpose;
            this.to = to;
        }
    }

    /** An unsuccessful reply thrown from a handler. */
    static final class Refusal extends RuntimeException {
        final Reply reply;

        Refusal(Reply reply) {
            super(reply.errorDetail, null, false, false);
            this.reply = reply;
        }
    }
}
