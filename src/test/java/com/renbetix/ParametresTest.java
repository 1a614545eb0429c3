/*
 * Tests the settings screen, reached through the home screen's 8,90 zone. The background's
 * resource name encodes the music and sound states. Switching either one finishes the screen and
 * starts a new one, so the test follows the chain with suivante. Other zones choose the language,
 * reset one world after a choice and a confirmation, show an about text that follows the language,
 * and raise or lower the unlocked maximum.
 */
package com.renbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, opened from its zone on the home screen. */
public class ParametresTest extends JeuTest {

	private Parametres parametres() {
		Accueil accueil = accueil();
		toucher(accueil.findViewById(R.id.accueil), 8, 90);
		return (Parametres) suivante(accueil);
	}

	private static ImageView fond(Parametres parametres) {
		return parametres.findViewById(R.id.optionsouparametres);
	}

	@Test
	public void musiqueEtBruitsBasculentEtLeFondLeMontre() {
		Parametres parametres = parametres();
		// 25,65 toggles music and 51,66 toggles sounds. Each new instance shows the background for
		// the new state pair: on/on, off/on, off/off, then on/off.
		assertEquals("parametres_musique_on_bruits_on", image(fond(parametres)));
		toucher(fond(parametres), 25, 65);
		assertFalse(OEDPrefs.isMusicEnable());
		assertTrue(parametres.isFinishing());
		parametres = (Parametres) suivante(parametres);
		assertEquals("parametres_musique_off_bruits_on", image(fond(parametres)));
		toucher(fond(parametres), 51, 66);
		assertFalse(OEDPrefs.isSoundsEnable());
		parametres = (Parametres) suivante(parametres);
		assertEquals("parametres_musique_off_bruits_off", image(fond(parametres)));
		toucher(fond(parametres), 25, 65);
		parametres = (Parametres) suivante(parametres);
		assertEquals("parametres_musique_on_bruits_off", image(fond(parametres)));
	}

	@Test
	public void laLangueChoisieEstGardee() {
		Parametres parametres = parametres();
		// 37,30 opens the same language dialog as the first run, where img3 is Spanish.
		toucher(fond(parametres), 37, 30);
		ShadowDialog.getLatestDialog().findViewById(R.id.img3).performClick();
		assertEquals("esp", OEDPrefs.quellelangue());
	}

	/**
	 * The zone at 73,68 shows a toast and the world chooser. The helper picks world 2, checks the
	 * confirmation title, then presses the given button. The wait lets the click handling run.
	 */
	private AlertDialog remiseAZero(Parametres parametres, int bouton) {
		toucher(fond(parametres), 73, 68);
		assertEquals("Choose a world to reset", ShadowToast.getTextOfLatestToast());
		Dialog choix = ShadowDialog.getLatestDialog();
		assertEquals("icone_monde_2", image(choix.findViewById(R.id.id_img_reset_2)));
		choix.findViewById(R.id.id_img_reset_2).performClick();
		AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Reset world 2", shadowOf(confirmation).getTitle().toString());
		confirmation.getButton(bouton).performClick();
		attendre(10);
		return confirmation;
	}

	@Test
	public void laRemiseAZeroDemandeLeMondeEtConfirmation() {
		// The negative button keeps level 9. Only the positive button puts world 2 back to 1, and
		// world 3 is untouched.
		OEDPrefs.SaveNiveauMonde(2, 9);
		OEDPrefs.SaveNiveauMonde(3, 9);
		Parametres parametres = parametres();
		remiseAZero(parametres, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(9, OEDPrefs.quelNiveauMonde(2));
		remiseAZero(parametres, AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, OEDPrefs.quelNiveauMonde(2));
		assertEquals(9, OEDPrefs.quelNiveauMonde(3));
	}

	@Test
	public void aProposSelonLaLangue() {
		Parametres parametres = parametres();
		// The about text is built when tapped, so changing the language on the same screen changes
		// it.
		toucher(fond(parametres), 64, 32);
		assertEquals("Where is Droid? 12.0.0.0\n\nDesigner : \n\nPaul Martin\n\nDeveloper : \n\nClaire Dubois", texteDialogue());
		OEDPrefs.SaveLangue("esp");
		toucher(fond(parametres), 64, 32);
		assertTrue(texteDialogue().startsWith("¿Dónde está Droid? 12.0.0.0\n\nDiseñador"));
	}

	@Test
	public void lesCoinsChangentLeMondeMaxEntre1Et10() {
		Parametres parametres = parametres();
		// 2,90 lowers the maximum and 95,95 raises it. From the default 1, lowering stays at 1.
		// Raising gives 2 and shows the new number in a toast. At 10, raising stays at 10 and
		// lowering gives 9.
		toucher(fond(parametres), 2, 90);
		assertEquals(1, OEDPrefs.quelMondeMaxDebloque());
		toucher(fond(parametres), 95, 95);
		assertEquals(2, OEDPrefs.quelMondeMaxDebloque());
		assertEquals("2", ShadowToast.getTextOfLatestToast());
		OEDPrefs.saveMondeMaxDebloque(10);
		toucher(fond(parametres), 95, 95);
		assertEquals(10, OEDPrefs.quelMondeMaxDebloque());
		toucher(fond(parametres), 2, 90);
		assertEquals(9, OEDPrefs.quelMondeMaxDebloque());
		assertEquals("9", ShadowToast.getTextOfLatestToast());
	}
}
