/*
 * Serves a shop catalogue from the JSON data that Backend holds. The constructor indexes
 * categories and products by id, in data order, and registers each route, which answers from those
 * maps or from a data array through select. Search keeps the products that pass every query
 * criterion and counts the category, brand and discount aggregations over that whole match. It
 * then applies the checked aggregation filters, sorts, and returns one page of PAGE_SIZE items.
 * Favourites are kept in the request's session; app reports go into one synchronized list that
 * reports(kind) reads back in arrival order. product() derives prices, amounts and status from the
 * stored fields, and sets several other fields to fixed values.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import backend.Backend.Reply;
import backend.Backend.Request;

/**
 * The read side of the shop: categories, products and their search, shopping lists and brands,
 * banners, campaigns, dynamic pages, FAQ, the state pack, and what the app reports (screen views,
 * devices, feedback). Favourites are kept per session.
 */
class Catalog {
    static final int PAGE_SIZE = 10;
    private static final Locale TR = new Locale("tr");
    private static final String[][] SORTS = {{"RECOMMENDED", "Önerilen"}, {"PRICE_ASC", "Artan Fiyat"},
            {"PRICE_DESC", "Azalan Fiyat"}, {"NAME_ASC", "A'dan Z'ye"}};

    private final Backend backend;
    private final Map<Long, JsonObject> products = new LinkedHashMap<>();
    private final Map<Long, JsonObject> categories = new LinkedHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();

    Catalog(Backend backend) {
        this.backend = backend;
        for (JsonElement c : backend.data.getAsJsonArray("categories")) {
            categories.put(c.getAsJsonObject().get("id").getAsLong(), c.getAsJsonObject());
        }
        for (JsonElement p : backend.data.getAsJsonArray("products")) {
            products.put(p.getAsJsonObject().get("id").getAsLong(), p.getAsJsonObject());
        }
        backend.route("GET categories", r -> tree(null));
        backend.route("GET /categories/{id}", r -> categories.containsKey(r.id("id"))
                ? categoryInfo(r.id("id")) : Reply.error("10404", "Kategori bulunamadı."));
        backend.route("GET products/search", this::search);
        backend.route("GET products/barcode/{code}", r -> products.values().stream()
                .filter(p -> r.param("code").equals(text(p, "barcode"))).findFirst().<Object>map(this::product)
                .orElse(Reply.error("10404", "Bu barkoda ait ürün bulunamadı.")));
        backend.route("GET /products/{id}", r -> products.containsKey(r.id("id"))
                ? product(products.get(r.id("id"))) : Reply.error("10404", "Ürün bulunamadı."));
        backend.route("POST products/{id}/tracks", r -> report("productView", r));
        backend.route("GET shopping-lists/placeholder/brand/{group}", r -> brandGroups(r.param("group")));
        backend.route("GET shopping-lists/placeholder/{placeholder}/grouped", r -> listGroups(r.param("placeholder")));
        backend.route("GET shopping-lists/placeholder/{placeholder}", r -> lists(r.param("placeholder")));
        backend.route("GET /shopping-lists/{id}", r -> list(r.id("id")));
        backend.route("GET /favourite-products/ids", r -> new ArrayList<>(favourites(r)));
        backend.route("GET /favourite-products", this::search);
        backend.route("POST /favourite-products/{productId}", r -> favourites(r).add(r.id("productId")) || true);
        backend.route("DELETE /favourite-products/{productId}", r -> favourites(r).remove(r.id("productId")) || true);
        backend.route("POST banners", r -> select("banners", "placeholder", r.json().get("placeholder").getAsString()));
        backend.route("GET campaigns/checks/special", r -> products.values().stream()
                .anyMatch(p -> p.has("discount") && "SPECIAL_DISCOUNT".equals(text(p.getAsJsonObject("discount"), "type"))));
        backend.route("GET /dynamic-pages/{id}", r -> select("dynamicPages", "id", r.param("id")).stream().findFirst()
                .<Object>map(page -> page).orElse(Reply.error("10404", "Sayfa bulunamadı.")));
        backend.route("GET /faqs/otp", r -> backend.data.get("faqs"));
        backend.route("GET statepack", r -> backend.data.get("statePack"));
        backend.route("POST /screen-views", r -> report("screenView", r));
        backend.route("POST /devices", r -> report("device", r));
        backend.route("GET feedback", r -> select("feedbackReasons", "category", r.query.get("category")));
        backend.route("POST feedback", r -> report("feedback", r));
        backend.route("POST feedback/store-demand", r -> report("storeDemand", r));
    }

