/*
 * Builds the parent portal screen: onCreateView inflates the layout, has the hosting MainActivity
 * prepare its section screen, loads the shared preference store, logs a screen view and adds
 * ParentPortalFragment2 to the child panel when the layout has one. A one-shot layout listener
 * squares the home button and picks the home label's font from MenuLanguage once sizes are known.
 * onClick plays a click sound when MenuSound allows and, for the home button, logs the choice and
 * asks MainActivity to reset its fragment.
 */
package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.quiz.analytics.tracker.AppEventLogger;

import com.selvelio.taleemabadgrade6.MainActivity;
import com.selvelio.taleemabadgrade6.R;

public class ParentPortalFragment extends Fragment implements View.OnClickListener {

    public ImageButton homeButton;
    public TextView homeText;

    /**
     * Holds only the latest player; each click with sound on creates a new one and attaches a
     * TouchSoundCompletionListener after starting it.
     */
    public MediaPlayer clickSound;
    /**
     * Set in onCreateView, which also registers the click listener, so onClick and the layout
     * listener always find it loaded.
     */
    public SharedPreferences prefs;

    public AppEventLogger eventLogger;

    /**
     * Uses replace, so the ParentPortalFragment2 added in onCreateView is removed from the panel
     * before SubjectCardFragment goes in.
     */
    public void showChildFragment (){
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.ParentPortalChildFragmentPanel, new SubjectCardFragment());
        transaction.commit();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        View root = inflater.inflate(R.layout.parent_portal_fragment,container,false);

        // The cast requires MainActivity as host; any other activity throws ClassCastException
        // here.
        MainActivity mainActivity = (MainActivity)this.getActivity();
        mainActivity.prepareSectionScreen();
        // Same store name the adapters use, so MenuLanguage and MenuSound set elsewhere apply here
        // too.
        prefs = this.getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6",Context.MODE_PRIVATE);
        prefs.edit();

        homeButton = (ImageButton) root.findViewById(R.id.ParentPortalFragmentHomeButton);
        this.homeText = (TextView) root.findViewById(R.id.home_text_parentPortal);

        eventLogger = new AppEventLogger(this.getContext());
        eventLogger.logScreenView("ParentPortal", "ParentPortalFragment", this.getActivity());

        // The width depends on the measured height, which exists only after layout, hence a
        // listener instead of sizing here.
        homeButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) homeButton.getLayoutParams();
                params.width = homeButton.getHeight();
                homeButton.setLayoutParams(params);
                // Removing itself stops the resize from repeating on every later layout pass.
                homeButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // A missing key counts as "en"; any other value, case ignored, selects the
                // Kohinoor font.
                if (prefs.getString("MenuLanguage", "en").equalsIgnoreCase("en")) {
                    Typeface f = ResourcesCompat.getFont(ParentPortalFragment.this.getContext(), R.font.montesrrat_semiboldfont);
                    homeText.setTypeface(f);
                } else {
                    Typeface f = ResourcesCompat.getFont(ParentPortalFragment.this.getContext(), R.font.kohinoor_regular);
                    homeText.setTypeface(f);
                }

            }
        });

        // Guards layouts without the panel; then no child fragment is placed.
        if (root.findViewById(R.id.ParentPortalChildFragmentPanel) != null) {

            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            transaction.add(R.id.ParentPortalChildFragmentPanel, new ParentPortalFragment2());
            transaction.commit();

        }

        homeButton.setOnClickListener(this);

        return root;

    }

    @Override
    public void onClick(View view){

        // Sound defaults to on when MenuSound was never saved.
        if(prefs.getBoolean("MenuSound", true)) {
            clickSound = MediaPlayer.create(this.getContext(), R.raw.menu_click);
            clickSound.start();
            clickSound.setOnCompletionListener(new TouchSoundCompletionListener(this));
        }

        // Only the home button navigates; any other view routed here just plays the sound.
        if (view.getId() == R.id.ParentPortalFragmentHomeButton) {

            // Logged before leaving the screen, like the other screens' home buttons.
            eventLogger.logHomeSelected("ParentPortalFragment");
            ((MainActivity) this.getActivity()).resetFragment();
        }

    }
}
