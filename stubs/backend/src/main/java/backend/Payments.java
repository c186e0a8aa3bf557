package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.HexFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import backend.Backend.Raw;
import backend.Backend.Reply;
import backend.Backend.Request;
import backend.Backend.Session;
import backend.Carts.Cart;

/**
 * Stand-ins for the payment services the checkout reaches, which are billing services: BKM's
 * payment API (what the BKM SDK copy calls, under /bkm/v1/), the Masterpass wallet (under
 * /masterpass/v2/), the bank's 3-D Secure pages (/3dsecure/) and GarantiPay. They answer unpaid:
 * the bank declines a card payment or a wallet purchase with its own error, so the checkout's
 * online payments (purchase/online/...) find nothing paid and refuse, passing that error on, and
 * no order is placed. Only code among the tests can switch them to paid (paid(true)); paying at
 * the door needs none of them (Checkouts). Their data is the data file's "payments": the
 * merchant, BKM's accounts with their cards, the card ranges (BINs) with their banks and
 * installments, and the Masterpass wallets by phone.
 *
 * The wallet holds a key pair: the app's wallet SDK copy encrypts card numbers, CVVs and one-time
 * codes with its public key (MasterPassInfo.rsaModulus, which the start and the tests set from
 * GET /masterpass/v2/public-key), and the wallet reads them with its private key. A card is added
 * to the wallet once the code that the wallet sends to the phone is typed (validate-transaction).
 *
 * BKM's API answers in its own shape ({result: "ok", data} or, with an error status,
 * {code, description, parameters}). A flow starts with the checkout's pre-payment token (as the
 * Bex-Ticket header) and the merchant code; the log-in or registration then gives the tokens that
 * later calls carry (Bex-Connection, Bex-Ticket). One-time codes are printed on the console, as an
 * SMS would bring them (lastCode).
 */
public class Payments {
    static final String DECLINED = "İşleminiz bankanız tarafından onaylanmadı. Lütfen başka bir kart ya da ödeme yöntemi deneyin.";
    /** The wallet's key pair, one for the server's run. */
    private static final KeyPair WALLET_KEYS = walletKeys();

    private final Backend backend;
    private final JsonObject data;
    private final Random random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(700);
    private volatile boolean paid;
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, Flow> flows = new HashMap<>();
    private final Map<String, String[]> resets = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, JsonArray> wallets = new HashMap<>();
    private final Map<String, Secure> secures = new HashMap<>();
    private final Map<String, Registration> registrations = new HashMap<>();

    /** A card waiting to be added to a wallet until the code sent to the phone is typed. */
    private static final class Registration {
        final String msisdn;
        final JsonObject card;
        final String token;
        final String code;

        Registration(String msisdn, JsonObject card, String token, String code) {
            this.msisdn = msisdn;
            this.card = card;
            this.token = token;
            this.code = code;
        }
    }

    /** A BKM flow: the checkout it pays, the account, and the one-time code it waits for. */
    private static final class Flow {
        final String ticket;

        Flow(String ticket) {
            this.ticket = ticket;
        }

        JsonObject account;
        JsonObject registration;
        JsonObject card;
        String cardAddPath;
        String extra;
        String code;
    }

    /** A card payment waiting on the bank's 3-D Secure page. */
    private static final class Secure {
        final Session session;
        final long checkoutId;
        final String last4;
        String code;
        Boolean approved;

        Secure(Session session, long checkoutId, String last4) {
            this.session = session;
            this.checkoutId = checkoutId;
            this.last4 = last4;
        }
    }

    Payments(Backend backend) {
        this.backend = backend;
        data = backend.data.getAsJsonObject("payments");
        for (JsonElement e : data.getAsJsonObject("bkm").getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject().deepCopy();
            accounts.put(Catalog.text(account, "email"), account);
        }
        data.getAsJsonObject("masterpass").getAsJsonObject("wallets").entrySet()
                .forEach(w -> wallets.put(w.getKey(), w.getValue().getAsJsonArray().deepCopy()));
        backend.route("GET /bkm/v1/.+", this::bkm);
        backend.route("POST /bkm/v1/.+", this::bkm);
        backend.route("POST /masterpass/v2/{operation}", this::masterpass);
        backend.route("GET /masterpass/v2/public-key", r -> new Raw(200, "text/plain; charset=utf-8", walletKey()));
        backend.route("GET /3dsecure/{id}", r -> secure(r, false));
        backend.route("POST /3dsecure/{id}", r -> secure(r, true));
        backend.route("GET /checkouts/{checkoutId}/purchase/3d-return", this::secureReturn);
        backend.route("POST /checkouts/{checkoutId}/purchase/online/credit-card", this::creditCard);
        backend.route("POST /checkouts/{checkoutId}/purchase/online/masterpass", r -> online(r, "MASTERPASS",
                "Masterpass ödemeniz tamamlanmadı: " + DECLINED));
        backend.route("POST /checkouts/{checkoutId}/purchase/online/bkm", r -> online(r, "BKM",
                "BKM Express ödemeniz tamamlanmadı: " + DECLINED));
        backend.route("POST /checkouts/{checkoutId}/purchase/online/garantipay", this::garantiPay);
        backend.route("POST /garanti-pay/{checkoutId}", r -> online(r, "GARANTI_PAY",
                "GarantiPay ödemeniz tamamlanmadı: " + DECLINED));
    }

