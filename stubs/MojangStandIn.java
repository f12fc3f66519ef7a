/*
 * A plain stand-in for the Mojang sign-in, API, status and session servers, which cannot be
 * reached from here. It is not those services: one small HTTP server that answers each path the
 * mc_api package calls, from the request and from the tokens and names it has handed out.
 * The tests start it themselves; by hand (org.json on the class path, see the README):
 *   java -cp JSON_JAR stubs/MojangStandIn.java PORT [BLOCKED_HOST ...]
 * then point mc_api.authserver, mc_api.api, mc_api.status and mc_api.sessionserver at
 * http://127.0.0.1:PORT.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MojangStandIn {

	private static final String[] SERVICES = { "minecraft.net", "session.minecraft.net", "account.mojang.com",
			"authserver.mojang.com", "sessionserver.mojang.com", "api.mojang.com", "textures.minecraft.net" };

	// access token -> username, and profile id -> name
	private final Map<String, String> tokens = new ConcurrentHashMap<>();
	private final Map<String, String> names = new ConcurrentHashMap<>();
	private final String[] blockedHosts;

	private MojangStandIn(final String[] blockedHosts) {
		this.blockedHosts = blockedHosts;
	}

	public static HttpServer start(final int port, final String... blockedHosts) throws IOException {
		final MojangStandIn standIn = new MojangStandIn(blockedHosts);
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", standIn::handle);
		server.start();
		return server;
	}

	public static void main(final String[] args) throws IOException {
		final HttpServer server = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
		System.out.println("Mojang stand-in on http://127.0.0.1:" + server.getAddress().getPort());
	}

	private JSONObject profile(final String name) {
		// The id is a name-based UUID, so a name always gets the same id, unlike the real service,
		// whose ids are not made from the name.
		final String id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
		this.names.put(id, name);
		return new JSONObject().put("id", id).put("name", name);
	}

	private JSONObject session(final String username, final String clientToken, final boolean requestUser) {
		final String accessToken = UUID.randomUUID().toString().replace("-", "");
		this.tokens.put(accessToken, username);
		final JSONObject profile = profile(username);
		final JSONObject answer = new JSONObject().put("accessToken", accessToken).put("clientToken", clientToken)
				.put("selectedProfile", profile).put("availableProfiles", new JSONArray().put(profile));
		return requestUser ? answer.put("user", new JSONObject().put("id", profile.get("id")).put("username", username)) : answer;
	}

	private static JSONObject error(final String message) {
		return new JSONObject().put("error", "ForbiddenOperationException").put("errorMessage", message);
	}

	private void handle(final HttpExchange exchange) throws IOException {
		final String path = exchange.getRequestURI().getPath();
		final JSONObject request = exchange.getRequestMethod().equals("POST") && !path.equals("/profiles/minecraft")
				? new JSONObject(read(exchange.getRequestBody())) : null;
		int status = 200;
		Object answer = null;
		if (path.equals("/authenticate")) {
			// Any non-empty password is accepted for any username, unlike the real sign-in
			// service, which checks the credentials.
			if (request.getString("password").isEmpty()) {
				status = 403;
				answer = error("Invalid credentials. Invalid username or password.");
			} else {
				answer = session(request.getString("username"), request.optString("clientToken", UUID.randomUUID().toString()), request.optBoolean("requestUser"));
			}
		} else if (path.equals("/refresh")) {
			final String username = this.tokens.remove(request.getString("accessToken"));
			status = username == null ? 403 : 200;
			answer = username == null ? error("Invalid token.") : session(username, request.getString("clientToken"), request.optBoolean("requestUser"));
		} else if (path.equals("/validate")) {
			status = this.tokens.containsKey(request.getString("accessToken")) ? 204 : 403;
		} else if (path.equals("/invalidate")) {
			this.tokens.remove(request.getString("accessToken"));
			status = 204;
		} else if (path.equals("/signout")) {
			this.tokens.values().removeIf(request.getString("username")::equals);
			status = 204;
		} else if (path.equals("/check")) {
			final JSONArray statuses = new JSONArray();
			for (final String service : SERVICES) {
				// Every service is always reported green, unlike the real status check, which
				// reported each service's actual state.
				statuses.put(new JSONObject().put(service, "green"));
			}
			answer = statuses;
		} else if (path.startsWith("/users/profiles/minecraft/")) {
			// Any name gets a profile, even one never seen, unlike the real lookup, which gives no
			// profile for a name with no account.
			answer = profile(path.substring("/users/profiles/minecraft/".length()));
		} else if (path.startsWith("/user/profiles/") && path.endsWith("/names")) {
			final String name = this.names.get(path.substring("/user/profiles/".length(), path.length() - "/names".length()));
			answer = name == null ? new JSONArray() : new JSONArray().put(new JSONObject().put("name", name));
		} else if (path.equals("/profiles/minecraft")) {
			final JSONArray profiles = new JSONArray();
			for (final Object name : new JSONArray(read(exchange.getRequestBody()))) {
				profiles.put(profile((String) name));
			}
			answer = profiles;
		} else if (path.equals("/user")) {
			final String authorization = exchange.getRequestHeaders().getFirst("Authorization");
			final String username = authorization == null ? null : this.tokens.get(authorization.replaceFirst("^Bearer ", ""));
			status = username == null ? 401 : 200;
			answer = username == null ? error("Unauthorized") : new JSONObject().put("id", profile(username).get("id")).put("username", username);
		} else if (path.equals("/blockedservers")) {
			final StringBuilder hashes = new StringBuilder();
			for (final String host : this.blockedHosts) {
				hashes.append(sha1(host)).append('\n');
			}
			answer = hashes;
		} else {
			status = 404;
		}
		final byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String read(final InputStream in) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static String sha1(final String text) {
		try {
			final byte[] hash = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%040x", new BigInteger(1, hash));
		} catch (final GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
