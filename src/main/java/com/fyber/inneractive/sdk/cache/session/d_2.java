package com.fyber.inneractive.sdk.cache.session;

import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.config.i_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.PriorityQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class d_2 {
	/**
	 * d guards additions to the per-type queues; c is held by the event runnable around its
	 * updates and the save.
	 */
	public final Object d = new Object();
	public final Object c = new Object();
	/**
	 * Where we store completed sessions. Use {@link #a(com.fyber.inneractive.sdk.cache.session.enums.b, e_2)} to enqueue a finished session.
	 */
	public HashMap<com.fyber.inneractive.sdk.cache.session.enums.b, h_2> b_4;
	/**
	 * The current session.
	 */
	public f_2 a = new f_2();
	/**
	 * Callback to get the session objects serialized to JSON.
	 */
	public a e;
	
	public d_2(final int maxSessions, a callback) {
		b_4 = new com.fyber.inneractive.sdk.cache.session.a(this, maxSessions);
		this.e = callback;
	}
	
	/**
	 * Enqueue the latest values from the current session into the queues.
	 */
	public final void a(f_2 session) {
		// NONE is skipped, as is any type whose a_4 is zero. That counter is the one IMPRESSION
		// events increment.
		for (com.fyber.inneractive.sdk.cache.session.enums.b adType : com.fyber.inneractive.sdk.cache.session.enums.b.values()) {
			if (adType != com.fyber.inneractive.sdk.cache.session.enums.b.NONE) {
				e_2 stats = session.a.get(adType);
				if (stats != null && stats.a_4 != 0) {
					a(adType, stats);
				}
			}
		}
	}

	/**
	 * Add the given session data to the queue of the specified ad type. 
	 */
	public final void a(com.fyber.inneractive.sdk.cache.session.enums.b adType, e_2 stats) {
		synchronized (d) {
			h_2 queue = b_4.get(adType);
			// Stats for an ad type with no queue in the map are silently dropped.
			if (queue != null) {
				queue.add(stats);
			}
		}
		
	}
	
	/**
	 * Read the number of stored sessions from config.
	 */
	public int a() {
		i_2 configValues = IAConfigManager.M.u.b;
		String defaultMaxSessions = Integer.toString(5);
		// Defaults to "5" when the config has no number_of_sessions entry.
		String maxSessionsString = configValues.a.containsKey("number_of_sessions") ? configValues.a.get("number_of_sessions") : defaultMaxSessions;
		int maxSessions = 5;
		try {
			maxSessions = Integer.parseInt(maxSessionsString);
		} catch (Throwable e) { }
		// Negative values fall back to 5, but zero is kept. Examples: "-2" gives 5, "0" gives 0,
		// "abc" gives 5.
		if (maxSessions < 0) {
			maxSessions = 5;
		}
		return maxSessions;
	}
	
	/**
	 * Data from all the queues, and from the current session, serialized as json.
	 * @param cache session cache to be serialized as JSON
	 * @return json object containing the serialize session data
	 */
	public static JSONObject a(d_2 cache) {
		JSONObject json = new JSONObject();
		// Any exception stops serialization, and the caller receives whatever was added before it.
		try {
			json.put("currentSession", cache.a.a());
			for (Map.Entry<com.fyber.inneractive.sdk.cache.session.enums.b, h_2> entry : cache.b_4.entrySet()) {
				JSONArray sessions = new JSONArray();
				com.fyber.inneractive.sdk.cache.session.enums.b adType = entry.getKey();
				// A PriorityQueue iterator has no guaranteed order, so the array is in heap order,
				// not sorted order.
				Iterator<e_2> statsIterator = ((PriorityQueue<e_2>) entry.getValue()).iterator();
				while (statsIterator.hasNext()) {
					JSONObject statsJson = statsIterator.next().a(true, true);
					sessions.put(statsJson);
				}
				json.put(adType.name(), sessions);
			}
		} catch (Exception e) {
		}
		return json;
	}

	public interface a {
		public void a(d_2 cache, boolean isSuccess, JSONObject sessions);
	}
}
