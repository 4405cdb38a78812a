package de.mideno.cs.sc.casim;

import java.util.ArrayList;

/**
 * - The random functions of {@link Functions} in record-keeping mode
 * (Functions.doKeepRecord()): instead of drawing, they enumerate every
 * combination of random choices of one experiment, e.g. one transition.
 *
 * <p>Use: clearHistory(); run the experiment once (every choice takes its
 * first outcome and is recorded); getNumberOfChoices() gives the number of
 * combinations (1: deterministic). Then, per combination: getNextProb() gives
 * the probability of the combination about to be replayed, the experiment is
 * run again (the i-th random call takes the outcome that the combination
 * assigns to the i-th recorded choice), and nextExperiment() moves to the
 * next combination. The combinations are counted like an odometer, the last
 * recorded choice fastest. This assumes that every replay makes the same
 * sequence of random calls as the first run; calls past the recorded ones
 * take their first outcome.</p>
 *
 * <p>Outcomes: random(max) has max+1, each with probability 1/(max+1);
 * prob(p) has true (p) and false (1-p); drandom() has DRANDOM_STEPS, the
 * midpoints (k+0.5)/DRANDOM_STEPS, each with probability 1/DRANDOM_STEPS.</p>
 */
public class RecordKeepingRandom {

    /** the number of equally likely values drandom() is enumerated with */
    public static final int DRANDOM_STEPS = 10;

    /** one recorded choice: its outcome probabilities */
    private static ArrayList choices = new ArrayList();
    /** the outcome of each recorded choice in the current combination */
    private static int[] current = new int[0];
    /** true during the first run, which records the choices */
    private static boolean recording = true;
    /** the index of the next random call in the current run */
    private static int position = 0;

    /** Forgets all choices; the next run records them anew. */
    public static synchronized void clearHistory() {
        choices.clear();
        current = new int[0];
        recording = true;
        position = 0;
    }

    /**
     * The number of combinations of the recorded choices; ends the recording,
     * so the next run replays the first combination.
     */
    public static synchronized long getNumberOfChoices() {
        stopRecording();
        long n = 1;
        for (int i = 0; i < choices.size(); i++)
            n *= ((double[]) choices.get(i)).length;
        return n;
    }

    /** The probability of the combination the next run replays. */
    public static synchronized double getNextProb() {
        stopRecording();
        position = 0;
        double p = 1.0;
        for (int i = 0; i < choices.size(); i++)
            p *= ((double[]) choices.get(i))[current[i]];
        return p;
    }

    /** Moves to the next combination. */
    public static synchronized void nextExperiment() {
        stopRecording();
        position = 0;
        for (int i = current.length - 1; i >= 0; i--) {
            current[i]++;
            if (current[i] < ((double[]) choices.get(i)).length)
                return;
            current[i] = 0;
        }
    }

    private static void stopRecording() {
        if (recording) {
            recording = false;
            current = new int[choices.size()];
        }
    }

    /**
     * The outcome index of the next random call, which has the given
     * outcome probabilities.
     */
    private static synchronized int choose(double[] probs) {
        int i = position++;
        if (recording) {
            choices.add(probs);
            return 0;
        }
        return i < current.length ? current[i] : 0;
    }

    /** uniformly-distributed random number in [0,max] */
    public static int random(int max) {
        if (max <= 0)
            return 0;
        double[] probs = new double[max + 1];
        java.util.Arrays.fill(probs, 1.0 / (max + 1));
        return choose(probs);
    }

    /** true with probability p */
    public static boolean prob(double p) {
        return choose(new double[] { p, 1 - p }) == 0;
    }

    /** a double in (0,1) */
    public static double drandom() {
        double[] probs = new double[DRANDOM_STEPS];
        java.util.Arrays.fill(probs, 1.0 / DRANDOM_STEPS);
        return (choose(probs) + 0.5) / DRANDOM_STEPS;
    }
}
