/*
 * Calls public account and status web APIs, building each URL from a base that a system property
 * can override (mc_api.api, mc_api.status, mc_api.sessionserver) and parsing the reply text into
 * JSON, or into a list of lines for the blocked-host list. Most calls go through RequestSender;
 * getBlockedHosts opens its own HttpURLConnection and wraps any failure in NetworkException.
 */
package io.github.evlato.mc_api;

import io.github.evlato.mc_api.common.RequestSender;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MojangAPI {
	private MojangAPI() {}
	// The API server's base URL: the mc_api.api setting, else the real server
	private static String api() {
		return System.getProperty("mc_api.api", "https://api.mojang.com");
	}
	
	public static JSONArray apiStatus() throws NetworkException {
		return new JSONArray(RequestSender.sendRequest(System.getProperty("mc_api.status", "https://status.mojang.com") + "/check", "GET", null));
	}
	public static JSONObject getUUIDByUsername(final String username, final long time) throws NetworkException {
		// The username and time are inserted into the URL as given, with no URL encoding.
		return new JSONObject(RequestSender.sendRequest(api() + "/users/profiles/minecraft/" + username + "?at=" + time, "GET", null));
	}
	public static JSONArray getNameHistoryByUUID(final String uuid) throws NetworkException {
		return new JSONArray(RequestSender.sendRequest(api() + "/user/profiles/" + uuid + "/names", "GET", null));
	}
	public static JSONArray playernamesToUUIDs(final JSONArray players) throws NetworkException {
		return new JSONArray(RequestSender.sendRequest(api() + "/profiles/minecraft", "application/json", players.toString(), "POST", null));
	}
	public static JSONObject getUserInfo(final String accessToken) throws NetworkException {
		final Map<String, String> headers = new HashMap<>();
		headers.put("Authorization", "Bearer " + accessToken);
		return new JSONObject(RequestSender.sendRequest(api() + "/user", "GET", headers));
	}
	public static List<String> getBlockedHosts() throws NetworkException {
		try {
			final HttpURLConnection con = (HttpURLConnection) new URL(System.getProperty("mc_api.sessionserver", "https://sessionserver.mojang.com") + "/blockedservers").openConnection();
			con.connect();
			final StringBuilder sb = new StringBuilder();
			int b;
			while ((b = con.getInputStream().read()) != -1) {
				// Each byte is taken as one char, without charset decoding.
				sb.append((char) b);
			}
			con.getInputStream().close();
			// split drops trailing empty strings, so a final newline adds no blank entry, but an
			// empty body gives one empty string; Arrays.asList returns a fixed-size list.
			return Arrays.asList(sb.toString().split("\n"));
		}catch (final Exception e) {
			throw new NetworkException(e);
		}
	}
}
