package com.melnorex.money.reward.free;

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
    }
}
