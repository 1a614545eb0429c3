/*
 * Tests the home screen from start to finish. Each test starts the game through the JeuTest
 * helpers, taps zones of the home picture by percentage, then checks the saved preferences, the
 * dialog shown last, the intents started and the media players. Preferences are written through
 * OEDPrefs before accueil() is called, because the screen reads them when it is built. So most
 * tests set a value and then open a new home screen, rather than changing a screen that is already
 * open.
 */
package com.renbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Home screen: its map, first run, music, tap zones and Back. */
public class AccueilTest extends JeuTest {

	/**
	 * The value is saved before the screen is built, so the map drawable reflects it. The result
	 * is the drawable's resource entry name.
	 */
	private String carte(int mondeMaxSauve) {
		OEDPrefs.saveMondeMaxDebloque(mondeMaxSauve);
		return image(accueil().findViewById(R.id.accueil));
	}

	@Test
	public void laCarteMontreLeMondeMaxBorneEntre1Et4() {
		// A saved 0 shows world 1 and reads back as 1 once the screen has opened. A saved 7 shows
		// world 4 and reads back as 4. So opening the home screen stores the bounded value, not
		// just the bounded picture.
		assertEquals("accueil1notpayed", carte(0));
		assertEquals(1, OEDPrefs.quelMondeMaxDebloque());
		assertEquals("accueil2notpayed", carte(2));
		assertEquals("accueil3notpayed", carte(3));
		assertEquals("accueil4notpayed", carte(7));
		assertEquals(4, OEDPrefs.quelMondeMaxDebloque());
	}

	@Test
	public void lePremierLancementDemandeLaLangue() {
		int[] boutons = {R.id.img1, R.id.img2, R.id.img3};
		String[] langues = {"fra", "eng", "esp"};
		for (int i = 0; i < 3; i++) {
			// Clearing the "OEDprefs" file on each pass makes every loop a first run, so the
			// language dialog shows again. Pass i presses button i, pairing img1, img2 and img3
			// with fra, eng and esp.
			app.getSharedPreferences("OEDprefs", 0).edit().clear().commit();
			accueil();
			Dialog dialogue = ShadowDialog.getLatestDialog();
			assertTrue(dialogue.isShowing());
			dialogue.findViewById(boutons[i]).performClick();
			assertEquals(langues[i], OEDPrefs.quellelangue());
			assertFalse(dialogue.isShowing());
			assertFalse(OEDPrefs.isAppRunningForTheFirstTime());
		}
	}

	@Test
	public void laMusiqueSuitLeReglageEtReprendApresUnePause() {
		Accueil accueil = accueil();
		// Music starts when the screen is created. The controller belongs to the activity that
		// suivante opened last, which is this home screen, so pause and resume act on it.
		assertTrue(accueil.mMediaPlayerMusique.isPlaying());
		controleur.pause();
		assertFalse(accueil.mMediaPlayerMusique.isPlaying());
		controleur.resume();
		assertTrue(accueil.mMediaPlayerMusique.isPlaying());
		assertEquals("musique_accueil", app.getResources().getResourceEntryName(shadowOf(accueil.mMediaPlayerMusique).getSourceResId()));

		// Only the new home screen is checked. With music switched off it must never start its
		// player.
		OEDPrefs.toggleMusicState();
		accueil = accueil();
		assertFalse(accueil.mMediaPlayerMusique.isPlaying());
	}

	@Test
	public void leMonde1SOuvreToujoursAvecLeSonMenu() {
		// World 1 is always unlocked, so its zone at 14,61 opens Mondes even with default
		// preferences.
		Mondes mondes = monde(1);
		assertEquals(1, mondes.numMonde);
		assertTrue(sonsJoues().contains("menu"));

		// Clearing lecteurs leaves sonsJoues with only the players created after this point. With
		// sounds off the same tap still starts Mondes, but no "menu" player plays.
		lecteurs.clear();
		OEDPrefs.toggleSoundsState();
		Accueil accueil = accueil();
		toucher(accueil.findViewById(R.id.accueil), 14, 61);
		assertTrue(accueil.isFinishing());
		assertEquals(".Mondes", suivanteClasse(accueil));
		assertFalse(sonsJoues().contains("menu"));
	}

	@Test
	public void lesMondesVerrouillesDisentQuelMondeFinirAvant() {
		Accueil accueil = accueil();
		ImageView carte = accueil.findViewById(R.id.accueil);
		// With the default maximum of 1, the zones of worlds 3, 4 and 2 each show a lock message
		// naming the world just before, n−1. The language is changed between taps on the same
		// screen, so the message is built at tap time. No activity is started.
		toucher(carte, 64, 25);
		assertEquals("You must first complete the world 2 before you can discover this world.", texteDialogue());
		assertFalse(accueil.isFinishing());
		OEDPrefs.SaveLangue("fra");
		toucher(carte, 86, 60);
		assertEquals("Vous devez d'abord terminer le monde 3 avant de pouvoir découvrir ce monde.", texteDialogue());
		OEDPrefs.SaveLangue("esp");
		toucher(carte, 36, 26);
		assertEquals("Primero debes completar el mundo 1 antes de poder descubrir este mundo.", texteDialogue());
		assertEquals(null, suivanteClasse(accueil));

		// Once the maximum is 3, worlds 3 and 2 both open.
		OEDPrefs.saveMondeMaxDebloque(3);
		assertEquals(3, monde(3).numMonde);
		assertEquals(2, monde(2).numMonde);
	}

	@Test
	public void lesMenusDeLAccueil() {
		// The progress list runs in world order 1 to 4. Only world 2 was saved, so it shows 7/25
		// and the others show the starting level 1/25.
		OEDPrefs.SaveNiveauMonde(2, 7);
		Accueil accueil = accueil();
		ImageView carte = accueil.findViewById(R.id.accueil);
		toucher(carte, 50, 50);
		assertEquals("Marketland : 1/25\nSpaceland : 7/25\nWaterland : 1/25\nWoodland : 1/25", texteDialogue());
		toucher(carte, 60, 90);
		assertEquals("Where is Droid for kids is under construction.\n\nSoon available!", texteDialogue());
		toucher(carte, 38, 85);
		Intent magasin = shadowOf(accueil).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, magasin.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.renbetix2", magasin.getDataString());
		// Settings leaves the home screen running. Options finishes it, which is why Back from
		// Options has to start Accueil again.
		toucher(carte, 8, 90);
		assertEquals(".Parametres", suivanteClasse(accueil));
		assertFalse(accueil.isFinishing());
		toucher(carte, 90, 90);
		assertEquals(".Options", suivanteClasse(accueil));
		assertTrue(accueil.isFinishing());
	}

	@Test
	public void retourDemandeConfirmation() {
		// The dialog title follows the language saved before Back is pressed.
		OEDPrefs.SaveLangue("fra");
		Accueil accueil = accueil();
		accueil.onBackPressed();
		AlertDialog dialogue = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quitter", shadowOf(dialogue).getTitle().toString());
		dialogue.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The short wait lets the button's click handling run on the main looper before the check.
		attendre(10);
		assertFalse(accueil.isFinishing());

		// The language is changed between two Back presses on the same screen, so the message is
		// read when Back is pressed. Only the positive button finishes the screen.
		OEDPrefs.SaveLangue("eng");
		accueil.onBackPressed();
		dialogue = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you really want to exit?", shadowOf(dialogue).getMessage().toString());
		dialogue.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		attendre(10);
		assertTrue(accueil.isFinishing());
	}
}
