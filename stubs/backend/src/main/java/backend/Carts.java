/*
 * Registers its cart routes on the Backend in the constructor and keeps every cart in the
 * request's session state under "cart-" plus the portfolio, created on first use with an id from
 * Backend.nextId. The portfolio in use defaults to MARKET until carts/switch flips it. updateItems
 * files each product under its own store's cart, whichever is in use, and cuts amounts to stock.
 * Replies are built by cartInfo, which calls priceItems for the totals and fees, using the
 * settings in the data file. Listing the carts, switching and updating all answer error 31061
 * until the session holds a "region".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Backend.Reply;
import backend.Backend.Request;
import backend.Backend.Session;

/**
 * The session's carts (the market one and the electronic one, of which one is in use, the other's
 * products listed as its bucket; a product goes to its store's cart): items and their notes, totals from the catalogue's prices and discounts, the delivery fee and the amount
 * still missing to the minimum order, checked against stock and the delivery region.
 */
class Carts {
    private final Backend backend;

    Carts(Backend backend) {
        this.backend = backend;
        backend.route("GET carts/min-amount-text", r -> "Sipariş verebilmek için sepet tutarının en az "
                + money(setting("minimumRevenue")) + " TL olması gerekir.");
        backend.route("GET carts", r -> regionOr(r.session, () -> cartInfo(r.session)));
        backend.route("PUT carts/items", this::updateItems);
        backend.route("POST carts/item/notes", r -> {
            for (JsonElement n : r.json().getAsJsonArray("updateNotes")) {
                JsonObject item = cart(r.session).items.get(n.getAsJsonObject().get("productId").getAsLong());
                if (item != null) {
                    item.add("note", n.getAsJsonObject().get("note"));
                }
            }
            return cartInfo(r.session);
        });
        backend.route("POST carts/reset", r -> {
            cart(r.session).items.clear();
            return cartInfo(r.session);
        });
        backend.route("POST carts/switch", r -> {
            r.session.state.put("portfolio", other(portfolio(r.session)));
            return regionOr(r.session, () -> cartInfo(r.session));
        });
        backend.route("POST carts/screens/recommendations", r -> {
            JsonObject reply = new JsonObject();
            reply.add("source", r.json().get("source"));
            JsonArray products = new JsonArray();
            backend.catalog.related(cart(r.session).items.keySet(), 5).forEach(p -> products.add(backend.catalog.product(p)));
            reply.add("storeProductInfos", products);
            return reply;
        });
    }

    /** One cart: its id (the line, later the checkout) and its items by product id. */
    static final class Cart {
        long id;
        final Map<Long, JsonObject> items = new LinkedHashMap<>();
        /** Which discounts the last update asked for: the card's (MCC) and the shop's special ones. */
        boolean crmDiscounts;
        boolean specialDiscounts;
        JsonObject checkout = new JsonObject();

        Cart(long id) {
            this.id = id;
        }
    }

    int setting(String name) {
        return backend.data.getAsJsonObject("settings").get(name).getAsInt();
    }

    static String money(int kurus) {
        return String.format(new java.util.Locale("tr"), "%,.2f", kurus / 100.0);
    }

    private static String portfolio(Session session) {
        return (String) session.state.getOrDefault("portfolio", "MARKET");
    }

    private static String other(String portfolio) {
        return "MARKET".equals(portfolio) ? "ELECTRONIC" : "MARKET";
    }

    Cart cart(Session session) {
        return cart(session, portfolio(session));
    }

    /** The cart of the portfolio: the market's, or the electronic store's (store 2). */
    Cart cart(Session session, String portfolio) {
        return session.get("cart-" + portfolio, () -> new Cart(backend.nextId()));
    }

    /** The reply, or the "invalid cart" error while no delivery region is chosen. */
    static Object regionOr(Session session, java.util.function.Supplier<Object> reply) {
        return session.state.containsKey("region") ? reply.get()
                : Reply.error("31061", "Lütfen önce teslimat bölgenizi seçin.");
    }

