/*
 * Runs a touch-driven darbuka screen. Taps on zones of the drum image play sounds through one
 * SoundManager, and buttons, a swipe strip and menu items add effects, loops and dialogs.
 * loadSounds registers every sound under an integer id. loadPreferences, run on each resume,
 * points SoundKit at the ids of the chosen kit, and checkTouchPosition plays those ids. The hit
 * zones are computed once, by defineCoordinates, when the window first gains focus, because the
 * view has no size before layout. A running loop is stopped by calling cleanup and then
 * registering the sounds again, from the loop button or in onPause.
 */
package com.pribetix.darbukafree;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class DarbukaActivity extends FragmentActivity {

	/**
	 * Name of the private preferences file that holds the "accepted" flag; onCreate reads it and
	 * doPositiveClick writes it.
	 */
	protected static final String PREFS_NAME = "news103";

	private SoundManager mSoundManager;
	private AudioManager audio;
	private ImageView ivDarbuka;
	private TextView tvSound;

	// Define Sounds
	private SoundKit soundkit;

	private GestureDetector gestureDetector;
	private ImageView ivArrows;

	/**
	 * Bounds of the DUM zone. The X values are measured from the view's left edge, while the Y
	 * values include the view's top on screen.
	 */
	int darbukaX1 = 0;
	int darbukaX2 = 0;
	int darbukaY1 = 0;
	int darbukaY2 = 0;

	/**
	 * Centre of the DUM zone and the half-width and height used by the TEK zone below it.
	 */
	int centerX = 0;
	int centerY = 0;
	int disFromCenterX = 0;
	int disFromCenterY = 0;

	/**
	 * Offsets that place the two KA bands around the bottom edge of the DUM zone.
	 */
	int sideY1 = 0;
	int sideY2 = 0;

	/**
	 * Right limit of the KA high zone.
	 */
	int mainImgWidth = 0;

	private int loopSelected;
	private boolean soundPlayInLoop;
	private int effectSelected;
	private int vocalSelected;
	private int kitSelected;
	private String effectName;
	private boolean showAnim = true;
	/**
	 * Id of the finger that last hit DUM, or -1 when there is none. Only lifting that finger
	 * restores the idle image.
	 */
	private int globalPointerID = -1;

	private AdView adView;
	private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		mSoundManager = new SoundManager();
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		ivDarbuka = (ImageView) findViewById(R.id.ivDarbuka);
		tvSound = (TextView) findViewById(R.id.tvSound);

		soundkit = new SoundKit();
		loadSounds();

		// The listener keeps this same SoundManager instance. loadSounds later reinitialises that
		// instance instead of replacing it, so the listener's reference stays valid after a loop
		// is stopped.
		gestureDetector = new GestureDetector(this, new GestureListener(mSoundManager,
				tvSound));
		ivArrows = (ImageView) findViewById(R.id.ivArrows);
		// Returning true consumes touches on the arrows, so they never reach the activity's
		// onTouchEvent and never trigger a drum zone.
		ivArrows.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return true;
			}
		});

		ImageButton ImageButton01 = (ImageButton) this
				.findViewById(R.id.ImageButton01);
		ImageButton ImageButton02 = (ImageButton) this
				.findViewById(R.id.ImageButton02);
		ImageButton ImageButton03 = (ImageButton) this.findViewById(R.id.imageButton1);

		// With the system click sound off, a press plays only the app's own sound.
		ImageButton01.setSoundEffectsEnabled(false);
		ImageButton02.setSoundEffectsEnabled(false);
		ImageButton03.setSoundEffectsEnabled(false);
		
		// Animate the arrows
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.strech);
		ivArrows.startAnimation(anim);

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		boolean accepted = settings.getBoolean("accepted", false);
		// The dialog shows on every launch until doPositiveClick stores acceptance.
		if (!accepted) {
			showDialog();
		}
		loadAds();
		
	}

	/**
	 * Initialises the SoundManager and registers each sound under the id other code plays it by.
	 * This also runs after every cleanup, so the effect and vocal choices return to these defaults
	 * at those times too.
	 */
	public void loadSounds() {

		mSoundManager.initSounds(getBaseContext());
		// Keys must match the ids used elsewhere: 1-4 for kit 1, 10-13 for the other kit (see
		// loadPreferences), 5 effect, 8 vocal, 6/9/14 loops, 7 the swipe sound in GestureListener.
		mSoundManager.addSound(1, R.raw.maksum25_dum_vol);  
		mSoundManager.addSound(2, R.raw.maksum25_tek);
		mSoundManager.addSound(3, R.raw.maksum25_ta);
		mSoundManager.addSound(4, R.raw.maksum25_ka);
		mSoundManager.addSound(10, R.raw.dum1);
		mSoundManager.addSound(11, R.raw.tek);
		mSoundManager.addSound(12, R.raw.ka1);
		mSoundManager.addSound(13, R.raw.ka_mid);
		mSoundManager.addSound(5, R.raw.el); 
		mSoundManager.addSound(8, R.raw.kululu2);
		mSoundManager.addSound(6, R.raw.newloop6);
		mSoundManager.addSound(9, R.raw.newloop4);
		mSoundManager.addSound(14, R.raw.maksum120_bakcground_loop);
		mSoundManager.addSound(7, R.raw.rrrrr);
		
		// Default selections
		effectSelected = 5;
		vocalSelected = 8;
		effectName = "DOUBLE";
	}

	public void loadAds(){
		// The banner is appended to the root layout and then requests its first ad. onResume and
		// onDestroy check it for null because it is only assigned here.
		adView = new AdView(this, AdSize.SMART_BANNER, MY_AD_UNIT_ID);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.LinearLayout1);
		layout.addView(adView);
		AdRequest request = new AdRequest();
		
		request.setGender(AdRequest.Gender.MALE);
		adView.loadAd(request);
	}
	
	public void showDialog() {
		// The dialog is shown through the support fragment manager under the tag "dialog".
		DialogFragment newFragment = MyAlertDialogFragment
				.newInstance(R.string.app_name);
		newFragment.show(getSupportFragmentManager(), "dialog");
	}

	/**
	 * Draws the DUM zone as a red outline on a copy of the drum bitmap and shows that copy. It
	 * needs defineCoordinates to have run first. The radius is half the DUM width, and the centre
	 * Y is 3/8 of the view height: a height of 800 gives 400 - 100 = 300.
	 */
	public void showTouchBounds() {
		// Start drawing stuff
		BitmapDrawable bmd = (BitmapDrawable) ivDarbuka.getDrawable();
		Bitmap bm = bmd.getBitmap();
		// Canvas can only draw on a mutable bitmap, so it draws on a mutable ARGB copy instead of
		// the drawable's own bitmap.
		Bitmap newMapBitmap = bm.copy(Bitmap.Config.ARGB_8888, true);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		paint.setStrokeWidth(4);
		paint.setStyle(Paint.Style.STROKE);

		Canvas canvas = new Canvas(newMapBitmap);

		// Draw for DUM
		int darbukaImgHeight = ivDarbuka.getHeight();
		canvas.drawCircle(centerX, ((darbukaImgHeight / 2) - (darbukaImgHeight / 8)),
				(darbukaX2 - darbukaX1) / 2, paint);

		ivDarbuka.setImageBitmap(newMapBitmap);
	}

	/**
	 * Derives every hit zone from the view's size and its top on screen, so the view must already
	 * be laid out. Example with width 480, height 800 and top 100: X1 = 92, X2 = 388, Y1 = 116, Y2
	 * = (int)(116 + 347.8) = 463, centre (240, 289), disFromCenterX = 100, disFromCenterY = 200,
	 * sideY1 = 145, sideY2 = 27.
	 */
	public void defineCoordinates() {
		int darbukaImgWidth = ivDarbuka.getWidth();
		int darbukaImgHeight = ivDarbuka.getHeight();

		darbukaX1 = (int) (darbukaImgWidth / 5.2);
		darbukaX2 = darbukaImgWidth - darbukaX1;

		int[] location;
		location = new int[2];
		ivDarbuka.getLocationOnScreen(location);

		int topY = location[1];
		// The offset is a sixth of the view's top position, not of its height: a top of 100 gives
		// 100/6 + 100 = 116 after integer division.
		darbukaY1 = ((topY / 6) + topY);
		darbukaY2 = (int) (darbukaY1 + darbukaImgHeight / 2.3);

		centerX = (darbukaX1 + darbukaX2) / 2;
		centerY = (darbukaY1 + darbukaY2) / 2;

		disFromCenterX = (int) (darbukaImgWidth / 4.8);
		disFromCenterY = darbukaImgHeight / 4;

		sideY1 = (int) (darbukaImgHeight / 5.5);
		sideY2 = (int) (darbukaImgHeight / 29.2);

		mainImgWidth = darbukaImgWidth;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handleTouch(event);
		return true;
	}

	public void handleTouch(MotionEvent event) {
		// getActionIndex picks the finger that caused this event. With ACTION_POINTER_DOWN, each
		// extra finger is therefore tested at its own position, and two zones can be hit at once.
		int pointerIndex = event.getActionIndex();
		int pointerID = event.getPointerId(pointerIndex);
		int maskedAction = event.getActionMasked();

		switch (maskedAction) {

		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN: {
			float x = event.getX(pointerIndex);
			float y = event.getY(pointerIndex);

			checkTouchPosition(x, y, pointerID);
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL: {
			// If a second finger hits DUM it overwrites globalPointerID. The first finger's
			// release is then ignored, and only the second one restores the image.
			if (showAnim && globalPointerID == pointerID) {
				ivDarbuka.setImageResource(R.drawable.dar3);
				globalPointerID = -1;
			}
			break;
		}
		}
	}

	/**
	 * Tests the zones in order and the first match wins; a touch outside every zone does nothing.
	 * All bounds are strict. With the example values from defineCoordinates: TEK is x 140..340, y
	 * 463..663; KA high is x 340..480, y 436..581; KA mid is x 0..140 in the same band. A touch at
	 * (350, 450) lies in both DUM and KA high, and it plays DUM because DUM is tested first.
	 */
	private void checkTouchPosition(float x, float y, int pointerID) {

		if ((x > darbukaX1) && (x < darbukaX2) && (y > darbukaY1)
				&& (y < darbukaY2)) {
			mSoundManager.playSound(soundkit.dum);
			tvSound.setText("DUM");
			if (showAnim)
				ivDarbuka.setImageResource(R.drawable.dar6);
			globalPointerID = pointerID;
		}

		else if ((x > centerX - disFromCenterX)
				&& (x < centerX + disFromCenterX)
				&& (y > darbukaY2 && y < darbukaY2 + disFromCenterY)) {
			mSoundManager.playSound(soundkit.tek);
			tvSound.setText("TEK");
		}

		else if ((x > centerX + disFromCenterX && x < mainImgWidth)
				&& (y > darbukaY2 - sideY2 && y < darbukaY2 + sideY1 - sideY2)) {
			mSoundManager.playSound(soundkit.ka_high);
			tvSound.setText("KA");
		}

		else if ((x < centerX - disFromCenterX && x > 0)
				&& (y > darbukaY2 - sideY2 && y < darbukaY2 + sideY1 - sideY2)) {
			mSoundManager.playSound(soundkit.ka_mid);
			tvSound.setText("KA MID");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			handled = true;
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			handled = true;
		}
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;

	}

	/** Plays the selected effect sound */
	public void play1(View view) {
		mSoundManager.playSound(effectSelected);
		// effectName is reset to "DOUBLE" by both loadSounds and loadPreferences.
		tvSound.setText(effectName);
	}

	/** Plays the selected vocal sound */
	public void play2(View view) {
		mSoundManager.playSound(vocalSelected);
		tvSound.setText("KULULU");
	}

	/** Starts or stops the selected beat loop */
	public void play3(View view) {
		if (soundPlayInLoop) {
			// Ending the loop releases the sounds and registers them again. As a side effect, this
			// resets effectSelected and vocalSelected.
			mSoundManager.cleanup();
			loadSounds();
			soundPlayInLoop = false;
		} else {
			mSoundManager.playLoopedSound(loopSelected);
			soundPlayInLoop = true;
			tvSound.setText("BEAT LOOP");
		}
	}

	public void playDemo() {
		// Plays a fixed pattern three times on a background thread, using the kit 10-13 ids and
		// effect 5 whatever kit is selected. The delays in one pass add up to 3500 ms.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < 3; i++) {
					try {
						playAndDelay("1", 10, 300);
						playAndDelay("2", 11, 300);
						playAndDelay("3", 12, 300);
						playAndDelay("4", 13, 300);

						playAndDelay("1", 10, 300);
						playAndDelay("2", 11, 300);
						playAndDelay("3", 12, 300);
						playAndDelay("4", 13, 100);
						playAndDelay("5", 5, 400);
						playAndDelay("2", 11, 300);
						playAndDelay("3", 12, 300);
						playAndDelay("4", 13, 300);
					} catch (Exception e) {
						// An interrupt during sleep, or any other exception, leaves the loop and
						// ends the demo.
						break;
					}
				}
			}
		});

		t.start();
	}

	/**
	 * Starts sound num, then sleeps delay ms on the calling thread, so it must run off the UI
	 * thread.
	 */
	public void playAndDelay(final String name, int num, int delay)
			throws InterruptedException {
		mSoundManager.playSound(num);
		// Views may only be changed on the UI thread; the demo runs on its own.
		runOnUiThread(new Runnable() {
			public void run() {
				tvSound.setText(name);
			}
		});
		Thread.sleep(delay);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.settings:
			// Settings changes take effect when this activity resumes and loadPreferences runs
			// again.
			Intent settingsIntent = new Intent(this, Preferences.class);
			startActivityForResult(settingsIntent, 0);
			break;

		case R.id.instructions:

			String version = getAppVersion();

			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.custom_dialog);
			TextView tvVersion = (TextView) dialog.findViewById(R.id.tvVersion);
			// getAppVersion returns "" when the lookup fails. In that case the layout's own text
			// is kept.
			if (tvVersion != null && !version.equals("")) {
				tvVersion.setText("Version " + version);
			}
			dialog.setTitle("Instructions");
			dialog.setCancelable(true);
			Button button = (Button) dialog.findViewById(R.id.Button01);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();
			break;

		case R.id.buyFull:
			// The market scheme opens the store app's page for the given package.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pribetix.darbukapro"));
			startActivity(intent);
			break;

		case R.id.rateus:
			Intent rateIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.pribetix.darbukafree"));
			startActivity(rateIntent);
			break;
		}
		return true;
	}

	/**
	 * List preferences are stored as strings, so the ids are parsed. Any kit value other than 1,
	 * for example "2", selects ids 10-13. A non-numeric value throws; the catch then restores
	 * every default, including kit 1, and shows a toast.
	 */
	private void loadPreferences() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		try {
			loopSelected = Integer.parseInt(prefs.getString("listLoops", "6"));
			kitSelected = Integer.parseInt(prefs.getString("listKits", "1"));
			showAnim = prefs.getBoolean("chkAnimation", true);
			effectName = "DOUBLE";

			if (kitSelected == 1) {
				soundkit.setDum(1);
				soundkit.setTek(2);
				soundkit.setKa_high(3);
				soundkit.setKa_mid(4);
			} else {
				soundkit.setDum(10);
				soundkit.setTek(11);
				soundkit.setKa_high(12);
				soundkit.setKa_mid(13);
			}
		} catch (Exception e) {
			loopSelected = 6;
			effectSelected = 5;
			vocalSelected = 8;
			kitSelected = 1;
			effectName = "DOUBLE";
			showAnim = true;
			soundkit.setDum(1);
			soundkit.setTek(2);
			soundkit.setKa_high(3);
			soundkit.setKa_mid(4);
			Toast.makeText(
					this,
					"Something went wrong, you may clear data and reinstall",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Both centre values at zero mean the zones have not been computed yet. On the first focus
		// change, layout is complete and the view has a real size.
		if (this.centerX == 0 && this.centerY == 0) {
			defineCoordinates();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopping here means a loop does not keep playing after the activity leaves the
		// foreground.
		if (soundPlayInLoop) {
			mSoundManager.cleanup();
			loadSounds();
			soundPlayInLoop = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Preferences are reread on every resume, which applies changes made on the settings
		// screen.
		this.loadPreferences();
		if (adView != null) {
			adView.loadAd(new AdRequest());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
		// A failure in cleanup is logged and swallowed so that destruction can finish.
		try {
			mSoundManager.cleanup();
		} catch (Exception e) {
			Log.e("Finger darbuka", "Exception in Destroy");
		}
	}

	public void doPositiveClick() {

		// Remember that the dialog was accepted
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		// Now update the SharedPreferences
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("accepted", true);
		// commit writes the flag synchronously, so the next onCreate no longer shows the dialog.
		editor.commit();

	}    
	
	/**
	 * Returns the package's versionName, or "" if the package lookup throws.
	 */
	private String getAppVersion() {
		String version = "";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
}
