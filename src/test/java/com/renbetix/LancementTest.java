/*
 * Tests the splash that the launcher entry opens. Its text follows the saved language, and after a
 * delay it finishes itself and starts the home screen.
 */
package com.renbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/** Start: the launcher entry opens the splash of the saved language, then the home screen. */
public class LancementTest extends JeuTest {

	/**
	 * A null argument leaves the language unsaved, to check the default. The splash text is read
	 * from the first child of the content view.
	 */
	private String splash(String langue) {
		if (langue != null) {
			OEDPrefs.SaveLangue(langue);
		}
		ViewGroup contenu = lancement().findViewById(android.R.id.content);
		return ((TextView) contenu.getChildAt(0)).getText().toString();
	}

	@Test
	public void leSplashSuitLaLangueEtOuvreAccueil() {
		Lancement lancement = lancement();
		ViewGroup contenu = lancement.findViewById(android.R.id.content);
		System.out.println("Splash: " + ((TextView) contenu.getChildAt(0)).getText());

		// Nothing is started at 1400 ms, and the splash is finishing at 1500 ms. So the delay lies
		// after 1400 ms and no later than 1500 ms.
		attendre(1400);
		assertEquals(null, shadowOf(lancement).peekNextStartedActivity());
		attendre(100);
		assertTrue(lancement.isFinishing());
		Accueil accueil = (Accueil) suivante(lancement);
		System.out.println("Home screen: " + accueil.getLocalClassName() + ", worlds unlocked up to " + accueil.quelMondeMaxDebloque);
	}

	@Test
	public void chaqueLangueASonSplash() {
		assertEquals("Where is Droid?", splash(null));
		assertEquals("Où est Droid ?", splash("fra"));
		assertEquals("¿Dónde está Droid?", splash("esp"));
		// An unknown code such as "deu" gives the same English text as no saved language.
		assertEquals("Where is Droid?", splash("deu"));
	}
}
