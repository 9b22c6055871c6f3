package app.quiz.ui;

public class DelayedCallTask implements Runnable {

  public final LabellingFragment owner;

  public DelayedCallTask(LabellingFragment owner) {
    this.owner = owner;
  }

  /**
   * answerIndex is read when the task runs, not when posted.
   */
  @Override
  public void run() {
    owner.startAnswer(owner.answerIndex);
  }
}
