package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.Reply;
import backend.Backend.Request;
import backend.Carts.Cart;

/**
 * The orders placed by checkouts, for the server's run: each user's list, categorised items,
 * detail, cancelling and rescheduling while the delivery is ahead, the invoice address, adding to
 * an order, the delivery form, ratings, and an anonymous order found by its number and phone. An
 * order counts as delivered once its time slot has ended.
 */
class Orders {
    private final Backend backend;
    private final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    /** The checkout each order was placed with: an addition to the order goes with its address and time. */
    private final Map<Long, JsonObject> checkouts = new LinkedHashMap<>();

    Orders(Backend backend) {
        this.backend = backend;
        backend.route("GET /orders/users/unrated", r -> {
            JsonArray unrated = new JsonArray();
            for (JsonObject o : mine(r, 12)) {
                if (delivered(o) && !o.has("rate")) {
                    JsonObject feedback = new JsonObject();
                    feedback.add("orderId", line(o).get("id"));
                    feedback.add("itemCount", line(o).get("itemCount"));
                    feedback.add("revenue", o.get("revenue"));
                    feedback.add("deliveredAt", line(o).get("deliveryDateWithTimeSlot"));
                    feedback.addProperty("showRate", true);
                    feedback.addProperty("showDelivererRate", true);
                    unrated.add(feedback);
                }
            }
            return unrated;
        });
        backend.route("GET /orders/users", r -> page(r, mine(r, Integer.parseInt(r.query.getOrDefault("monthCount", "12")))));
        backend.route("GET /orders/categorized-order-items", this::categorized);
        backend.route("GET /orders/delivery-form/{orderId}", r -> owned(r, o -> deliveryForm(o)));
        backend.route("GET orders/schedule-info/{orderId}", r -> owned(r, o -> backend.checkouts.timeSlots(new Date())));
        backend.route("GET /orders/{orderId}", r -> owned(r, this::view));
        backend.route("POST /orders/cancel/{orderId}", r -> owned(r, this::cancel));
        backend.route("PUT /orders/reschedule/{orderId}", r -> owned(r, o -> {
            JsonObject request = r.json();
            JsonObject slot = backend.checkouts.slot(Catalog.text(request, "date"), request.get("timeslotId").getAsLong());
            if (!view(o).getAsJsonObject("extra").get("reschedulable").getAsBoolean() || slot == null) {
                return Reply.error("00400", "Teslimat zamanı değiştirilemiyor, lütfen başka bir saat seçin.");
            }
            schedule(o, Catalog.text(request, "date"), slot);
            return null;
        }));
        backend.route("PUT /orders/{orderId}/invoice/{addressId}", r -> owned(r, o -> {
            for (JsonObject a : Locations.list(r)) {
                if (a.get("id").getAsLong() == r.id("addressId") && a.get("billTo").getAsBoolean()) {
                    line(o).add("invoiceAddressId", a.get("id"));
                    line(o).add("invoiceAddressDetails", a.get("fullAddress"));
                    return null;
                }
            }
            return Reply.error("10404", "Fatura adresi bulunamadı.");
        }));
        backend.route("POST /orders/addition/exit", r -> {
            r.session.state.remove("additionOrderId");
            return null;
        });
        backend.route("POST /orders/addition/{orderId}", r -> startAddition(r, r.id("orderId")));
        backend.route("POST /orders/anonymous/cancel", r -> anonymous(r, this::cancel));
        backend.route("POST /orders/anonymous", r -> anonymous(r, this::view));
        backend.route("GET /deliveries/schedule-info", r -> r.session.state.containsKey("region")
                ? backend.checkouts.timeSlots(new Date()) : Reply.error("31061", "Lütfen önce teslimat bölgenizi seçin."));
        // the rating's scores rate the order; all feedback on it is kept among the reports
        backend.route("POST /feedback/order/{orderId}", r -> owned(r, o -> {
            String category = Catalog.text(r.json(), "category");
            if ("ORDER_SCORE".equals(category) || "DELIVERY_SCORE".equals(category)) {
                o.add("ORDER_SCORE".equals(category) ? "orderRate" : "delivererRate", r.json().get("score"));
                o.add("rate", r.json());
            }
            return backend.catalog.report("orderFeedback", r);
        }));
    }

