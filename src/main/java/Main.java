/*
 * Runs a console loop over the SbSimple1 state machine: each round prints the current state and
 * its permitted events, reads one line, then quits with a coverage summary, restarts, or fires the
 * event. Events are checked against the current state before transition is called.
 */
import java.util.Scanner;

public class Main {
	
	public static void main(String args[]) {
		
		try (Scanner scanner = new Scanner(System.in)) {
			printHelp();
			// Must run before the loop, since getStateName reads a current state that stays null
			// until start sets it.
			SbSimple1.start();
			
			for (;;) {
				System.out.println("~~~ Current State: " + SbSimple1.getStateName() + " ~~~");
				
				System.out.println("Available events:");
				for (String event : SbSimple1.getStateEvents()) {
					System.out.println("> " + event);
				}
				
				System.out.print("Entered: ");
				System.out.flush();
				
				String event = scanner.nextLine();
				
				// Matching is exact, so lowercase "q" falls through and is rejected as an event.
				if ("Q".equals(event)) {
					System.out.println("Terminating application...");
					SbSimple1.evalCoverage();
					return;
				} else if ("R".equals(event)) {
					System.out.println("Restarting Satemachine...");
					// Only the current state resets; entered flags and transition counts persist,
					// so coverage accumulates across restarts.
					SbSimple1.start();
				} else if (SbSimple1.getStateEvents().contains(event)) {
					System.out.print(SbSimple1.getStateName() + " --" + event + "--> ");
					SbSimple1.transition(event);
					System.out.println(SbSimple1.getStateName());
				} else {
					System.err.println("Event not permitted by this state");
					System.err.flush();
				}
			}
		}
	}
	
	private static void printHelp() {
		System.out.println("###################################################");
		System.out.println("-------- WP-CT TeSSA SbSimple1 Exercise --------");
		System.out.println("###################################################");
		System.out.println("Notes:\t Enter 'Q' to quit the application.");
		System.out.println("\t Enter 'R' to restart the SbSimple1.");
		System.out.println("\t Enter 'a' - 'z' to perform a transaction.");
		System.out.println("###################################################");
	}
}
