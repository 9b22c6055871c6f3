/*
 * Sends the result screen's hand picture home by calling moveViewHome with handPic.
 */
package app.quiz.ui;

public class ReloadRunnable implements Runnable {
    public final ResultScreen screen;

    public ReloadRunnable(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.moveViewHome(screen.handPic);
    }
}
