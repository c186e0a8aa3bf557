/*
 * Runs a checkout held in the object backend.carts.cart(r.session).checkout. Its step moves from
 * ADDRESS to SCHEDULE to PAYMENT. Every step route goes through step(), which refuses a checkout
 * id that differs from the cart's id or a checkout that has no step yet. checkoutInfo rebuilds the
 * totals from cartInfo on each call, taking off the applied coupons and points and adding the bag
 * price. Time slots are built from the data file for scheduleDays days, and a slot is open only if
 * it starts more than two hours ahead and fewer than slotCapacity orders are due in it. An offline
 * purchase places the order through backend.orders.place, then empties the cart's items and resets
 * its checkout.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Backend.Reply;
import backend.Backend.Request;
import backend.Carts.Cart;

/**
 * Checkout of the session's cart, step by step: the addresses, a delivery time slot, coupons and
 * vouchers, and the payment. Paying at the door places the order; the online ways to pay go through
 * the payment services' stand-ins (Payments), which get the pre-payment token and amount from here.
 */
class Checkouts {
    static final String DAY = "yyyy-MM-dd";
    private final Backend backend;

    Checkouts(Backend backend) {
        this.backend = backend;
        backend.route("POST checkouts/anonymous", this::createAnonymous);
        backend.route("POST checkouts", r -> create(r, Backend.user(r.session) != null));
        backend.route("POST /checkouts/additional/{orderId}", r -> {
            Object started = backend.orders.startAddition(r, r.id("orderId"));
            Object created = started instanceof Reply ? started : create(r, true);
            if (!(created instanceof Reply)) {
                backend.orders.addTo(r.id("orderId"), backend.carts.cart(r.session).checkout);
                created = checkoutInfo(r, backend.carts.cart(r.session));
            }
            return created;
        });
        backend.route("PUT /checkouts/{checkoutId}/addresses", r -> step(r, (cart, c) -> {
            JsonObject request = r.json();
            JsonObject delivery = address(r, request.get("deliveryAddressId"));
            if (delivery == null) {
                return Reply.error("00400", "Lütfen bir teslimat adresi seçin.");
            }
            c.add("deliveryAddress", delivery);
            JsonObject invoice = address(r, request.get("invoiceAddressId"));
            c.add("invoiceAddress", invoice == null ? delivery : invoice);
            c.addProperty("step", "SCHEDULE");
            return checkoutInfo(r, cart);
        }));
        backend.route("GET /checkouts/{checkoutId}/schedule-info", r -> step(r, (cart, c) -> timeSlots(new Date())));
        backend.route("PUT /checkouts/{checkoutId}/schedule", r -> step(r, (cart, c) -> {
            JsonObject request = r.json();
            JsonObject slot = slot(Catalog.text(request, "deliveryDate"), request.get("districtTimeSlotId").getAsLong());
            if (slot == null) {
                return Reply.error("00400", "Seçtiğiniz teslimat saati artık uygun değil, lütfen başka bir saat seçin.");
            }
            c.add("slot", slot);
            c.add("deliveryDate", request.get("deliveryDate"));
            c.add("note", request.get("note"));
            c.addProperty("step", "PAYMENT");
            return checkoutInfo(r, cart);
        }));
        backend.route("GET /checkouts/{checkoutId}/coupons", r -> step(r, (cart, c) -> usable(r, cart)));
        backend.route("POST /checkouts/{checkoutId}/coupons", r -> step(r, (cart, c) -> use(r, cart, "coupons")));
        backend.route("POST /checkouts/{checkoutId}/vouchers", r -> step(r, (cart, c) -> use(r, cart, "vouchers")));
        backend.route("GET /checkouts/{checkoutId}/balances", r -> step(r, (cart, c) -> balances(r, cart)));
        backend.route("POST /checkouts/{checkoutId}/instant-discounts", r -> step(r, (cart, c) -> new JsonObject()));
        backend.route("POST /checkouts/{checkoutId}/card-rewards", r -> step(r, (cart, c) -> new JsonObject()));
        backend.route("POST /checkouts/{checkoutId}/bin-codes/validate", r -> {
            JsonObject valid = new JsonObject();
            valid.addProperty("valid", Catalog.text(r.json(), "cardNumber").replaceAll("\\D", "").length() >= 6);
            return valid;
        });
        backend.route("GET /checkouts/{checkoutId}/agreements/masterpass", r -> step(r, (cart, c) ->
                "<p>Kartlarınız Masterpass altyapısında saklanır. Kart bilgileriniz mağazayla paylaşılmaz.</p>"));
        backend.route("POST /checkouts/{checkoutId}/purchase/offline", r -> step(r, (cart, c) -> {
            if (!"PAYMENT".equals(Catalog.text(c, "step"))) {
                return Reply.error("00400", "Lütfen önce teslimat adresini ve saatini seçin.");
            }
            Object balance = useBalance(r, cart);
            if (balance != null) {
                return balance;
            }
            JsonObject order = backend.orders.place(r, cart, checkoutInfo(r, cart), Catalog.text(r.json(), "paymentType"));
            cart.items.clear();
            cart.checkout = new JsonObject();
            return order;
        }));
        backend.route("POST /checkouts/{checkoutId}/token/bkm", r -> payStep(r, (cart, c) -> token(r, cart, c)));
        backend.route("POST /checkouts/{checkoutId}/token/masterpass", r -> payStep(r, (cart, c) -> token(r, cart, c)));
    }

