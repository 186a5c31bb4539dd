package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The replacement server's part for the mini-game tab: the remote config "h5_game_info" (home page and second-page
 * prefix of each of the two game halls) points at two small hall pages this server answers.
 */
final class GamesEndpoints {

    private GamesEndpoints() {
    }

    static void register(ReplacementServer server) {
        String base = server.baseUrl();
        JsonObject info = new JsonObject();
        info.addProperty("home_page", base + "minigame/hall");
        info.addProperty("game_format", base + "minigame/hall/");
        info.addProperty("home_page_two", base + "minigame/center");
        info.addProperty("game_format_two", base + "minigame/center/");
        JsonObject config = new JsonObject();
        config.addProperty("action", info.toString());
        config.addProperty("all_medium_activated", true);
        JsonArray configs = new JsonArray();
        configs.add(config);
        server.shotConfig.add("h5_game_info", configs);
        server.handle("minigame/hall", request -> page("Top games"));
        server.handle("minigame/center", request -> page("Game center"));
    }

    private static ReplacementServer.Reply page(String title) {
        return new ReplacementServer.Reply(200, "<html><body><h1>" + title + "</h1></body></html>")
                .header("Content-Type", "text/html; charset=utf-8");
    }
}