    /** Switches the payment services to approve (true) or decline (false, the default) what they are asked to pay. */
    public void paid(boolean paid) {
        this.paid = paid;
    }

    /** The wallet's public key that card data is encrypted with: the Base64 of its modulus. */
    public String walletKey() {
        return Base64.getEncoder().encodeToString(((RSAPublicKey) WALLET_KEYS.getPublic()).getModulus().toByteArray());
    }

    private static KeyPair walletKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last one-time code that BKM or the wallet sent to the phone number (ten digits), or null. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    // ---- the checkout's online payments ----

    /** Places the checkout's order if the provider was paid for it, else refuses with the provider's error. */
    private Object online(Request r, String provider, String declined) {
        return backend.checkouts.step(r, (cart, c) -> provider.equals(Catalog.text(c, "paid")) ? place(r, cart, provider)
                : Reply.error("00400", declined));
    }

    private Object place(Request r, Cart cart, String paymentType) {
        JsonObject order = backend.orders.place(r, cart, backend.checkouts.checkoutInfo(r, cart), paymentType);
        cart.items.clear();
        cart.checkout = new JsonObject();
        return order;
    }

    /**
     * A card payment: with 3-D Secure the reply is the bank's page, which returns to the shop
     * (3d-return) once the card holder has typed the code; without it the bank answers at once.
     */
    private Object creditCard(Request r) {
        return backend.checkouts.payStep(r, (cart, c) -> {
            JsonObject request = r.json();
            String number = String.valueOf(Catalog.text(request, "cardNumber")).replaceAll("\\D", "");
            if (number.length() < 12 || !request.has("cvv2") || request.get("cvv2").isJsonNull()) {
                return Reply.error("00400", "Kart bilgileriniz eksik ya da hatalı.");
            }
            if (!request.has("secure") || request.get("secure").isJsonNull() || !request.get("secure").getAsBoolean()) {
                return paid ? place(r, cart, "CREDIT_CARD") : Reply.error("00400", DECLINED);
            }
            String id = UUID.randomUUID().toString();
            Secure secure = new Secure(r.session, cart.id, number.substring(number.length() - 4));
            synchronized (this) {
                secures.put(id, secure);
            }
            // The bank's pages are on another host name than the shop's, as a bank's are.
            return "<html><body onload=\"document.forms[0].submit()\"><form method=\"get\" action=\"" + bankBase()
                    + "3dsecure/" + id + "\"></form></body></html>";
        });
    }

    private String bankBase() {
        return "http://127.0.0.1:" + backend.port() + "/";
    }

    /** The bank's 3-D Secure page: it sends a code to the card holder and checks the one typed. */
    private synchronized Object secure(Request r, boolean typed) {
        Secure secure = secures.get(r.param("id"));
        if (secure == null) {
            return page("3-D Secure", "<p>İşlem bulunamadı.</p>");
        }
        String message = "";
        if (typed && secure.approved == null) {
            String code = form(r.body).get("code");
            if (secure.code != null && secure.code.equals(code)) {
                secure.approved = paid;
            } else {
                message = "<p>Girdiğiniz kod hatalı.</p>";
            }
        }
        if (secure.approved != null) {
            String back = "http://localhost:" + backend.port() + "/checkouts/" + secure.checkoutId + "/purchase/3d-return?id=" + r.param("id");
            return page("3-D Secure", "<p>" + (secure.approved ? "İşleminiz onaylandı." : DECLINED)
                    + "</p><a id=\"back\" href=\"" + back + "\">Mağazaya dön</a><script>location.href='" + back + "'</script>");
        }
        if (secure.code == null) {
            secure.code = code("3-D Secure ****" + secure.last4);
        }
        return page("3-D Secure", message + "<p>Kartınızın bağlı olduğu telefona gönderilen doğrulama kodunu girin (**** "
                + secure.last4 + ").</p><form method=\"post\"><input name=\"code\" inputmode=\"numeric\"/>"
                + "<button type=\"submit\">Onayla</button></form>");
    }

