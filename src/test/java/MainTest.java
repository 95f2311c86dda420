/*
 * These tests run Main as a user would by feeding it scripted lines as standard input and
 * capturing what it prints. Other tests call SbSimple1 directly: they reset it with start and then
 * fire transitions. run swaps all three standard streams and puts them back in a finally block, so
 * later tests and the test runner still see the real ones.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * What a user does at the command line. Every test here covers only states and transitions of
 * the path b, c, a, so the coverage figures of the quit test hold in whatever order they run.
 */
public class MainTest {
	
	/**
	 * Runs Main with the given lines as standard input
	 * @param input
	 * @return standard output and standard error
	 */
	static String[] run(String input) {
		// The original streams are saved so they can be restored. Without that, all later output
		// would land in buffers that nobody reads.
		InputStream in = System.in;
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ByteArrayOutputStream e = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
			// Autoflush makes sure everything Main printed is already in the buffer before
			// toString reads it.
			System.setOut(new PrintStream(o, true, StandardCharsets.UTF_8));
			System.setErr(new PrintStream(e, true, StandardCharsets.UTF_8));
			Main.main(new String[0]);
		} finally {
			// This runs even if Main throws, so one failing test cannot leave the streams
			// redirected for the next.
			System.setIn(in);
			System.setOut(out);
			System.setErr(err);
		}
		return new String[] { o.toString(StandardCharsets.UTF_8), e.toString(StandardCharsets.UTF_8) };
	}
	
	@Test
	public void startShowsS1AndItsEvent() {
		String out = run("Q\n")[0];
		assertTrue(out.startsWith("###"));
		assertTrue(out.contains("~~~ Current State: S1 ~~~\nAvailable events:\n> b\nEntered: "));
	}
	
	@Test
	public void permittedEventMovesToNextState() {
		String out = run("b\nQ\n")[0];
		assertTrue(out.contains("Entered: S1 --b--> S2\n~~~ Current State: S2 ~~~\nAvailable events:\n> a\n> c\n> d\n"));
	}
	
	@Test
	public void eventNotPermittedKeepsState() {
		// Both "a" and the empty line are rejected in S1, so standard error gets two identical
		// lines and the state never changes.
		String[] r = run("a\n\nQ\n");
		assertEquals("Event not permitted by this state\nEvent not permitted by this state\n", r[1]);
		assertFalse(r[0].contains("-->"));
		assertFalse(r[0].contains("Current State: S2"));
	}
	
	@Test
	public void restartReturnsToS1() {
		String out = run("b\nR\nQ\n")[0];
		assertTrue(out.contains("Entered: Restarting Satemachine...\n~~~ Current State: S1 ~~~"));
	}
	
	@Test
	public void quitPrintsSummary() {
		// The path b, c, a visits four of the five states, giving 80.0%, and takes three of the
		// eight transitions, giving 37.5%.
		String out = run("b\nc\na\nQ\n")[0];
		assertTrue(out.endsWith("Entered: Terminating application...\n#### Test Summary ####\n"
				+ "Covered States:      80.0%\nCovered Transitions: 37.5%\n"));
	}
	
	@Test
	public void eventNotPermittedByTransitionThrows() {
		// start puts the machine back in S1, whatever state an earlier test left it in.
		SbSimple1.start();
		assertThrows(IllegalArgumentException.class, () -> SbSimple1.transition("a"));
		assertEquals("S1", SbSimple1.getStateName());
	}
	
	@Test
	public void finalOffersNoEvent() {
		SbSimple1.start();
		SbSimple1.transition("b");
		SbSimple1.transition("c");
		SbSimple1.transition("a");
		assertEquals("Final", SbSimple1.getStateName());
		assertTrue(SbSimple1.getStateEvents().isEmpty());
		// Final permits no event, so even b, which S1 accepts, throws here.
		assertThrows(IllegalArgumentException.class, () -> SbSimple1.transition("b"));
	}
}
