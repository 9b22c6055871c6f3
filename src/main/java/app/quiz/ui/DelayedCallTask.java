package app.quiz.ui;

public class DelayedCallTask implements Runnable {

  public final RevealScreenB owner;

  public DelayedCallTask(RevealScreenB owner) {
    this.owner = owner;
  }

  /**
   * revealTarget is read when the task runs, not when posted.
   */
  @Override
  public void run() {
    owner.reveal(owner.revealTarget);
  }
}