    /**
     * Sets the amounts of the request's items (0 removes one). Products that are out of stock are
     * left out and ones asked for beyond their stock are cut to it; either way the reply fails and
     * its cart lists them.
     */
    private Object updateItems(Request r) {
        if (!r.session.state.containsKey("region")) {
            return Reply.error("31061", "Lütfen önce teslimat bölgenizi seçin.");
        }
        JsonArray unavailable = new JsonArray();
        JsonArray shortfall = new JsonArray();
        for (JsonElement e : r.json().getAsJsonArray("items")) {
            JsonObject request = e.getAsJsonObject();
            long productId = request.get("productId").getAsLong();
            JsonObject product = backend.catalog.productData(productId);
            if (product == null) {
                return Reply.error("10404", "Ürün bulunamadı.");
            }
            Cart cart = cart(r.session, Catalog.store(product) == 2 ? "ELECTRONIC" : "MARKET");
            cart.crmDiscounts = "true".equals(Catalog.text(r.json(), "applyCrmDiscounts"));
            cart.specialDiscounts = "true".equals(Catalog.text(r.json(), "applySpecialDiscounts"));
            int amount = request.get("amount").getAsInt();
            int stock = stockAmount(product);
            if (amount > stock) {
                (stock == 0 ? unavailable : shortfall).add(missing(product, cart.id, amount, stock));
                amount = stock;
            }
            if (amount <= 0) {
                cart.items.remove(productId);
                continue;
            }
            JsonObject item = cart.items.computeIfAbsent(productId, id -> new JsonObject());
            item.addProperty("productId", productId);
            item.addProperty("storeId", Catalog.store(product));
            item.addProperty("lineId", cart.id);
            item.addProperty("unit", Catalog.text(product, "unit"));
            item.addProperty("amount", amount);
        }
        JsonObject info = cartInfo(r.session);
        if (unavailable.size() + shortfall.size() == 0) {
            return info;
        }
        info.add("unavailableItems", unavailable);
        info.add("shortfallItems", shortfall);
        Reply reply = Reply.error("31062", "Sepetinizdeki bazı ürünler için yeterli stok yok.");
        reply.data = info;
        return reply;
    }

    /** What stock allows, in the product's unit (grams for weighed products). */
    private static int stockAmount(JsonObject product) {
        int stock = product.get("stock").getAsInt();
        return "GRAM".equals(Catalog.text(product, "unit")) ? stock * 1000 : stock;
    }

    private static JsonObject missing(JsonObject product, long lineId, int asked, int left) {
        JsonObject item = new JsonObject();
        item.add("productId", product.get("id"));
        item.add("id", product.get("id"));
        item.addProperty("lineId", lineId);
        item.add("name", product.get("name"));
        item.addProperty("previousQuantity", asked);
        item.addProperty("newQuantity", left);
        item.addProperty("shownNewQuantity", shownAmount(product, left));
        item.addProperty("shownRemovedQuantity", shownAmount(product, asked - left));
        item.addProperty("unitLabel", "");
        JsonObject images = new JsonObject();
        images.addProperty("PRODUCT_LIST_2", "${base}/img/" + Catalog.text(product, "image") + ".png");
        item.add("dimensionImageUrlMap", images);
        return item;
    }

    static String shownAmount(JsonObject product, int amount) {
        return "GRAM".equals(Catalog.text(product, "unit")) ? (amount >= 1000
                ? new java.text.DecimalFormat("0.##", java.text.DecimalFormatSymbols.getInstance(new java.util.Locale("tr")))
                .format(amount / 1000.0) + " kg" : amount + " g") : amount + " adet";
    }

    /** A cart line's product as the app reads it there (SimpleProduct). */
    JsonObject simpleProduct(JsonObject p) {
        JsonObject info = backend.catalog.product(p);
        JsonObject product = new JsonObject();
        for (String field : new String[]{"name", "description", "sku", "unit", "unitAmount", "regularPrice", "storeId",
                "incrementAmount", "initialIncrementAmount", "maxAmount", "status", "newProduct", "discounts",
                "discountDescriptions", "badges"}) {
            product.add(field, info.get(field));
        }
        product.addProperty("shownPrice", Catalog.salePrice(p));
        product.addProperty("brandName", Catalog.text(p, "brand"));
        product.add("dimensionImageUrlMap", info.getAsJsonArray("images").get(0).getAsJsonObject().get("urls"));
        return product;
    }