    private static JsonObject line(JsonObject order) {
        return order.getAsJsonObject("line");
    }

    /** Places the order of a paid checkout (OrderInfo) for the session's user, or its contact. */
    synchronized JsonObject place(Request r, Cart cart, JsonObject info, String paymentType) {
        JsonObject user = Backend.user(r.session);
        JsonObject order = new JsonObject();
        info.entrySet().forEach(e -> order.add(e.getKey(), e.getValue()));
        JsonArray items = new JsonArray();
        for (JsonElement e : info.getAsJsonArray("itemInfos")) {
            JsonObject item = e.getAsJsonObject().getAsJsonObject("item");
            item.addProperty("id", backend.nextId());
            e.getAsJsonObject().add("item", item);
            items.add(e);
        }
        order.add("itemInfos", items);
        JsonObject address = cart.checkout.getAsJsonObject("deliveryAddress");
        JsonObject invoice = cart.checkout.getAsJsonObject("invoiceAddress");
        JsonObject line = info.getAsJsonObject("line").deepCopy();
        // the order takes its checkout's id, and the cart a new one
        long id = cart.id;
        cart.id = backend.nextId();
        line.addProperty("id", id);
        line.addProperty("status", "CREATED");
        line.addProperty("deliveryStatus", "CREATED");
        line.addProperty("cancelled", false);
        line.addProperty("completed", false);
        line.addProperty("creationDate", System.currentTimeMillis());
        line.addProperty("itemCount", items.size());
        line.add("revenue", info.get("totalPrice"));
        line.addProperty("mainPaymentType", paymentType);
        line.add("invoiceAddressId", invoice.get("id"));
        line.add("invoiceAddressDetails", invoice.get("fullAddress"));
        for (String field : new String[]{"firstName", "lastName", "phoneNumber", "email"}) {
            line.add(field, user != null && user.has(field) ? user.get(field) : address.get(field));
        }
        if (r.session.state.containsKey("additionOrderId")) {
            line.add("parentId", r.session.state.remove("additionOrderId") instanceof Long l ? new com.google.gson.JsonPrimitive(l) : null);
            line.addProperty("type", "ADDITIONAL");
        }
        order.add("line", line);
        schedule(order, Catalog.text(cart.checkout, "deliveryDate"), cart.checkout.getAsJsonObject("slot"));
        JsonArray payments = new JsonArray();
        JsonObject payment = new JsonObject();
        payment.addProperty("id", backend.nextId());
        payment.addProperty("orderId", id);
        payment.add("price", info.get("totalPrice"));
        payment.addProperty("type", paymentType);
        payments.add(payment);
        order.add("payments", payments);
        order.addProperty("userId", user == null ? null : user.get("id").getAsLong());
        JsonObject member = backend.users.signedIn(r);
        for (JsonElement e : cart.checkout.has("points") && member != null ? member.getAsJsonArray("points") : new JsonArray()) {
            if ("MONEY".equals(Catalog.text(e.getAsJsonObject(), "code"))) {
                e.getAsJsonObject().addProperty("value", e.getAsJsonObject().get("value").getAsInt() - cart.checkout.get("points").getAsInt());
            }
        }
        orders.put(id, order);
        checkouts.put(id, cart.checkout);
        return view(order);
    }

    private static void schedule(JsonObject order, String day, JsonObject slot) {
        JsonObject line = line(order);
        Calendar at = Calendar.getInstance();
        at.setTime(Checkouts.parse(day));
        line.addProperty("deliveryDate", at.getTimeInMillis());
        at.add(Calendar.MINUTE, slot.get("finishHour").getAsInt());
        line.addProperty("deliveryDateWithTimeSlot", at.getTimeInMillis());
        line.add("timeSlotId", slot.get("districtTimeSlotId"));
        line.add("timeSlotDetails", slot.get("timeSlot"));
        line.addProperty("day", day);
    }