    interface Step {
        Object apply(Cart cart, JsonObject checkout);
    }

    /** Runs the step on the session's open checkout with that id, else the "checkout ended" error. */
    Object step(Request r, Step step) {
        Cart cart = backend.carts.cart(r.session);
        if (cart.id != r.id("checkoutId") || !cart.checkout.has("step")) {
            return Reply.error("11052", "Ödeme adımının süresi doldu, lütfen sepetinize dönün.");
        }
        return step.apply(cart, cart.checkout);
    }

    /** A payment's step: the balance that the request names comes off the amount first (useBalance). */
    Object payStep(Request r, Step step) {
        return step(r, (cart, c) -> {
            Object refused = useBalance(r, cart);
            return refused != null ? refused : step.apply(cart, c);
        });
    }

    /** A fresh pre-payment token of the checkout for the wallet (Masterpass) or BKM, with the amount to pay. */
    private JsonObject token(Request r, Cart cart, JsonObject c) {
        JsonObject token = new JsonObject();
        token.addProperty("token", java.util.UUID.randomUUID().toString());
        token.addProperty("amount", checkoutInfo(r, cart).get("totalPrice").getAsInt());
        token.addProperty("posOrderId", "SLZ" + cart.id);
        c.add("paymentToken", token.get("token"));
        c.add("paymentAmount", token.get("amount"));
        return token;
    }

    /** Opens a checkout of the cart, which must have reached the minimum amount. */
    private Object create(Request r, boolean user) {
        Cart cart = backend.carts.cart(r.session);
        JsonObject info = backend.carts.cartInfo(r.session);
        if (!user) {
            return Reply.error("00401", "Bu işlem için lütfen giriş yapın.");
        }
        // An addition to an order, as the app lets it, needs no minimum amount.
        if (cart.items.isEmpty() || info.get("priceLeftForCheckout").getAsInt() > 0 && !r.session.state.containsKey("additionOrderId")) {
            return Reply.error("00400", "Sepet tutarınız en az sipariş tutarının altında.");
        }
        JsonObject request = r.json();
        cart.checkout.addProperty("step", "ADDRESS");
        cart.checkout.addProperty("bagSelected", "true".equals(Catalog.text(request, "bagSelected")));
        cart.checkout.add("alternativeProductChoice", request.get("alternativeProductChoice"));
        return checkoutInfo(r, cart);
    }

