// Stand-in for the weather service: answers cities/{query} and current/{query} from a small bundled table, on 127.0.0.1.
package com.pelmetec.widgets.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * GET /cities/{query}: the cities whose "name, region, country" contains the query (names starting with it
 * first), or for "lat,lon" the 5 nearest; a JSON array of {name, region, country, timeZoneId, weatherKey}.
 * GET /current/{query}: the conditions of the city with that weather key or "name, region" (country when the
 * region is empty): {city, celsius, fahrenheit, condition, weatherKey, iconUrl}; 404 when unknown.
 * GET /icons/{sun|partly|cloud|rain|snow}.png: a 64 x 64 icon. Both API calls answer 401 without the
 * X-Firebase-AppCheck header. Port: argument or system property weather.port, default 8765.
 */
public final class WeatherServer implements HttpHandler {
    // name|region|country|latitude|longitude|zone id|weather key|°C|condition
    static final String[] CITIES = {
            "London|City of London|United Kingdom|51.507|-0.128|Europe/London|london-gb|17.2|Light rain",
            "Aberdeen|Scotland|United Kingdom|57.150|-2.094|Europe/London|aberdeen-gb|11.6|Cloudy",
            "Berlin|Berlin|Germany|52.520|13.405|Europe/Berlin|berlin-de|18.6|Partly cloudy",
            "Bern|Bern|Switzerland|46.948|7.447|Europe/Zurich|bern-ch|21.4|Sunny",
            "Bergen|Vestland|Norway|60.391|5.322|Europe/Oslo|bergen-no|9.3|Light rain",
            "Bergamo|Lombardy|Italy|45.698|9.677|Europe/Rome|bergamo-it|24.8|Sunny",
            "Paris|Île-de-France|France|48.857|2.352|Europe/Paris|paris-fr|19.9|Partly cloudy",
            "Madrid|Community of Madrid|Spain|40.417|-3.704|Europe/Madrid|madrid-es|29.1|Sunny",
            "Lisbon|Lisbon|Portugal|38.722|-9.139|Europe/Lisbon|lisbon-pt|23.5|Sunny",
            "Rome|Lazio|Italy|41.903|12.496|Europe/Rome|rome-it|26.7|Sunny",
            "Vienna|Vienna|Austria|48.208|16.374|Europe/Vienna|vienna-at|20.2|Cloudy",
            "Amsterdam|North Holland|Netherlands|52.368|4.904|Europe/Amsterdam|amsterdam-nl|15.8|Light rain",
            "Stockholm|Stockholm County|Sweden|59.329|18.069|Europe/Stockholm|stockholm-se|13.1|Partly cloudy",
            "Warsaw|Masovia|Poland|52.230|21.012|Europe/Warsaw|warsaw-pl|17.9|Cloudy",
            "Athens|Attica|Greece|37.984|23.728|Europe/Athens|athens-gr|31.3|Sunny",
            "Istanbul|Istanbul|Türkiye|41.008|28.978|Europe/Istanbul|istanbul-tr|25.4|Partly cloudy",
            "Reykjavik|Capital Region|Iceland|64.147|-21.943|Atlantic/Reykjavik|reykjavik-is|-2.4|Snow",
            "Cairo|Cairo|Egypt|30.044|31.236|Africa/Cairo|cairo-eg|34.6|Sunny",
            "Nairobi|Nairobi County|Kenya|-1.292|36.822|Africa/Nairobi|nairobi-ke|22.7|Partly cloudy",
            "Cape Town|Western Cape|South Africa|-33.925|18.424|Africa/Johannesburg|capetown-za|14.2|Cloudy",
            "Dubai|Dubai|United Arab Emirates|25.205|55.271|Asia/Dubai|dubai-ae|38.9|Sunny",
            "Mumbai|Maharashtra|India|19.076|72.878|Asia/Kolkata|mumbai-in|30.2|Light rain",
            "Singapore||Singapore|1.352|103.820|Asia/Singapore|singapore-sg|31.8|Light rain",
            "Tokyo|Tokyo|Japan|35.676|139.650|Asia/Tokyo|tokyo-jp|22.3|Cloudy",
            "Seoul|Seoul|South Korea|37.567|126.978|Asia/Seoul|seoul-kr|19.5|Sunny",
            "Sydney|New South Wales|Australia|-33.869|151.209|Australia/Sydney|sydney-au|16.4|Partly cloudy",
            "Auckland|Auckland|New Zealand|-36.849|174.763|Pacific/Auckland|auckland-nz|12.9|Light rain",
            "New York|New York|United States|40.713|-74.006|America/New_York|newyork-us|24.1|Partly cloudy",
            "Chicago|Illinois|United States|41.878|-87.630|America/Chicago|chicago-us|21.6|Cloudy",
            "Los Angeles|California|United States|34.052|-118.244|America/Los_Angeles|losangeles-us|27.3|Sunny",
            "Toronto|Ontario|Canada|43.653|-79.383|America/Toronto|toronto-ca|18.2|Cloudy",
            "Mexico City|Mexico City|Mexico|19.433|-99.133|America/Mexico_City|mexicocity-mx|23.9|Partly cloudy",
            "São Paulo|São Paulo|Brazil|-23.551|-46.633|America/Sao_Paulo|saopaulo-br|25.6|Light rain",
            "Buenos Aires|Buenos Aires|Argentina|-34.604|-58.382|America/Argentina/Buenos_Aires|buenosaires-ar|11.2|Sunny",
    };

