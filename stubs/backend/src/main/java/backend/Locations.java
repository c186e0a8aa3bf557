package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import backend.Backend.Reply;
import backend.Backend.Request;

/**
 * Where the shop delivers: the cities, towns, districts and streets of the data file, which of them
 * are served, the pick points and foundations, and the region and addresses each session saves.
 */
class Locations {
    private final Backend backend;
    private final AtomicLong addressIds = new AtomicLong(5000);

    Locations(Backend backend) {
        this.backend = backend;
        backend.route("GET locations/cities/deliverable", r -> cities(t -> "PICK_POINT".equals(r.query.get("serviceAreaObjectType"))
                ? t.has("pickPoints") : served(t)));
        backend.route("GET locations/cities/undeliverable", r -> cities(t -> !served(t)));
        backend.route("GET locations/cities", r -> cities(t -> true));
        backend.route("GET locations/towns/{cityId}/deliverable", r -> towns(r.id("cityId"),
                t -> "PICK_POINT".equals(r.query.get("serviceAreaObjectType")) ? t.has("pickPoints") : served(t)));
        backend.route("GET locations/towns/{cityId}/undeliverable", r -> towns(r.id("cityId"), t -> !served(t)));
        backend.route("GET locations/towns/{cityId}", r -> towns(r.id("cityId"), t -> true));
        backend.route("GET locations/districts/{townId}/deliverable", r -> districts(r.id("townId"), Locations::deliverable));
        backend.route("GET locations/districts/{townId}/undeliverable", r -> districts(r.id("townId"), d -> !deliverable(d)));
        backend.route("GET locations/districts/{townId}", r -> districts(r.id("townId"), d -> true));
        backend.route("GET locations/streets/{districtId}", r -> streets(r.id("districtId")));
        backend.route("GET locations/pick-points/{townId}/deliverable", r -> {
            JsonObject[] town = town(r.id("townId"));
            return town == null || !town[1].has("pickPoints") ? new JsonArray() : town[1].get("pickPoints");
        });
        backend.route("GET locations/foundations/deliverable", r -> backend.data.get("foundations"));
        backend.route("GET locations/info", r -> {
            JsonObject[] district = district(Long.parseLong(r.query.get("districtId")));
            if (district == null) {
                return Reply.error("10404", "Mahalle bulunamadı.");
            }
            JsonObject location = new JsonObject();
            location.add("city", city(district[0]));
            location.add("town", town(district[1], district[0]));
            location.add("district", district(district[2], district[1]));
            return location;
        });
        backend.route("POST regions", this::saveRegion);
        backend.route("GET addresses/delivery", r -> addresses(r, false));
        backend.route("GET addresses/invoice", r -> addresses(r, true));
        backend.route("POST addresses/delivery", r -> saveAddress(r, "DELIVERY"));
        backend.route("PUT addresses/delivery", r -> saveAddress(r, "DELIVERY"));
        backend.route("POST addresses/invoice/personal", r -> saveAddress(r, "PERSONAL_INVOICE"));
        backend.route("PUT addresses/invoice/personal", r -> saveAddress(r, "PERSONAL_INVOICE"));
        backend.route("POST addresses/invoice/corporate", r -> saveAddress(r, "CORPORATE_INVOICE"));
        backend.route("PUT addresses/invoice/corporate", r -> saveAddress(r, "CORPORATE_INVOICE"));
        backend.route("DELETE addresses/{addressId}", r -> {
            // An address on both lists stays on the one it isn't deleted from (isInvoice).
            String side = "true".equals(r.query.get("isInvoice")) ? "billTo" : "shipTo";
            for (JsonObject a : list(r)) {
                if (a.get("id").getAsLong() == r.id("addressId") && a.get(side).getAsBoolean()) {
                    a.addProperty(side, false);
                    if (!a.get("shipTo").getAsBoolean() && !a.get("billTo").getAsBoolean()) {
                        list(r).remove(a);
                    }
                    return null;
                }
            }
            return Reply.error("10404", "Adres bulunamadı.");
        });
    }

    private static boolean deliverable(JsonObject district) {
        return district.has("deliverable") && district.get("deliverable").getAsBoolean();
    }

