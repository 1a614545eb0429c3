/*
 * Tests world play. Each test seeds world and level progress in OEDPrefs, opens a world through
 * monde(n) from the home screen, then taps the drawing by percentage. It checks the saved level,
 * the players now playing, the text and image of the dialog shown last, and the intents started. A
 * tap on the current level's target raises the level and shows the next level's dialog. Other
 * zones either do nothing or play a hidden sound. Toolbar buttons open hints, the solution, the
 * hidden-sounds page and the settings.
 */
package com.renbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.Task;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** World play, reached from the home screen: levels, tutorials, unlocks, toolbar and screens. */
public class MondesTest extends JeuTest {

	/**
	 * This is the zoomable drawing that receives the taps.
	 */
	private ImageView photo(Activity a) {
		return a.findViewById(R.id.iv_photo);
	}

	/**
	 * Level dialogs show their icon in id_img2. The unlock and end-of-world dialogs use id_img
	 * instead.
	 */
	private String imageDialogue() {
		return image((ImageButton) ShadowDialog.getLatestDialog().findViewById(R.id.id_img2));
	}

	private void cliquerTexteDialogue() {
		ShadowDialog.getLatestDialog().findViewById(R.id.id_txt2).performClick();
	}

	@Test
	public void unNiveauSeJoueEnTouchantSaCible() {
		OEDPrefs.SaveNiveauMonde(1, 5);
		Mondes mondes = monde(1);
		assertEquals("dessin1", image(photo(mondes)));
		assertEquals("Level 5 of 25", texteDialogue());
		assertEquals("icon_monde_1_niveau_5", imageDialogue());
		assertTrue(mondes.mMediaPlayerMusique.isPlaying());
		assertEquals("musique1", app.getResources().getResourceEntryName(shadowOf(mondes.mMediaPlayerMusique).getSourceResId()));

		// 60,10 is a miss: the level stays 5 and no "oui" sound plays. 80,27 plays a hidden sound
		// but still does not count as the target.
		toucher(photo(mondes), 60, 10);
		assertEquals(5, OEDPrefs.quelNiveauMonde(1));
		assertFalse(sonsJoues().contains("oui"));
		toucher(photo(mondes), 80, 27);
		assertTrue(sonsJoues().contains("son_1_bagarre"));
		assertEquals(5, OEDPrefs.quelNiveauMonde(1));

		// 39,29 is level 5's target. Level 6 is saved, the "oui" sound plays and the dialog
		// changes to level 6.
		toucher(photo(mondes), 39, 29);
		assertEquals(6, OEDPrefs.quelNiveauMonde(1));
		assertTrue(sonsJoues().contains("oui"));
		assertEquals("Level 6 of 25", texteDialogue());
		assertEquals("icon_monde_1_niveau_6", imageDialogue());
	}

