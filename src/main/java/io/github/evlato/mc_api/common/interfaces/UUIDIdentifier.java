package io.github.evlato.mc_api.common.interfaces;

import java.util.UUID;

/**
 * Any object that implements this also has and should have a {@link UUID}
 * field
 */
public interface UUIDIdentifier {

	/**
	 * @return An UUID that acts as a unique identifier for the object
	 */
	public UUID getUniqueUUID();

}
