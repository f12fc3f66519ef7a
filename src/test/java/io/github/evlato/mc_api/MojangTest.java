/*
 * Runs the mc_api calls against a local HTTP server started by MojangStandIn. Its address goes
 * into the four mc_api system properties before all tests and is cleared after. All tests share
 * the server's token and name tables, so each test signs in for itself.
 */
package io.github.evlato.mc_api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.evlato.crypt.digest.sha.SHA1;
import io.github.evlato.mc_api.common.RequestSender;

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.MojangStandIn;

public class MojangTest {

	private static final String[] PROPERTIES = { "mc_api.authserver", "mc_api.api", "mc_api.status", "mc_api.sessionserver" };

	private static HttpServer server;
	private static String url;

	/**
	 * Port 0 lets the system pick a free port, which is read back from the server; blocked.example
	 * is the one host the server reports as blocked.
	 */
	@BeforeAll
	public static void startStandIn() throws Exception {
		server = MojangStandIn.start(0, "blocked.example");
		url = "http://127.0.0.1:" + server.getAddress().getPort();
		for (final String property : PROPERTIES) {
			System.setProperty(property, url);
		}
	}

	@AfterAll
	public static void stopStandIn() {
		server.stop(0);
		for (final String property : PROPERTIES) {
			System.clearProperty(property);
		}
	}

	@Test
	public void authentication() throws Exception {
		final JSONObject session = Authentication.authenticate("Steve", "secret", "client", true);
		final String token = session.getString("accessToken");
		assertEquals("client", session.getString("clientToken"));
		assertEquals("Steve", session.getJSONObject("user").getString("username"));
		assertTrue(Authentication.validate(token, "client"));

		final JSONObject profile = session.getJSONObject("selectedProfile");
		// On refresh the server removes the old access token and issues a new one, so from here on
		// the old token fails validate.
		final String refreshed = Authentication.refresh(token, "client", profile.getString("id"), profile.getString("name"), false).getString("accessToken");
		assertNotEquals(token, refreshed);
		assertFalse(Authentication.validate(token, "client"));
		assertTrue(Authentication.validate(refreshed, "client"));
		assertTrue(Authentication.invalidate(refreshed, "client"));
		assertFalse(Authentication.validate(refreshed, "client"));

		final String again = Authentication.authenticate("Steve", "secret", null, false).getString("accessToken");
		// signout drops every token held by Steve, so this sign-in's token fails validate. The
		// server checks only the access token, not the client token passed with it.
		assertTrue(Authentication.signout("Steve", "secret"));
		assertFalse(Authentication.validate(again, "client"));

		// An empty password gets a 403 answer, which authenticate must turn into a
		// NetworkException.
		assertThrows(NetworkException.class, () -> Authentication.authenticate("Steve", "", null, false));
	}

	@Test
	public void mojangAPI() throws Exception {
		assertTrue(MojangAPI.apiStatus().length() > 0);

		final JSONObject alex = MojangAPI.getUUIDByUsername("Alex", System.currentTimeMillis() / 1000);
		assertEquals("Alex", alex.getString("name"));
		assertEquals("Alex", MojangAPI.getNameHistoryByUUID(alex.getString("id")).getJSONObject(0).getString("name"));

		final JSONArray profiles = MojangAPI.playernamesToUUIDs(new JSONArray().put("Alex").put("Steve"));
		// The server makes each profile id from the name, so Alex gets the same id from both
		// lookups.
		assertEquals(alex.getString("id"), profiles.getJSONObject(0).getString("id"));
		assertEquals("Steve", profiles.getJSONObject(1).getString("name"));

		final String token = Authentication.authenticate("Alex", "secret", null, false).getString("accessToken");
		assertEquals("Alex", MojangAPI.getUserInfo(token).getString("username"));

		final byte[] hash = new SHA1().getMessageDigest().digest("blocked.example".getBytes(StandardCharsets.UTF_8));
		// The server ends each hash with a newline; the result must still be a one-element list
		// holding the 40-digit SHA-1 hex of blocked.example.
		assertEquals(Collections.singletonList(String.format("%040x", new BigInteger(1, hash))), MojangAPI.getBlockedHosts());
	}

	@Test
	public void requestSenderResponseCode() throws Exception {
		// Without an Authorization header, the /user path answers 401; with Bearer and a live
		// token, it answers 200.
		assertEquals(401, RequestSender.getResponseCode(url + "/user", "GET", null));
		final String token = Authentication.authenticate("Steve", "secret", null, false).getString("accessToken");
		assertEquals(200, RequestSender.getResponseCode(url + "/user", "GET", Collections.singletonMap("Authorization", "Bearer " + token)));
	}
}
