// Stands in for the retired Yahoo web services the app calls: the place-search YQL query
// (geo.places), the weather YQL query (weather.forecast) and the forecast RSS feed
// (weather.yahooapis.com/forecastrss). Every answer is built from the rows of weather.csv.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class WeatherServer {

    private static final Pattern PLACES = Pattern.compile(
            "select\\s*\\*\\s*from\\s+geo\\.places\\s+where\\s+text\\s*=\\s*\"(.*)\"",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern WEATHER = Pattern.compile(
            "select\\s*\\*\\s*from\\s+weather\\.forecast\\s+where\\s+woeid\\s*=\\s*([^;\\s]*)\\s*;?",
            Pattern.CASE_INSENSITIVE);
    private static final String NAMESPACES =
            " xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\""
            + " xmlns:geo=\"http://www.w3.org/2003/01/geo/wgs84_pos#\"";
    private static final DateTimeFormatter DAY_DATE =
            DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter DAY_NAME =
            DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH);
    private static final DateTimeFormatter NOW =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy hh:mm a z", Locale.ENGLISH);

    // weather.csv columns, by index.
    private static final int WOEID = 0, COUNTRY = 1, ADMIN1 = 4, ADMIN2 = 7, ADMIN3 = 10,
            UNIT = 12, CHILL = 13, WIND_DIRECTION = 14, WIND_SPEED = 15, HUMIDITY = 16,
            VISIBILITY = 17, PRESSURE = 18, RISING = 19, SUNRISE = 20, SUNSET = 21, LAT = 22,
            LONG = 23, TEXT = 24, CODE = 25, TEMP = 26, DAY1 = 27, COLUMNS = 33;

    private final HttpServer server;
    private final Map<String, String[]> rows; // by WOEID, in file order

    private WeatherServer(HttpServer server, Map<String, String[]> rows) {
        this.server = server;
        this.rows = rows;
    }

    public static WeatherServer start(int port) throws IOException {
        WeatherServer ws = new WeatherServer(
                HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), load());
        ws.server.createContext("/v1/public/yql", ws::yql);
        ws.server.createContext("/forecastrss", ws::rss);
        ws.server.start();
        return ws;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    private static Map<String, String[]> load() throws IOException {
        Map<String, String[]> rows = new LinkedHashMap<>();
        try (InputStream in = WeatherServer.class.getResourceAsStream("weather.csv")) {
            if (in == null) {
                throw new IOException("weather.csv not found beside WeatherServer.class");
            }
            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            reader.readLine(); // header
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.isBlank()) {
                    continue;
                }
                String[] row = line.split(",", -1);
                // the deepest present level carries the row's own WOEID
                if (row.length != COLUMNS || !row[WOEID].equals(
                        row[deepest(row) == ADMIN3 ? ADMIN3 + 1 : deepest(row) + 2])) {
                    throw new IOException("bad weather.csv row: " + line);
                }
                rows.put(row[WOEID], row);
            }
        }
        return rows;
    }

    /** Column of the name of the deepest present level: ADMIN3, ADMIN2, ADMIN1 or COUNTRY. */
    private static int deepest(String[] row) {
        int level = COUNTRY;
        for (int column : new int[] {ADMIN1, ADMIN2, ADMIN3}) {
            if (!row[column].isEmpty()) {
                level = column;
            }
        }
        return level;
    }

    /** The decoded value of one query parameter, or "" when it is absent. */
    private static String param(HttpExchange exchange, String name) {
        String value = "";
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith(name + "=")) {
                value = URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return value.trim();
    }

    private void yql(HttpExchange exchange) throws IOException {
        String q = param(exchange, "q");
        Matcher m;
        // Only these two whole-query shapes are answered, and any other statement gets 400,
        // whereas the real YQL service accepted other tables, field lists and extra conditions
        // such as a units filter.
        if ((m = PLACES.matcher(q)).matches()) {
            send(exchange, 200, "<query><results>" + places(m.group(1)) + "</results></query>");
        } else if ((m = WEATHER.matcher(q)).matches()) {
            send(exchange, 200, "<query" + NAMESPACES + "><results><channel>"
                    + channel(rows.get(m.group(1))) + "</channel></results></query>");
        } else {
            send(exchange, 400, "<error>unsupported query</error>");
        }
    }

    private void rss(HttpExchange exchange) throws IOException {
        // Only the w parameter is read; the real feed's u parameter for Celsius is ignored here,
        // so units always follow the row's UNIT column.
        send(exchange, 200, "<rss version=\"2.0\"" + NAMESPACES + "><channel>"
                + channel(rows.get(param(exchange, "w"))) + "</channel></rss>");
    }

    /** One place per row whose deepest level's name contains text, ignoring case. */
    private String places(String text) {
        String needle = text.toLowerCase(Locale.ROOT);
        StringBuilder xml = new StringBuilder();
        for (String[] row : rows.values()) {
            if (row[deepest(row)].toLowerCase(Locale.ROOT).contains(needle)) {
                // Each place holds only the country and admin1 to admin3 levels, with admin3 never
                // given a code, while real geo.places results also carried the place's own name,
                // woeid, type and centroid.
                xml.append("<place>")
                        .append(level("country", row[COUNTRY], row[COUNTRY + 1], row[COUNTRY + 2]))
                        .append(level("admin1", row[ADMIN1], row[ADMIN1 + 1], row[ADMIN1 + 2]))
                        .append(level("admin2", row[ADMIN2], row[ADMIN2 + 1], row[ADMIN2 + 2]))
                        .append(level("admin3", row[ADMIN3], "", row[ADMIN3 + 1]))
                        .append("</place>");
            }
        }
        return xml.toString();
    }

    private static String level(String tag, String name, String code, String woeid) {
        return name.isEmpty() ? "<" + tag + "/>"
                : "<" + tag + " code=\"" + esc(code) + "\" woeid=\"" + esc(woeid) + "\">"
                        + esc(name) + "</" + tag + ">";
    }

    /** The channel's content for a row, or a "City not found" item when there is none. */
    private static String channel(String[] row) {
        if (row == null) {
            return "<item><title>City not found</title></item>";
        }
        String city = row[deepest(row)];
        String place = Stream.of(city, row[ADMIN1], row[COUNTRY])
                .filter(s -> !s.isEmpty()).distinct().collect(Collectors.joining(", "));
        boolean f = row[UNIT].equalsIgnoreCase("F");
        // The condition date is the server's current time in its default zone, not the place's
        // local time as in the real feed, and the forecast dates start from the server's today.
        StringBuilder xml = new StringBuilder()
                .append("<title>").append(esc("Yahoo! Weather - " + place)).append("</title>")
                .append(el("yweather:units", "temperature", row[UNIT], "distance", f ? "mi" : "km",
                        "pressure", f ? "in" : "mb", "speed", f ? "mph" : "km/h"))
                .append(el("yweather:wind", "chill", row[CHILL], "direction", row[WIND_DIRECTION],
                        "speed", row[WIND_SPEED]))
                .append(el("yweather:location", "city", city, "region", row[ADMIN1],
                        "country", row[COUNTRY]))
                .append(el("yweather:atmosphere", "humidity", row[HUMIDITY],
                        "visibility", row[VISIBILITY], "pressure", row[PRESSURE],
                        "rising", row[RISING]))
                .append(el("yweather:astronomy", "sunrise", row[SUNRISE], "sunset", row[SUNSET]))
                .append("<description>").append(esc("Yahoo! Weather for " + place))
                .append("</description><item><title>").append(esc("Conditions for " + place))
                .append("</title><geo:lat>").append(esc(row[LAT]))
                .append("</geo:lat><geo:long>").append(esc(row[LONG])).append("</geo:long>")
                .append(el("yweather:condition", "text", row[TEXT], "code", row[CODE],
                        "temp", row[TEMP], "date", NOW.format(ZonedDateTime.now())));
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 6; i++) {
            String[] day = row[DAY1 + i].split("/", -1); // low/high/text/code
            LocalDate date = today.plusDays(i);
            xml.append(el("yweather:forecast", "code", day[3], "date", DAY_DATE.format(date),
                    "day", DAY_NAME.format(date), "high", day[1], "low", day[0], "text", day[2]));
        }
        return xml.append("</item>").toString();
    }

    /** An empty element with attributes given as name, value, name, value... in order. */
    private static String el(String tag, String... attributes) {
        StringBuilder xml = new StringBuilder("<").append(tag);
        for (int i = 0; i < attributes.length; i += 2) {
            xml.append(' ').append(attributes[i]).append("=\"").append(esc(attributes[i + 1]))
                    .append('"');
        }
        return xml.append("/>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
