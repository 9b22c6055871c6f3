/*
 * Fades the view out over 500 ms at the stored slot position, handing the end to
 * OptionFadeEndListener.
 */
package app.quiz.ui;

public class OptionFadeRunnable implements Runnable {
    public final OptionReturnListener owner;

    public OptionFadeRunnable(OptionReturnListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.v.animate().x(owner.x - 1).y(owner.y).alpha(0).setDuration(500).setListener(new OptionFadeEndListener(this));
    }
}