    /**
     * Totals of items (regular and discounted price of each amount) into the info's price fields;
     * a product's discount counts when the cart's last update asked for its kind.
     */
    JsonArray priceItems(Iterable<JsonObject> items, JsonObject info, String itemKey, Cart cart) {
        JsonArray infos = new JsonArray();
        int regular = 0;
        int discount = 0;
        for (JsonObject item : items) {
            JsonObject p = backend.catalog.productData(item.get("productId").getAsLong());
            int amount = item.get("amount").getAsInt();
            int unitAmount = p.get("unitAmount").getAsInt();
            int itemRegular = p.get("regularPrice").getAsInt() * amount / unitAmount;
            boolean discounted = p.has("discount") && ("MCC".equals(Catalog.text(p.getAsJsonObject("discount"), "type"))
                    ? cart.crmDiscounts : cart.specialDiscounts);
            int unitPrice = discounted ? Catalog.salePrice(p) : p.get("regularPrice").getAsInt();
            int itemPrice = unitPrice * amount / unitAmount;
            JsonObject line = new JsonObject();
            line.add(itemKey, item);
            line.add("product", simpleProduct(p));
            line.addProperty("totalRegularPrice", itemRegular);
            line.addProperty("totalPrice", itemPrice);
            line.addProperty("totalDiscount", itemRegular - itemPrice);
            line.addProperty("otherDiscount", itemRegular - itemPrice);
            line.addProperty("loyaltyDiscount", 0);
            line.addProperty("singleShownPrice", unitPrice);
            line.addProperty("shownAmount", shownAmount(p, amount));
            line.addProperty("revenue", itemPrice);
            infos.add(line);
            regular += itemRegular;
            discount += itemRegular - itemPrice;
        }
        int revenue = regular - discount;
        info.addProperty("productPrice", regular);
        info.addProperty("productRevenue", revenue);
        info.addProperty("shownProductDiscount", discount);
        info.addProperty("productOtherDiscount", discount);
        int delivery = revenue == 0 || revenue >= setting("freeDeliveryRevenue") ? 0 : setting("deliveryFee");
        info.addProperty("deliveryPrice", delivery);
        info.addProperty("shownDeliveryFee", delivery);
        info.addProperty("totalDiscount", discount);
        info.addProperty("totalReduction", discount);
        info.addProperty("totalPrice", revenue + delivery);
        info.addProperty("revenue", revenue + delivery);
        return infos;
    }

    /** The session's cart as the app reads it (CartInfo). */
    JsonObject cartInfo(Session session) {
        Cart cart = cart(session);
        JsonObject info = new JsonObject();
        info.add("itemInfos", priceItems(cart.items.values(), info, "item", cart));
        int minimum = setting("minimumRevenue");
        info.addProperty("minimumRequiredRevenue", minimum);
        info.addProperty("priceLeftForCheckout", Math.max(0, minimum - info.get("productRevenue").getAsInt()));
        JsonArray bucket = new JsonArray();
        for (long productId : cart(session, other(portfolio(session))).items.keySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", productId);
            bucket.add(item);
        }
        info.add("bucketItemInfos", bucket);
        info.add("discounts", new JsonArray());
        info.add("unavailableItems", new JsonArray());
        info.add("shortfallItems", new JsonArray());
        info.addProperty("merged", false);
        info.addProperty("shownLineDiscount", 0);
        info.addProperty("lineSpecialDiscount", 0);
        JsonObject line = new JsonObject();
        line.addProperty("id", cart.id);
        line.addProperty("storeId", "MARKET".equals(portfolio(session)) ? 1 : 2);
        line.addProperty("storePortfolio", portfolio(session));
        JsonObject region = (JsonObject) session.state.get("region");
        if (region != null) {
            line.add("serviceAreaObjectType", region.get("serviceAreaObjectType"));
            line.add("serviceAreaObjectId", region.get("serviceAreaObjectId"));
            line.addProperty("deliveryModel", "LAST_MILE");
            line.add("deliveryAddressDetails", region.get("name"));
        }
        line.addProperty("anonymous", Backend.user(session) == null);
        info.add("line", line);
        return info;
    }
}