    /** Where the bank's page returns to the shop: the order is placed if the bank approved. */
    private Object secureReturn(Request r) {
        Secure secure;
        synchronized (this) {
            secure = secures.remove(String.valueOf(r.query.get("id")));
        }
        if (secure == null || secure.session != r.session || secure.approved == null || !secure.approved) {
            return page("Ödeme", "<p>Ödemeniz alınamadı. " + DECLINED + "</p>");
        }
        Object placed = backend.checkouts.step(r, (cart, c) -> place(r, cart, "CREDIT_CARD"));
        return page("Ödeme", placed instanceof Reply ? "<p>" + ((Reply) placed).errorDetail + "</p>" : "<p>Siparişiniz alındı.</p>");
    }

    /** GarantiPay hands the payment to its app; declined at once while unpaid. */
    private Object garantiPay(Request r) {
        return backend.checkouts.payStep(r, (cart, c) -> {
            if (!paid) {
                return Reply.error("00400", "GarantiPay: " + DECLINED);
            }
            c.addProperty("paid", "GARANTI_PAY");
            JsonObject item = data.getAsJsonObject("garantiPay").deepCopy();
            item.addProperty("gpid", "GP" + cart.id);
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject response = new JsonObject();
            response.addProperty("key", items.toString());
            return response;
        });
    }