	@Test
	public void lesSonsSeSuperposentPuisSontLiberes() {
		OEDPrefs.SaveNiveauMonde(1, 5);
		Mondes mondes = monde(1);
		// Two taps give two players of the same sound playing together, so each tap creates its
		// own player. After waiting 100000 ms, the length preparer gives every track, both have
		// reached END, so they were released.
		lecteurs.clear();
		toucher(photo(mondes), 80, 27);
		toucher(photo(mondes), 80, 27);
		assertEquals(List.of("son_1_bagarre", "son_1_bagarre"), sonsJoues());
		attendre(100000);
		for (MediaPlayer lecteur : lecteurs) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(lecteur).getState());
		}
	}

	@Test
	public void leDialogueDeNiveauSuitLaLangueEtLesReglages() {
		// World 3 opens only because the maximum was saved as 3 first. The level dialog is in
		// French here.
		OEDPrefs.SaveNiveauMonde(3, 9);
		OEDPrefs.saveMondeMaxDebloque(3);
		OEDPrefs.SaveLangue("fra");
		monde(3);
		assertEquals("Niveau 9 sur 25", texteDialogue());
		assertEquals("icon_monde_3_niveau_9", imageDialogue());

		// With Spanish, music off and sounds off, the dialog is in Spanish, the music stays
		// stopped, and the tap at 90,55 leaves no player playing.
		OEDPrefs.SaveLangue("esp");
		OEDPrefs.toggleMusicState();
		OEDPrefs.toggleSoundsState();
		Mondes mondes = monde(3);
		assertEquals("Nivel 9 de 25", texteDialogue());
		assertFalse(mondes.mMediaPlayerMusique.isPlaying());
		lecteurs.clear();
		toucher(photo(mondes), 90, 55);
		assertTrue(sonsJoues().isEmpty());
	}

	@Test
	public void lesTutorielsDuMonde1() {
		// On a fresh world 1, a tutorial shows before the level dialog, and clicking its text
		// moves on. Finding the targets of levels 1, 2 and 3 each brings up another tutorial. Once
		// it is clicked through, the saved level reads one higher.
		Mondes mondes = monde(1);
		assertTrue(texteDialogue().startsWith("At each beginning of a world"));
		cliquerTexteDialogue();
		assertEquals("Level 1 of 25", texteDialogue());

		toucher(photo(mondes), 95, 30);
		assertTrue(texteDialogue().startsWith("Now, each time you will find something"));
		cliquerTexteDialogue();
		assertEquals(2, OEDPrefs.quelNiveauMonde(1));
		assertEquals("Level 2 of 25", texteDialogue());

		toucher(photo(mondes), 7, 4);
		assertTrue(texteDialogue().startsWith("If you can't remember what to look for"));
		cliquerTexteDialogue();
		assertEquals(3, OEDPrefs.quelNiveauMonde(1));

		toucher(photo(mondes), 78, 16);
		assertTrue(texteDialogue().startsWith("If you're having trouble finding something"));
		cliquerTexteDialogue();
		assertEquals(4, OEDPrefs.quelNiveauMonde(1));
	}

	@Test
	public void leTutorielDuMonde2RameneALAccueil() {
		// In world 2, dismissing the tutorial after the first find saves level 2, finishes Mondes
		// and starts Accueil.
		OEDPrefs.saveMondeMaxDebloque(2);
		Mondes mondes = monde(2);
		assertEquals("Level 1 of 25", texteDialogue());
		toucher(photo(mondes), 39, 94);
		assertTrue(texteDialogue().startsWith("To find out where you are"));
		cliquerTexteDialogue();
		assertEquals(2, OEDPrefs.quelNiveauMonde(2));
		assertTrue(mondes.isFinishing());
		assertEquals(".Accueil", suivanteClasse(mondes));
	}

	@Test
	public void lesNiveaux15Et20DebloquentLeMondeSuivant() {
		// Finding level 15's target raises the unlocked maximum to 2, plays the unlock sound and
		// shows the world 2 icon.
		OEDPrefs.SaveNiveauMonde(1, 15);
		Mondes mondes = monde(1);
		toucher(photo(mondes), 27, 62);
		assertEquals(2, OEDPrefs.quelMondeMaxDebloque());
		assertEquals(16, OEDPrefs.quelNiveauMonde(1));
		assertTrue(sonsJoues().contains("bravo_unlock_next_level"));
		assertEquals("icon_monde_2", image((ImageButton) ShadowDialog.getLatestDialog().findViewById(R.id.id_img)));

		// The saved level is changed while the same screen stays open. The tap at 50,85 is
		// expected to count for level 20. The maximum stays 2 and the level becomes 21 with its
		// normal dialog.
		OEDPrefs.SaveNiveauMonde(1, 20);
		toucher(photo(mondes), 50, 85);
		assertEquals(2, OEDPrefs.quelMondeMaxDebloque());
		assertEquals(21, OEDPrefs.quelNiveauMonde(1));
		assertEquals("Level 21 of 25", texteDialogue());
	}

	@Test
	public void leNiveau25FinitLeMonde() {
		// Finding level 25's target plays "bravo". Clicking the image leaves the level at 25,
		// never 26, and returns to the home screen.
		OEDPrefs.SaveNiveauMonde(1, 25);
		Mondes mondes = monde(1);
		toucher(photo(mondes), 92, 50);
		assertTrue(sonsJoues().contains("bravo"));
		Dialog dialogue = ShadowDialog.getLatestDialog();
		assertEquals("bravo", image((ImageButton) dialogue.findViewById(R.id.id_img)));
		dialogue.findViewById(R.id.id_img).performClick();
		assertEquals(25, OEDPrefs.quelNiveauMonde(1));
		assertTrue(mondes.isFinishing());
		assertEquals(".Accueil", suivanteClasse(mondes));

		// In world 4 the same end click opens the store page instead.
		OEDPrefs.saveMondeMaxDebloque(4);
		OEDPrefs.SaveNiveauMonde(4, 25);
		mondes = monde(4);
		toucher(photo(mondes), 70, 84);
		ShadowDialog.getLatestDialog().findViewById(R.id.id_img).performClick();
		Intent magasin = shadowOf(mondes).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=com.renbetix2", magasin.getDataString());
	}

	@Test
	public void laPremiereTrouvailleDuMonde4DemandeUnAvis() {
		OEDPrefs.saveMondeMaxDebloque(4);
		Mondes mondes = monde(4);
		final ReviewInfo[] demande = {null};
		// The anonymous subclass records the ReviewInfo passed to launchReviewFlow. The test then
		// expects it to be the activity's own reviewInfo and not null.
		mondes.reviewManager = new ReviewManager() {
			@Override
			public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
				demande[0] = reviewInfo;
				return super.launchReviewFlow(activity, reviewInfo);
			}
		};
		// The first find in world 4, from level 1 to level 2, launches the review flow. The level
		// dialog still follows it.
		toucher(photo(mondes), 39, 85);
		assertEquals(2, OEDPrefs.quelNiveauMonde(4));
		assertEquals(mondes.reviewInfo, demande[0]);
		assertTrue(demande[0] != null);
		assertEquals("Level 2 of 25", texteDialogue());
	}

	@Test
	public void laBarreDOutilsEtRetour() {
		OEDPrefs.SaveNiveauMonde(1, 5);
		Mondes mondes = monde(1);
		// The opening level dialog is dismissed first, so the dialog read next comes from the
		// button.
		ShadowDialog.getLatestDialog().dismiss();
		mondes.findViewById(R.id.id_quoi_chercher).performClick();
		assertEquals("Level 5 of 25", texteDialogue());

		// The hint button shows world 1's hint image. Its solution button starts MondesSolutions
		// with numMonde 1 as an extra. The sounds button starts Sons the same way.
		mondes.findViewById(R.id.id_ou_chercher).performClick();
		Dialog dialogue = ShadowDialog.getLatestDialog();
		assertEquals("indice1", image((ImageButton) dialogue.findViewById(R.id.id_img_indice)));
		dialogue.findViewById(R.id.id_img_solution).performClick();
		Intent solution = shadowOf(mondes).getNextStartedActivity();
		assertEquals(".MondesSolutions", solution.getComponent().getShortClassName());
		assertEquals(1, solution.getExtras().getInt("numMonde"));

		mondes.findViewById(R.id.id_quoi_chercher_musique).performClick();
		Intent sons = shadowOf(mondes).getNextStartedActivity();
		assertEquals(".Sons", sons.getComponent().getShortClassName());
		assertEquals(1, sons.getExtras().getInt("numMonde"));
		mondes.findViewById(R.id.id_parametres).performClick();
		assertEquals(".Parametres", suivanteClasse(mondes));

		// Back from a world finishes it and starts Accueil.
		mondes.onBackPressed();
		assertTrue(mondes.isFinishing());
		assertEquals(".Accueil", suivanteClasse(mondes));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void laSolutionEntoureLaCibleEtSeFermeAuToucher() {
		OEDPrefs.saveMondeMaxDebloque(2);
		OEDPrefs.SaveNiveauMonde(2, 8);
		Mondes mondes = monde(2);
		mondes.findViewById(R.id.id_ou_chercher).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_img_solution).performClick();
		MondesSolutions solution = (MondesSolutions) suivante(mondes);
		ImageView image = photo(solution);
		assertEquals("dessin2", image(image));

		View masque = (View) image.getParent();
		// The parent of the picture is rendered whole, overlay included, at its laid-out size.
		Bitmap rendu = Bitmap.createBitmap(masque.getWidth(), masque.getHeight(), Bitmap.Config.ARGB_8888);
		masque.draw(new Canvas(rendu));
		// World 2, level 8: the target (55-65, 45-55) is centred at 60 % and 50 % of the display.
		DisplayMetrics ecran = solution.getResources().getDisplayMetrics();
		// For example, a 320 px wide display gives x = 320*60/100 = 192.
		int x = ecran.widthPixels * 60 / 100, y = ecran.heightPixels * 50 / 100;
		assertEquals(0xFF283593, rendu.getPixel(x, y));
		// 100 px below the centre, the blue channel is under half of 0x93 but above 0. The area
		// outside the target is darkened, not blacked out.
		int sombre = rendu.getPixel(x, y + 100);
		assertTrue(Color.blue(sombre) < 0x93 / 2 && Color.blue(sombre) > 0);

		// A tap outside the target also closes the solution screen.
		toucher(image, 20, 80);
		assertTrue(solution.isFinishing());
	}

	@Test
	public void lesSonsCachesDuMonde() {
		OEDPrefs.saveMondeMaxDebloque(3);
		OEDPrefs.SaveLangue("fra");
		Mondes mondes = monde(3);
		mondes.findViewById(R.id.id_quoi_chercher_musique).performClick();
		Sons sons = (Sons) suivante(mondes);
		// The toast text follows the saved language, and the picture is the one for world 3.
		assertEquals("Nous avons caché des sons dans ce monde. Les voici. Trouvez-les !", ShadowToast.getTextOfLatestToast());
		assertEquals("sons_monde_3", image(sons.findViewById(R.id.sons)));
	}

	/**
	 * Finger 0 sits at (cx−ecart, cy−ecart) and finger 1 at (cx+ecart, cy+ecart), so the fingers
	 * are 2·ecart·√2 apart: about 198 px for 70 and 424 px for 150. Every event shares the down
	 * time debut, so the view sees one gesture.
	 */
	private static MotionEvent doigts(long debut, int action, float cx, float cy, float ecart, int nombre) {
		MotionEvent.PointerProperties[] proprietes = new MotionEvent.PointerProperties[nombre];
		MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[nombre];
		for (int i = 0; i < nombre; i++) {
			proprietes[i] = new MotionEvent.PointerProperties();
			proprietes[i].id = i;
			proprietes[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			points[i] = new MotionEvent.PointerCoords();
			points[i].x = cx + (i == 0 ? -ecart : ecart);
			points[i].y = cy + (i == 0 ? -ecart : ecart);
			points[i].pressure = 1;
			points[i].size = 1;
		}
		// After the pointer arrays come metaState 0, buttonState 0, x and y precision 1, deviceId
		// 0, edgeFlags 0, the touchscreen source and flags 0.
		return MotionEvent.obtain(debut, SystemClock.uptimeMillis(), action, nombre, proprietes, points, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	@Test
	public void unPincementZoomeEtLesTouchesGardentLeurPoint() {
		OEDPrefs.SaveNiveauMonde(1, 12);
		Mondes mondes = monde(1);
		ImageView vue = photo(mondes);
		// The rectangle before the zoom is the reference for the growth check.
		RectF avant = affiche(vue);
		// Pinch outwards around the level 12 target (45-55, 51-61).
		float cx = avant.left + 0.50f * avant.width(), cy = avant.top + 0.56f * avant.height();
		long debut = SystemClock.uptimeMillis();
		vue.dispatchTouchEvent(doigts(debut, MotionEvent.ACTION_DOWN, cx, cy, 70, 1));
		// The pointer index 1 is shifted into the action to mark the second finger going down.
		vue.dispatchTouchEvent(doigts(debut, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 70, 2));
		// The spread widens from 80 to 150 in steps of 10, about one frame (16 ms) apart, so the
		// scale detector gets a steady stream of moves.
		for (int ecart = 80; ecart <= 150; ecart += 10) {
			attendre(16);
			vue.dispatchTouchEvent(doigts(debut, MotionEvent.ACTION_MOVE, cx, cy, ecart, 2));
		}
		vue.dispatchTouchEvent(doigts(debut, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 150, 2));
		vue.dispatchTouchEvent(doigts(debut, MotionEvent.ACTION_UP, cx, cy, 150, 1));
		attendre(500);
		// The spread grew from 70 to 150, about 2.1 times. The drawn picture must now be more than
		// 1.5 times its earlier width.
		assertTrue(affiche(vue).width() > 1.5f * avant.width());

		// toucher recomputes the rectangle from the new image matrix, so 49,57 still means a point
		// of the picture. That point lies inside level 12's target (45–55, 51–61), so level 13 is
		// saved.
		toucher(vue, 49, 57);
		assertEquals(13, OEDPrefs.quelNiveauMonde(1));
	}
}
