package server;

import com.google.gson.JsonObject;

/**
 * Part of the replacement server (see ReplacementServer): the install match of the Galdelia attribution. The server
 * answers with the install it holds for the device's advertising id (in {@link ReplacementServer#galdeliaInstalls}),
 * and with a not-found answer (not success) while it holds none, so the app polls again.
 */
final class GaldeliaEndpoints {

    static void register(ReplacementServer server) {
        server.handle("rest/v1/galdelia/match", request -> {
            String advertisingId = request.query.get("advertising_id");
            JsonObject install = advertisingId == null ? null : server.galdeliaInstalls.getAsJsonObject(advertisingId);
            if (install == null) {
                JsonObject dto = new JsonObject();
                dto.addProperty("code", 40400);
                dto.addProperty("success", false);
                return ReplacementServer.Reply.json(dto);
            }
            return ReplacementServer.Reply.ok(install);
        });
    }
}
