/*
 * Counts quiz time in whole ticks: each run of this timer task adds one to the fragment's
 * elapsedSeconds, but only while its timerRunning flag is set.
 */
package app.quiz.ui;

import java.util.TimerTask;

public class CounterTask extends TimerTask {
    public final OrdinaryMcqTwoOptionsFragment task;

    public CounterTask(OrdinaryMcqTwoOptionsFragment task) {
        this.task = task;
    }

    @Override
    public void run() {
        Runnable helloRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Ticks that come while the timer is paused are dropped rather than saved up.
                if (task.timerRunning)
                    task.elapsedSeconds++;
            }
        };
        helloRunnable.run();
    }
}
