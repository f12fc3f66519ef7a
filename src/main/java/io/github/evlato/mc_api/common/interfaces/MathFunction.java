package io.github.evlato.mc_api.common.interfaces;

import java.io.Serializable;

/**
 * An interface used as a {@link Serializable}
 * {@link java.util.function.Function} by lambda
 *
 * @param <I> Input or Argument
 * @param <O> Output or Returns
 */
public interface MathFunction<I extends Number, O extends Number> extends Serializable {

	public O doFunction(I[] inputs);

}
