/*
 * Drives DarbukaActivity through Robolectric and checks its sounds, labels, drum images, dialogs,
 * menu and settings. Each test gets a freshly set-up activity with window focus from start(). The
 * helpers read the activity's SoundManager by reflection to inspect its shadow SoundPool, read the
 * sound label and the drum drawable's resource id, and build multi-finger touches. The pool is
 * fetched again on every call, so tests notice when the activity replaces it.
 */
package com.pribetix.darbukafree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DarbukaActivityTest {

	private ActivityController<DarbukaActivity> controller;
	private DarbukaActivity activity;

	@Before
	public void start() {
		// Window focus is granted after setup, as a device does once the window is shown after
		// resume.
		controller = Robolectric.buildActivity(DarbukaActivity.class).setup().windowFocusChanged(true);
		activity = controller.get();
	}

	private ShadowSoundPool pool() {
		// mSoundManager is read by name, so renaming that field in the activity breaks every sound
		// assertion.
		SoundManager soundManager = ReflectionHelpers.getField(activity, "mSoundManager");
		return shadowOf(soundManager.mSoundPool);
	}

	private String label() {
		return ((TextView) activity.findViewById(R.id.tvSound)).getText().toString();
	}

	private int drum() {
		// getCreatedFromResId gives the resource the drawable was loaded from, so image swaps
		// compare as ids such as R.drawable.dar3.
		return shadowOf(((ImageView) activity.findViewById(R.id.ivDarbuka)).getDrawable()).getCreatedFromResId();
	}

	/** Sends a touch whose fingers (ids 0, 1, ...) stand at the given x, y pairs. */
	private void touch(int action, float... xy) {
		// Values pair up as x, y; four values give two fingers with ids 0 and 1, and an odd last
		// value is dropped.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Down and event time are the same instant; precisions are 1 and meta, button, device,
		// edge, source and flags are 0.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void startShowsDrumLoadsEverySoundAndTheBanner() {
		assertEquals(R.drawable.dar3, drum());
		SoundManager soundManager = ReflectionHelpers.getField(activity, "mSoundManager");
		// Keys and resources pair by index, e.g. key 10 must play R.raw.dum1; a count of exactly 1
		// also shows that no two keys share a resource.
		int[] keys = { 1, 2, 3, 4, 10, 11, 12, 13, 5, 8, 6, 9, 14, 7 };
		int[] sounds = { R.raw.maksum25_dum_vol, R.raw.maksum25_tek, R.raw.maksum25_ta, R.raw.maksum25_ka,
				R.raw.dum1, R.raw.tek, R.raw.ka1, R.raw.ka_mid, R.raw.el, R.raw.kululu2, R.raw.newloop6,
				R.raw.newloop4, R.raw.maksum120_bakcground_loop, R.raw.rrrrr };
		for (int i = 0; i < keys.length; i++) {
			soundManager.playSound(keys[i]);
			assertEquals(1, pool().getResourcePlaybacks(sounds[i]).size());
		}
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.LinearLayout1);
		// The banner is expected as the last child of the main layout.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void firstRunDialogIsAcceptedOnce() {
		DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		AlertDialog dialog = (AlertDialog) fragment.getDialog();
		assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers the button's listener call through a posted message, so the looper
		// is idled before the flag is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSharedPreferences("news103", 0).getBoolean("accepted", false));
		// A second activity built in the same app must find the saved flag and skip the dialog.
		start();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
	}

	@Test
	public void drumZonesPlayTheirStrokes() {
		// kaY is worked out from the activity's own layout fields, so the side taps follow any
		// change in drum size.
		int kaY = activity.darbukaY2 + activity.sideY1 / 2 - activity.sideY2;
		touch(MotionEvent.ACTION_DOWN, activity.centerX, activity.centerY);
		assertTrue(pool().wasResourcePlayed(R.raw.maksum25_dum_vol));
		assertEquals("DUM", label());
		assertEquals(R.drawable.dar6, drum());
		int tekY = activity.darbukaY2 + activity.disFromCenterY / 2;
		// The pointer index rides in the action: 1 << ACTION_POINTER_INDEX_SHIFT is 1 << 8 = 256,
		// and with ACTION_POINTER_DOWN (5) that gives 261.
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
				activity.centerX, activity.centerY, activity.centerX, tekY);
		assertTrue(pool().wasResourcePlayed(R.raw.maksum25_tek));
		assertEquals("TEK", label());
		touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
				activity.centerX, activity.centerY, activity.centerX, tekY);
		// Lifting only the second finger keeps dar6 while the first still holds; dar3 returns only
		// with the last ACTION_UP.
		assertEquals(R.drawable.dar6, drum());
		touch(MotionEvent.ACTION_UP, activity.centerX, activity.centerY);
		assertEquals(R.drawable.dar3, drum());
		tap(activity.mainImgWidth - 2, kaY);
		assertTrue(pool().wasResourcePlayed(R.raw.maksum25_ta));
		assertEquals("KA", label());
		tap(2, kaY);
		assertTrue(pool().wasResourcePlayed(R.raw.maksum25_ka));
		assertEquals("KA MID", label());
		// Playback records are cleared so the next tap is judged on its own.
		pool().clearPlayed();
		// Two pixels above darbukaY1 lies off the drum, so none of the four strokes may sound.
		tap(activity.centerX, activity.darbukaY1 - 2);
		for (int sound : new int[] { R.raw.maksum25_dum_vol, R.raw.maksum25_tek, R.raw.maksum25_ta, R.raw.maksum25_ka })
			assertFalse(pool().wasResourcePlayed(sound));
	}

	@Test
	public void sideButtonsPlayEffectVocalAndToggleTheLoop() {
		click(R.id.ImageButton01);
		assertTrue(pool().wasResourcePlayed(R.raw.el));
		assertEquals("DOUBLE", label());
		click(R.id.ImageButton02);
		assertTrue(pool().wasResourcePlayed(R.raw.kululu2));
		assertEquals("KULULU", label());
		click(R.id.imageButton1);
		assertEquals(-1, pool().getResourcePlaybacks(R.raw.newloop6).get(0).loop);
		assertEquals("BEAT LOOP", label());
		// The second press is expected to replace the pool, so its shadow differs and the new pool
		// has not played the loop.
		ShadowSoundPool looping = pool();
		click(R.id.imageButton1);
		assertNotSame(looping, pool());
		assertFalse(pool().wasResourcePlayed(R.raw.newloop6));
	}

	@Test
	public void swipeOnTheArrowsPlaysTheSwipeSound() {
		int[] at = new int[2];
		activity.findViewById(R.id.ivArrows).getLocationInWindow(at);
		float y = at[1] + 5;
		touch(MotionEvent.ACTION_DOWN, at[0] + 5, y);
		// A 25-pixel down and up with no move between them must not count as a swipe.
		touch(MotionEvent.ACTION_UP, at[0] + 30, y);
		assertFalse(pool().wasResourcePlayed(R.raw.rrrrr));
		touch(MotionEvent.ACTION_DOWN, at[0] + 5, y);
		// SystemClock.sleep moves the clock the events are stamped with, giving the 145-pixel
		// swipe a duration of about 40 ms.
		SystemClock.sleep(20);
		touch(MotionEvent.ACTION_MOVE, at[0] + 80, y);
		SystemClock.sleep(20);
		touch(MotionEvent.ACTION_UP, at[0] + 150, y);
		assertTrue(pool().wasResourcePlayed(R.raw.rrrrr));
		assertEquals("SWIPE", label());
	}

	@Test
	public void volumeKeysAreConsumedAndBackStillCloses() {
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		// Back is sent as a down and up pair because Activity acts on the key release.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsTakeEffectOnResumeAndBadValuesRestoreDefaults() {
		shadowOf(activity).clickMenuItem(R.id.settings);
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Preferences.class.getName(), intent.getComponent().getClassName());
		Preferences preferences = Robolectric.setupActivity(Preferences.class);
		assertEquals(3, preferences.getPreferenceScreen().getPreferenceCount());
		// Kit 2 switches the centre stroke to dum1, loop 9 picks newloop4, and turning animation
		// off keeps dar3 while touched.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("listLoops", "9")
				.putString("listKits", "2").putBoolean("chkAnimation", false).commit();
		// The settings are expected to be read on resume, so a pause and resume applies them.
		controller.pause().resume();
		touch(MotionEvent.ACTION_DOWN, activity.centerX, activity.centerY);
		assertTrue(pool().wasResourcePlayed(R.raw.dum1));
		assertEquals(R.drawable.dar3, drum());
		click(R.id.imageButton1);
		assertTrue(pool().wasResourcePlayed(R.raw.newloop4));
		// A value that is not a number must raise the error toast and bring back the default kit
		// and animation.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("listLoops", "x").commit();
		controller.pause().resume();
		assertEquals("Something went wrong, you may clear data and reinstall", ShadowToast.getTextOfLatestToast());
		touch(MotionEvent.ACTION_DOWN, activity.centerX, activity.centerY);
		assertTrue(pool().wasResourcePlayed(R.raw.maksum25_dum_vol));
		assertEquals(R.drawable.dar6, drum());
	}

	@Test
	public void instructionsShowTheVersionAndClose() {
		shadowOf(activity).clickMenuItem(R.id.instructions);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Instructions", shadowOf(dialog).getTitle());
		assertEquals("Version 1.0", ((TextView) dialog.findViewById(R.id.tvVersion)).getText().toString());
		dialog.findViewById(R.id.Button01).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void buyAndRateOpenMarketLinks() {
		shadowOf(activity).clickMenuItem(R.id.buyFull);
		assertEquals("market://details?id=com.pribetix.darbukapro", shadowOf(activity).getNextStartedActivity().getDataString());
		shadowOf(activity).clickMenuItem(R.id.rateus);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.pribetix.darbukafree", intent.getDataString());
	}

	@Test
	public void pauseStopsTheLoop() {
		// Pausing is expected to stop the loop and reset the toggle, so the next press starts
		// newloop6 again instead of stopping it.
		click(R.id.imageButton1);
		controller.pause().resume();
		click(R.id.imageButton1);
		assertTrue(pool().wasResourcePlayed(R.raw.newloop6));
		// Running stop and destroy after that checks that those callbacks do not throw.
		controller.pause().stop().destroy();
	}

	@Test
	public void publicCalls() throws Exception {
		activity.playDemo();
		// The one-second wait gives playDemo time to play its strokes before they are checked.
		Thread.sleep(1000);
		assertTrue(pool().wasResourcePlayed(R.raw.dum1));
		assertTrue(pool().wasResourcePlayed(R.raw.tek));
		activity.showTouchBounds();
		Bitmap bounds = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivDarbuka)).getDrawable()).getBitmap();
		int height = activity.findViewById(R.id.ivDarbuka).getHeight();
		// The red top edge is an eighth of the height above the middle, less half the drum width:
		// height 800 and width 400 give 400 - 100 - 200 = 100.
		int top = height / 2 - height / 8 - (activity.darbukaX2 - activity.darbukaX1) / 2;
		assertEquals(Color.RED, bounds.getPixel(activity.centerX, top));
		// A fling from x 300 to x 10 at velocity -900 must log once under the tag "left swipe".
		new MyGestureDetector().onFling(MotionEvent.obtain(0, 0, 0, 300, 10, 0), MotionEvent.obtain(0, 0, 0, 10, 10, 0), -900, 0);
		assertEquals(1, ShadowLog.getLogsForTag("left swipe").size());
	}
}
