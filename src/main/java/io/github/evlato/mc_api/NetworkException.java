package io.github.evlato.mc_api;

/**
 * Thrown when a request to a web service fails; the cause tells why
 */
public class NetworkException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetworkException(final Throwable cause) {
		super(cause);
	}

}
