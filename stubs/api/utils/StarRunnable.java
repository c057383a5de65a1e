package api.utils;

import api.mod.StarMod;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mod loader's timed task. The host's ticks are advanced by {@link #tick()}.
 */
public abstract class StarRunnable implements Runnable {
    private static final List<StarRunnable> timers = new ArrayList<>();
    private long period;
    private long ticksLeft;

    /**
     * Runs this task every given number of ticks.
     */
    public void runTimer(StarMod mod, long ticks) {
        period = ticksLeft = ticks;
        timers.add(this);
    }

    /**
     * Host: advances the server one tick and runs each timer that is due.
     */
    public static void tick() {
        for (StarRunnable timer : new ArrayList<>(timers)) {
            if (--timer.ticksLeft <= 0) {
                timer.ticksLeft = timer.period;
                timer.run();
            }
        }
    }
}
