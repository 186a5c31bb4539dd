package com.melnorex.money.reward.free;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

import server.ReplacementServer;

/**
 * The application Robolectric starts for tests (Test + the manifest's App): before App starts, the replacement server
 * runs on a free loopback port (one for the test JVM) and the app's settings point at it.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        Server.get();
        super.onCreate();
    }

    /** Holds the test JVM's replacement server; apart from TestApp, so tests reach it before the app exists. */
    public static final class Server {
        private static ReplacementServer server;

        public static synchronized ReplacementServer get() {
            if (server == null) {
                try {
                    server = ReplacementServer.start().pointAppAtIt();
                    CoreJobsTest.holdConfig(server);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return server;
        }

        /** Holds one remote config key; a test class calls it before its app starts (config is pulled once a process). */
        public static void hold(String key, String action) {
            JsonObject config = new JsonObject();
            config.addProperty("action", action);
            config.addProperty("all_medium_activated", true);
            JsonArray candidates = new JsonArray();
            candidates.add(config);
            get().shotConfig.add(key, candidates);
        }
    }
}
