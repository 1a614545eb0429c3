/*
 * Tests the Options screen, reached through the home screen's 90,90 zone, which finishes the home
 * screen. Zones of its single picture open web pages through VIEW intents, show the progress list
 * or start an email chooser. Back brings the home screen back.
 */
package com.renbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;

/** Options, opened from its zone on the home screen. */
public class OptionsTest extends JeuTest {

	/**
	 * Every test passes through the home screen, so Options is built the way a player reaches it.
	 */
	private Options options() {
		Accueil accueil = accueil();
		toucher(accueil.findViewById(R.id.accueil), 90, 90);
		return (Options) suivante(accueil);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call sees only the intent its
	 * own tap started.
	 */
	private String page(Options options, float x, float y) {
		toucher(options.findViewById(R.id.optionsouparametres), x, y);
		Intent intent = shadowOf(options).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void lesZonesOuvrentLeursPages() {
		Options options = options();
		// Two of the zones lead to store pages of two apps, and two lead to outside sites.
		assertEquals("options", image(options.findViewById(R.id.optionsouparametres)));
		assertEquals("https://play.google.com/store/apps/details?id=com.renbetix2", page(options, 71, 36));
		assertEquals("https://play.google.com/store/apps/details?id=com.renbetix", page(options, 23, 33));
		assertEquals("https://www.game-site.example", page(options, 71, 61));
		assertEquals("https://www.instagram.com/example_user/", page(options, 51, 64));
	}

	@Test
	public void laProgressionEtLeCourriel() {
		// World 4 is the fourth line of the progress list. Worlds never saved show 1/25.
		OEDPrefs.SaveNiveauMonde(4, 3);
		Options options = options();
		ImageView vue = options.findViewById(R.id.optionsouparametres);
		toucher(vue, 28, 66);
		assertEquals("Marketland : 1/25\nSpaceland : 1/25\nWaterland : 1/25\nWoodland : 3/25", texteDialogue());

		// The chooser wraps a SENDTO intent with a mailto address. Its subject carries the game
		// title, with spaces encoded as %20, and the body is empty.
		toucher(vue, 48, 34);
		Intent choix = shadowOf(options).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, choix.getAction());
		assertEquals("Send us an Email", choix.getStringExtra(Intent.EXTRA_TITLE));
		Intent courriel = choix.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SENDTO, courriel.getAction());
		assertEquals("mailto:contact@game-site.example?subject=[Where%20is%20Droid?%20(Free)%2012.0.0.0]%20:%20User%20message&body=",
				courriel.getDataString());

		// The language is changed without reopening Options. Both the chooser title and the
		// subject change, so they are built at tap time.
		OEDPrefs.SaveLangue("fra");
		toucher(vue, 48, 34);
		choix = shadowOf(options).getNextStartedActivity();
		assertEquals("Envoyez-nous un mail", choix.getStringExtra(Intent.EXTRA_TITLE));
		courriel = choix.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertTrue(courriel.getDataString().contains("?subject=[Où%20est%20Droid%20?%20(Free)%2012.0.0.0]%20:%20Message%20utilisateur"));
	}

	@Test
	public void retourOuvreLAccueil() {
		// Opening Options finished the home screen, so Back has to start Accueil again.
		Options options = options();
		options.onBackPressed();
		assertTrue(options.isFinishing());
		assertEquals(".Accueil", suivanteClasse(options));
	}
}
