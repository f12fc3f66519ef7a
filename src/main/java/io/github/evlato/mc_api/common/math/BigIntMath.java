package io.github.evlato.mc_api.common.math;

import io.github.evlato.mc_api.common.interfaces.MathFunction;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * A class handling {@link BigInteger} math
 */
public class BigIntMath {

	/**
	 * @param start
	 * @return The factorial of the number
	 */
	public static BigInteger factorial(BigInteger start) {
		if (start.signum() == -1) {
			throw new IllegalArgumentException(start.toString(16) + " is not a positive integer");
		} else if (start == BigInteger.ONE || start.signum() == 0) {
			return BigInteger.ONE;
		}
		BigInteger result = BigInteger.ONE;
		while (!start.equals(BigInteger.ZERO)) {
			result = result.multiply(start);
			start = start.subtract(BigInteger.ONE);
		}
		return result;
	}

	/**
	 * Does a summation math lambda expression
	 * 
	 * @param start startValue
	 * @param end end
	 * @param f   function
	 * @return The total of the function summation
	 */
	public static BigDecimal sum(BigInteger start, final BigInteger end, final MathFunction<BigInteger, BigDecimal> f) {
		BigDecimal val = BigDecimal.ZERO;
		BigInteger iter = BigInteger.ZERO;
		final BigInteger offs = end.subtract(start);
		while (iter.compareTo(offs) <= 0) {
			val = val.add(f.doFunction(new BigInteger[] { iter.add(start) }));
			iter = iter.add(BigInteger.ONE);
		}
		return val;
	}

}
