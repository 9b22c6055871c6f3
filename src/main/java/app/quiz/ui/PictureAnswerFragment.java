/*
 * Fragment for a picture question with four picture answers. onCreateView loads the header text
 * and image and shuffles which question item each option image shows. It hides the options, posts
 * a subject-dependent reveal task and starts a one-second timer. A tap on an option runs
 * ColorAnswer, which grades and logs the answer, stops the timer and, a second later, reports the
 * points to TestActivity and removes this fragment. toggleDemo plays a narrated walkthrough and
 * places a hand image beside the correct option.
 */
package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.model.LessonData;
import app.quiz.analytics.tracker.AppEventLogger;

import app.util.AppUtils;

import com.selvelio.taleemabadgrade6.R;
import com.selvelio.taleemabadgrade6.TestActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

public class PictureAnswerFragment extends Fragment implements View.OnClickListener
{
	public Context context;

	public Activity activity;

	//Question related

	public TextView questionText;

	public LessonData question=null;

	/**
	 * Reset in onPause and ColorAnswer; set to true when the demo narration starts.
	 */
	public boolean answered=false;

	public ImageView questionImage;

	/**
	 * Holds 0 to 3 in shuffled order; option image N shows
	 * question.questions.get(optionOrder[N-1]).
	 */
	public Integer[] optionOrder=new Integer[4];

	public int testId=0;

	public ImageView optionImage1;

	public ImageView optionImage2;

	public ImageView optionImage3;

	public ImageView optionImage4;

	/**
	 * Set when the demo narration starts and cleared once an answer is chosen or the demo is
	 * turned off; onResume restarts the narration while it is true.
	 */
	public boolean demoPlaying=false;

	public Boolean demoDone;

	public SharedPreferences prefs;

	public MediaPlayer player;

	//Interval timer and its state
	public Timer timer;

	/**
	 * Reset in onCreateView before the timer task is scheduled, and reported as the answer time in
	 * logAnswerEvent.
	 */
	public int elapsedSeconds=0;

	public boolean timerRunning=true;

	public float fontSize=22.0f;

	public int pixelWidth;

	public int pixelHeight;

	public ConstraintLayout mainLayout;

	public AppEventLogger answerStore;

	/**
	 * Assigned in toggleDemo's posted runnable before demoPlaying is set, so onResume has a value
	 * when it reads it.
	 */
	public String menuLanguage;



	@Override
	public void onDestroy()
	{
		// The timer is created in the constructor, so it exists here; cancelling it again after
		// ColorAnswer is allowed by java.util.Timer.
		timer.cancel();
		if (player!=null)
		{
			player.release();
		}
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		answered=false;
		if (player!=null)
		{
			player.release();
		}

		super.onPause();
	}

	@Override
	public void onResume()
	{
		// The narration file follows the stored language: eng1 for "en", urdu1 for anything else.
		if (demoPlaying==true)
		{
			if (menuLanguage.equals("en"))
			{
				player=MediaPlayer.create(getContext(),R.raw.eng1);
				player.start();
			}
			else
			{
				player=MediaPlayer.create(getContext(),R.raw.urdu1);
				player.start();
			}
		}

		super.onResume();
	}

	public PictureAnswerFragment(int aTestID,LessonData aQuestions, Context aContext,Activity activity)
	{
		// The timer is created here rather than in onCreateView, so onDestroy can cancel the same
		// instance.
		timer=new Timer();
		this.question=aQuestions;
		this.context=aContext;
		this.activity=activity;
		AppUtils.logWithId(" TEST ID : ",aTestID,"-this");

	}

