package de.mideno.cs.sc.cavis;

/**
 * Runs the frame's cellular automaton: the chosen number of steps, then the display is brought
 * up to date, then it waits the chosen delay, until it is asked to stop. The number of steps and
 * the delay are read anew for every round, so changes take effect at once.
 */
public class CASimThread extends Thread {

	private CASimFrame frame;
	private volatile boolean stop = false;

	public CASimThread(CASimFrame frame) {
		super("CASimThread");
		this.frame = frame;
	}

	public void run() {
		while (!stop) {
			frame.doSteps(frame.getNrOfSteps());
			int delay = frame.getDelay();
			// Stop is tested again under the lock askToStop takes, so a request made after the
			// loop test is not lost until the delay runs out.
			synchronized (this) {
				if (stop) {
					break;
				}
				try {
					if (delay > 0) {
						// This uses wait, not sleep, so the notifyAll in askToStop cuts the pause
						// short.
						wait(delay);
					} else {
						// give the display a chance
						wait(1);
					}
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		// Reached on every way out of the loop, an interrupt included.
		frame.threadStopped(this);
	}

	/**
	 * Asks the thread to stop after the current round; a waiting thread stops at once.
	 */
	public synchronized void askToStop() {
		stop = true;
		notifyAll();
	}

	/**
	 * True once stop was requested, even if the thread still finishes its round.
	 */
	public boolean askedToStop() {
		return stop;
	}
}
