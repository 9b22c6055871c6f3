/*
 * Fades the demo hand out over 500 ms while nudging it 1 px up, then passes control to
 * HandFadeEndListener.
 */
package app.quiz.ui;

public class HandFadeRunnable implements Runnable {
    public final HandSlideListener listener;

    public HandFadeRunnable(HandSlideListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.animate().x(listener.x).y(listener.y - 1).alpha(0)
                .setDuration(500)
                .setListener(new HandFadeEndListener(this));
    }
}
