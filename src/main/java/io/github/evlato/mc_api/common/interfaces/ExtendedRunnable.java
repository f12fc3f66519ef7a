package io.github.evlato.mc_api.common.interfaces;

import java.io.Serializable;

/**
 * A Serializable version of the {@link Runnable}
 * 
 * @param <I> The type of the input to the lambda
 */
public interface ExtendedRunnable<I> extends Serializable {

	public void run(I input);

}