    /** How many open orders are due in the slot of that day. */
    synchronized int dueIn(String day, long slotId) {
        int due = 0;
        for (JsonObject o : orders.values()) {
            if (day.equals(Catalog.text(line(o), "day")) && line(o).get("timeSlotId").getAsLong() == slotId
                    && !line(o).get("cancelled").getAsBoolean()) {
                due++;
            }
        }
        return due;
    }

    private boolean delivered(JsonObject o) {
        return !line(o).get("cancelled").getAsBoolean()
                && line(o).get("deliveryDateWithTimeSlot").getAsLong() < backend.now();
    }

    /** The order as the app reads it, with its state as of now and what can still be done with it. */
    private JsonObject view(JsonObject o) {
        JsonObject line = line(o);
        boolean cancelled = line.get("cancelled").getAsBoolean();
        boolean delivered = delivered(o);
        boolean ahead = !cancelled && !delivered
                && line.get("deliveryDate").getAsLong() + 24 * 3600_000L > backend.now();
        line.addProperty("status", cancelled ? "CANCELLED" : delivered ? "COMPLETED" : "CREATED");
        line.addProperty("deliveryStatus", cancelled ? "CANCELLED" : delivered ? "DELIVERED" : "CREATED");
        line.addProperty("completed", delivered);
        JsonObject extra = new JsonObject();
        extra.addProperty("cancellable", ahead);
        extra.addProperty("reschedulable", ahead);
        extra.addProperty("addable", ahead);
        extra.addProperty("invoiceUpdatable", !cancelled);
        extra.addProperty("deliveryFormReady", delivered);
        extra.addProperty("deliveryRateable", delivered && !o.has("rate"));
        extra.addProperty("contactUsEnabled", true);
        o.add("extra", extra);
        JsonObject feedback = new JsonObject();
        feedback.add("orderId", line.get("id"));
        feedback.add("itemCount", line.get("itemCount"));
        feedback.add("revenue", o.get("revenue"));
        feedback.add("orderRate", o.get("orderRate"));
        feedback.add("delivererRate", o.get("delivererRate"));
        feedback.addProperty("showRate", delivered && !o.has("rate"));
        feedback.addProperty("showDelivererRate", delivered && !o.has("rate"));
        line.add("simpleOrderFeedback", feedback);
        return o;
    }

