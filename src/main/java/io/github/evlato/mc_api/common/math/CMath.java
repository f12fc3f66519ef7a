package io.github.evlato.mc_api.common.math;

import io.github.evlato.mc_api.common.interfaces.MathFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * A Class that handles more complex math
 */
public final class CMath {

	/**
	 * @param n
	 * @return The factorial number of the current number
	 */
	public static long factorial(final int n) {
		if (n < 0) {
			throw new IllegalArgumentException(n + " is not a positive integer");
		} else if (n == 0 || n == 1) {
			return 1;
		}

		long l = 1;

		for (int j = 1; j < n + 1; j++) {
			l *= j;
		}

		return l;
	}

	/**
	 * Does a summation math lambda expression
	 * 
	 * @param start startValue
	 * @param end end
	 * @param f   function
	 * @return The total of the function summation
	 */
	public static double sum(final int start, final int end, final MathFunction<Double, Double> f) {
		double v = 0;
		for (final Double d : sum(start, end, 1D, f)) {
			v += d;
		}
		return v;
	}

	/**
	 * Returns all values the summation does
	 * 
	 * @param start
	 * @param end
	 * @param step
	 * @param f
	 * @return A list of all values the summation does
	 */
	public static List<Double> sum(final double start, final double end, final double step,
			final MathFunction<Double, Double> f) {
		final List<Double> list = new ArrayList<>();
		for (double k = start; k <= end; k += step) {
			list.add(f.doFunction(new Double[] { k }));
		}
		return list;
	}

}