    JsonObject productData(long id) {
        return products.get(id);
    }

    /** Products in stock from the categories of the given ones, not among them, at most the limit. */
    List<JsonObject> related(Set<Long> ids, int limit) {
        Set<Long> categoryIds = new LinkedHashSet<>();
        ids.forEach(id -> categoryIds.add(products.get(id).get("categoryId").getAsLong()));
        return products.values().stream().filter(p -> categoryIds.contains(p.get("categoryId").getAsLong())
                && !ids.contains(p.get("id").getAsLong()) && p.get("stock").getAsInt() > 0).limit(limit).collect(Collectors.toList());
    }

    /** What the app reports is kept, in the order it came. */
    Object report(String kind, Request r) {
        JsonObject entry = r.json();
        entry.addProperty("kind", kind);
        entry.addProperty("path", r.path);
        synchronized (reports) {
            reports.add(entry);
        }
        return null;
    }

    /** What the app reported of the kind ("feedback", "storeDemand", "orderFeedback", ...), in the order it came. */
    List<JsonObject> reports(String kind) {
        synchronized (reports) {
            return reports.stream().filter(e -> kind.equals(text(e, "kind"))).collect(Collectors.toList());
        }
    }

    private static Set<Long> favourites(Request r) {
        return r.session.get("favourites", LinkedHashSet::new);
    }