	public void playJabSound()
	{
		// Each call creates its own player, and the completion listener releases that player when
		// the sound ends.
		final MediaPlayer mp=MediaPlayer.create(getContext(),R.raw.jab);
		mp.start();
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{

			@Override
			public void onCompletion(MediaPlayer mp)
			{
				mp.release();
			}
		});
	}

	//Create the view hierarchy of the fragment and fill it with the question data.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View fragment=inflater.inflate(R.layout.picture_text_question_picture_answer, container,false);

		prefs=getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6",0);

		SharedPreferences.Editor editor=prefs.edit();

		answerStore=new  AppEventLogger(context);

		questionText=(TextView)(fragment.findViewById(R.id.pictureTextQuestionPictureAnswerTextViewQuestion));

		questionImage=(ImageView)(fragment.findViewById(R.id.pictureTextQuestionPictureAnswerImageViewQuestion));

		optionImage1=(ImageView)(fragment.findViewById(R.id.pictureTextQuestionPictureAnswerImageViewOption1));
		optionImage2=(ImageView)(fragment.findViewById(R.id.pictureTextQuestionPictureAnswerImageViewOption2));
		optionImage3=(ImageView)(fragment.findViewById(R.id.pictureTextQuestionPictureAnswerImageViewOption3));
		optionImage4=(ImageView)(fragment.findViewById(R.id.pictureTextQuestionPictureAnswerImageViewOption4));

		mainLayout=(ConstraintLayout)(fragment.findViewById(R.id.pictureTextQuestionPictureAnswerMainLayout));
		ViewTreeObserver vto=fragment.getViewTreeObserver();
		if (vto.isAlive())
		{
			vto.addOnGlobalLayoutListener(new FontSizeLayoutListener3(this));
		}

		//shuffle options

		for (int i=0;
			 i < optionOrder.length;
			 i++)
		{
			// optionOrder must be filled before shuffling; every slot starts as null in an Integer
			// array.
			optionOrder[i]=i;
		}

		// Arrays.asList is backed by the array, so the shuffle reorders optionOrder in place;
		// [2,0,3,1] puts question item 2 on option 1.
		List<Integer> intList=Arrays.asList(optionOrder);

		Collections.shuffle(intList);

		System.out.println(Arrays.toString(optionOrder));

		questionText.setText((question.header.text));

		questionImage.setImageBitmap(loadBitmap((question.header.image)));

		optionImage1.setImageBitmap(loadBitmap((question.questions.get(optionOrder[0]).image)));
		// The image name is kept as the content description because ColorAnswer and toggleDemo
		// grade by comparing it with the first tag.
		optionImage1.setContentDescription((question.questions.get(optionOrder[0]).image));

		optionImage2.setImageBitmap(loadBitmap((question.questions.get(optionOrder[1]).image)));
		optionImage2.setContentDescription((question.questions.get(optionOrder[1]).image));

		optionImage3.setImageBitmap(loadBitmap((question.questions.get(optionOrder[2]).image)));
		optionImage3.setContentDescription((question.questions.get(optionOrder[2]).image));

		optionImage4.setImageBitmap(loadBitmap((question.questions.get(optionOrder[3]).image)));
		optionImage4.setContentDescription((question.questions.get(optionOrder[3]).image));

		//show the question initially, the options are revealed later

		questionText.setVisibility(View.VISIBLE);
		// The options stay hidden until the reveal task posted below shows them.
		optionImage1.setVisibility(View.INVISIBLE);
		optionImage2.setVisibility(View.INVISIBLE);
		optionImage3.setVisibility(View.INVISIBLE);
		optionImage4.setVisibility(View.INVISIBLE);

		// English, Maths, Science and Geography use ChainedRevealTaskC and every other subject
		// uses RevealOptionsTask; both start after 300 ms and get the handler for follow-up posts.
		if ((TestActivity.subject.equalsIgnoreCase("English"))||(TestActivity.subject.equalsIgnoreCase("Maths")||(TestActivity.subject.equalsIgnoreCase("Science")||(TestActivity.subject.equalsIgnoreCase("Geography")))))
		{
			Handler switchViewsHandler=new Handler();

			switchViewsHandler.postDelayed(new ChainedRevealTaskC(this,switchViewsHandler),300);
		}
		else
		{
			Handler switchViewsHandler=new Handler();

			switchViewsHandler.postDelayed(new RevealOptionsTask(this,switchViewsHandler),300);

		}
		elapsedSeconds=0;
		// The first tick comes one second after creation and then once per second.
		timer.scheduleAtFixedRate(new CounterTimerTask(this),1000,1000);

		// toggleDemo later calls the same helper with true, right after it posts the demo.
		demoDone=AppUtils.questionState(getActivity(),"DemoPictureTextQuestionPictureAnswer",testId,"DemoPictureTextQuestionPictureAnswer",false);

		optionImage1.setOnClickListener(this);
		optionImage2.setOnClickListener(this);
		optionImage3.setOnClickListener(this);
		optionImage4.setOnClickListener(this);

		//Setting click listener on answer layouts

		optionImage1.setOnClickListener(this);
		optionImage2.setOnClickListener(this);
		optionImage3.setOnClickListener(this);
		optionImage4.setOnClickListener(this);

		return fragment;
	}

	/**
	 * Runs AppUtils.animate(…, 1, 0.8, 0.8) over 500 ms on aView and on the option image at
	 * aPosition. Only the option image's end listener continues, calling scheduleReveal for the
	 * same position and view. A position outside 1 to 4 animates aView alone and ends the cycle.
	 */
	public void animateOptionPulse(int aPosition,final ImageView aView)
	{
		ViewPropertyAnimator anim0;

		anim0=AppUtils.animate(aView,1f,0.8f,0.8f);
		anim0.setDuration(500).setListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				super.onAnimationEnd(animation);
			}
		});

		if (aPosition==1)
		{
			ViewPropertyAnimator anim1=AppUtils.animate(optionImage1,1f,0.8f,0.8f);
			anim1.setDuration(500).setListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					super.onAnimationEnd(animation);
					scheduleReveal(1,aView);
				}
			});
		}
		else if (aPosition==2)
		{
			ViewPropertyAnimator anim2=AppUtils.animate(optionImage2,1f,0.8f,0.8f);
			anim2.setDuration(500).setListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					super.onAnimationEnd(animation);

					scheduleReveal(2,aView);
				}
			});
		}
		else if (aPosition==3)
		{
			ViewPropertyAnimator anim3=AppUtils.animate(optionImage3,1f,0.8f,0.8f);
			anim3.setDuration(500).setListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					super.onAnimationEnd(animation);

					scheduleReveal(3,aView);
				}
			});
		}
		else if (aPosition==4)
		{
			ViewPropertyAnimator anim4=AppUtils.animate(optionImage4,1f,0.8f,0.8f);
			anim4.setDuration(500).setListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					super.onAnimationEnd(animation);
					scheduleReveal(4,aView);
				}
			});
		}
	}

	//Load an image from the downloaded files, falling back to the bundled assets.
	public final Bitmap loadBitmap(String quesImage)
	{
		Bitmap bitmap=null;

		Log.wtf("-this","Bitmap : "+quesImage);

		File imgFile=new File(getContext().getFilesDir(),AppUtils.concat("/Assets/",quesImage,".png"));

		if (imgFile.exists())
		{
			bitmap=BitmapFactory.decodeFile(imgFile.getAbsolutePath());
		}
		else
		{
			AssetManager assetManager=context.getAssets();
			InputStream is=null;
			try
			{
				is=assetManager.open(quesImage+".webp");
			}
			catch (IOException e)
			{
				// On a missing asset the stack trace is printed and is stays null when it goes to
				// decodeAndClose.
				e.printStackTrace();
			}
			bitmap=AppUtils.decodeAndClose(is);

		}
		return bitmap;
	}

	/**
	 * Grades one tap: a match against the first tag's image or text, ignoring case, counts as
	 * correct. The option listeners are cleared so later taps are ignored, and the timer stops,
	 * freezing elapsedSeconds at the value logged.
	 */
	public void ColorAnswer(ImageView view)
	{
		//check out if the option chosen is correct

		boolean flag=false;

		int points=0;

		MediaPlayer mp1=MediaPlayer.create(getContext(),R.raw.touchone);

		mp1.start();

		mp1.setOnCompletionListener(new ReleaseCompletionListener(this));

		answered=false;

		demoPlaying=false;

		//disable the listeners on the options

		optionImage1.setOnClickListener(null);
		optionImage2.setOnClickListener(null);
		optionImage3.setOnClickListener(null);
		optionImage4.setOnClickListener(null);

		timerRunning=false;

		timer.cancel();

		// Level sets the stake: superEasy 5, easy 10, medium 20, hard 30, bonus 50; any other
		// level leaves 0.
		if (question.level.equalsIgnoreCase("easy"))
		{
			points=10;
		}
		else if (question.level.equalsIgnoreCase("medium"))
		{
			points=20;
		}
		else if (question.level.equalsIgnoreCase("hard"))
		{
			points=30;
		}
		else if (question.level.equalsIgnoreCase("bonus"))
		{
			points=50;
		}
		else if (question.level.equalsIgnoreCase("superEasy"))
		{
			points=5;
		}

		if ((view.getContentDescription().toString().equalsIgnoreCase(question.tags.get(0).image))||(view.getContentDescription().toString().equalsIgnoreCase(question.tags.get(0).text)))
		{
			answerStore.logOptionSelected(TestActivity.subject,TestActivity.topicId,question.title,view.getContentDescription().toString(),true);

			answerStore.logAnswerEvent(TestActivity.subject,TestActivity.topicId+TestActivity.questionIndex,TestActivity.topicId,question.title,question.tags.size(),1,true,elapsedSeconds);

			// A correct answer raises TestActivity's static counters: correctCount by one and
			// skippedCount by the level's points.
			TestActivity.correctCount++;

			TestActivity.skippedCount+=points;

			flag=true;

			view.setBackgroundResource(R.drawable.green_image_bg);

			if (demoDone==false)
			{
			}
			else
			{
			}
		}
		else
		{
			answerStore.logOptionSelected(TestActivity.subject,TestActivity.topicId,question.title,view.getContentDescription().toString(),false);

			answerStore.logAnswerEvent(TestActivity.subject,TestActivity.topicId+TestActivity.questionIndex,TestActivity.topicId,question.title,question.tags.size(),0,false,elapsedSeconds);

			//color the selected button with red showing the wrong answer

			view.setBackgroundResource(R.drawable.red_image_bg);

			if (demoDone==false)
			{

			}
			else
			{
			}
		}

		//points are only awarded for a correct answer
		final int awardedPoints=flag?points:0;

		// The one-second delay keeps the green or red background visible before the fragment is
		// removed; a correct hard answer reports 30 and a wrong one 0.
		Handler hand=new Handler();

		hand.postDelayed(new Runnable()
		{
			public void run()
			{
				// Stops here if the fragment was removed or detached during the delay, before
				// recordAnswer or the fragment manager are used.
				if (!isAdded())
				{
					return;
				}
				((TestActivity)activity).recordAnswer(awardedPoints);

				FragmentTransaction ft=getFragmentManager().beginTransaction();

				ft.remove(PictureAnswerFragment.this);

				ft.commitAllowingStateLoss();
			}
		},1000);
	}

	/**
	 * Starts AppUtils.animate(…, 1, 1.2, 1.2) over 500 ms on aImage and, 200 ms later without
	 * waiting for it to end, posts OptionRevealRunnable for the same option.
	 */
	public void scheduleReveal(int aOptionId,ImageView aImage)
	{
		ViewPropertyAnimator anim6=AppUtils.animate(aImage,1.0f,1.2f,1.2f);
		anim6.setDuration(500).setListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				super.onAnimationEnd(animation);
			}
		});

		new Handler().postDelayed(new OptionRevealRunnable(this,aOptionId,aImage),200);
	}

	//Play the demo of the question, or restore the screen once the demo was done.

	public void toggleDemo()
	{
		//Play the demo of the question

		if (demoDone==false)
		{
			// Starting the demo hides TestActivity's home, diamond and feedback images; the else
			// branch shows them again.
			TestActivity.homeImage.setVisibility(View.GONE);
			TestActivity.diamondImage.setVisibility(View.GONE);

			// Everything below runs 100 ms later, posted through the view returned by
			// AppUtils.withVisibility.
			AppUtils.withVisibility(TestActivity.feedbackImage,View.GONE).postDelayed(new Runnable()
			{
				public void run()
				{
					answered=true;

					if (player!=null)
					{
						player.release();
					}
					//If the selected language is Urdu then read the Urdu question and not the English one

					menuLanguage=getActivity().getApplicationContext().getSharedPreferences("DefaultSPForTaleemabadGrade6",0).getString("MenuLanguage","en");

					// The language is read fresh from the preferences each time, defaulting to
					// "en".
					if (menuLanguage!=null&&menuLanguage.equals("en"))
					{
						player=MediaPlayer.create(getContext(),R.raw.eng1);
					}
					else
					{
						player=MediaPlayer.create(getContext(),R.raw.urdu1);
					}

					player.start();
					demoPlaying=true;
					// demoPlaying is set only after start(), so onResume replays narration only
					// after a demo has begun.
					player.setOnCompletionListener(new AudioReplayListener2(PictureAnswerFragment.this));
					//Show which is the answer
					final Handler handler=new Handler();

					optionImage1.setVisibility(View.VISIBLE);
					optionImage2.setVisibility(View.VISIBLE);
					optionImage3.setVisibility(View.VISIBLE);
					optionImage4.setVisibility(View.VISIBLE);

					// Unlike ColorAnswer, the demo finds the correct option by tag text alone, not
					// by tag image.
					Boolean flag1=optionImage1.getContentDescription().toString().equalsIgnoreCase(question.tags.get(0).text);
					Boolean flag2=optionImage2.getContentDescription().toString().equalsIgnoreCase(question.tags.get(0).text);
					Boolean flag3=optionImage3.getContentDescription().toString().equalsIgnoreCase(question.tags.get(0).text);
					Boolean flag4=optionImage4.getContentDescription().toString().equalsIgnoreCase(question.tags.get(0).text);

					//Add a hand image view next to the correct option

					final ConstraintSet set=new ConstraintSet();

					set.clone(mainLayout);

					final ImageView handImage=new ImageView(activity);

					handImage.setImageResource(R.drawable.hand);

					// A generated id lets the placement tasks attach constraints to the new hand
					// view.
					final int id=ViewCompat.generateViewId();

					handImage.setId(id);

					// The first matching option wins and its placement task runs after 1200 ms; if
					// no option matches, no hand is added.
					if (flag1)
					{
						handler.postDelayed(new ConstraintAttachTask(PictureAnswerFragment.this,handImage,set),1200);
					}
					else if (flag2)
					{
						handler.postDelayed(new SecondOptionHandTask(PictureAnswerFragment.this,handImage,set),1200);
					}
					else if (flag3)
					{
						handler.postDelayed(new ImageChoiceLayoutTask(PictureAnswerFragment.this,handImage,set),1200);
					}
					else if (flag4)
					{
						handler.postDelayed(new OptionImagePlacerRight(PictureAnswerFragment.this,handImage,set),1200);
					}
				}
			},100);
			// The demo is marked as seen right after the post, before the delayed runnable runs.
			AppUtils.questionState(getContext(),"DemoPictureTextQuestionPictureAnswer",testId,"DemoPictureTextQuestionPictureAnswer",true);
		}
		else
		{
			TestActivity.homeImage.setVisibility(View.VISIBLE);

			TestActivity.diamondImage.setVisibility(View.VISIBLE);

			TestActivity.feedbackImage.setVisibility(View.VISIBLE);

			demoPlaying=false;
		}

	}

	// event listener for each answer image.

	@Override
	public void onClick(View v)
	{

		// Each option id maps to its own image view, and any other id is ignored.
		switch (v.getId())
		{
			case R.id.pictureTextQuestionPictureAnswerImageViewOption1:
				ColorAnswer(optionImage1);

				break;

			case R.id.pictureTextQuestionPictureAnswerImageViewOption2:
				ColorAnswer(optionImage2);

				break;

			case R.id.pictureTextQuestionPictureAnswerImageViewOption3:
				ColorAnswer(optionImage3);

				break;

			case R.id.pictureTextQuestionPictureAnswerImageViewOption4:
				ColorAnswer(optionImage4);

				break;
		}
	}
}
