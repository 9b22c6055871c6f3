package app.quiz.ui;

import android.os.Handler;
import android.view.View;

/**
 * Reveals option1Text, then option2Text, option3Text and option4Text, each 300 ms
 * after the previous one with the jab sound, then calls startQuestion.
 */
public class StaggeredRevealTask4 implements Runnable {
    public final ChoiceFragment screen;
    public final Handler handler;
    public StaggeredRevealTask4(ChoiceFragment fragment, Handler h) { this.screen = fragment; this.handler = h; }
    /**
     * Steps are nested, so each reveal waits for the previous one. Option 4 and startQuestion come
     * 900 ms after option 1.
     */
    @Override public void run() {
        // Step 1: reveal option1
        screen.playJabSound();
        screen.option1Text.setVisibility(View.VISIBLE);
        // Schedule step 2 after 300ms
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                // Step 2: reveal option2
                screen.playJabSound();
                screen.option2Text.setVisibility(View.VISIBLE);
                // Schedule step 3 after 300ms
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        // Step 3: reveal option3
                        screen.playJabSound();
                        screen.option3Text.setVisibility(View.VISIBLE);
                        // Schedule step 4 after 300ms
                        handler.postDelayed(new Runnable() {
                            @Override public void run() {
                                // Step 4: reveal option4
                                screen.playJabSound();
                                screen.option4Text.setVisibility(View.VISIBLE);
                                // Step 5: start the question
                                screen.startQuestion();
                            }
                        }, 300L);
                    }
                }, 300L);
            }
        }, 300L);
    }
}
