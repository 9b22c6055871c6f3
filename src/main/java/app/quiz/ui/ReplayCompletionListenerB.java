/*
 * Completion listener for an AudioQuizFragment player: it releases the finished player and, while
 * the host's replayEnabled is true, queues a new ReplayAudioTask after 5000 ms.
 */
package app.quiz.ui;

import android.media.MediaPlayer;
import android.os.Handler;

public class ReplayCompletionListenerB implements MediaPlayer.OnCompletionListener {

    public final AudioQuizFragment host;

    public ReplayCompletionListenerB(AudioQuizFragment host) {
        this.host = host;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        if (host.replayEnabled)
            new Handler().postDelayed(new ReplayAudioTask(host), 5000);
    }
}
