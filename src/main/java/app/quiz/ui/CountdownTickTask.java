/*
 * Each timer run adds one to the host's elapsedSeconds, but only while its timerRunning flag is
 * set.
 */
package app.quiz.ui;

import java.util.TimerTask;

public class CountdownTickTask extends TimerTask {
    public final CountdownScreen host;

    public CountdownTickTask(CountdownScreen h) { host = h; }

    @Override
    public void run() {
        if (host.timerRunning) host.elapsedSeconds++;
    }
}
