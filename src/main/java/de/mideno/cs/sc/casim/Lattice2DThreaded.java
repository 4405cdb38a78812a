package de.mideno.cs.sc.casim;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadFactory;

/**
 * - A square 2-dimensional lattice that runs transition and backup in
 * several threads, each on its own strip of columns. The lattice option
 * (-co) gives the number of threads; 0 or less means one per processor. The
 * threads live as long as the lattice, so Functions keeps one generator per
 * thread once it has switched to per-thread generators.
 */
public class Lattice2DThreaded extends Lattice2DSquare {

    /**
     * Fixed after construction. It is also the number of column strips.
     */
    private int threads;
    private transient ExecutorService pool;

    public Lattice2DThreaded(Class cellStateClass, LatticeDefinition ldef) throws CAException {
        super(cellStateClass, ldef);
        threads = ldef.getLatticeOption();
        if (threads < 1)
            threads = Runtime.getRuntime().availableProcessors();
        // Capped at lx so no strip is empty. With lx = 0, one thread runs an empty strip.
        threads = Math.min(threads, Math.max(1, lx));
    }

    /**
     * The flag is cleared in finally, even when a cell throws.
     */
    public void transition() {
        transitioning = true;
        try {
            inThreads(false);
        } finally {
            transitioning = false;
        }
    }

    protected void backup() {
        backingUp = true;
        try {
            inThreads(true);
        } finally {
            backingUp = false;
        }
    }

    /** Runs backup or transition on the columns, split into one strip per thread. */
    private void inThreads(final boolean backup) {
        // Created on first use, and again after finish(). The field is transient, so it is never
        // serialized and this check recreates it.
        if (pool == null)
            pool = Executors.newFixedThreadPool(threads, new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "Lattice2DThreaded");
                    // Daemon threads do not keep the JVM alive when finish() is never called.
                    t.setDaemon(true);
                    return t;
                }
            });
        Future[] f = new Future[threads];
        for (int t = 0; t < threads; t++) {
            // Integer split. lx = 10 with 4 threads gives columns 0-2, 2-5, 5-7 and 7-10.
            final int from = t * lx / threads;
            final int to = (t + 1) * lx / threads;
            f[t] = pool.submit(new Runnable() {
                public void run() {
                    for (int x = from; x < to; x++)
                        for (int y = 0; y < ly; y++)
                            if (backup)
                                cells[x][y].backup();
                            else
                                cells[x][y].transition();
                }
            });
        }
        // Waits for the strips, so a backup never starts while a transition strip still runs.
        try {
            for (int t = 0; t < threads; t++)
                f[t].get();
        } catch (ExecutionException e) {
            // A RuntimeException from a cell is rethrown unchanged. An Error is wrapped.
            if (e.getCause() instanceof RuntimeException)
                throw (RuntimeException) e.getCause();
            throw new RuntimeException(e.getCause());
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected void finish() {
        if (pool != null)
            pool.shutdown();
        pool = null;
    }
}
