package app.quiz.ui;

import java.util.TimerTask;

/**
 * Increments the host's elapsed-time counter on each tick while its
 * timer flag is set.
 */
public class CounterTimerTask extends TimerTask {

    public final PictureAnswerFragment host;

    public CounterTimerTask(PictureAnswerFragment fragment) {
        host = fragment;
    }

    @Override
    public void run() {
        // The Runnable is called directly, not posted, so the check and increment happen on the
        // Timer's thread.
        Runnable onTick = new Runnable() {
            public void run() {
                // Ticks while timerRunning is false are dropped, not deferred.
                if (host.timerRunning) {
                    host.elapsedSeconds++;
                }
            }
        };
        onTick.run();
    }
}
