package com.renbetix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Helpers shared by the tests: the game is started from its launcher entry, screens follow each
 * other through the intents they start, and taps reach the pictures through their touch handling.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JeuTest {
	protected Application app;
	protected final List<MediaPlayer> lecteurs = new ArrayList<>();
	/** Drives the lifecycle of the activity opened last. */
	protected ActivityController<? extends Activity> controleur;

	@Before
	public void preparer() {
		app = RuntimeEnvironment.getApplication();
		// Robolectric's MediaPlayer plays no file: every source is a long silent track.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
		ShadowMediaPlayer.setCreateListener((lecteur, ombre) -> lecteurs.add(lecteur));
		OEDPrefs.init(app);
		// Past the first-run language dialog unless a test asks for it.
		OEDPrefs.setAppRunningForTheFirstTimeToFalse();
	}

	protected void attendre(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Starts the game from the manifest's launcher entry, as Android does. */
	protected Lancement lancement() {
		Intent lanceur = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals("com.renbetix.Lancement", lanceur.getComponent().getClassName());
		return Robolectric.buildActivity(Lancement.class, lanceur).setup().get();
	}

	/** Starts the game, waits out the splash and returns the home screen. */
	protected Accueil accueil() {
		Lancement lancement = lancement();
		attendre(1500);
		return (Accueil) suivante(lancement);
	}

	/** Opens the activity that the given one started last, as Android would. */
	protected Activity suivante(Activity depuis) {
		Intent intent = shadowOf(depuis).getNextStartedActivity();
		try {
			Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			controleur = Robolectric.buildActivity(classe, intent).setup();
			return controleur.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected String suivanteClasse(Activity depuis) {
		Intent intent = shadowOf(depuis).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getShortClassName();
	}

	/** The picture's displayed rectangle, the one that PhotoViewAttacher maps taps against. */
	protected static RectF affiche(ImageView vue) {
		RectF r = new RectF(0, 0, vue.getDrawable().getIntrinsicWidth(), vue.getDrawable().getIntrinsicHeight());
		vue.getImageMatrix().mapRect(r);
		return r;
	}

	/** A finger tap at a point given in percent of the picture. */
	protected void toucher(ImageView vue, float xPourcent, float yPourcent) {
		RectF r = affiche(vue);
		float x = r.left + xPourcent / 100f * r.width();
		float y = r.top + yPourcent / 100f * r.height();
		long t = SystemClock.uptimeMillis();
		vue.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		vue.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		attendre(500);
	}

	/** Opens world n from the home screen, where its zone is. */
	protected Mondes monde(int n) {
		float[][] zones = {{14, 61}, {36, 26}, {64, 25}, {86, 60}};
		Accueil accueil = accueil();
		toucher(accueil.findViewById(R.id.accueil), zones[n - 1][0], zones[n - 1][1]);
		return (Mondes) suivante(accueil);
	}

	/** The text of the dialog shown last. */
	protected static String texteDialogue() {
		Dialog dialogue = ShadowDialog.getLatestDialog();
		TextView texte = dialogue.findViewById(R.id.id_txt2);
		if (texte == null) {
			texte = dialogue.findViewById(R.id.id_txt);
		}
		return texte.getText().toString();
	}

	/** Resource name of the image an ImageView or ImageButton shows. */
	protected String image(ImageView vue) {
		return app.getResources().getResourceEntryName(shadowOf(vue.getDrawable()).getCreatedFromResId());
	}

	/** Raw resource names of the players that are playing now. */
	protected List<String> sonsJoues() {
		List<String> noms = new ArrayList<>();
		for (MediaPlayer lecteur : lecteurs) {
			ShadowMediaPlayer ombre = shadowOf(lecteur);
			if (ombre.getState() == ShadowMediaPlayer.State.STARTED) {
				noms.add(app.getResources().getResourceEntryName(ombre.getSourceResId()));
			}
		}
		return noms;
	}
}
