/*
 * Delayed step that passes the listener's stored image view to its screen's moveViewHome.
 */
package app.quiz.ui;

public class MoveHomeRunnable implements Runnable {
    public final MoveEndListener owner;

    public MoveHomeRunnable(MoveEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.p.moveViewHome(owner.v);
    }
}
