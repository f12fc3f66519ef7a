/*
 * Client for an account sign-in service: each public call builds a JSON request body by hand,
 * POSTs it to a path under the base URL from authserver, and either parses the reply or checks the
 * status code. authenticate and refresh return the reply as a JSONObject, while validate, signout
 * and invalidate report true only for HTTP 204. The build methods are public and show the exact
 * body that is sent.
 */
package io.github.evlato.mc_api;

import io.github.evlato.mc_api.common.RequestSender;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class Authentication {
	private Authentication() {}
	// The sign-in server's base URL: the mc_api.authserver setting, else the real server
	private static String authserver() {
		return System.getProperty("mc_api.authserver", "https://authserver.mojang.com");
	}
	
	public static JSONObject authenticate(final String username, final String password, final String clientToken, final boolean requestUser) throws NetworkException {
		return new JSONObject(RequestSender.sendRequest(authserver() + "/authenticate", "application/json", buildAuthenticate(username, password, clientToken, requestUser), "POST", null));
	}
	public static JSONObject refresh(final String accessToken, final String clientToken, final String profileId, final String profileName, final boolean requestUser) throws NetworkException {
		return new JSONObject(RequestSender.sendRequest(authserver() + "/refresh", "application/json", buildRefresh(accessToken, clientToken, profileId, profileName, requestUser), "POST", null));
	}
	public static boolean validate(final String accessToken, final String clientToken) throws NetworkException {
		// Only the status code is compared, so any code other than 204, such as 200 or 403, yields
		// false.
		return RequestSender.getResponseCode(authserver() + "/validate", "application/json", buildValidate(accessToken, clientToken), "POST", null) == HttpURLConnection.HTTP_NO_CONTENT;
	}
	public static boolean signout(final String username, final String password) throws NetworkException {
		return RequestSender.getResponseCode(authserver() + "/signout", "application/json", buildSignout(username, password), "POST", null) == HttpURLConnection.HTTP_NO_CONTENT;
	}
	public static boolean invalidate(final String accessToken, final String clientToken) throws NetworkException {
		return RequestSender.getResponseCode(authserver() + "/invalidate", "application/json", buildInvalidate(accessToken, clientToken), "POST", null) == HttpURLConnection.HTTP_NO_CONTENT;
	}
	// Escapes a value for use inside a JSON string literal; null stays null
	private static String escape(final String value) {
		if (value == null) {
			return null;
		}
		// JSONObject.quote returns the value wrapped in double quotes with inner quotes,
		// backslashes and control characters escaped; dropping the first and last character leaves
		// the escaped text, e.g. input a"b gives a\"b.
		final String quoted = JSONObject.quote(value);
		return quoted.substring(1, quoted.length() - 1);
	}
	public static String buildAuthenticate(final String username, final String password, final String clientToken, final boolean requestUser) {
		final StringBuilder sb = new StringBuilder();
		sb.append("{\"agent\":{\"name\":\"Minecraft\",\"version\":1},\"username\":\"");
		sb.append(escape(username));
		sb.append("\",\"password\":\"");
		sb.append(escape(password));
		sb.append("\",");
		// A null clientToken leaves the field out, giving
		// {...,"username":"u","password":"p","requestUser":false}; the comma already written after
		// password keeps the object valid either way.
		if (clientToken != null) {
			sb.append("\"clientToken\":\"" + escape(clientToken) + "\",");
		}
		// requestUser is written as a bare true or false, not as a quoted string.
		sb.append("\"requestUser\":" + Boolean.toString(requestUser) + "}");
		return sb.toString();
	}
	public static String buildRefresh(final String accessToken, final String clientToken, final String profileId, final String profileName, final boolean requestUser) {
		final StringBuilder sb = new StringBuilder();
		sb.append("{\"accessToken\":\"");
		sb.append(escape(accessToken));
		sb.append("\",\"clientToken\":\"");
		// Every field here is always written: a null value makes escape return null, and
		// StringBuilder appends the text null inside the quotes, e.g. "id":"null".
		sb.append(escape(clientToken));
		sb.append("\",\"selectedProfile\":{\"id\":\"");
		sb.append(escape(profileId));
		sb.append("\",\"name\":\"");
		sb.append(escape(profileName));
		sb.append("\"},\"requestUser\":");
		sb.append(requestUser);
		sb.append("}");
		return sb.toString();
	}
	public static String buildValidate(final String accessToken, final String clientToken) {
		final StringBuilder sb = new StringBuilder();
		sb.append("{\"accessToken\":\"");
		sb.append(escape(accessToken));
		sb.append("\",\"clientToken\":\"");
		sb.append(escape(clientToken));
		// For tokens a and b the result is {"accessToken":"a","clientToken":"b"}; buildInvalidate
		// produces the same shape.
		sb.append("\"}");
		return sb.toString();
	}
	public static String buildSignout(final String username, final String password) {
		final StringBuilder sb = new StringBuilder();
		sb.append("{\"username\":\"");
		sb.append(escape(username));
		sb.append("\",\"password\":\"");
		sb.append(escape(password));
		sb.append("\"}");
		return sb.toString();
	}
	public static String buildInvalidate(final String accessToken, final String clientToken) {
		final StringBuilder sb = new StringBuilder();
		sb.append("{\"accessToken\":\"");
		sb.append(escape(accessToken));
		sb.append("\",\"clientToken\":\"");
		sb.append(escape(clientToken));
		sb.append("\"}");
		return sb.toString();
	}
}
