package de.mideno.cs.sc.casim;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * - The random functions of {@link Functions} in record-keeping mode
 * (Functions.doKeepRecord()): instead of drawing, they enumerate every
 * combination of random choices of one experiment, e.g. one transition.
 *
 * <p>Use: clearHistory(); run the experiment once (every choice takes its
 * first outcome and is recorded); getNumberOfChoices() gives the number of
 * combinations of these choices (1: deterministic). Then, per path of
 * choices: run the experiment again (the i-th random call takes the outcome
 * that the path assigns to the i-th choice), getNextProb() gives the
 * probability of the path the run took, and nextExperiment() moves to the
 * next path, false when all were taken. The paths are walked depth first,
 * counted like an odometer, the last choice fastest: a run records the
 * choices it makes past the changed one anew, each taking its first outcome,
 * so a random call that happens on some paths only is enumerated where it
 * happens.</p>
 *
 * <p>Outcomes: random(max) has max+1, each with probability 1/(max+1);
 * prob(p) has true (p) and false (1-p); drandom() has DRANDOM_STEPS, the
 * midpoints (k+0.5)/DRANDOM_STEPS, each with probability 1/DRANDOM_STEPS.</p>
 */
public class RecordKeepingRandom {

    /** the number of equally likely values drandom() is enumerated with */
    public static final int DRANDOM_STEPS = 10;

    /** the choices of the current path: the outcome probabilities of each */
    private static ArrayList choices = new ArrayList();
    /** the outcome of each choice in the current path */
    private static int[] current = new int[0];
    /** the index of the next random call in the current run */
    private static int position = 0;

    /** Forgets all choices; the next run records them anew. */
    public static synchronized void clearHistory() {
        choices.clear();
        current = new int[0];
        position = 0;
    }

    /**
     * The number of combinations of the recorded choices; ends the first run,
     * so the next run replays the first path.
     */
    public static synchronized long getNumberOfChoices() {
        position = 0;
        // Example: random(2) then prob(p) gives 3 * 2 = 6 paths.
        long n = 1;
        for (int i = 0; i < choices.size(); i++)
            n *= ((double[]) choices.get(i)).length;
        return n;
    }

    /** The probability of the path the last run took. */
    public static synchronized double getNextProb() {
        endRun();
        position = 0;
        // Example: outcomes {1, 0} of random(1) and prob(0.3) give 0.5 * 0.3 = 0.15.
        double p = 1.0;
        for (int i = 0; i < choices.size(); i++)
            p *= ((double[]) choices.get(i))[current[i]];
        return p;
    }

    /** Moves to the next path; false when every path was taken. */
    public static synchronized boolean nextExperiment() {
        endRun();
        position = 0;
        // Odometer step. With 3 and 2 outcomes, {0, 1} becomes {1, 0}. After the last path every
        // entry is 0 again.
        for (int i = choices.size() - 1; i >= 0; i--) {
            current[i]++;
            if (current[i] < ((double[]) choices.get(i)).length)
                return true;
            current[i] = 0;
        }
        return false;
    }

    /** Forgets the choices past the last call of a run that took a shorter path. */
    private static void endRun() {
        // With position 0, meaning no random call since it was last reset, nothing is trimmed.
        if (position > 0)
            choices.subList(position, choices.size()).clear();
    }

    /**
     * The outcome index of the next random call, which has the given
     * outcome probabilities.
     */
    private static synchronized int choose(double[] probs) {
        // The state is static, so calls from all threads share one sequence of positions.
        int i = position++;
        if (i < choices.size()) {
            // A replay may call with other probabilities at this position. The newest ones replace
            // the old, and the outcome index stays.
            choices.set(i, probs);
        } else {
            choices.add(probs);
            // Arrays.copyOf fills new slots with 0, the first outcome.
            current = Arrays.copyOf(current, i + 1);
        }
        return current[i];
    }

    /** uniformly-distributed random number in [0,max] */
    public static int random(int max) {
        // No choice is recorded, so such calls add no paths.
        if (max <= 0)
            return 0;
        double[] probs = new double[max + 1];
        java.util.Arrays.fill(probs, 1.0 / (max + 1));
        return choose(probs);
    }

    /** true with probability p */
    public static boolean prob(double p) {
        // Outcome 0 is true, so the first run takes true.
        return choose(new double[] { p, 1 - p }) == 0;
    }

    /** a double in (0,1) */
    public static double drandom() {
        double[] probs = new double[DRANDOM_STEPS];
        java.util.Arrays.fill(probs, 1.0 / DRANDOM_STEPS);
        // Outcome k gives (k + 0.5) / 10: 0.05 for k = 0 and 0.95 for k = 9.
        return (choose(probs) + 0.5) / DRANDOM_STEPS;
    }
}
