import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The coverage rule, in a JVM of its own so that it starts from no coverage.
 */
public class CoverageTest {
	
	@Test
	public void fullOnlyOnceAllTakenAcrossRestarts() {
		String out = MainTest.run("b\nd\nb\nb\nQ\n")[0];
		// S1 b is taken twice yet counts once: S1 b, S2 d, S3 b.
		assertTrue(out.endsWith("Covered States:      60.0%\nCovered Transitions: 37.5%\n"));
		assertFalse(SbSimple1.evalCoverage());
		
		out = MainTest.run("b\nd\nb\nb\nc\nb\nd\nd\na\nR\nb\na\nQ\n")[0];
		assertTrue(out.endsWith("Covered States:      100.0%\nCovered Transitions: 100.0%\n"));
		assertTrue(SbSimple1.evalCoverage());
	}
}