    /** An anonymous checkout: the contact and the delivery address come with the request. */
    private Object createAnonymous(Request r) {
        JsonObject request = r.json();
        JsonObject region = (JsonObject) r.session.state.get("region");
        JsonObject[] district = region == null ? null : backend.locations.district(region.get("serviceAreaObjectId").getAsLong());
        if (district == null) {
            return Reply.error("31061", "Lütfen önce teslimat bölgenizi seçin.");
        }
        Object created = create(r, true);
        if (created instanceof Reply) {
            return created;
        }
        Cart cart = backend.carts.cart(r.session);
        JsonObject address = new JsonObject();
        address.addProperty("id", backend.nextId());
        address.addProperty("shipTo", true);
        address.addProperty("billTo", true);
        for (String field : new String[]{"firstName", "lastName", "phoneNumber", "email", "detail", "direction"}) {
            address.add(field, request.get(field));
        }
        for (JsonElement s : backend.locations.streets(district[2].get("id").getAsLong())) {
            if (s.getAsJsonObject().get("id").equals(request.get("streetId"))) {
                address.add("street", s);
            }
        }
        address.addProperty("fullAddress", (address.has("street") ? Catalog.text(address.getAsJsonObject("street"), "name") + " " : "")
                + (request.has("detail") ? Catalog.text(request, "detail") + " " : "")
                + Catalog.text(district[2], "name") + ", " + Catalog.text(district[1], "name") + "/" + Catalog.text(district[0], "name"));
        cart.checkout.add("deliveryAddress", address);
        cart.checkout.add("invoiceAddress", address);
        // the buyer's address, listed for the checkout's address step
        Locations.list(r).add(address);
        cart.checkout.addProperty("step", "SCHEDULE");
        return checkoutInfo(r, cart);
    }

    private static JsonObject address(Request r, JsonElement id) {
        for (JsonObject a : Locations.list(r)) {
            if (id != null && !id.isJsonNull() && a.get("id").getAsLong() == id.getAsLong()) {
                return a;
            }
        }
        return null;
    }

