package io.github.evlato.mc_api.common;

import io.github.evlato.crypt.util.StreamUtil;
import io.github.evlato.mc_api.NetworkException;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A class used to make URL Requests
 */
public class RequestSender {

	/**
	 * Sends a request and returns the response as String
	 * 
	 * @param host   The URL to send to
	 * @param method The Request Type
	 * @param params The map of request headers
	 * @return A String with the response
	 */
	public static String sendRequest(final String host, final String method, final Map<String, String> params)
			throws NetworkException {
		try {
			final URL url = new URL(host);
			final HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod(method);
			if (params != null) {
				params.forEach((k, v) -> con.setRequestProperty(k, v));
			}
			con.connect();
			final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			StreamUtil.copyAll(con.getInputStream(), buffer, true);
			return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
		} catch (final Exception e) {
			throw new NetworkException(e);
		}
	}

	/**
	 * Sends a request and returns the response code
	 * 
	 * @param host   The URL to send to
	 * @param method The Request Type
	 * @param params The map of request headers
	 * @return The response code
	 */
	public static int getResponseCode(final String host, final String method, final Map<String, String> params)
			throws NetworkException {
		try {
			final URL url = new URL(host);
			final HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod(method);
			if (params != null) {
				params.forEach((k, v) -> con.setRequestProperty(k, v));
			}
			con.connect();
			final int code = con.getResponseCode();
			con.disconnect();
			return code;
		} catch (final Exception e) {
			throw new NetworkException(e);
		}
	}

	/**
	 * Sends a request with a body and returns the response as String
	 * 
	 * @param host   The URL to send to
	 * @param format The Content format
	 * @param body   The body of the request
	 * 
	 * @param method The Request Type
	 * @param params The map of request headers
	 * @return A String with the response
	 */
	public static String sendRequest(final String host, final String format, final String body, final String method,
			final Map<String, String> params) throws NetworkException {
		try {
			final URL url = new URL(host);
			final HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod(method);
			if (params != null) {
				params.forEach((k, v) -> con.setRequestProperty(k, v));
			}
			con.setRequestProperty("Content-Type", format);
			con.setRequestProperty("Content-Size", "" + body.getBytes(StandardCharsets.UTF_8).length);
			con.setUseCaches(false);
			con.setDoOutput(true);
			con.setDoInput(true);
			con.connect();
			con.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
			final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			StreamUtil.copyAll(con.getInputStream(), buffer, true);
			return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
		} catch (final Exception e) {
			throw new NetworkException(e);
		}
	}

	/**
	 * Sends a request with a body and returns the response code
	 * 
	 * @param host   The URL to send to
	 * @param format The Content format and Accept format
	 * @param body   The body of the request
	 * 
	 * @param method The Request Type
	 * @param params The map of request headers
	 * @return The response code
	 */
	public static int getResponseCode(final String host, final String format, final String body, final String method,
			final Map<String, String> params) throws NetworkException {
		try {
			final URL url = new URL(host);
			final HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod(method);
			if (params != null) {
				params.forEach((k, v) -> con.setRequestProperty(k, v));
			}
			con.setRequestProperty("Content-Type", format);
			con.setRequestProperty("Accept", format);
			con.setRequestProperty("Content-Size", "" + body.getBytes(StandardCharsets.UTF_8).length);
			con.setUseCaches(false);
			con.setDoOutput(true);
			con.setDoInput(true);
			con.connect();
			con.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));

			final int code = con.getResponseCode();
			con.disconnect();
			return code;
		} catch (final Exception e) {
			throw new NetworkException(e);
		}
	}

}
