/*
 * Static helper that sends a prebuilt Gmail message through the given service.
 */
package io.github.evlato.mc_api.common;

import com.google.api.services.gmail.Gmail;
import com.google.api.services.gmail.model.Message;

import java.io.IOException;

public class GoogleMail {

	private GoogleMail() {
	}

	public static void send(Gmail service, Message message) throws IOException {
		// "me" names the service's authorized user.
		service.users().messages().send("me", message).execute();
	}

}
