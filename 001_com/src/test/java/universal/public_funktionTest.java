/*
 * Checks that getJahr_Monat carries month 13 into the next January and month 0 into the previous
 * December, and leaves a valid month alone.
 */
package universal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class public_funktionTest {

	@Test
	void monthArithmeticCarriesIntoTheNextAndPreviousYear() {
		assertEquals(202601, public_funktion.getJahr_Monat(202513));
		assertEquals(202512, public_funktion.getJahr_Monat(202600));
		assertEquals(202606, public_funktion.getJahr_Monat(202606));
	}
}