    /** The coupons of the data file that the order reaches the minimum of and hasn't used. */
    private JsonArray usable(Request r, Cart cart) {
        int revenue = backend.carts.cartInfo(r.session).get("productRevenue").getAsInt();
        JsonArray usable = new JsonArray();
        for (JsonElement e : backend.data.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("minimumRevenue").getAsInt() <= revenue && !used(cart, e.getAsJsonObject())) {
                usable.add(e);
            }
        }
        return usable;
    }

    /** Whether a coupon or voucher with the code already comes off the checkout (looked up by its code before). */
    private static boolean applied(Cart cart, String code) {
        for (JsonElement e : cart.checkout.has("cheques") ? cart.checkout.getAsJsonArray("cheques") : new JsonArray()) {
            if (e.getAsJsonObject().get("identifier").getAsString().equalsIgnoreCase(code == null ? "" : code.trim())) {
                return true;
            }
        }
        return false;
    }

    private static boolean used(Cart cart, JsonObject cheque) {
        return cart.checkout.has("cheques") && cart.checkout.getAsJsonArray("cheques").contains(cheque);
    }

    /**
     * The member's points that the checkout can take (as BonusInfoRaw), in kuruş: each of the data
     * file's TRY balances, usable up to the amount to pay.
     */
    private JsonArray balances(Request r, Cart cart) {
        JsonArray balances = new JsonArray();
        JsonObject member = backend.users.signedIn(r);
        for (JsonElement e : member != null && member.has("points") ? member.getAsJsonArray("points") : new JsonArray()) {
            if ("TRY".equals(Catalog.text(e.getAsJsonObject(), "unitCode"))) {
                JsonObject balance = new JsonObject();
                JsonObject info = e.getAsJsonObject().deepCopy();
                info.add("balanceCode", info.remove("code"));
                balance.add("balanceInfo", info);
                balance.addProperty("maxUsableAmount", Math.min(info.get("value").getAsInt(), checkoutInfo(r, cart).get("totalPrice").getAsInt()));
                balance.add("minUsableAmount", info.get("minValue"));
                balances.add(balance);
            }
        }
        return balances;
    }

    /**
     * What the payment request names (balanceType, balanceValue) comes off the amount: a coupon or
     * voucher by its code, or the member's Money points by their amount in TL ("24.50"); null, or
     * the refusal.
     */
    Object useBalance(Request r, Cart cart) {
        String type = Catalog.text(r.json(), "balanceType");
        String value = Catalog.text(r.json(), "balanceValue");
        if ("COUPON".equals(type) || "VOUCHER".equals(type)) {
            Object used = applied(cart, value) ? null : use(r, cart, "COUPON".equals(type) ? "coupons" : "vouchers", value);
            return used instanceof Reply ? used : null;
        }
        if ("MONEY_POINT".equals(type)) {
            int amount = Math.round(Float.parseFloat(value) * 100);
            for (JsonElement b : balances(r, cart)) {
                JsonObject balance = b.getAsJsonObject();
                if ("MONEY".equals(Catalog.text(balance.getAsJsonObject("balanceInfo"), "balanceCode"))
                        && amount >= balance.get("minUsableAmount").getAsInt() && amount <= balance.get("maxUsableAmount").getAsInt()) {
                    cart.checkout.addProperty("points", amount);
                    return null;
                }
            }
            return Reply.error("00400", "Money puanınız bu tutar için yeterli değil.");
        }
        return null;
    }

    /** Applies the coupon or voucher with the code: its discount comes off the amount to pay. */
    private Object use(Request r, Cart cart, String kind) {
        return use(r, cart, kind, Catalog.text(r.json(), "code"));
    }

    private Object use(Request r, Cart cart, String kind, String code) {
        for (JsonElement e : backend.data.getAsJsonArray(kind)) {
            JsonObject cheque = e.getAsJsonObject();
            if (cheque.get("identifier").getAsString().equalsIgnoreCase(code == null ? "" : code.trim())) {
                int revenue = backend.carts.cartInfo(r.session).get("productRevenue").getAsInt();
                if (cheque.get("minimumRevenue").getAsInt() > revenue) {
                    return Reply.error("00400", "Bu kupon için sepet tutarınız en az "
                            + Carts.money(cheque.get("minimumRevenue").getAsInt()) + " TL olmalı.");
                }
                if (used(cart, cheque)) {
                    return Reply.error("00400", "Bu kupon zaten kullanıldı.");
                }
                if (!cart.checkout.has("cheques")) {
                    cart.checkout.add("cheques", new JsonArray());
                }
                cart.checkout.getAsJsonArray("cheques").add(cheque);
                return cheque;
            }
        }
        return Reply.error("00400", "coupons".equals(kind) ? "Kupon kodu geçersiz." : "Hediye çeki kodu geçersiz.");
    }

    /** The cart as its checkout stands: step, address, time and what coupons and the bag change. */
    JsonObject checkoutInfo(Request r, Cart cart) {
        JsonObject info = backend.carts.cartInfo(r.session);
        JsonObject c = cart.checkout;
        JsonObject line = info.getAsJsonObject("line");
        line.add("step", c.get("step"));
        if (c.has("deliveryAddress")) {
            line.add("deliveryAddressDetails", c.getAsJsonObject("deliveryAddress").get("fullAddress"));
        }
        if (c.has("slot")) {
            line.add("timeSlotId", c.getAsJsonObject("slot").get("id"));
            line.add("timeSlotDetails", c.getAsJsonObject("slot").get("timeSlot"));
            line.addProperty("deliveryDate", parse(Catalog.text(c, "deliveryDate")).getTime());
        }
        int coupons = 0;
        JsonArray discounts = new JsonArray();
        for (JsonElement e : c.has("cheques") ? c.getAsJsonArray("cheques") : new JsonArray()) {
            int amount = Math.min(e.getAsJsonObject().get("discount").getAsInt(), info.get("revenue").getAsInt() - coupons);
            coupons += amount;
            JsonObject discount = new JsonObject();
            discount.add("name", e.getAsJsonObject().get("name"));
            discount.addProperty("amount", amount);
            discount.addProperty("lineId", cart.id);
            discounts.add(discount);
        }
        int bag = c.has("bagSelected") && c.get("bagSelected").getAsBoolean() ? backend.carts.setting("bagPrice") : 0;
        int points = c.has("points") ? c.get("points").getAsInt() : 0;
        info.add("discounts", discounts);
        info.addProperty("lineCouponDiscount", coupons);
        info.addProperty("lineSpecialDiscount", 0);
        info.addProperty("lineInstantDiscount", 0);
        info.addProperty("shownLineDiscount", coupons);
        info.addProperty("totalDiscount", info.get("totalDiscount").getAsInt() + coupons);
        info.addProperty("totalPrice", info.get("totalPrice").getAsInt() - coupons - points + bag);
        info.add("revenue", info.get("totalPrice"));
        return info;
    }

    static Date parse(String day) {
        try {
            return new SimpleDateFormat(DAY).parse(day);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(day, e);
        }
    }

    /** The slot of the data file's day plan with the id on that day, while it can still be chosen. */
    JsonObject slot(String day, long id) {
        JsonArray slots = timeSlots(new Date()).getAsJsonObject("dateTimeSlotMap").getAsJsonArray(day);
        for (JsonElement s : slots == null ? new JsonArray() : slots) {
            if (s.getAsJsonObject().get("districtTimeSlotId").getAsLong() == id && s.getAsJsonObject().get("active").getAsBoolean()) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The delivery slots of the next days (TimeSlotsResponse): a slot is open while it starts more
     * than two hours from now and fewer orders than its capacity are due in it.
     */
    JsonObject timeSlots(Date now) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        JsonObject first = null;
        String firstDay = null;
        Calendar day = Calendar.getInstance();
        day.setTime(now);
        for (int d = 0; d < backend.carts.setting("scheduleDays"); d++) {
            String key = new SimpleDateFormat(DAY).format(day.getTime());
            JsonArray slots = new JsonArray();
            int n = 0;
            for (JsonElement e : backend.data.getAsJsonArray("timeSlots")) {
                int start = e.getAsJsonArray().get(0).getAsInt();
                int finish = e.getAsJsonArray().get(1).getAsInt();
                JsonObject slot = new JsonObject();
                slot.addProperty("id", ++n);
                slot.addProperty("districtTimeSlotId", n);
                slot.addProperty("serviceAreaTimeSlotId", n);
                slot.addProperty("startHour", start);
                slot.addProperty("finishHour", finish);
                slot.addProperty("timeSlot", String.format("%02d:%02d - %02d:%02d", start / 60, start % 60, finish / 60, finish % 60));
                slot.addProperty("day", key);
                slot.addProperty("deliveryPrice", 0);
                Calendar begins = (Calendar) day.clone();
                begins.set(Calendar.HOUR_OF_DAY, start / 60);
                begins.set(Calendar.MINUTE, start % 60);
                boolean open = begins.getTimeInMillis() - now.getTime() > 2 * 3600_000L
                        && backend.orders.dueIn(key, n) < backend.carts.setting("slotCapacity");
                slot.addProperty("active", open);
                if (!open) {
                    slot.addProperty("message", "Bu saat aralığı dolu.");
                }
                if (open && first == null) {
                    first = slot;
                    firstDay = key;
                }
                slots.add(slot);
            }
            days.put(key, slots);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject response = new JsonObject();
        JsonObject map = new JsonObject();
        days.forEach(map::add);
        response.add("dateTimeSlotMap", map);
        response.add("firstAvailableTimeSlot", first);
        if (firstDay != null) {
            response.addProperty("firstAvailableDate", parse(firstDay).getTime());
        }
        response.addProperty("instantDelivery", false);
        response.addProperty("instantDeliveryDurationInMins", 0);
        response.addProperty("instantDeliveryFee", 0);
        return response;
    }
}
