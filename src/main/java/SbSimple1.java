import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SbSimple1 {
	private static final Map<String, State> statemachine;
	private static State state;
	private static State start;
	
	static {
		// Code get's only executed once when first time accessed
		statemachine = new HashMap<String, State>();
		
		// State definition
		State zs = new State("Final");
		Map<String, State> zm = new HashMap<>();
		State s1 = new State("S1");
		Map<String, State> s1m = new HashMap<>();
		State s2 = new State("S2");
		Map<String, State> s2m = new HashMap<>();
		State s3 = new State("S3");
		Map<String, State> s3m = new HashMap<>();
		State s4 = new State("S4");
		Map<String, State> s4m = new HashMap<>();
		
		// State transition map definition
		s1m.put("b", s2);
		s2m.put("d", s3);
		s2m.put("c", s4);
		s3m.put("b", s1);
		s3m.put("d", s4);
		s4m.put("b", s2);
		
		// Transitions to final state
		s2m.put("a", zs);
		s4m.put("a", zs);
		
		// Add transitions to states
		zs.setTransitions(zm);
		// All puts must come before setTransitions, because counters are seeded from the keys
		// present at that moment. An event put later would be listed yet have no counter.
		s1.setTransitions(s1m);
		s2.setTransitions(s2m);
		s3.setTransitions(s3m);
		s4.setTransitions(s4m);
		
		// Add states to state machine map
		statemachine.put("Final", zs);
		statemachine.put("S1", s1);
		statemachine.put("S2", s2);
		statemachine.put("S3", s3);
		statemachine.put("S4", s4);
		
		// Define start state
		start = s1;
	}
	
	/**
	 * Marks the start state entered on every call. Counters and entered flags are never reset, so
	 * coverage accumulates across restarts.
	 */
	private static final State getStart() {
		start.entered();
		return start;
	}
	
	/**
	 * Initialize State machine
	 */
	public static final void start() {
		state = getStart();
	}
	
	/**
	 * @return current state name
	 */
	public static final String getStateName() {
		return state.getName();
	}
	
	/**
	 * @return Events of current states
	 */
	public static final Set<String> getStateEvents() {
		return state.getEvents();
	}
	
	/**
	 * Perform transaction to next state
	 * @param event
	 */
	public static void transition(String event) {
		state = state.transition(event);
	}
	
	/**
	 * @return share of states that have been entered
	 */
	private static float coveredStates() {
	  // float so the division yields a fraction, for example 4 of 5 entered gives 0.8.
	  float numSt = statemachine.size();
	  float numSco = 0;
	  
	  for(String s : statemachine.keySet()) {
	    if(statemachine.get(s).is_entered()) {
	      numSco++;
	    }
	  }
	  
	  return numSco/numSt;
	}
	
	/*
	 * method to calculate coverage of state machine transactions
	 */
	private static float coveredTransitions() {
	  float coveredAllT = 0;
	  float availAllT = 0;
	  
	  for(String s : statemachine.keySet()) {
	    State sc = statemachine.get(s);
	    availAllT += sc.getEvents().size();
	    coveredAllT += sc.coveredTransitions();
	  }
	  // Example: 8 transitions in all (S1 1, S2 3, S3 2, S4 2, Final 0), so taking 6 distinct ones
	  // gives 0.75.
	  return coveredAllT/availAllT;
	}

	public static boolean evalCoverage() {
	  float pTrans = coveredTransitions();
	  float pStat = coveredStates();
	  System.out.println("#### Test Summary ####");
	  System.out.printf("Covered States:      %3.1f%%\n", pStat*100);
	  System.out.printf("Covered Transitions: %3.1f%%\n", pTrans*100);
	  // The exact comparison works because equal numerator and denominator divide to exactly 1.0.
	  // It is true only when all 5 states and all 8 transitions were hit at least once.
	  if((pTrans == 1) && (pStat == 1)) {
	    return true;
	  }
	  return false;
	}
	
	/**
	 * State class
	 */
	public static class State {
		private Map<String, State> transitions;
		private Map<String, Integer> count_transitions;
		private final String name;
		private boolean is_entered;
		
		/**
		 * State constructor
		 * @param name
		 */
		private State(String name) {
			this.is_entered = false;
			this.name = name;
		}
		
		/**
		 * Defines the transition from the state
		 * @param transitions
		 */
		private void setTransitions(Map<String, State> transitions) {
			this.transitions = transitions;
			
			// set up transition coverage counter
			this.count_transitions = new HashMap<String, Integer>();
			for (String trans : transitions.keySet()) {
			  this.count_transitions.put(trans, 0);
			}
		}
		
		/**
		 * get name of state
		 * @return name
		 */
		private String getName() {
			return this.name;
		}
		
		/**
		 * Get events of state
		 * @return list of events
		 */
		private Set<String> getEvents() {
			if (transitions.isEmpty()) {
				return new HashSet<String>();
			}
			
			// Returns the live key view, not a copy, so removing from it would remove transitions.
			return transitions.keySet();
		}
		
		private void countTransition(String event) {
		  // Unboxing relies on setTransitions having seeded every event of this state with 0.
		  int count = this.count_transitions.get(event);
		  this.count_transitions.put(event, ++count);
		}
		
		private void entered() {
			is_entered = true;
		}
		
		private boolean is_entered() {
			return is_entered;
		}
		
		/**
		 * Perform transition from this state to the next state defined by the transitions
		 * @param event
		 * @return The next state
		 */
		private State transition(String event) {
			if (transitions.keySet().contains(event)) {
				countTransition(event);
				State n = transitions.get(event);
				n.entered();
				return n;
			}
			
			// Only called if the input is not validated by the cli
			throw new IllegalArgumentException("Event not permitted in this state!");
		}
		
		private int coveredTransitions(){
		  int i = 0;
		  // Counts distinct events taken at least once, so repeating one event adds nothing.
		  for (String s : this.count_transitions.keySet()){
		    int count = this.count_transitions.get(s);
		    if (count==0) {
		      continue;
		    }
		    i++;
		  }
		  return i;
		}
	}
}