    private final HttpServer server;
    private final int port;
    private final Gson gson = new Gson();

    private WeatherServer(HttpServer server, int port) {
        this.server = server;
        this.port = port;
    }

    public static int port() {
        return Integer.getInteger("weather.port", 8765);
    }

    /** Starts a server on 127.0.0.1:port; null when the port is taken (a server already runs there). */
    public static WeatherServer startIfFree(int port) throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            return null;
        }
        WeatherServer handler = new WeatherServer(server, port);
        server.createContext("/", handler);
        server.start();
        return handler;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : port();
        if (startIfFree(port) == null) throw new BindException("Port " + port + " is in use");
        System.out.println("Weather server on http://127.0.0.1:" + port + "/");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/", 3);
        String query = path.length == 3 ? path[2].trim() : "";
        if (path.length == 3 && path[1].equals("icons") && query.endsWith(".png")) {
            byte[] png = icon(query.substring(0, query.length() - 4));
            send(exchange, png == null ? 404 : 200, "image/png", png);
            return;
        }
        if (path.length != 3 || !(path[1].equals("cities") || path[1].equals("current"))) {
            send(exchange, 404, "text/plain", null);
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("X-Firebase-AppCheck");
        if (token == null || token.isBlank()) {
            send(exchange, 401, "text/plain", null);
            return;
        }
        Object answer = path[1].equals("cities") ? cities(query) : current(query);
        send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8",
                answer == null ? null : gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static List<Map<String, Object>> cities(String query) {
        List<String[]> found = new ArrayList<>();
        String[] point = query.split(",");
        try {
            final double lat = Double.parseDouble(point[0]), lon = Double.parseDouble(point[1]);
            for (String line : CITIES) found.add(line.split("\\|", -1));
            found.sort(Comparator.comparingDouble(c -> distance(lat, lon, Double.parseDouble(c[3]), Double.parseDouble(c[4]))));
            found = found.subList(0, 5);
        } catch (RuntimeException notAPoint) {
            String q = query.toLowerCase(Locale.ROOT);
            List<String[]> others = new ArrayList<>();
            for (String line : CITIES) {
                String[] c = line.split("\\|", -1);
                if (c[0].toLowerCase(Locale.ROOT).startsWith(q)) found.add(c);
                else if ((c[0] + ", " + c[1] + ", " + c[2]).toLowerCase(Locale.ROOT).contains(q)) others.add(c);
            }
            found.addAll(others);
        }
        List<Map<String, Object>> answer = new ArrayList<>();
        for (String[] c : found) {
            Map<String, Object> city = new LinkedHashMap<>();
            city.put("name", c[0]);
            city.put("region", c[1]);
            city.put("country", c[2]);
            city.put("timeZoneId", c[5]);
            city.put("weatherKey", c[6]);
            answer.add(city);
        }
        return answer;
    }

    private Map<String, Object> current(String query) {
        for (String line : CITIES) {
            String[] c = line.split("\\|", -1);
            if (query.equals(c[6]) || query.equalsIgnoreCase(c[0] + ", " + (c[1].isEmpty() ? c[2] : c[1]))) {
                // Temperature and condition are fixed per city in the table, so every call for a
                // city gets the same weather, unlike a live service.
                float celsius = Float.parseFloat(c[7]);
                Map<String, Object> weather = new LinkedHashMap<>();
                weather.put("city", c[0]);
                weather.put("celsius", celsius);
                weather.put("fahrenheit", Math.round((celsius * 9 / 5 + 32) * 10) / 10f);
                weather.put("condition", c[8]);
                weather.put("weatherKey", c[6]);
                String icon = c[8].equals("Sunny") ? "sun" : c[8].equals("Partly cloudy") ? "partly"
                        : c[8].equals("Snow") ? "snow" : c[8].equals("Light rain") ? "rain" : "cloud";
                weather.put("iconUrl", "http://127.0.0.1:" + port + "/icons/" + icon + ".png");
                return weather;
            }
        }
        return null;
    }

    /** Great-circle distance in km. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    /** A 64 x 64 PNG on transparent: sun disc, cloud, or cloud with sun, rain drops or snow dots. */
    static byte[] icon(String name) throws IOException {
        if (!List.of("sun", "partly", "cloud", "rain", "snow").contains(name)) return null;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                boolean sun = name.equals("sun") ? disc(x, y, 32, 32, 18) : name.equals("partly") && disc(x, y, 40, 22, 14);
                boolean cloud = !name.equals("sun") && (disc(x, y, 24, 36, 11) || disc(x, y, 36, 30, 14)
                        || (x >= 16 && x <= 50 && y >= 34 && y <= 47) || disc(x, y, 46, 40, 7));
                boolean drops = name.equals("rain") && y >= 51 && y <= 60 && (x - y / 2) % 10 == 0 && x > 18 && x < 50;
                boolean flakes = name.equals("snow") && (disc(x, y, 22, 56, 3) || disc(x, y, 33, 58, 3) || disc(x, y, 44, 56, 3));
                image.setRGB(x, y, drops ? 0xff2196f3 : flakes ? 0xff81d4fa : cloud ? 0xff90a4ae : sun ? 0xffffc107 : 0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static boolean disc(int x, int y, int cx, int cy, int r) {
        return (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r;
    }
}
