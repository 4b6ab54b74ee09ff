// Stand-in for the app's live-update server (JDK only), serving liveupdate.txt beside it on
// loopback. Start it from the project's root: java stubs/server/LiveUpdateServer.java [port] [data]
// GET /liveupdate?AppId=<app id>&AppAc=<CountCheck|DataFeed>&cntCount=<texts the app holds>
// answers the texts whose id is above cntCount: their counts (C_Count, CN_Count) for CountCheck,
// their categories (Cat) and texts (Cnt) for DataFeed. A wrong AppId or action gets status 400.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiveUpdateServer {
    static final String APP_ID = "ShayariCollection";
    static final String COUNT_CHECK = "CountCheck";
    static final String DATA_FEED = "DataFeed";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8790;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/liveupdate.txt");
        Map<String, String> categories = new HashMap<>();
        List<String[]> texts = new ArrayList<>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f[0].equals("Cat"))
                categories.put(f[1], f[2]);
            else if (f[0].equals("Cnt"))
                texts.add(f);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/liveupdate", exchange -> answer(exchange, categories, texts));
        server.start();
        System.out.println("Live-update server on http://localhost:" + port + "/liveupdate");
    }

    static void answer(HttpExchange exchange, Map<String, String> categories, List<String[]> texts) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        String action = query.get("AppAc");
        int held;
        try {
            held = Integer.parseInt(query.get("cntCount"));
        } catch (NumberFormatException e) {
            held = -1;
        }
        if (!APP_ID.equals(query.get("AppId")) || held < 0
                || !(COUNT_CHECK.equals(action) || DATA_FEED.equals(action))) {
            send(exchange, 400, "<Error>Unknown app, action or count</Error>");
            return;
        }
        List<String[]> newTexts = new ArrayList<>();
        Set<String> newCategories = new LinkedHashSet<>();
        for (String[] text : texts) {
            if (Integer.parseInt(text[1]) > held) {
                newTexts.add(text);
                newCategories.add(text[2]);
            }
        }
        StringBuilder xml = new StringBuilder("<LiveUpdate>");
        if (COUNT_CHECK.equals(action)) {
            xml.append(element("C_Count", String.valueOf(newCategories.size())));
            xml.append(element("CN_Count", String.valueOf(newTexts.size())));
        } else {
            for (String id : newCategories)
                xml.append("<Cat>").append(element("C_ID", id)).append(element("C_N", categories.get(id))).append("</Cat>");
            for (String[] text : newTexts)
                xml.append("<Cnt>").append(element("CN_ID", text[1])).append(element("CN_CatID", text[2]))
                        .append(element("CN_N", text[3])).append(element("CN_D", text[4]))
                        .append(element("CN_B", "false")).append("</Cnt>");
        }
        send(exchange, 200, xml.append("</LiveUpdate>").toString());
    }

    static String element(String name, String value) {
        String escaped = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + escaped + "</" + name + ">";
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
