/*
 * Covers three helpers. The first is a logging Handler that writes to a file. The second is the
 * Serializer and StreamSerializer round trips of a Key. The third is GoogleMail.send, tested with
 * a Gmail client whose HTTP transport only records requests and returns a fixed answer.
 */
package io.github.evlato.mc_api.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.testing.http.MockHttpTransport;
import com.google.api.client.testing.http.MockLowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;
import com.google.api.services.gmail.Gmail;
import com.google.api.services.gmail.model.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CommonTest {

	@Test
	public void fileHandlerKeepsEveryRecord(@TempDir final Path dir) throws Exception {
		final Path log = dir.resolve("log.txt");
		final Handler handler = Handlers.getFileWriterHandler(log.toFile());
		handler.publish(new LogRecord(Level.INFO, "first"));
		handler.publish(new LogRecord(Level.WARNING, "second"));
		// The file is read right after publish, with no flush or close, so each record must reach
		// the file as it is published: one line per record, ending in a colon, a space and the
		// message.
		final List<String> lines = Files.readAllLines(log);
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).endsWith(": first"));
		assertTrue(lines.get(1).endsWith(": second"));
	}

	@Test
	public void serializersRoundTrip() throws Exception {
		// Key's fields are K and V; the byte, Base64 and stream forms must each restore them.
		final Key<String, Integer> key = new Key<>("answer", 42);
		final Key<String, Integer> fromBytes = Serializer.deserialize(Serializer.serialize(key));
		assertEquals("answer", fromBytes.K);
		final Key<String, Integer> fromBase64 = Serializer.deserializeBase64(Serializer.serializeBase64(key));
		assertEquals(Integer.valueOf(42), fromBase64.V);

		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamSerializer.serialize(key, out);
		final Key<String, Integer> fromStream = StreamSerializer.deserialize(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("answer", fromStream.K);
	}

	@Test
	public void googleMailSendsTheMessage() throws Exception {
		final List<String> requests = new ArrayList<>();
		// Each request the client builds is recorded as method, URL and body, then answered with a
		// JSON message whose id is 1.
		final MockHttpTransport transport = new MockHttpTransport() {
			@Override
			public LowLevelHttpRequest buildRequest(final String method, final String url) {
				return new MockLowLevelHttpRequest(url) {
					@Override
					public LowLevelHttpResponse execute() throws IOException {
						requests.add(method + " " + url + " " + getContentAsString());
						return new MockLowLevelHttpResponse().setContentType("application/json").setContent("{\"id\":\"1\"}");
					}
				};
			}
		};
		// The request initializer is null, so the client adds nothing of its own to each request.
		final Gmail gmail = new Gmail.Builder(transport, GsonFactory.getDefaultInstance(), null).setApplicationName("test").build();
		// encodeRaw stores the MIME text Base64url-encoded, and the request body must contain that
		// exact string.
		final Message message = new Message().encodeRaw("Subject: hello\r\n\r\nbody".getBytes(StandardCharsets.UTF_8));
		GoogleMail.send(gmail, message);
		assertEquals(1, requests.size());
		// Exactly one POST must reach the users/me messages send URL; the recorded line is printed
		// if the check fails.
		assertTrue(requests.get(0).startsWith("POST https://gmail.googleapis.com/gmail/v1/users/me/messages/send "), requests.get(0));
		assertTrue(requests.get(0).contains(message.getRaw()));
	}
}
