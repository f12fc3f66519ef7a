/*
 * Checks CMath and BigIntMath factorials and sums on small worked values, including zero, negative
 * and stepped input.
 */
package io.github.evlato.mc_api.common.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Duration;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class MathTest {

	@Test
	public void factorials() {
		assertEquals(1, CMath.factorial(0));
		// 20! is the largest factorial that fits in a long; 21! = 51090942171709440000 is above
		// Long.MAX_VALUE, so it is checked with BigIntMath.
		assertEquals(2432902008176640000L, CMath.factorial(20));
		assertEquals(new BigInteger("51090942171709440000"), BigIntMath.factorial(BigInteger.valueOf(21)));
		assertThrows(IllegalArgumentException.class, () -> CMath.factorial(-1));
		assertThrows(IllegalArgumentException.class, () -> BigIntMath.factorial(BigInteger.valueOf(-1)));
	}

	@Test
	public void sumsAgree() {
		// The sum of k from 1 to 3: 1 + 2 + 3 = 6.
		assertEquals(6D, CMath.sum(1, 3, k -> k[0]));
		assertEquals(0, BigDecimal.valueOf(6).compareTo(BigIntMath.sum(BigInteger.ONE, BigInteger.valueOf(3), k -> new BigDecimal(k[0]))));
		// With step 0.5, the result is the list of terms at k = 1, 1.5 and 2, not their total of
		// 4.5.
		assertEquals(Arrays.asList(1D, 1.5D, 2D), CMath.sum(1, 2, 0.5, k -> k[0]));
		// -3 + -2 + -1 = -6; the 10-second limit fails the test if the negative range never
		// finishes.
		assertEquals(0, BigDecimal.valueOf(-6).compareTo(assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> BigIntMath.sum(BigInteger.valueOf(-3), BigInteger.valueOf(-1), k -> new BigDecimal(k[0])))));
	}
}
