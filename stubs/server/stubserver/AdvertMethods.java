package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

/** Adverts (banners), stored per site_id and position_code; their images (/img/...) are plain placeholders. */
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

        // an advert's image: one solid colour, for the addresses that the adverts name
        server.serve("/img/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean named = false;
            for (JsonElement row : server.table("adverts")) {
                named |= Methods.str(row.getAsJsonObject(), "advert_image").endsWith(path);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A path that no advert's image ends with gets a 404 with no body instead of an image.
            if (named) {
                BufferedImage image = new BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = image.createGraphics();
                graphics.setColor(new Color(0x3C9A6E));
                graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
                graphics.dispose();
                ImageIO.write(image, "png", png);
            }
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(png.size() == 0 ? 404 : 200, png.size() == 0 ? -1 : png.size());
            png.writeTo(exchange.getResponseBody());
            exchange.close();
        });
    }
}
