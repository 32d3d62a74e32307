package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Adverts (banners), stored per site_id and position_code. */
final class AdvertMethods {
    private AdvertMethods() {
    }

    static void register(StubServer server) {
        server.on("getAdvertList", params -> {
            JsonArray found = new JsonArray();
            for (JsonElement row : server.table("adverts")) {
                JsonObject advert = row.getAsJsonObject();
                if (Methods.matches(advert, params, "site_id") && Methods.matches(advert, params, "position_code")) {
                    found.add(advert);
                }
            }
            return Methods.page(found, params);
        });
    }
}
