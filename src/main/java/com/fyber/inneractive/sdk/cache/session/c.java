/*
 * Applies one session event to the shared session cache and then saves it, as a Runnable. Under
 * the cache's lock object c.c, a new-session event replaces the current session. Impression, click
 * and completion events each bump one counter of the ad type's stats. The whole cache is then
 * serialized through d_2.a and written to a file, and the cache's callback learns whether the
 * write succeeded.
 */
package com.fyber.inneractive.sdk.cache.session;

import com.fyber.inneractive.sdk.util.l_2;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class c implements Runnable {

    public final d_2 c;
    public final com.fyber.inneractive.sdk.cache.session.enums.a a_4;
    public final com.fyber.inneractive.sdk.cache.session.enums.b b;

    public c(d_2 cache, com.fyber.inneractive.sdk.cache.session.enums.a event,
            com.fyber.inneractive.sdk.cache.session.enums.b sessionAdType) {
        this.c = cache;
        this.a_4 = event;
        this.b = sessionAdType;
    }

    @Override
    public void run() {
        boolean success;
        synchronized (c.c) {
            if (a_4 == com.fyber.inneractive.sdk.cache.session.enums.a.NEW_SESSION) {
                c.a = new f_2();
            } else {
                // Counters change only if the current session already holds stats for this ad
                // type; a missing entry is skipped, not created.
                e_2 stats = c.a.a.get(b);
                if (stats != null) {
                    switch (a_4) {
                        case IMPRESSION:
                            stats.a_4++;
                            break;
                        case CLICK:
                            stats.b++;
                            break;
                        case COMPLETION:
                            stats.c++;
                            break;
                        default:
                            break;
                    }
                }
            }

            // Serializing inside the lock keeps the saved snapshot consistent with the update just
            // made.
            JSONObject session = d_2.a(c);
            try {
                success = l_2.a("session_details.json", l_2.a_4, session.toString().getBytes("UTF-8"));
            } catch (UnsupportedEncodingException exc) {
                // UTF-8 is always available on the JVM, so in practice this branch never runs; if
                // it did, it would report failure.
                success = false;
            }

            // The callback runs while the lock is still held, so it must not wait on another
            // thread that takes the same lock.
            d_2.a callback = c.e;
            if (callback != null) {
                callback.a(c, success, session);
            }
        }
    }
}