    /** A town or city is served when one of its districts is. */
    private static boolean served(JsonObject place) {
        for (JsonElement e : place.getAsJsonArray(place.has("towns") ? "towns" : "districts")) {
            if (e.getAsJsonObject().has("districts") ? served(e.getAsJsonObject()) : deliverable(e.getAsJsonObject())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject named(JsonObject place) {
        JsonObject o = new JsonObject();
        o.add("id", place.get("id"));
        o.add("name", place.get("name"));
        return o;
    }

    private static JsonObject city(JsonObject c) {
        return named(c);
    }

    private static JsonObject town(JsonObject t, JsonObject c) {
        JsonObject o = named(t);
        o.add("cityId", c.get("id"));
        return o;
    }

    private static JsonObject district(JsonObject d, JsonObject t) {
        JsonObject o = named(d);
        o.add("townId", t.get("id"));
        o.add("zipCode", d.get("zipCode"));
        return o;
    }

    private JsonArray cities(Predicate<JsonObject> withTown) {
        JsonArray found = new JsonArray();
        for (JsonElement c : backend.data.getAsJsonArray("cities")) {
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("towns")) {
                if (withTown.test(t.getAsJsonObject())) {
                    found.add(city(c.getAsJsonObject()));
                    break;
                }
            }
        }
        return found;
    }

    private JsonArray towns(long cityId, Predicate<JsonObject> filter) {
        JsonArray found = new JsonArray();
        for (JsonElement c : backend.data.getAsJsonArray("cities")) {
            if (c.getAsJsonObject().get("id").getAsLong() == cityId) {
                for (JsonElement t : c.getAsJsonObject().getAsJsonArray("towns")) {
                    if (filter.test(t.getAsJsonObject())) {
                        found.add(town(t.getAsJsonObject(), c.getAsJsonObject()));
                    }
                }
            }
        }
        return found;
    }

    /** {city, town} of the town with the id, or null. */
    private JsonObject[] town(long townId) {
        for (JsonElement c : backend.data.getAsJsonArray("cities")) {
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("towns")) {
                if (t.getAsJsonObject().get("id").getAsLong() == townId) {
                    return new JsonObject[]{c.getAsJsonObject(), t.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** {city, town, district} of the district with the id, or null. */
    JsonObject[] district(long districtId) {
        for (JsonElement c : backend.data.getAsJsonArray("cities")) {
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("towns")) {
                for (JsonElement d : t.getAsJsonObject().getAsJsonArray("districts")) {
                    if (d.getAsJsonObject().get("id").getAsLong() == districtId) {
                        return new JsonObject[]{c.getAsJsonObject(), t.getAsJsonObject(), d.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    private JsonArray districts(long townId, Predicate<JsonObject> filter) {
        JsonArray found = new JsonArray();
        JsonObject[] town = town(townId);
        if (town != null) {
            for (JsonElement d : town[1].getAsJsonArray("districts")) {
                if (filter.test(d.getAsJsonObject())) {
                    found.add(district(d.getAsJsonObject(), town[1]));
                }
            }
        }
        return found;
    }

    JsonArray streets(long districtId) {
        JsonArray found = new JsonArray();
        JsonObject[] district = district(districtId);
        if (district != null && district[2].has("streets")) {
            for (JsonElement s : district[2].getAsJsonArray("streets")) {
                JsonObject street = named(s.getAsJsonObject());
                street.addProperty("districtId", districtId);
                street.add("type", s.getAsJsonObject().get("type"));
                found.add(street);
            }
        }
        return found;
    }

    /**
     * Sets where the session's cart is delivered from: a served district, a pick point or a
     * foundation; the reply is the cart as it now stands.
     */
    private Object saveRegion(Request r) {
        JsonObject request = r.json();
        String type = Catalog.text(request, "serviceAreaObjectType");
        long id = request.get("serviceAreaObjectId").getAsLong();
        String name = regionName(type, id);
        if (name == null) {
            return Reply.error("11049", "Seçtiğiniz bölgeye şu an hizmet veremiyoruz.");
        }
        JsonObject region = new JsonObject();
        region.addProperty("serviceAreaObjectType", type);
        region.addProperty("serviceAreaObjectId", id);
        region.addProperty("name", name);
        r.session.state.put("region", region);
        return backend.carts.cartInfo(r.session);
    }

    /** The region's full name ("City,Town,District"), or null when it isn't served. */
    String regionName(String type, long id) {
        if ("DISTRICT".equals(type)) {
            JsonObject[] d = district(id);
            return d == null || !deliverable(d[2]) ? null
                    : Catalog.text(d[0], "name") + "," + Catalog.text(d[1], "name") + "," + Catalog.text(d[2], "name");
        }
        for (JsonElement c : backend.data.getAsJsonArray("cities")) {
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("towns")) {
                JsonArray points = t.getAsJsonObject().getAsJsonArray("pickPoints");
                for (JsonElement p : points == null ? new JsonArray() : points) {
                    if ("PICK_POINT".equals(type) && p.getAsJsonObject().get("id").getAsLong() == id) {
                        return Catalog.text(c.getAsJsonObject(), "name") + "," + Catalog.text(t.getAsJsonObject(), "name")
                                + "," + Catalog.text(p.getAsJsonObject(), "name");
                    }
                }
            }
        }
        for (JsonElement f : backend.data.getAsJsonArray("foundations")) {
            if ("FOUNDATION".equals(type) && f.getAsJsonObject().get("id").getAsLong() == id) {
                return Catalog.text(f.getAsJsonObject(), "name");
            }
        }
        return null;
    }

    static List<JsonObject> list(Request r) {
        return r.session.get("addresses", ArrayList::new);
    }

    private List<JsonObject> addresses(Request r, boolean invoice) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : list(r)) {
            if (a.get(invoice ? "billTo" : "shipTo").getAsBoolean()) {
                found.add(a);
            }
        }
        return found;
    }

    /** Adds the address, or replaces the one with the request's id, as the app reads addresses. */
    private Object saveAddress(Request r, String type) {
        JsonObject request = r.json();
        JsonObject[] district = request.has("districtId") ? district(request.get("districtId").getAsLong()) : null;
        if (district == null) {
            return Reply.error("00400", "Lütfen il, ilçe ve mahalle seçin.");
        }
        JsonObject address = new JsonObject();
        long id = request.has("id") && !request.get("id").isJsonNull() ? request.get("id").getAsLong() : addressIds.incrementAndGet();
        address.addProperty("id", id);
        address.addProperty("objectType", type);
        address.addProperty("shipTo", "DELIVERY".equals(type));
        address.addProperty("billTo", !"DELIVERY".equals(type) || "true".equals(Catalog.text(request, "useSameAddressAsBilling")));
        address.addProperty("active", true);
        address.addProperty("createdAt", System.currentTimeMillis());
        for (String field : new String[]{"name", "firstName", "lastName", "phoneNumber", "detail", "direction",
                "taxNumber", "taxOffice", "taxPayer", "districtId"}) {
            if (request.has(field)) {
                address.add(field, request.get(field));
            }
        }
        address.add("city", city(district[0]));
        address.add("town", town(district[1], district[0]));
        address.add("district", district(district[2], district[1]));
        for (JsonElement s : streets(district[2].get("id").getAsLong())) {
            if (request.has("streetId") && s.getAsJsonObject().get("id").equals(request.get("streetId"))) {
                address.add("street", s);
            }
        }
        String street = address.has("street") ? Catalog.text(address.getAsJsonObject("street"), "name") + " " : "";
        address.addProperty("fullAddress", street + (request.has("detail") ? Catalog.text(request, "detail") + " " : "")
                + Catalog.text(district[2], "name") + ", " + Catalog.text(district[1], "name") + "/" + Catalog.text(district[0], "name"));
        address.addProperty("storeDeliveryModel", deliverable(district[2]) ? "LAST_MILE" : "SHIPMENT");
        List<JsonObject> addresses = list(r);
        synchronized (addresses) {
            if (!addresses.removeIf(a -> a.get("id").getAsLong() == id) && request.has("id") && !request.get("id").isJsonNull()) {
                return Reply.error("10404", "Adres bulunamadı.");
            }
            addresses.add(address);
        }
        return address;
    }
}