    private List<JsonObject> select(String collection, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray(collection)) {
            if (value != null && value.equals(text(e.getAsJsonObject(), field))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The product's store: the market (1), unless the data file names the electronic store (2). */
    static int store(JsonObject p) {
        return p.has("storeId") ? p.get("storeId").getAsInt() : 1;
    }

    static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static JsonObject images(String name) {
        JsonObject urls = new JsonObject();
        for (String size : new String[]{"PRODUCT_LIST", "PRODUCT_LIST_2", "PRODUCT_DETAIL", "PRODUCT_HD", "HOMEPAGE",
                "CAMPAIGN_LIST", "BRAND", "x1", "x3"}) {
            urls.addProperty(size, "${base}/img/" + name + ".png");
        }
        JsonObject image = new JsonObject();
        image.add("urls", urls);
        return image;
    }

    private JsonObject categoryInfo(long id) {
        JsonObject c = categories.get(id);
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.add("parentId", c.get("parentId"));
        info.addProperty("name", text(c, "name"));
        info.addProperty("prettyName", text(c, "prettyName"));
        JsonArray images = new JsonArray();
        images.add(images(text(c, "image") == null ? "category" : text(c, "image")));
        info.add("images", images);
        return info;
    }

    private JsonArray tree(Long parent) {
        JsonArray level = new JsonArray();
        for (JsonObject c : categories.values()) {
            Long parentId = c.get("parentId").isJsonNull() ? null : c.get("parentId").getAsLong();
            if (parent == null ? parentId == null : parent.equals(parentId)) {
                JsonObject node = new JsonObject();
                node.add("data", categoryInfo(c.get("id").getAsLong()));
                node.add("children", tree(c.get("id").getAsLong()));
                level.add(node);
            }
        }
        return level;
    }

    /** The category and every category below it. */
    private boolean inCategory(JsonObject product, long categoryId) {
        Long id = product.get("categoryId").getAsLong();
        while (id != null) {
            if (id == categoryId) {
                return true;
            }
            JsonObject c = categories.get(id);
            id = c == null || c.get("parentId").isJsonNull() ? null : c.get("parentId").getAsLong();
        }
        return false;
    }

    static int salePrice(JsonObject p) {
        int regular = p.get("regularPrice").getAsInt();
        return p.has("discount") ? regular * (100 - p.getAsJsonObject("discount").get("percent").getAsInt()) / 100 : regular;
    }

    /** A product as the app reads it (StoreProductInfo): the stored fields and what follows from them. */
    JsonObject product(JsonObject p) {
        JsonObject info = new JsonObject();
        for (String field : new String[]{"id", "name", "prettyName", "description", "sku", "unit", "unitAmount",
                "regularPrice", "newProduct", "alternativeUnit", "alternativeUnitValue", "alternativeUnitIncrementAmount",
                "alternativeUnitMaxAmount", "alternativeUnitInitialIncrementAmount"}) {
            if (p.has(field)) {
                info.add(field, p.get(field));
            }
        }
        boolean weighed = "GRAM".equals(text(p, "unit"));
        info.addProperty("storeId", store(p));
        info.addProperty("basePrice", p.get("regularPrice").getAsInt());
        info.addProperty("salePrice", salePrice(p));
        info.addProperty("loyaltyPrice", salePrice(p));
        info.addProperty("incrementAmount", weighed ? 250 : 1);
        info.addProperty("initialIncrementAmount", weighed ? 500 : 1);
        info.addProperty("maxAmount", weighed ? 5000 : Math.min(10, p.get("stock").getAsInt()));
        info.addProperty("status", p.get("stock").getAsInt() > 0 ? "IN_SALE" : "STOCK_OUT");
        info.addProperty("isMigroskop", false);
        JsonObject brand = new JsonObject();
        brand.addProperty("name", text(p, "brand"));
        info.add("brand", brand);
        info.add("category", categoryInfo(p.get("categoryId").getAsLong()));
        info.add("categoryAscendants", new JsonArray());
        JsonArray images = new JsonArray();
        images.add(images(text(p, "image")));
        info.add("images", images);
        JsonArray descriptions = new JsonArray();
        JsonObject discounts = new JsonObject();
        if (p.has("discount")) {
            JsonObject discount = p.getAsJsonObject("discount");
            descriptions.add(text(discount, "label"));
            JsonArray labels = new JsonArray();
            labels.add(text(discount, "label"));
            discounts.add(text(discount, "type"), labels);
        }
        info.add("discountDescriptions", descriptions);
        info.add("discounts", discounts);
        info.add("badges", new JsonArray());
        info.add("productTags", new JsonArray());
        JsonObject properties = new JsonObject();
        if (p.has("nutrition")) {
            JsonArray rows = new JsonArray();
            int n = 0;
            for (Map.Entry<String, JsonElement> row : p.getAsJsonObject("nutrition").entrySet()) {
                JsonObject property = new JsonObject();
                property.addProperty("id", ++n);
                property.addProperty("type", "NUTRITIONAL");
                property.addProperty("name", row.getKey());
                property.addProperty("value", row.getValue().getAsString());
                rows.add(property);
            }
            properties.add("NUTRITIONAL", rows);
        }
        info.add("propertyInfosMap", properties);
        return info;
    }

    /**
     * One page of the products that match the query's criteria (category, text, shopping list,
     * discount type, favourites) and the checked aggregations, sorted as asked, with the
     * aggregations and sort orders of the whole match.
     */
    private Object search(Request r) {
        Map<String, String> q = r.query;
        List<JsonObject> matched = new ArrayList<>();
        Set<Long> listIds = q.containsKey("shoppinglist-id") ? listProducts(Long.parseLong(q.get("shoppinglist-id"))) : null;
        for (JsonObject p : products.values()) {
            if (q.containsKey("category-id") && !inCategory(p, Long.parseLong(q.get("category-id")))) continue;
            if (q.containsKey("query") && !matchesText(p, q.get("query"))) continue;
            if (listIds != null && !listIds.contains(p.get("id").getAsLong())) continue;
            if (q.containsKey("discount-type") && !(p.has("discount")
                    && q.get("discount-type").equals(text(p.getAsJsonObject("discount"), "type")))) continue;
            if (r.path.endsWith("favourite-products") && !favourites(r).contains(p.get("id").getAsLong())) continue;
            matched.add(p);
        }
        JsonArray groups = new JsonArray();
        groups.add(aggregation(matched, "CATEGORY", "Kategori", "categories", q,
                p -> p.get("categoryId").getAsString(), id -> text(categories.get(Long.parseLong(id)), "name")));
        groups.add(aggregation(matched, "BRAND", "Marka", "brands", q, p -> text(p, "brand"), id -> id));
        groups.add(aggregation(matched, "DISCOUNT", "İndirim", "discounts", q,
                p -> p.has("discount") ? text(p.getAsJsonObject("discount"), "type") : null,
                id -> select("discountTypes", "type", id).stream().findFirst().map(d -> text(d, "label")).orElse(id)));
        List<JsonObject> filtered = matched.stream()
                .filter(p -> checked(q, "categories") == null || checked(q, "categories").stream().anyMatch(c -> inCategory(p, Long.parseLong(c))))
                .filter(p -> checked(q, "brands") == null || checked(q, "brands").contains(text(p, "brand")))
                .filter(p -> checked(q, "discounts") == null || (p.has("discount")
                        && checked(q, "discounts").contains(text(p.getAsJsonObject("discount"), "type"))))
                .collect(Collectors.toList());
        String sort = q.getOrDefault("sort", "RECOMMENDED");
        if ("PRICE_ASC".equals(sort)) filtered.sort(Comparator.comparingInt(Catalog::salePrice));
        if ("PRICE_DESC".equals(sort)) filtered.sort(Comparator.comparingInt(Catalog::salePrice).reversed());
        if ("NAME_ASC".equals(sort)) filtered.sort(Comparator.comparing(p -> text(p, "name").toLowerCase(TR)));
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        JsonObject info = new JsonObject();
        JsonArray items = new JsonArray();
        filtered.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE).forEach(p -> items.add(product(p)));
        info.add("storeProductInfos", items);
        info.addProperty("hitCount", filtered.size());
        info.addProperty("pageCount", (filtered.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        info.add("aggregationGroups", groups);
        JsonArray sorts = new JsonArray();
        for (String[] s : SORTS) {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("name", s[0]);
            criteria.addProperty("label", s[1]);
            criteria.addProperty("selected", s[0].equals(sort));
            sorts.add(criteria);
        }
        info.add("sortCriteria", sorts);
        JsonObject meta = new JsonObject();
        meta.addProperty("title", q.containsKey("query") ? "\"" + q.get("query") + "\" için sonuçlar"
                : q.containsKey("category-id") ? text(categories.get(Long.parseLong(q.get("category-id"))), "name") : "Ürünler");
        info.add("metaData", meta);
        return info;
    }

    private static List<String> checked(Map<String, String> q, String key) {
        return q.containsKey(key) && !q.get(key).isEmpty() ? Arrays.asList(q.get(key).split(",")) : null;
    }

    /** Every word of the text is in the product's name. */
    private static boolean matchesText(JsonObject p, String text) {
        String haystack = text(p, "name").toLowerCase(TR);
        return Arrays.stream(text.toLowerCase(TR).trim().split("\\s+")).allMatch(haystack::contains);
    }

    private JsonObject aggregation(List<JsonObject> matched, String type, String label, String key, Map<String, String> q,
                                   java.util.function.Function<JsonObject, String> value,
                                   java.util.function.Function<String, String> name) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject p : matched) {
            String v = value.apply(p);
            if (v != null) {
                counts.merge(v, 1, Integer::sum);
            }
        }
        List<String> checked = checked(q, key);
        JsonArray infos = new JsonArray();
        counts.forEach((id, count) -> {
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            a.addProperty("label", name.apply(id));
            a.addProperty("requestParameter", id);
            a.addProperty("count", count);
            a.addProperty("checked", checked != null && checked.contains(id));
            infos.add(a);
        });
        JsonObject group = new JsonObject();
        group.addProperty("type", type);
        group.addProperty("label", label);
        group.addProperty("requestParamKey", key);
        group.add("aggregationInfos", infos);
        return group;
    }

    /** The products of a shopping list, or of a brand. */
    private Set<Long> listProducts(long listId) {
        Set<Long> ids = new LinkedHashSet<>();
        select("shoppingLists", "id", String.valueOf(listId))
                .forEach(l -> l.getAsJsonArray("productIds").forEach(id -> ids.add(id.getAsLong())));
        select("brands", "id", String.valueOf(listId)).forEach(b -> products.values().stream()
                .filter(p -> text(b, "name").equals(text(p, "brand"))).forEach(p -> ids.add(p.get("id").getAsLong())));
        return ids;
    }

    /** A shopping list as the app reads it (ShoppingListInfo), with its products. */
    private JsonObject shoppingList(JsonObject l) {
        JsonObject info = new JsonObject();
        for (String field : new String[]{"id", "name", "description", "customId", "callToActionUrl", "banner"}) {
            if (l.has(field)) {
                info.add(field, l.get(field));
            }
        }
        JsonArray images = new JsonArray();
        images.add(images(text(l, "image") == null ? "list" : text(l, "image")));
        info.add("imageUrls", images);
        JsonArray items = new JsonArray();
        l.getAsJsonArray("productIds").forEach(id -> items.add(product(products.get(id.getAsLong()))));
        info.add("itemInfos", items);
        return info;
    }

    private Object list(long id) {
        List<JsonObject> found = select("shoppingLists", "id", String.valueOf(id));
        return found.isEmpty() ? Reply.error("10404", "Liste bulunamadı.") : shoppingList(found.get(0));
    }

    private List<JsonObject> lists(String placeholder) {
        return select("shoppingLists", "placeholder", placeholder).stream().map(this::shoppingList).collect(Collectors.toList());
    }

    /**
     * The lists of a placeholder as groups (Group: label, image, lists); the "BRAND" placeholder
     * lists the brands, one group per letter range of the data file.
     */
    private List<JsonObject> listGroups(String placeholder) {
        Map<String, JsonArray> grouped = new LinkedHashMap<>();
        if ("BRAND".equals(placeholder)) {
            backend.data.getAsJsonArray("brandGroups").forEach(g -> grouped.put(g.getAsString(), brands(g.getAsString())));
        } else {
            select("shoppingLists", "placeholder", placeholder).forEach(l -> grouped.computeIfAbsent(
                    text(l, "group") == null ? "" : text(l, "group"), g -> new JsonArray()).add(brand(l, "list")));
        }
        return group(grouped);
    }

    /** The brands whose names begin with a letter of the range ("A-E"), alphabetically, as one group. */
    private List<JsonObject> brandGroups(String range) {
        Map<String, JsonArray> grouped = new LinkedHashMap<>();
        grouped.put(range, brands(range));
        return group(grouped);
    }

    private JsonArray brands(String range) {
        JsonArray brands = new JsonArray();
        backend.data.getAsJsonArray("brands").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(b -> inLetters(text(b, "name"), range))
                .sorted(Comparator.comparing(b -> text(b, "name").toLowerCase(TR))).forEach(b -> brands.add(brand(b, "brand")));
        return brands;
    }

    /** A list or a brand as a Brand entry (id, name, images): opening it searches its products. */
    private static JsonObject brand(JsonObject source, String image) {
        JsonObject brand = new JsonObject();
        brand.add("id", source.get("id"));
        brand.add("name", source.get("name"));
        JsonArray images = new JsonArray();
        images.add(images(text(source, "image") == null ? image : text(source, "image")));
        brand.add("imageUrls", images);
        return brand;
    }

    private static boolean inLetters(String brand, String group) {
        String alphabet = "ABCÇDEFGĞHIİJKLMNOÖPRSŞTUÜVYZ";
        int first = alphabet.indexOf(brand.toUpperCase(TR).charAt(0));
        String[] range = group.toUpperCase(TR).split("-");
        return first >= alphabet.indexOf(range[0].charAt(0)) && first <= alphabet.indexOf(range[range.length - 1].charAt(0));
    }

    private static List<JsonObject> group(Map<String, JsonArray> grouped) {
        List<JsonObject> groups = new ArrayList<>();
        grouped.forEach((label, lists) -> {
            JsonObject g = new JsonObject();
            g.addProperty("label", label);
            g.addProperty("imageUrl", "${base}/img/brand.png");
            g.add("shoppingLists", lists);
            groups.add(g);
        });
        return groups;
    }
}
