package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.quiz.analytics.tracker.AppEventLogger;

import com.selvelio.taleemabadgrade6.MainActivity;
import com.selvelio.taleemabadgrade6.R;

/**
 * Hosts the parent portal. It fills a child panel and offers a home button that returns to
 * MainActivity's home.
 */
public class ParentPortalFragment extends Fragment implements View.OnClickListener {

    public ImageButton homeButton;
    public TextView homeText;

    public MediaPlayer clickSound;
    public SharedPreferences prefs;

    public AppEventLogger eventLogger;

    /**
     * Commits a transaction that puts a SubjectCardFragment into the same child panel that
     * onCreateView fills.
     */
    public void showChildFragment (){
        b.k.a.r transaction = this.j().a();
        transaction.b(R.id.ParentPortalChildFragmentPanel, new SubjectCardFragment());
        transaction.a();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        View root = inflater.inflate(R.layout.parent_portal_fragment,container,false);

        // This cast assumes the fragment is always hosted by MainActivity.
        MainActivity mainActivity = (MainActivity)this.g();
        mainActivity.prepareSectionScreen();
        prefs = this.g().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6",Context.MODE_PRIVATE);
        prefs.edit();

        homeButton = (ImageButton) root.findViewById(R.id.ParentPortalFragmentHomeButton);
        this.homeText = (TextView) root.findViewById(R.id.home_text_parentPortal);

        eventLogger = new AppEventLogger(this.k());
        eventLogger.trackScreenStart("ParentPortal", "ParentPortalFragment", this.g());

        // Sizes the home button square by setting its width to its measured height. The listener
        // removes itself first time through, because setLayoutParams triggers another layout pass.
        // The font is picked here as well, so it runs only once.
        homeButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) homeButton.getLayoutParams();
                params.width = homeButton.getHeight();
                homeButton.setLayoutParams(params);
                homeButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Any language other than "en" gets the Kohinoor font.
                if (prefs.getString("MenuLanguage", "en").equalsIgnoreCase("en")) {
                    Typeface f = MediaSessionCompat.a(ParentPortalFragment.this.k(), R.font.montesrrat_semiboldfont);
                    homeText.setTypeface(f);
                } else {
                    Typeface f = MediaSessionCompat.a(ParentPortalFragment.this.k(), R.font.kohinoor_regular);
                    homeText.setTypeface(f);
                }

            }
        });

        // The commit happens only when the inflated layout actually contains the panel.
        if (root.findViewById(R.id.ParentPortalChildFragmentPanel) != null) {

            b.k.a.r transaction = this.j().a();
            transaction.a(R.id.ParentPortalChildFragmentPanel, new ParentPortalFragment2());
            transaction.a();

        }

        homeButton.setOnClickListener(this);

        return root;

    }

    @Override
    public void onClick(View view){

        // MenuSound defaults to on, and each click creates a new player.
        if(prefs.getBoolean("MenuSound", true)) {
            clickSound = MediaPlayer.create(this.k(), R.raw.menu_click);
            clickSound.start();
            clickSound.setOnCompletionListener(new TouchSoundCompletionListener(this));
        }

        if (view.getId() == R.id.ParentPortalFragmentHomeButton) {

            // This pairs with trackScreenStart in onCreateView and must run before leaving the
            // screen.
            eventLogger.trackScreenEnd("ParentPortalFragment");
            ((MainActivity) this.g()).resetFragment();
        }

    }
}