    private static Raw page(String title, String body) {
        return new Raw(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> values = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** The session and cart whose checkout was given this pre-payment token, or null. */
    private Object[] checkout(String token) {
        for (Session session : backend.sessions.values()) {
            for (Object value : session.state.values()) {
                if (value instanceof Cart && token != null && token.equals(Catalog.text(((Cart) value).checkout, "paymentToken"))) {
                    return new Object[]{session, value};
                }
            }
        }
        return null;
    }

    private synchronized String code(String to) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        lastCodes.put(to, code);
        System.out.println("SMS " + to + ": " + code);
        return code;
    }

    // ---- Masterpass ----

    /**
     * The wallet: the phone's cards, a card added with the code sent to the phone, and purchases
     * with the checkout's token; other calls are declined. The account check names the phone as
     * userId, the other calls as msisdn.
     */
    private synchronized Object masterpass(Request r) {
        JsonObject request = r.json();
        String operation = r.param("operation");
        String msisdn = String.valueOf(Catalog.text(request, operation.equals("check-masterpass") ? "userId" : "msisdn"));
        JsonArray cards = wallets.get(msisdn);
        JsonObject body = new JsonObject();
        switch (operation) {
            case "check-masterpass":
                // A wallet with cards counts as linked to the merchant; none, as no account.
                body.addProperty("AccountStatus", cards == null || cards.size() == 0 ? "0000000000" : "0111001000");
                return wallet(body, null);
            case "cards":
                JsonObject list = new JsonObject();
                list.add("ListItem", cards == null ? new JsonArray() : cards);
                body.add("ListItems", list);
                return wallet(body, null);
            case "delete-card":
                if (cards != null) {
                    String name = Catalog.text(request, "accountAliasName");
                    for (int i = cards.size() - 1; i >= 0; i--) {
                        if (String.valueOf(name).equals(Catalog.text(cards.get(i).getAsJsonObject(), "Name"))) {
                            cards.remove(i);
                        }
                    }
                }
                return wallet(body, null);
            case "register-card":
                return registerCard(request, msisdn);
            case "validate-transaction":
                Registration registration = registrations.get(Catalog.text(request, "validationRefNo"));
                if (registration == null) {
                    return wallet(body, "İşlem bulunamadı. Lütfen kartınızı yeniden ekleyin.");
                }
                if (!registration.code.equals(decrypt(Catalog.text(request, "validationCode")))) {
                    return wallet(body, "Doğrulama kodu hatalı. Lütfen tekrar deneyin.");
                }
                registrations.remove(Catalog.text(request, "validationRefNo"));
                wallets.computeIfAbsent(registration.msisdn, m -> new JsonArray()).add(registration.card);
                body.addProperty("Token", registration.token);
                return wallet(body, null);
            case "purchase":
            case "register-and-purchase":
                Object[] checkout = checkout(Catalog.text(request, "token"));
                if (paid && checkout != null) {
                    ((Cart) checkout[1]).checkout.addProperty("paid", "MASTERPASS");
                    body.add("Token", request.get("token"));
                    return wallet(body, null);
                }
                return wallet(body, DECLINED);
            default:
                return wallet(body, DECLINED);
        }
    }

    /**
     * A card for the wallet, its number and CVV encrypted with the wallet's key: a code is sent to
     * the phone, and the reply asks for it (the verification's token is the registration's id).
     */
    private Raw registerCard(JsonObject request, String msisdn) {
        String number = decrypt(Catalog.text(request, "rtaPan"));
        String cvc = Catalog.text(request, "cvc");
        JsonObject bin = number == null || number.length() < 12 ? null : bin(number.substring(0, 6));
        if (checkout(Catalog.text(request, "token")) == null || bin == null
                || (cvc != null && !cvc.isEmpty() && String.valueOf(decrypt(cvc)).length() != 3)) {
            return wallet(new JsonObject(), "Kart bilgileriniz doğrulanamadı.");
        }
        JsonObject card = new JsonObject();
        card.add("Name", request.get("accountAliasName"));
        card.addProperty("MaskedPan", number.substring(0, 6) + "******" + number.substring(number.length() - 4));
        card.addProperty("CardStatus", "0000100001");
        card.add("ProductName", bin.get("bankName"));
        card.addProperty("BankIca", "");
        String id = UUID.randomUUID().toString();
        registrations.put(id, new Registration(msisdn, card, Catalog.text(request, "token"), code(msisdn.replaceFirst("^90", ""))));
        return wallet(new JsonObject(), "5008", "Telefonunuza gönderilen Masterpass doğrulama kodunu girin.", id);
    }

    /** The text that the app's copy encrypted with the wallet's public key (hex), or null if it isn't such. */
    private static String decrypt(String hex) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, WALLET_KEYS.getPrivate());
            return new String(cipher.doFinal(HexFormat.of().parseHex(hex)), StandardCharsets.US_ASCII);
        } catch (java.security.GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /** Masterpass's reply: the result's body and the fault's detail, one of them filled. */
    private Raw wallet(JsonObject transactionBody, String declined) {
        return wallet(transactionBody, declined == null ? null : "05", declined, null);
    }

    /** With a token, the fault asks the user to verify (the code in responseCode says how). */
    private Raw wallet(JsonObject transactionBody, String responseCode, String description, String token) {
        String refNo = String.valueOf(ids.incrementAndGet());
        JsonObject fault = new JsonObject();
        if (description == null) {
            transactionBody.addProperty("RefNo", refNo);
        } else {
            fault.addProperty("RefNo", refNo);
            fault.addProperty("ResponseCode", responseCode);
            fault.addProperty("ResponseDesc", description);
            if (token != null) {
                fault.addProperty("Token", token);
            } else {
                fault.addProperty("InternalResponseCode", responseCode);
                fault.addProperty("InternalResponseMessage", "Do not honour");
            }
        }
        JsonObject result = new JsonObject();
        result.add("TransactionBody", transactionBody);
        JsonObject response = new JsonObject();
        response.add("Result", result);
        JsonObject detail = new JsonObject();
        detail.add("ServiceFaultDetail", fault);
        JsonObject faultObject = new JsonObject();
        faultObject.add("Detail", detail);
        JsonObject body = new JsonObject();
        body.add("Response", response);
        body.add("Fault", faultObject);
        JsonObject wrapped = new JsonObject();
        wrapped.add("Body", body);
        JsonObject reply = new JsonObject();
        reply.add("Data", wrapped);
        return json(description == null ? 200 : 400, reply);
    }

    // ---- BKM ----

    private synchronized Object bkm(Request r) {
        String path = r.path.replaceFirst("^/+bkm/v1/", "").replaceAll("/+$", "");
        JsonObject request = r.json();
        if (path.equals("ticket/login")) {
            return login(r, request);
        } else if (path.equals("ticket/register")) {
            return register(r, request);
        } else if (path.equals("register/contracts")) {
            return ok(data.getAsJsonObject("bkm").get("contracts"));
        } else if (path.equals("card/bin/check")) {
            return bin(r.query.get("bin")) != null ? ok(JsonNull.INSTANCE) : refused("EX-BE-CRD-001", "Bu kart BKM Express ile kullanılamıyor.", false);
        } else if (path.startsWith("password/reset/")) {
            return reset(path.substring("password/reset/".length()), request);
        }
        Flow flow = flows.get(r.headers.getFirst("Bex-Connection"));
        if (path.endsWith("/cancel/before-login") || path.endsWith("/cancel/after-login")) {
            return ok(JsonNull.INSTANCE);
        }
        if (flow == null) {
            return refused("EX-BE-TIC-003", "Ödeme oturumunuz geçersiz. Lütfen ödemeyi yeniden başlatın.", false);
        }
        if (path.endsWith("/installments") && "installmentsByBin".equals(r.query.get("name"))) {
            return bin(Catalog.text(request, "bin")) == null ? refused("EX-BE-CRD-001", "Bu kart BKM Express ile kullanılamıyor.", false)
                    : ok(installments(flow, Catalog.text(request, "bin"), null));
        } else if (path.endsWith("/register-card")) {
            return registerCard(r, flow, request);
        }
        if (flow.account == null) {
            return refused("EX-BE-TIC-003", "Ödeme oturumunuz geçersiz. Lütfen ödemeyi yeniden başlatın.", false);
        }
        if (path.endsWith("/installments")) {
            JsonArray lists = new JsonArray();
            for (JsonElement id : request.getAsJsonArray("cardIds")) {
                JsonObject card = card(flow, id.getAsString());
                lists.add(card == null ? null : installments(flow, Catalog.text(card, "ccFirst6Digits"), id.getAsString()));
            }
            return ok(lists);
        } else if (path.endsWith("/payment")) {
            return payment(r, flow, request);
        } else if (path.endsWith("/nonce")) {
            return ok(new JsonPrimitive(checkoutPaid(flow, "BKM") ? "approved" : "nonce_failed"));
        } else if (path.endsWith("/card/list")) {
            return ok(profile(flow.account));
        } else if (path.endsWith("/card/add")) {
            return cardAdd(flow, request);
        } else if (path.contains("/card/add/") && path.endsWith("/verify")) {
            if (!r.headers.containsKey("Bex-Ticket") || flows.get(r.headers.getFirst("Bex-Ticket")) != flow || flow.card == null) {
                return refused("EX-BE-OTP-004", "Doğrulama kodunun süresi doldu. Lütfen yeni kod isteyin.", false);
            }
            Raw wrong = codeCheck(flow, request);
            if (wrong != null) {
                return wrong;
            }
            flow.account.getAsJsonArray("cards").add(flow.card);
            flow.card = null;
            JsonObject cards = new JsonObject();
            cards.add("cards", flow.account.get("cards"));
            return ok(cards);
        }
        return json(404, error("EX-BE-GEN-404", "Bulunamadı.", false));
    }

    /** The checkout of the token the flow starts with (the Bex-Ticket header), for the shop's merchant (the ticket query). */
    private Raw ticket(Request r) {
        Object[] checkout = checkout(r.headers.getFirst("Bex-Ticket"));
        if (checkout == null || !Catalog.text(data.getAsJsonObject("merchant"), "code").equals(r.query.get("ticket"))) {
            return refused("EX-BE-TIC-003", "Ödeme oturumunuz geçersiz. Lütfen ödemeyi yeniden başlatın.", false);
        }
        if (((Cart) checkout[1]).checkout.has("paid")) {
            return refused("EX-BE-TIC-002", "Bu ödeme zaten tamamlandı.", false);
        }
        return null;
    }

    private Object login(Request r, JsonObject request) {
        Raw refused = ticket(r);
        if (refused != null) {
            return refused;
        }
        String userId = String.valueOf(Catalog.text(request, "userId")).trim();
        String password = URLDecoder.decode(String.valueOf(Catalog.text(request, "password")), StandardCharsets.UTF_8);
        JsonObject account = account(userId);
        if (account == null || !password.equals(Catalog.text(account, "password"))) {
            return refused("EX-BE-LGN-001", "E-posta adresiniz, TC Kimlik Numaranız veya şifreniz hatalı.", false);
        }
        Flow flow = new Flow(r.headers.getFirst("Bex-Ticket"));
        flow.account = account;
        String token = UUID.randomUUID().toString();
        flows.put(token, flow);
        JsonObject reply = profile(account);
        reply.addProperty("timeout", 600);
        JsonObject login = new JsonObject();
        login.addProperty("id", String.valueOf(ids.incrementAndGet()));
        login.addProperty("path", "connections/" + login.get("id").getAsString());
        login.addProperty("token", token);
        login.add("reply", reply);
        return ok(login);
    }

    private Object register(Request r, JsonObject request) {
        Raw refused = ticket(r);
        if (refused != null) {
            return refused;
        }
        if (account(Catalog.text(request, "email")) != null || account(Catalog.text(request, "citizenId")) != null) {
            return refused("EX-BE-REG-001", "Bu bilgilerle kayıtlı bir BKM Express hesabı zaten var.", false);
        }
        String ticket = r.headers.getFirst("Bex-Ticket");
        Flow flow = new Flow(ticket);
        flow.registration = request;
        String path = "registrations/" + ids.incrementAndGet();
        String left = UUID.randomUUID().toString();
        String right = UUID.randomUUID().toString();
        flows.put(ticket, flow);
        flows.put(left, flow);
        flows.put(right, flow);
        JsonObject amount = new JsonObject();
        amount.addProperty("amount", Carts.money(amount(flow)));
        amount.add("merchantProfile", data.get("merchant"));
        JsonObject rightReply = new JsonObject();
        rightReply.add("data", amount);
        JsonObject registered = new JsonObject();
        registered.add("left", step(path, left, null));
        registered.add("right", step(path, right, rightReply));
        return ok(registered);
    }

    private static JsonObject step(String path, String token, JsonObject reply) {
        JsonObject step = new JsonObject();
        step.addProperty("id", token.substring(0, 8));
        step.addProperty("path", path);
        step.addProperty("token", token);
        step.add("reply", reply);
        return step;
    }

    /** Starts a payment with a saved card (a code is sent), or checks the code: then the bank answers. */
    private Object payment(Request r, Flow flow, JsonObject request) {
        if ("start".equals(r.query.get("name"))) {
            JsonObject card = card(flow, Catalog.text(request, "cardId"));
            if (card == null || !card.get("active").getAsBoolean() || card.get("blocked").getAsBoolean()) {
                return refused("EX-BE-CRD-002", "Bu kart ile ödeme yapılamıyor.", false);
            }
            flow.card = card;
            flow.extra = Catalog.text(request, "extra");
            return ok(otpData(flow, card, Catalog.text(flow.account, "msisdn")));
        }
        if (flow.card == null || flow.code == null) {
            return refused("EX-BE-OTP-004", "Doğrulama kodunun süresi doldu. Lütfen yeni kod isteyin.", false);
        }
        Raw wrong = codeCheck(flow, request);
        return wrong != null ? wrong : bankAnswer(flow);
    }

    /** The bank's answer to a payment whose code was right: approved only while paid. */
    private Raw bankAnswer(Flow flow) {
        Object[] checkout = checkout(flow.ticket);
        if (!paid || checkout == null) {
            return refused("EX-BE-VPOS-005", DECLINED, true);
        }
        ((Cart) checkout[1]).checkout.addProperty("paid", "BKM");
        JsonObject verified = new JsonObject();
        verified.addProperty("status", "approved");
        verified.addProperty("isNonce", false);
        return ok(verified);
    }

    /** The new account's first card: a code is sent; the right code opens the account, then the bank answers the payment. */
    private Object registerCard(Request r, Flow flow, JsonObject request) {
        if (flow.registration == null) {
            return refused("EX-BE-TIC-003", "Ödeme oturumunuz geçersiz. Lütfen ödemeyi yeniden başlatın.", false);
        }
        if ("start".equals(r.query.get("name"))) {
            JsonObject bin = bin(Catalog.text(request, "cardFirst6"));
            if (bin == null || String.valueOf(Catalog.text(request, "cvv")).length() != 3) {
                return refused("EX-BE-CRD-001", "Kart bilgileriniz doğrulanamadı.", false);
            }
            flow.card = newCard(bin, Catalog.text(request, "cardFirst6"), Catalog.text(request, "cardLast4"));
            flow.extra = Catalog.text(request, "extra");
            JsonObject started = new JsonObject();
            started.add("otp", otpData(flow, flow.card, Catalog.text(flow.registration, "msisdn")).get("otp"));
            return ok(started);
        }
        if (flow.card == null || flow.code == null) {
            return refused("EX-BE-OTP-004", "Doğrulama kodunun süresi doldu. Lütfen yeni kod isteyin.", false);
        }
        Raw wrong = codeCheck(flow, request);
        if (wrong != null) {
            return wrong;
        }
        JsonObject registration = flow.registration;
        JsonObject account = new JsonObject();
        account.addProperty("userId", "bkm-" + ids.incrementAndGet());
        account.add("email", registration.get("email"));
        account.addProperty("password", URLDecoder.decode(String.valueOf(Catalog.text(registration, "password")), StandardCharsets.UTF_8));
        account.add("citizenId", registration.get("citizenId"));
        account.addProperty("citizenType", registration.get("tcCitizen").getAsBoolean() ? 1 : 2);
        account.add("name", registration.get("email"));
        account.add("msisdn", registration.get("msisdn"));
        JsonArray cards = new JsonArray();
        cards.add(flow.card);
        account.add("cards", cards);
        accounts.put(Catalog.text(account, "email"), account);
        flow.account = account;
        flow.registration = null;
        return bankAnswer(flow);
    }

    /** A card added to the account: a code is sent; the right code (verify) adds it. */
    private Object cardAdd(Flow flow, JsonObject request) {
        JsonObject bin = bin(Catalog.text(request, "cardFirst6"));
        if (bin == null || String.valueOf(Catalog.text(request, "cvv")).length() != 3) {
            return refused("EX-BE-CRD-001", "Kart bilgileriniz doğrulanamadı.", false);
        }
        if (flow.account.get("citizenType").getAsInt() == 1 && !String.valueOf(Catalog.text(flow.account, "citizenId"))
                .equals(Catalog.text(request, "citizenId"))) {
            return refused("EX-BE-CRD-003", "Kart sahibinin kimlik bilgisi hesabınızdaki ile aynı olmalı.", false);
        }
        flow.card = newCard(bin, Catalog.text(request, "cardFirst6"), Catalog.text(request, "cardLast4"));
        String token = UUID.randomUUID().toString();
        flows.put(token, flow);
        JsonObject added = new JsonObject();
        added.addProperty("id", token.substring(0, 8));
        added.addProperty("path", "cards/" + ids.incrementAndGet());
        added.addProperty("token", token);
        added.add("reply", otpData(flow, flow.card, Catalog.text(flow.account, "msisdn")).get("otp"));
        return ok(added);
    }

    private Object reset(String step, JsonObject request) {
        if (step.equals("start") || step.equals("phone")) {
            JsonObject account = step.equals("start") ? account(Catalog.text(request, "userIdentifier"))
                    : accountById(Catalog.text(request, "userId"));
            if (account == null) {
                return refused("EX-BE-USR-001", "Bu bilgilerle kayıtlı bir BKM Express hesabı bulunamadı.", false);
            }
            String phone = Catalog.text(account, "msisdn");
            String messageId = UUID.randomUUID().toString();
            resets.put(messageId, new String[]{Catalog.text(account, "userId"), code(phone)});
            JsonObject sent = new JsonObject();
            sent.addProperty("smsSent", true);
            sent.addProperty("smsId", messageId);
            sent.addProperty("phoneNumber", phone.substring(0, 3) + "***" + phone.substring(6));
            sent.addProperty("userId", Catalog.text(account, "userId"));
            sent.addProperty("status", "ok");
            sent.addProperty("tcknNotMandatory", String.valueOf(Catalog.text(request, "userIdentifier")).matches("\\d{11}"));
            return ok(sent);
        }
        String[] reset = resets.get(Catalog.text(request, "messageId"));
        JsonObject account = reset == null ? null : accountById(reset[0]);
        if (account == null || !reset[1].equals(Catalog.text(request, "code"))) {
            return refused("EX-BE-OTP-003", "Doğrulama kodu hatalı. Lütfen tekrar deneyin.", false);
        }
        String tckn = Catalog.text(request, "tckn");
        if (account.get("citizenType").getAsInt() == 1 && tckn != null && !tckn.isEmpty()
                && !tckn.equals(Catalog.text(account, "citizenId"))) {
            return refused("EX-BE-USR-002", "TC Kimlik Numaranız hesabınızdakiyle uyuşmuyor.", false);
        }
        resets.remove(Catalog.text(request, "messageId"));
        account.addProperty("password", Catalog.text(request, "newPassword"));
        JsonObject done = new JsonObject();
        done.addProperty("status", "ok");
        return ok(done);
    }

    /** Sends a code to the phone for the flow's card and returns what the SDK shows: {otp: ...}. */
    private JsonObject otpData(Flow flow, JsonObject card, String phone) {
        flow.code = code(phone);
        JsonObject otp = new JsonObject();
        otp.addProperty("otpCodeLength", 6);
        otp.add("bank", card.get("bankName"));
        otp.addProperty("refNum", String.valueOf(ids.incrementAndGet()));
        otp.addProperty("expirationTime", 180);
        otp.add("cardBrandName", card.get("brandName"));
        otp.add("cardFirst6", card.get("ccFirst6Digits"));
        otp.add("cardLast4", card.get("ccLast4Digits"));
        otp.add("cardImageUrl", card.get("cardImageUrl"));
        otp.addProperty("otpCodeType", "SMS");
        otp.addProperty("msisdn", phone);
        JsonObject started = new JsonObject();
        started.add("otp", otp);
        started.addProperty("isStk", false);
        return started;
    }

    /** Null when the typed code is the one sent (it is used up), else the refusal. */
    private Raw codeCheck(Flow flow, JsonObject request) {
        if (flow.code == null || !flow.code.equals(Catalog.text(request, "otpCode"))) {
            return refused("EX-BE-OTP-003", "Doğrulama kodu hatalı. Lütfen tekrar deneyin.", false);
        }
        flow.code = null;
        return null;
    }

    private boolean checkoutPaid(Flow flow, String provider) {
        Object[] checkout = checkout(flow.ticket);
        return checkout != null && provider.equals(Catalog.text(((Cart) checkout[1]).checkout, "paid"));
    }

    /** The amount to pay (kuruş) of the flow's checkout, as its token was given with. */
    private int amount(Flow flow) {
        Object[] checkout = checkout(flow.ticket);
        return checkout == null ? 0 : ((Cart) checkout[1]).checkout.get("paymentAmount").getAsInt();
    }

    /** The installment options of a card range for the flow's amount: the same total, in 1 to n parts. */
    private JsonObject installments(Flow flow, String first6, String cardId) {
        JsonObject bin = bin(first6);
        int total = amount(flow);
        JsonArray options = new JsonArray();
        for (JsonElement n : bin.getAsJsonArray("installments")) {
            JsonObject option = new JsonObject();
            option.addProperty("numberOfInstallment", n.getAsString());
            option.addProperty("installmentAmount", Carts.money((total + n.getAsInt() - 1) / n.getAsInt()));
            option.addProperty("totalAmount", Carts.money(total));
            option.addProperty("extra", "INS-" + n.getAsString());
            options.add(option);
        }
        JsonObject list = new JsonObject();
        list.add("installments", options);
        list.addProperty("cardId", cardId);
        list.addProperty("bin", first6);
        return list;
    }

    private JsonObject bin(String first6) {
        JsonObject bins = data.getAsJsonObject("bkm").getAsJsonObject("bins");
        return first6 != null && bins.has(first6) ? bins.getAsJsonObject(first6) : null;
    }

    private JsonObject newCard(JsonObject bin, String first6, String last4) {
        JsonObject card = new JsonObject();
        card.addProperty("cardId", "card-" + ids.incrementAndGet());
        card.addProperty("ccFirst6Digits", first6);
        card.addProperty("ccLast4Digits", last4);
        card.add("brandName", bin.get("brandName"));
        card.add("bankName", bin.get("bankName"));
        card.add("cardType", bin.get("cardType"));
        card.add("cardImageUrl", bin.get("cardImageUrl"));
        card.addProperty("active", true);
        card.addProperty("blocked", false);
        return card;
    }

    private static JsonObject card(Flow flow, String cardId) {
        for (JsonElement e : flow.account.getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("cardId").getAsString().equals(cardId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account with the e-mail address or TCKN, or null. */
    private JsonObject account(String userId) {
        for (JsonObject account : accounts.values()) {
            if (userId != null && (userId.equalsIgnoreCase(Catalog.text(account, "email")) || userId.equals(Catalog.text(account, "citizenId")))) {
                return account;
            }
        }
        return null;
    }

    private JsonObject accountById(String userId) {
        for (JsonObject account : accounts.values()) {
            if (Catalog.text(account, "userId").equals(userId)) {
                return account;
            }
        }
        return null;
    }

    /** The account's profile, the merchant and the cards, as the log-in and the card list give them. */
    private JsonObject profile(JsonObject account) {
        JsonObject profile = new JsonObject();
        for (String field : new String[]{"userId", "name", "email", "citizenId", "msisdn", "citizenType"}) {
            profile.add(field, account.get(field));
        }
        profile.addProperty("tcCitizen", account.get("citizenType").getAsInt() == 1);
        JsonObject reply = new JsonObject();
        reply.add("userProfile", profile);
        reply.add("merchantProfile", data.get("merchant"));
        reply.add("cards", account.get("cards"));
        return reply;
    }

    private static Raw ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "ok");
        reply.add("data", data);
        return json(200, reply);
    }

    private static Raw refused(String code, String description, boolean vposFailed) {
        return json(400, error(code, description, vposFailed));
    }

    private static JsonObject error(String code, String description, boolean vposFailed) {
        JsonObject parameters = new JsonObject();
        parameters.addProperty("vposFailed", vposFailed);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("description", description);
        error.add("parameters", parameters);
        return error;
    }

    private static Raw json(int status, JsonObject body) {
        return new Raw(status, "application/json; charset=utf-8", Backend.GSON.toJson(body));
    }
}
