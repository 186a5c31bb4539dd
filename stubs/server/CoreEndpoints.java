package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Part of the replacement server (see ReplacementServer): the core endpoints. Stats are kept as received (the server
 * keeps every request); the shot and ad configs are the ones the server holds; the IP lookup answers with this
 * machine's country and time zone (the client is on this machine), in the lookup service's shape; the time answer
 * carries the clock in its Date header.
 */
final class CoreEndpoints {

    static void register(ReplacementServer server) {
        server.handle("rest/v1/stat/collect", request -> ReplacementServer.Reply.ok(new JsonObject()));
        server.handle("rest/v1/stat/batchCollect", request -> ReplacementServer.Reply.ok(new JsonObject()));
        server.handle("rest/v1/shot/new", request -> ReplacementServer.Reply.ok(server.shotConfig));
        server.handle("rest/v1/shot/ad", request -> ReplacementServer.Reply.ok(server.adConfig));
        server.handle("ip/json", request -> ReplacementServer.Reply.json(ipInfo()));
        server.handle("time", request -> new ReplacementServer.Reply(200, "").header("Date", httpDate(new Date())));
    }

    private static JsonObject ipInfo() {
        String countryCode = Locale.getDefault().getCountry();
        JsonObject info = new JsonObject();
        if (countryCode.isEmpty()) {
            info.addProperty("status", "fail");
            info.addProperty("message", "no country for this machine");
            return info;
        }
        info.addProperty("status", "success");
        info.addProperty("country", new Locale("", countryCode).getDisplayCountry(Locale.ENGLISH));
        info.addProperty("countryCode", countryCode);
        info.addProperty("region", "");
        info.addProperty("regionName", "");
        info.addProperty("city", "");
        info.addProperty("timezone", TimeZone.getDefault().getID());
        return info;
    }

    private static String httpDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }
}
