/*
 * Supplies the three onboarding pages to a ViewPager. Each page is an image, a title and a
 * description picked by index from parallel arrays, with the English or Urdu text chosen from the
 * stored menu language. The button listeners and the posted runnable receive this adapter, so they
 * can reach its preferences, logger and nextButton.
 */
package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import app.quiz.analytics.tracker.SignupEventLogger;

import com.selvelio.taleemabadgrade6.R;

public class OnboardingPagerAdapter extends PagerAdapter {

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Button nextButton;
    public Context context;
    public SignupEventLogger database;

    /**
     * getCount comes from this array, so titles, titlesUrdu, descriptions and descriptionsUrdu
     * must hold at least as many entries, or instantiateItem throws
     * ArrayIndexOutOfBoundsException.
     */
    public int[] images=new int[]{R.mipmap.onboarding_three
            ,R.mipmap.onbaording_two
            ,R.mipmap.onbaording_one};

    public String[] titles=new String[]{"Learning made fun",
            "Increase your knowledge","Test your Skills"};

    public String [] titlesUrdu = new String[]{"پڑھائی کو مزیدار بنائیں",
            "معلومات میں اضافہ کریں",
            "علمی مہارت ہاصل کریں"};

    public String [] descriptions = new String[]{"Engaging learning content" +
            " from 6-12 through which you can" +
            " explore your inner Einstein in" +
            " a digital world."
            ,"100's of fun and engaging videos" +
            " help you learn your favourite subjects."
            ,"1000's of questions to gauge your ability in each subject."};


    public String [] descriptionsUrdu = new String[]{"12-6 تک کے دلچسپ تعلیمی اسباق جو آپ" +
            " کے اندر کے آئن سٹائن کو اجاگر کریں"
            ,"کئی دلچسپ ویڈیوز سے اپنے پسندیدہ اسباق سیکھیں"
            ,"ہزاروں سوالات سے اپنی مہارت کو پرکھیں"};
    public LayoutInflater inflater;

    public OnboardingPagerAdapter(Context context){
        // Mode 0 is MODE_PRIVATE; StructuredLearningFragment opens the same preference file name,
        // so both read the same stored settings.
        prefs  = context.getSharedPreferences("DefaultSPForTaleemabadGrade6",0);
        prefsEditor=prefs.edit();
        this.context = context;
        database = new SignupEventLogger(this.context);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    /**
     * Builds one page in the stored menu language. Its next button moves the pager on and its skip
     * button ends onboarding; nextButton is the button of the page built last.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = LayoutInflater.from(context);
        ConstraintLayout page = (ConstraintLayout) inflater.inflate(R.layout.onboarding_slide_layout, container, false);
        // A missing value defaults to en; any value other than ur, in any letter case, gives the
        // English text.
        boolean urdu = prefs.getString("MenuLanguage", "en").equalsIgnoreCase("ur");
        ((ImageView) page.findViewById(R.id.onboardingSlideImage)).setImageResource(images[position]);
        ((TextView) page.findViewById(R.id.onboardingSlideTitle)).setText(urdu ? titlesUrdu[position] : titles[position]);
        ((TextView) page.findViewById(R.id.onboardingSlideDescription)).setText(urdu ? descriptionsUrdu[position] : descriptions[position]);
        // The Handler is bound to the calling thread, which is the UI thread for ViewPager
        // callbacks, so the posted runnable runs there after this page has been added to the
        // container.
        Handler handler = new Handler();
        nextButton = page.findViewById(R.id.onboardingSlideNextButton);
        // ViewPager builds neighbouring pages ahead of time, so after several calls nextButton may
        // belong to a page that is not on screen.
        nextButton.setOnClickListener(new OnBoardItemClickListener(this, position, handler));
        page.findViewById(R.id.onboardingSlideSkipButton).setOnClickListener(new OnBoardDoneListener(this, position));
        handler.post(new OnBoardHideRunnable(this));
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page view is returned as its own key, so an identity comparison is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Undoes the addView done in instantiateItem; the cast relies on the key being the
        // inflated ConstraintLayout.
        container.removeView((ConstraintLayout) object);

    }

}