    private synchronized List<JsonObject> mine(Request r, int months) {
        JsonObject user = Backend.user(r.session);
        Calendar since = Calendar.getInstance();
        since.add(Calendar.MONTH, -months);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (user != null && o.has("userId") && !o.get("userId").isJsonNull()
                    && o.get("userId").getAsLong() == user.get("id").getAsLong()
                    && line(o).get("creationDate").getAsLong() >= since.getTimeInMillis()) {
                found.add(0, view(o));
            }
        }
        return found;
    }

    private static List<JsonObject> page(Request r, List<JsonObject> all) {
        int offset = Integer.parseInt(r.query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(r.query.getOrDefault("limit", "10"));
        return all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit));
    }

    /** Every item of the user's orders, grouped by the category of its product. */
    private Object categorized(Request r) {
        Map<Long, JsonObject> byCategory = new LinkedHashMap<>();
        for (JsonObject o : mine(r, Integer.parseInt(r.query.getOrDefault("monthCount", "12")))) {
            for (JsonElement e : o.getAsJsonArray("itemInfos")) {
                JsonObject p = backend.catalog.productData(e.getAsJsonObject().getAsJsonObject("item").get("productId").getAsLong());
                JsonObject category = backend.catalog.product(p).getAsJsonObject("category");
                byCategory.computeIfAbsent(category.get("id").getAsLong(), id -> {
                    JsonObject group = new JsonObject();
                    group.add("categoryId", category.get("id"));
                    group.add("categoryName", category.get("name"));
                    group.add("itemInfos", new JsonArray());
                    return group;
                }).getAsJsonArray("itemInfos").add(e);
            }
        }
        return new ArrayList<>(byCategory.values());
    }

    interface Action {
        Object apply(JsonObject order);
    }

    /** Runs the action on the session user's order with the path's id, else the not-found error. */
    private synchronized Object owned(Request r, Action action) {
        JsonObject user = Backend.user(r.session);
        JsonObject o = orders.get(r.id("orderId"));
        if (o == null || user == null || o.get("userId").isJsonNull() || o.get("userId").getAsLong() != user.get("id").getAsLong()) {
            return Reply.error("10404", "Sipariş bulunamadı.");
        }
        return action.apply(o);
    }

    /** Runs the action on the order with the request's number whose phone is the request's. */
    private synchronized Object anonymous(Request r, Action action) {
        JsonObject request = r.json();
        for (JsonObject o : orders.values()) {
            if (String.valueOf(line(o).get("id").getAsLong()).equals(Catalog.text(request, "id"))
                    && Catalog.text(line(o), "phoneNumber") != null
                    && Catalog.text(line(o), "phoneNumber").replaceAll("\\D", "").endsWith(
                            Catalog.text(request, "phoneNumber").replaceAll("\\D", ""))) {
                return action.apply(o);
            }
        }
        return Reply.error("10404", "Bu sipariş numarası ve telefonla bir sipariş bulunamadı.");
    }

    private Object cancel(JsonObject o) {
        if (!view(o).getAsJsonObject("extra").get("cancellable").getAsBoolean()) {
            return Reply.error("00400", "Bu sipariş artık iptal edilemez.");
        }
        line(o).addProperty("cancelled", true);
        line(o).addProperty("cancelledAt", System.currentTimeMillis());
        line(o).addProperty("cancelReason", "Müşteri isteğiyle iptal edildi.");
        return null;
    }

    /** Starts adding to the order: the next checkout of the session becomes part of it. */
    synchronized Object startAddition(Request r, long orderId) {
        Object found = owned(r, o -> view(o).getAsJsonObject("extra").get("addable").getAsBoolean() ? o
                : Reply.error("00400", "Bu siparişe artık ürün eklenemez."));
        if (!(found instanceof Reply)) {
            r.session.state.put("additionOrderId", orderId);
            return null;
        }
        return found;
    }

    /** The addition's checkout takes its order's address and time, so it goes straight to the payment. */
    synchronized void addTo(long orderId, JsonObject checkout) {
        for (String field : new String[]{"deliveryAddress", "invoiceAddress", "slot", "deliveryDate"}) {
            checkout.add(field, checkouts.get(orderId).get(field));
        }
        checkout.addProperty("step", "PAYMENT");
    }

    private static String deliveryForm(JsonObject o) {
        StringBuilder html = new StringBuilder("<h2>Teslimat Formu</h2><p>Sipariş No: " + line(o).get("id").getAsLong()
                + "<br>Teslimat: " + new SimpleDateFormat("dd.MM.yyyy").format(new Date(line(o).get("deliveryDate").getAsLong()))
                + " " + Catalog.text(line(o), "timeSlotDetails") + "</p><table>");
        for (JsonElement e : o.getAsJsonArray("itemInfos")) {
            html.append("<tr><td>").append(Catalog.text(e.getAsJsonObject().getAsJsonObject("product"), "name"))
                    .append("</td><td>").append(Catalog.text(e.getAsJsonObject(), "shownAmount"))
                    .append("</td><td>").append(Carts.money(e.getAsJsonObject().get("totalPrice").getAsInt())).append(" TL</td></tr>");
        }
        return html.append("</table><p>Toplam: ").append(Carts.money(o.get("totalPrice").getAsInt())).append(" TL</p>").toString();
    }
}
