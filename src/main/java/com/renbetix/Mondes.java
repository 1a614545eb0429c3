/*
 * Runs one "find the object" world of the game: a zoomable picture where each tap is tested
 * against fixed rectangles to play sound effects or to count as finding the current level's
 * target. onCreate reads the world number from the intent, loads that world's hint table, opens
 * either the first tutorial or the "what to look for" dialog, and then shows the picture through
 * PhotoViewAttacher. Progress is stored in OEDPrefs: a tap inside the target box advances the
 * saved level, and levels 15, 20 and 25 lead to unlock or end-of-world dialogs. Background music
 * is rebuilt on onStart and onResume and paused on onPause. The play-core review info is requested
 * up front and used later by Bravo.
 */
package com.renbetix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import uk.co.senab.photoview.PhotoViewAttacher;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

/**
 * Serves as the click listener for the four toolbar views registered in onCreate, and routes them
 * through onClick. The tap logic lives in the inner PhotoTapListener, which reads and writes the
 * same numMonde and OEDPrefs level that the dialogs use.
 */
public class Mondes extends Activity implements View.OnClickListener {
    private static final String TAG = "TPO";
    /**
     * Hint number per level, indexed directly by the saved level. Index 0 is an empty filler, so
     * level n reads entry n. Each world's table has 26 entries, covering levels 1 to 25. For a
     * world number outside 1 to 4 the array keeps its single empty entry.
     */
    String[] tabIndice = {""};
    /**
     * Looping background music player. onStart, onResume and onStopMusic each replace it, and
     * onPause and onDestroy use it.
     */
    MediaPlayer mMediaPlayerMusique;
    /**
     * Holds the most recently created sound-effect player. Earlier ones keep playing and release
     * themselves on completion.
     */
    MediaPlayer mMediaPlayerSons;
    /**
     * Playback position in milliseconds, saved by onPauseMusic and restored by onResumeMusic. It
     * starts at 0, so the first resume plays from the beginning.
     */
    int lengthMusique;
    /**
     * World number taken from the launching intent. It picks the hint table, the picture
     * "dessin"+n, the music "musique"+n, the OEDPrefs level slot and the tap rectangles.
     */
    int numMonde = 0;
    ReviewManager reviewManager;
    /**
     * Stays null until the asynchronous request started in getReviewInfo succeeds. While it is
     * null, startReviewFlow only logs.
     */
    ReviewInfo reviewInfo = null;
    /**
     * When true, every opening of a world overwrites its saved level with NiveauMondeDebut (15).
     * With the value false shown here, saved progress is left alone.
     */
    static boolean setNiveauMonde = false;
    static int NiveauMondeDebut = 15;
    /**
     * Highest world number. BravoUnlockNextWorldLevel never unlocks a world beyond this one.
     */
    static int MaxMondeInGame = 4;
    /**
     * When true, each tap shows a toast with the tap position as whole percentages, in the same
     * units as the hit rectangles.
     */
    public static final Boolean VOIR_COORDONNEES = false;

    /**
     * Zoom and tap handler wrapped around the picture. It is created in affichageMondeOuverture
     * and cleaned up in onDestroy.
     */
    private PhotoViewAttacher mAttacher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this activity is in front, so the screen does not sleep while
        // the player studies the picture.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);

        // Starts the review request as early as possible, so that reviewInfo has had time to
        // arrive by the time Bravo may call startReviewFlow.
        getReviewInfo();

        Bundle extra = getIntent().getExtras();

        // Reads "numMonde" from the intent extras; callers must supply it. getInt returns 0 when
        // the key is missing, and 0 falls to the default branch of the switch below.
        numMonde = extra.getInt("numMonde");
        // Records this world as the last one opened before any level logic runs.
        OEDPrefs.saveMondeLastOpened(numMonde);
        // Picks the hint table for worlds 1 to 4. Any other value leaves tabIndice as {""}.
        switch (numMonde) {
            case 1:
                // Worked example: in world 1 at level 3, tabIndice[3] is "2", so
                // dialogIndiceEtSolution shows indice2.
                tabIndice = new String[]{"", "2", "1", "2", "4", "1", "2", "4", "3", "4", "1", "4", "3", "4", "3", "3", "4", "4", "3", "3", "3", "2", "1", "1", "2", "4"};
                break;
            case 2:
                tabIndice = new String[]{"", "3", "4", "1", "2", "2", "1", "1", "2", "4", "2", "4", "1", "3", "1", "4", "2", "3", "3", "1", "3", "1", "3", "1", "3", "4"};
                break;
            case 3:
                tabIndice = new String[]{"", "1", "1", "2", "1", "2", "1", "4", "4", "2", "2", "2", "3", "3", "1", "3", "4", "4", "4", "2", "1", "1", "4", "4", "2", "3"};
                break;
            case 4:
                tabIndice = new String[]{"", "3", "1", "3", "3", "2", "1", "3", "2", "1", "4", "2", "4", "4", "3", "2", "2", "3", "3", "4", "4", "3", "1", "2", "2", "4"};
                break;
            default:
                break;
        }
        // These four toolbar views go to this activity's onClick, which dispatches on the view id.
        findViewById(R.id.id_quoi_chercher).setOnClickListener(this);
        findViewById(R.id.id_ou_chercher).setOnClickListener(this);
        findViewById(R.id.id_quoi_chercher_musique).setOnClickListener(this);
        findViewById(R.id.id_parametres).setOnClickListener(this);


        // Must run before the level check below, so that a forced level also decides whether the
        // tutorial appears.
        if (setNiveauMonde) {
            OEDPrefs.SaveNiveauMonde(numMonde, NiveauMondeDebut);
        }



        // Only world 1 at level 1 starts with tuto0, whose dismissal then opens
        // dialogQuoiChercher. Every other world and level shows the level dialog straight away.
        if (OEDPrefs.quelNiveauMonde(numMonde) == 1 && numMonde == 1) {
            tuto0();
        } else {
            dialogQuoiChercher();
        }

        // Loads the picture and attaches the tap listener. The dialogs opened above are separate
        // windows and are shown over this layout once it is set.
        affichageMondeOuverture();
    }

    /**
     * mAttacher is always set in onCreate by affichageMondeOuverture, and the music player in
     * onStart, so both exist here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mAttacher.cleanup();
        mMediaPlayerMusique.release();
    }

    /**
     * Required listener that has an empty body, so changes in zoom or pan trigger nothing.
     */
    private static class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {
        @Override
        public void onMatrixChanged(RectF rect) {
        }
    }

    /**
     * Maps a tap on the picture to game actions. Coordinates arrive as fractions of the picture
     * size and are scaled to percentages. Every sound rectangle for the current world is tested on
     * its own, so one tap can play several sounds. Then exactly one target rectangle, chosen by
     * the saved level, decides whether the level is solved.
     */
    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            // Tap position as a percentage of the picture's width and height
            float xPercentage = x * 100f;
            float yPercentage = y * 100f;
            // Level read once for the sound checks. The switches below read it again, which gives
            // the same value because nothing in between changes it.
            int quelNiveauMonde = OEDPrefs.quelNiveauMonde(numMonde);
            // The int casts drop the fraction, so 49.8 shows as 49.
            if (VOIR_COORDONNEES)
                Toast.makeText(Mondes.this, (int) xPercentage + " " + (int) yPercentage, Toast.LENGTH_LONG).show();


            // One branch per world. Each branch has its own sound zones and its own per-level
            // target boxes.
            switch (numMonde) {

                case 1:
                    // Worked example: a tap at fractions (0.50, 0.28) gives 50 and 28. That lies
                    // inside 45..55 × 23..33, so "son_1_simpson" plays. The bounds are inclusive,
                    // so each box is 10 percentage points wide.
                    if ((45 <= xPercentage && xPercentage <= 55) && (23 <= yPercentage && yPercentage <= 33)) {
                        Sons("son_1_simpson");
                    }
                    // Skipped at level 24 because this zone overlaps that level's target box,
                    // 65..75 × 40..50, at x=75, y 45..50. The rose zone below is excluded at level
                    // 24 for the same overlap.
                    if ((75 <= xPercentage && xPercentage <= 85) && (45 <= yPercentage && yPercentage <= 55) && quelNiveauMonde != 24) {
                        Sons("son_1_dragon");
                    }
                    if ((30 <= xPercentage && xPercentage <= 40) && (70 <= yPercentage && yPercentage <= 80)) {
                        Sons("son_1_bender");
                    }
                    if ((76 <= xPercentage && xPercentage <= 86) && (22 <= yPercentage && yPercentage <= 32)) {
                        Sons("son_1_bagarre");
                    }
                    if ((5 <= xPercentage && xPercentage <= 15) && (24 <= yPercentage && yPercentage <= 34)) {
                        Sons("son_1_transfo");
                    }
                    // Excluded at level 2, where this zone overlaps the level-2 box that opens
                    // tuto2 (2..12 × -1..9).
                    if ((7 <= xPercentage && xPercentage <= 17) && (1 <= yPercentage && yPercentage <= 11) && quelNiveauMonde != 2) {
                        Sons("son_1_missile");
                    }
                    // Excluded at level 22, whose target box 20..30 × 38..48 overlaps this zone
                    // over x 25..30 and y 40..48.
                    if ((25 <= xPercentage && xPercentage <= 35) && (40 <= yPercentage && yPercentage <= 50) && quelNiveauMonde != 22) {
                        Sons("son_1_guitar");
                    }
                    if ((64 <= xPercentage && xPercentage <= 74) && (38 <= yPercentage && yPercentage <= 48) && quelNiveauMonde != 24) {
                        Sons("son_1_rose");
                    }


                    // Exactly one case applies, chosen by the saved level. A tap inside its box
                    // advances through Bravo or one of its variants, and a tap elsewhere does
                    // nothing here. Levels above 25 match no case.
                    switch (OEDPrefs.quelNiveauMonde(numMonde)) {
                        case 1:
                            // Levels 1 to 3 of world 1 are tutorial steps. Finding the target
                            // opens a tutorial dialog instead of calling Bravo directly.
                            if ((90 <= xPercentage && xPercentage <= 100) && (25 <= yPercentage && yPercentage <= 35))
                                tuto1();
                            break;
                        case 2:
                            // The lower bound -1 lies below 0, so any tap at the very top edge up
                            // to 9 percent counts.
                            if ((2 <= xPercentage && xPercentage <= 12) && (-1 <= yPercentage && yPercentage <= 9))
                                tuto2();
                            break;
                        case 3:
                            if ((73 <= xPercentage && xPercentage <= 83) && (11 <= yPercentage && yPercentage <= 21))
                                tuto3();
                            break;
                        case 4:
                            if ((75 <= xPercentage && xPercentage <= 85) && (66 <= yPercentage && yPercentage <= 76)) {
                                Bravo();
                            }
                            break;
                        case 5:
                            if ((34 <= xPercentage && xPercentage <= 44) && (24 <= yPercentage && yPercentage <= 34))
                                Bravo();
                            break;
                        case 6:
                            if ((50 <= xPercentage && xPercentage <= 60) && (34 <= yPercentage && yPercentage <= 44))
                                Bravo();
                            break;
                        case 7:
                            // This box runs past 100, so in practice it covers the right edge from
                            // 93 up to the picture border.
                            if ((93 <= xPercentage && xPercentage <= 103) && (83 <= yPercentage && yPercentage <= 93))
                                Bravo();
                            break;
                        case 8:
                            // A box that starts at -4 covers the left edge from 0 up to 6.
                            if ((-4 <= xPercentage && xPercentage <= 6) && (56 <= yPercentage && yPercentage <= 66))
                                Bravo();
                            break;
                        case 9:
                            if ((64 <= xPercentage && xPercentage <= 74) && (79 <= yPercentage && yPercentage <= 89))
                                Bravo();
                            break;
                        case 10:
                            if ((16 <= xPercentage && xPercentage <= 26) && (40 <= yPercentage && yPercentage <= 50))
                                Bravo();
                            break;
                        case 11:
                            if ((87 <= xPercentage && xPercentage <= 97) && (68 <= yPercentage && yPercentage <= 78))
                                Bravo();
                            break;
                        case 12:
                            if ((45 <= xPercentage && xPercentage <= 55) && (51 <= yPercentage && yPercentage <= 61))
                                Bravo();
                            break;
                        case 13:
                            if ((68 <= xPercentage && xPercentage <= 78) && (84 <= yPercentage && yPercentage <= 94))
                                Bravo();
                            break;
                        case 14:
                            if ((19 <= xPercentage && xPercentage <= 29) && (68 <= yPercentage && yPercentage <= 78))
                                Bravo();
                            break;
                        case 15:
                            // Level 15 is the first point where a world can unlock the next one;
                            // see BravoUnlockNextWorldLevel.
                            if ((22 <= xPercentage && xPercentage <= 32) && (57 <= yPercentage && yPercentage <= 67))
                                BravoUnlockNextWorldLevel();
                            break;
                        case 16:
                            if ((46 <= xPercentage && xPercentage <= 56) && (68 <= yPercentage && yPercentage <= 78))
                                Bravo();
                            break;
                        case 17:
                            if ((60 <= xPercentage && xPercentage <= 70) && (62 <= yPercentage && yPercentage <= 72))
                                Bravo();
                            break;
                        case 18:
                            if ((23 <= xPercentage && xPercentage <= 33) && (90 <= yPercentage && yPercentage <= 100))
                                Bravo();
                            break;
                        case 19:
                            if ((40 <= xPercentage && xPercentage <= 50) && (48 <= yPercentage && yPercentage <= 58))
                                Bravo();
                            break;
                        case 20:
                            // Level 20 also calls the unlock routine. Once level 15 has already
                            // unlocked the next world, the condition there fails and this acts as
                            // a plain Bravo.
                            if ((45 <= xPercentage && xPercentage <= 55) && (80 <= yPercentage && yPercentage <= 90))
                                BravoUnlockNextWorldLevel();
                            break;
                        case 21:
                            if ((58 <= xPercentage && xPercentage <= 68) && (29 <= yPercentage && yPercentage <= 39))
                                Bravo();
                            break;
                        case 22:
                            if ((20 <= xPercentage && xPercentage <= 30) && (38 <= yPercentage && yPercentage <= 48))
                                Bravo();
                            break;
                        case 23:
                            if ((35 <= xPercentage && xPercentage <= 45) && (8 <= yPercentage && yPercentage <= 18))
                                Bravo();
                            break;
                        case 24:
                            if ((65 <= xPercentage && xPercentage <= 75) && (40 <= yPercentage && yPercentage <= 50))
                                Bravo();
                            break;
                        case 25:
                            // Finding the level-25 target of worlds 1 to 3 ends the world and
                            // returns to Accueil.
                            if ((87 <= xPercentage && xPercentage <= 97) && (45 <= yPercentage && yPercentage <= 55))
                                BravoLastLevel();
                            break;
                        default:
                            break;
                    }

                    break;

                // World 2. Its sound zones are tested first, as in world 1.
                case 2:
                    if ((74 <= xPercentage && xPercentage <= 84) && (67 <= yPercentage && yPercentage <= 77)) {
                        Sons("son_2_aspirateur");
                    }
                    if ((35 <= xPercentage && xPercentage <= 45) && (39 <= yPercentage && yPercentage <= 49)) {
                        Sons("son_2_superman");
                    }
                    if ((79 <= xPercentage && xPercentage <= 89) && (4 <= yPercentage && yPercentage <= 14)) {
                        Sons("son_2_schtroumpfs");
                    }
                    // Excluded at level 12, whose target box is exactly this 0..10 × 0..10 square.
                    if ((0 <= xPercentage && xPercentage <= 10) && (0 <= yPercentage && yPercentage <= 10) && quelNiveauMonde != 12) {
                        Sons("son_2_starwars1");
                    }
                    if ((79 <= xPercentage && xPercentage <= 89) && (18 <= yPercentage && yPercentage <= 28)) {
                        Sons("son_2_starwars2");
                    }
                    if ((23 <= xPercentage && xPercentage <= 33) && (75 <= yPercentage && yPercentage <= 85)) {
                        Sons("son_2_trex");
                    }
                    // This and the next two zones play the same sound from three separate spots in
                    // the picture.
                    if ((60 <= xPercentage && xPercentage <= 70) && (88 <= yPercentage && yPercentage <= 98)) {
                        Sons("son_2_claxon");
                    }
                    if ((7 <= xPercentage && xPercentage <= 17) && (56 <= yPercentage && yPercentage <= 66)) {
                        Sons("son_2_claxon");
                    }
                    if ((50 <= xPercentage && xPercentage <= 60) && (52 <= yPercentage && yPercentage <= 62)) {
                        Sons("son_2_claxon");
                    }
                    // Excluded at level 18, whose box 6..16 × 67..77 almost matches this zone.
                    if ((5 <= xPercentage && xPercentage <= 15) && (66 <= yPercentage && yPercentage <= 76) && quelNiveauMonde != 18) {
                        Sons("son_2_ironman");
                    }

                    switch (OEDPrefs.quelNiveauMonde(numMonde)) {
                        case 1:
                            // Level 1 of world 2 is a tutorial step. tuto6 advances the level and
                            // sends the player back to Accueil.
                            if ((34 <= xPercentage && xPercentage <= 44) && (89 <= yPercentage && yPercentage <= 99))
                                tuto6();
                            break;
                        case 2:
                            if ((48 <= xPercentage && xPercentage <= 58) && (87 <= yPercentage && yPercentage <= 97))
                                Bravo();
                            break;
                        case 3:
                            if ((15 <= xPercentage && xPercentage <= 25) && (20 <= yPercentage && yPercentage <= 30))
                                Bravo();
                            break;
                        case 4:
                            if ((92 <= xPercentage && xPercentage <= 102) && (-1 <= yPercentage && yPercentage <= 9))
                                Bravo();
                            break;
                        case 5:
                            if ((73 <= xPercentage && xPercentage <= 83) && (24 <= yPercentage && yPercentage <= 34))
                                Bravo();
                            break;
                        case 6:
                            if ((27 <= xPercentage && xPercentage <= 37) && (3 <= yPercentage && yPercentage <= 13))
                                Bravo();
                            break;
                        case 7:
                            if ((5 <= xPercentage && xPercentage <= 15) && (6 <= yPercentage && yPercentage <= 16))
                                Bravo();
                            break;
                        case 8:
                            if ((55 <= xPercentage && xPercentage <= 65) && (45 <= yPercentage && yPercentage <= 55))
                                Bravo();
                            break;
                        case 9:
                            if ((92 <= xPercentage && xPercentage <= 102) && (43 <= yPercentage && yPercentage <= 53))
                                Bravo();
                            break;
                        case 10:
                            if ((92 <= xPercentage && xPercentage <= 102) && (11 <= yPercentage && yPercentage <= 21))
                                Bravo();
                            break;
                        case 11:
                            if ((82 <= xPercentage && xPercentage <= 92) && (85 <= yPercentage && yPercentage <= 95))
                                Bravo();
                            break;
                        case 12:
                            if ((0 <= xPercentage && xPercentage <= 10) && (0 <= yPercentage && yPercentage <= 10))
                                Bravo();
                            break;
                        case 13:
                            if ((33 <= xPercentage && xPercentage <= 43) && (49 <= yPercentage && yPercentage <= 59))
                                Bravo();
                            break;
                        case 14:
                            if ((3 <= xPercentage && xPercentage <= 13) && (33 <= yPercentage && yPercentage <= 43))
                                Bravo();
                            break;
                        case 15:
                            if ((68 <= xPercentage && xPercentage <= 78) && (60 <= yPercentage && yPercentage <= 70))
                                BravoUnlockNextWorldLevel();
                            break;
                        case 16:
                            if ((53 <= xPercentage && xPercentage <= 63) && (30 <= yPercentage && yPercentage <= 40))
                                Bravo();
                            break;
                        case 17:
                            if ((5 <= xPercentage && xPercentage <= 15) && (87 <= yPercentage && yPercentage <= 97))
                                Bravo();
                            break;
                        case 18:
                            if ((6 <= xPercentage && xPercentage <= 16) && (67 <= yPercentage && yPercentage <= 77))
                                Bravo();
                            break;
                        case 19:
                            if ((24 <= xPercentage && xPercentage <= 34) && (26 <= yPercentage && yPercentage <= 36))
                                Bravo();
                            break;
                        case 20:
                            if ((16 <= xPercentage && xPercentage <= 26) && (79 <= yPercentage && yPercentage <= 89))
                                BravoUnlockNextWorldLevel();
                            break;
                        case 21:
                            if ((29 <= xPercentage && xPercentage <= 39) && (3 <= yPercentage && yPercentage <= 13))
                                Bravo();
                            break;
                        case 22:
                            if ((25 <= xPercentage && xPercentage <= 35) && (90 <= yPercentage && yPercentage <= 100))
                                Bravo();
                            break;
                        case 23:
                            if ((32 <= xPercentage && xPercentage <= 42) && (19 <= yPercentage && yPercentage <= 29))
                                Bravo();
                            break;
                        case 24:
                            if ((5 <= xPercentage && xPercentage <= 15) && (89 <= yPercentage && yPercentage <= 99))
                                Bravo();
                            break;
                        case 25:
                            if ((53 <= xPercentage && xPercentage <= 63) && (80 <= yPercentage && yPercentage <= 90))
                                BravoLastLevel();
                            break;
                        default:
                            break;
                    }

                    break;

                // World 3. The four "son_3_sirene" zones are silent at level 1 because that
                // level's target, 34..44 × 17..27, overlaps the first of them.
                case 3:

                    if ((32 <= xPercentage && xPercentage <= 42) && (16 <= yPercentage && yPercentage <= 26) && quelNiveauMonde != 1) {
                        Sons("son_3_sirene");
                    }
                    if ((58 <= xPercentage && xPercentage <= 68) && (31 <= yPercentage && yPercentage <= 41) && quelNiveauMonde != 1) {
                        Sons("son_3_sirene");
                    }
                    if ((8 <= xPercentage && xPercentage <= 18) && (20 <= yPercentage && yPercentage <= 30) && quelNiveauMonde != 1) {
                        Sons("son_3_sirene");
                    }
                    if ((1 <= xPercentage && xPercentage <= 11) && (22 <= yPercentage && yPercentage <= 32) && quelNiveauMonde != 1) {
                        Sons("son_3_sirene");
                    }
                    if ((20 <= xPercentage && xPercentage <= 30) && (13 <= yPercentage && yPercentage <= 23)) {
                        Sons("son_3_poissontronconneuse");
                    }
                    if ((36 <= xPercentage && xPercentage <= 46) && (46 <= yPercentage && yPercentage <= 56)) {
                        Sons("son_3_poissonelectrique");
                    }
                    if ((33 <= xPercentage && xPercentage <= 43) && (56 <= yPercentage && yPercentage <= 66)) {
                        Sons("son_3_poissonelectrique");
                    }
                    if ((13 <= xPercentage && xPercentage <= 23) && (47 <= yPercentage && yPercentage <= 57)) {
                        Sons("son_3_sousmarin");
                    }
                    if ((85 <= xPercentage && xPercentage <= 95) && (50 <= yPercentage && yPercentage <= 60)) {
                        Sons("son_3_dauphin");
                    }


                    switch (OEDPrefs.quelNiveauMonde(numMonde)) {
                        case 1:
                            if ((34 <= xPercentage && xPercentage <= 44) && (17 <= yPercentage && yPercentage <= 27))
                                Bravo();
                            break;
                        case 2:
                            if ((3 <= xPercentage && xPercentage <= 13) && (39 <= yPercentage && yPercentage <= 49))
                                Bravo();
                            break;
                        case 3:
                            if ((84 <= xPercentage && xPercentage <= 94) && (33 <= yPercentage && yPercentage <= 43))
                                Bravo();
                            break;
                        case 4:
                            if ((14 <= xPercentage && xPercentage <= 24) && (2 <= yPercentage && yPercentage <= 12))
                                Bravo();
                            break;
                        case 5:
                            if ((65 <= xPercentage && xPercentage <= 75) && (5 <= yPercentage && yPercentage <= 15))
                                Bravo();
                            break;
                        case 6:
                            if ((28 <= xPercentage && xPercentage <= 38) && (40 <= yPercentage && yPercentage <= 50))
                                Bravo();
                            break;
                        case 7:
                            if ((47 <= xPercentage && xPercentage <= 57) && (79 <= yPercentage && yPercentage <= 89))
                                Bravo();
                            break;
                        case 8:
                            if ((66 <= xPercentage && xPercentage <= 76) && (59 <= yPercentage && yPercentage <= 69))
                                Bravo();
                            break;
                        case 9:
                            if ((71 <= xPercentage && xPercentage <= 81) && (27 <= yPercentage && yPercentage <= 37))
                                Bravo();
                            break;
                        case 10:
                            if ((52 <= xPercentage && xPercentage <= 62) && (9 <= yPercentage && yPercentage <= 19))
                                Bravo();
                            break;
                        case 11:
                            if ((77 <= xPercentage && xPercentage <= 87) && (9 <= yPercentage && yPercentage <= 19))
                                Bravo();
                            break;
                        case 12:
                            if ((35 <= xPercentage && xPercentage <= 45) && (76 <= yPercentage && yPercentage <= 86))
                                Bravo();
                            break;
                        case 13:
                            if ((11 <= xPercentage && xPercentage <= 21) && (50 <= yPercentage && yPercentage <= 60))
                                Bravo();
                            break;
                        case 14:
                            if ((3 <= xPercentage && xPercentage <= 13) && (2 <= yPercentage && yPercentage <= 12))
                                Bravo();
                            break;
                        case 15:
                            if ((43 <= xPercentage && xPercentage <= 53) && (48 <= yPercentage && yPercentage <= 58))
                                BravoUnlockNextWorldLevel();
                            break;
                        case 16:
                            if ((62 <= xPercentage && xPercentage <= 72) && (68 <= yPercentage && yPercentage <= 78))
                                Bravo();
                            break;
                        case 17:
                            if ((93 <= xPercentage && xPercentage <= 103) && (63 <= yPercentage && yPercentage <= 73))
                                Bravo();
                            break;
                        case 18:
                            if ((56 <= xPercentage && xPercentage <= 66) && (94 <= yPercentage && yPercentage <= 104))
                                Bravo();
                            break;
                        case 19:
                            if ((55 <= xPercentage && xPercentage <= 65) && (36 <= yPercentage && yPercentage <= 46))
                                Bravo();
                            break;
                        case 20:
                            if ((42 <= xPercentage && xPercentage <= 52) && (16 <= yPercentage && yPercentage <= 26))
                                BravoUnlockNextWorldLevel();
                            break;
                        case 21:
                            if ((22 <= xPercentage && xPercentage <= 32) && (7 <= yPercentage && yPercentage <= 17))
                                Bravo();
                            break;
                        case 22:
                            if ((74 <= xPercentage && xPercentage <= 84) && (79 <= yPercentage && yPercentage <= 89))
                                Bravo();
                            break;
                        case 23:
                            if ((53 <= xPercentage && xPercentage <= 63) && (85 <= yPercentage && yPercentage <= 95))
                                Bravo();
                            break;
                        case 24:
                            if ((86 <= xPercentage && xPercentage <= 96) && (36 <= yPercentage && yPercentage <= 46))
                                Bravo();
                            break;
                        case 25:
                            if ((17 <= xPercentage && xPercentage <= 27) && (79 <= yPercentage && yPercentage <= 89))
                                BravoLastLevel();
                            break;
                        default:
                            break;
                    }

                    break;

                // World 4. Its level 25 leads to BravoGoToPayedApp instead of BravoLastLevel.
                case 4:
                    if ((26 <= xPercentage && xPercentage <= 36) && (82 <= yPercentage && yPercentage <= 92)) {
                        Sons("son_4_tarzan");
                    }
                    if ((69 <= xPercentage && xPercentage <= 79) && (53 <= yPercentage && yPercentage <= 63)) {
                        Sons("son_4_r2d2");
                    }
                    if ((86 <= xPercentage && xPercentage <= 96) && (83 <= yPercentage && yPercentage <= 93)) {
                        // World 4 reuses a world-3 sound resource for this zone.
                        Sons("son_3_sirene");
                    }
                    if ((48 <= xPercentage && xPercentage <= 58) && (8 <= yPercentage && yPercentage <= 18)) {
                        Sons("son_4_fleche");
                    }
                    if ((48 <= xPercentage && xPercentage <= 58) && (27 <= yPercentage && yPercentage <= 37)) {
                        Sons("son_4_hibou");
                    }
                    if ((32 <= xPercentage && xPercentage <= 42) && (25 <= yPercentage && yPercentage <= 35)) {
                        Sons("son_4_mouton");
                    }

                    switch (OEDPrefs.quelNiveauMonde(numMonde)) {
                        case 1:
                            if ((34 <= xPercentage && xPercentage <= 44) && (80 <= yPercentage && yPercentage <= 90))
                                Bravo();
                            break;
                        case 2:
                            if ((31 <= xPercentage && xPercentage <= 41) && (30 <= yPercentage && yPercentage <= 40))
                                Bravo();
                            break;
                        case 3:
                            if ((10 <= xPercentage && xPercentage <= 20) && (72 <= yPercentage && yPercentage <= 82))
                                Bravo();
                            break;
                        case 4:
                            if ((32 <= xPercentage && xPercentage <= 42) && (90 <= yPercentage && yPercentage <= 100))
                                Bravo();
                            break;
                        case 5:
                            if ((76 <= xPercentage && xPercentage <= 86) && (39 <= yPercentage && yPercentage <= 49))
                                Bravo();
                            break;
                        case 6:
                            if ((16 <= xPercentage && xPercentage <= 26) && (15 <= yPercentage && yPercentage <= 25))
                                Bravo();
                            break;
                        case 7:
                            if ((-2 <= xPercentage && xPercentage <= 8) && (89 <= yPercentage && yPercentage <= 99))
                                Bravo();
                            break;
                        case 8:
                            if ((90 <= xPercentage && xPercentage <= 100) && (24 <= yPercentage && yPercentage <= 34))
                                Bravo();
                            break;
                        case 9:
                            if ((-2 <= xPercentage && xPercentage <= 8) && (44 <= yPercentage && yPercentage <= 54))
                                Bravo();
                            break;
                        case 10:
                            if ((51 <= xPercentage && xPercentage <= 61) && (61 <= yPercentage && yPercentage <= 71))
                                Bravo();
                            break;
                        case 11:
                            if ((76 <= xPercentage && xPercentage <= 86) && (44 <= yPercentage && yPercentage <= 54))
                                Bravo();
                            break;
                        case 12:
                            if ((53 <= xPercentage && xPercentage <= 63) && (91 <= yPercentage && yPercentage <= 101))
                                Bravo();
                            break;
                        case 13:
                            if ((59 <= xPercentage && xPercentage <= 69) && (79 <= yPercentage && yPercentage <= 89))
                                Bravo();
                            break;
                        case 14:
                            if ((39 <= xPercentage && xPercentage <= 49) && (63 <= yPercentage && yPercentage <= 73))
                                Bravo();
                            break;
                        case 15:
                            if ((47 <= xPercentage && xPercentage <= 57) && (40 <= yPercentage && yPercentage <= 50))
                                BravoUnlockNextWorldLevel();
                            break;
                        case 16:
                            if ((46 <= xPercentage && xPercentage <= 56) && (5 <= yPercentage && yPercentage <= 15))
                                Bravo();
                            break;
                        case 17:
                            if ((24 <= xPercentage && xPercentage <= 34) && (70 <= yPercentage && yPercentage <= 80))
                                Bravo();
                            break;
                        case 18:
                            if ((32 <= xPercentage && xPercentage <= 42) && (53 <= yPercentage && yPercentage <= 63))
                                Bravo();
                            break;
                        case 19:
                            if ((84 <= xPercentage && xPercentage <= 94) && (72 <= yPercentage && yPercentage <= 82))
                                Bravo();
                            break;
                        case 20:
                            if ((46 <= xPercentage && xPercentage <= 56) && (75 <= yPercentage && yPercentage <= 85))
                                BravoUnlockNextWorldLevel();
                            break;
                        case 21:
                            if ((15 <= xPercentage && xPercentage <= 25) && (72 <= yPercentage && yPercentage <= 82))
                                Bravo();
                            break;
                        case 22:
                            if ((8 <= xPercentage && xPercentage <= 18) && (8 <= yPercentage && yPercentage <= 18))
                                Bravo();
                            break;
                        case 23:
                            if ((89 <= xPercentage && xPercentage <= 99) && (12 <= yPercentage && yPercentage <= 22))
                                Bravo();
                            break;
                        case 24:
                            if ((50 <= xPercentage && xPercentage <= 60) && (36 <= yPercentage && yPercentage <= 46))
                                Bravo();
                            break;
                        case 25:
                            // Last level of the last world. The dialog opens a store listing
                            // instead of returning home.
                            if ((65 <= xPercentage && xPercentage <= 75) && (79 <= yPercentage && yPercentage <= 89))
                                BravoGoToPayedApp();
                            break;
                        default:
                            break;
                    }

                // The world-4 branch has no break of its own and falls into this default, which
                // only breaks.
                default:
                    break;
            }
        }
    }


    /**
     * Shows the world's picture, drawable "dessin"+numMonde, looked up by name at runtime. It then
     * wraps the view in a new PhotoViewAttacher that carries the tap handler. It must run before
     * onDestroy, which calls mAttacher.cleanup().
     */
    public void affichageMondeOuverture() {
        ImageView IvPhoto = findViewById(R.id.iv_photo);
        // getIdentifier returns 0 when no drawable has that name, so each world number needs a
        // matching "dessinN" resource.
        IvPhoto.setImageDrawable(ContextCompat.getDrawable(this, getResources().getIdentifier("dessin" + numMonde, "drawable", getPackageName())));
        mAttacher = new PhotoViewAttacher(IvPhoto);
        mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
        mAttacher.setOnPhotoTapListener(new PhotoTapListener());
    }

    /**
     * Runs before onResume, so with music enabled a new looping player starts here, and onResume
     * then replaces it again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (OEDPrefs.isMusicEnable())
            onStartMusic();
        else
            onStopMusic();
    }

    /**
     * Rebuilds the player and seeks to the position saved in onPause. With music disabled,
     * onStopMusic leaves a stopped player in the field, so onPause still has a player to call.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (OEDPrefs.isMusicEnable())
            onResumeMusic();
        else
            onStopMusic();
    }

    /**
     * Releases any previous player before replacing the field, so a player is not lost while still
     * holding its resources. It then starts "musique"+numMonde on a loop.
     */
    public void onStartMusic() {
        if (mMediaPlayerMusique != null) {
            mMediaPlayerMusique.release();
        }

        mMediaPlayerMusique = MediaPlayer.create(this, getResources().getIdentifier("musique" + numMonde, "raw", getPackageName()));
        mMediaPlayerMusique.setLooping(true);
        mMediaPlayerMusique.start();
    }

    /**
     * Releases the old player, then creates a new one and stops it at once. This keeps
     * mMediaPlayerMusique non-null for onPauseMusic and onDestroy even when music is disabled.
     */
    public void onStopMusic() {
          if(mMediaPlayerMusique != null)
              mMediaPlayerMusique.release();

        mMediaPlayerMusique = MediaPlayer.create(this, getResources().getIdentifier("musique" + numMonde, "raw", getPackageName()));

        mMediaPlayerMusique.stop();
    }

    /**
     * Saves the position after pausing, so onResumeMusic can continue from the same point. It
     * dereferences the player without a null check and relies on onStart having set it.
     */
    public void onPauseMusic() {
        mMediaPlayerMusique.pause();
        lengthMusique = mMediaPlayerMusique.getCurrentPosition();

    }

    /**
     * Creates a fresh player rather than resuming the paused one, starts it looping, and then
     * jumps to lengthMusique. Example: paused at 12000 ms, playback restarts at 12000 ms.
     */
    public void onResumeMusic() {
    if (mMediaPlayerMusique != null) {
            mMediaPlayerMusique.release();
        }

        mMediaPlayerMusique = MediaPlayer.create(this, getResources().getIdentifier("musique" + numMonde, "raw", getPackageName()));
        mMediaPlayerMusique.setLooping(true);
        mMediaPlayerMusique.start();
        mMediaPlayerMusique.seekTo(lengthMusique);
    }

    /**
     * Pauses the music before the framework's onPause, so the saved position reflects the moment
     * the activity leaves the foreground.
     */
    @Override
    public void onPause() {
        onPauseMusic();
        super.onPause();
    }


    /**
     * Requests review info through the play-core ReviewManager. The result arrives later on the
     * completion listener and is stored in reviewInfo. A failure only writes a debug log line.
     */
    private void getReviewInfo() {
        reviewManager = ReviewManagerFactory.create(getApplicationContext());
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();

            } else {
                Log.d(TAG, "In App ReviewFlow failed to start");
            }
        });
    }

    /**
     * Shows the in-app review flow only if reviewInfo has arrived. The completion listener is
     * empty, so nothing happens after the flow ends, whatever its outcome.
     */
    public void startReviewFlow() {
        if (reviewInfo != null) {
            Task<Void> flow = reviewManager.launchReviewFlow(Mondes.this, reviewInfo);
            flow.addOnCompleteListener(task -> {

            });
        } else {
            Log.d(TAG, "In App Rating failed");
        }
    }

    /**
     * First tutorial, shown on opening world 1 at level 1. It plays "tuto" and shows a text popup
     * in Spanish, French or, for any other language value, English. Tapping the text closes it and
     * opens dialogQuoiChercher. The three branches differ only in their text.
     */
    public void tuto0() {
        Sons("tuto");

        // Language codes "esp" and "fra" are compared exactly. Any other value, including a
        // different case, gets English.
        if (OEDPrefs.quellelangue().equals("esp")) {
            final Dialog dialog = new Dialog(this);
            // Touching outside does not close the popup, so the only way on is tapping the text,
            // which opens the next dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText("En cada comienzo de un mundo, tendrás que encontrar al pequeño droide que aparecerá y tocarlo. Entonces, déjese guiar.\n\n(Tecla este popup para continuar)");
            // The font is loaded from assets on each call. The file name must match an asset, or
            // createFromAsset fails.
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);
            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialogQuoiChercher();
                }
            });
            dialog.show();
        } else if (OEDPrefs.quellelangue().equals("fra")) {
            final Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText("A chaque début d'un monde, tu devras trouver le petit Droid qui s'affichera et le toucher. Ensuite, laisse toi guider.\n\n(Touche ce popup pour continuer)");
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);
            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialogQuoiChercher();
                }
            });
            dialog.show();
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText("At each beginning of a world, you'll have to find the little Droid that will appear and touch him. Then, let yourself be guided.\n\n(Touch this popup to continue)");
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);
            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialogQuoiChercher();
                }
            });
            dialog.show();

        }
    }

    /**
     * Tutorial for world 1 level 1's target. Tapping the text calls Bravo, which raises the level
     * to 2 and shows the next "what to look for" dialog.
     */
    public void tuto1() {
        Sons("tuto");
        if (OEDPrefs.quellelangue().equals("esp")) {

            final Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText("Ahora, cada vez que encuentres algo, te mostraremos una nueva imagen de lo que necesitas encontrar.\n\nPellizca la pantalla con los dedos para hacer zoom.");
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);
            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Bravo();
                }
            });
            dialog.show();
        } else if (OEDPrefs.quellelangue().equals("fra")) {

            final Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText("Maintenant, chaque fois que tu trouveras quelque chose, nous t'afficherons une nouvelle image de ce que tu devras trouver.\n\nPince l'écran avec tes doigts pour zoomer.");
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);
            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Bravo();
                }
            });
            dialog.show();
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText("Now, each time you will find something, a new picture of what you need to find will appear. Pinch the screen with your fingers to zoom in.");
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);
            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Bravo();
                }
            });
            dialog.show();
        }
    }

    /**
     * Tutorial for world 1 level 2. Tapping the text raises the level to 3 but opens no level
     * dialog. The text asks the player to press the magnifier button, and onClick answers that
     * with dialogQuoiChercher.
     */
    public void tuto2() {
        Sons("tuto");
        if (OEDPrefs.quellelangue().equals("fra")) {
            final Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText("Si tu ne te souviens plus ce qu'il faut chercher, touche le bouton de la loupe qui se trouve tout en haut de l'écran.\n\nEssaie le maintenant !");
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);
            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Reads the current level and saves it plus one. Example: level 2 becomes 3.
                    OEDPrefs.SaveNiveauMonde(numMonde, OEDPrefs.quelNiveauMonde(numMonde) + 1);

                }
            });
            dialog.show();

        } else if (OEDPrefs.quellelangue().equals("esp")) {
            final Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText("Si no recuerdas qué buscar, toca el botón de la lupa en la parte superior de la pantalla.\n\n¡Inténtalo ahora!");
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);

            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    OEDPrefs.SaveNiveauMonde(numMonde, OEDPrefs.quelNiveauMonde(numMonde) + 1);
                }
            });
            dialog.show();

        } else {
            final Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText("If you can't remember what to look for, touch the button with the magnifying glass at the very top of the screen.\n\nTry it now!");
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);
            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    OEDPrefs.SaveNiveauMonde(numMonde, OEDPrefs.quelNiveauMonde(numMonde) + 1);
                }
            });
            dialog.show();

        }
    }

    /**
     * Tutorial for world 1 level 3. Tapping the text raises the level to 4 without a new dialog,
     * leaving the player to press the locate button, which onClick maps to dialogIndiceEtSolution.
     */
    public void tuto3() {
        Sons("tuto");
        if (OEDPrefs.quellelangue().equals("esp")) {
            final Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText("Si tienes problemas para encontrar algo, toca el botón de localización que te dirá dónde buscar.\n\n¡Inténtalo ahora!");
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);
            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    OEDPrefs.SaveNiveauMonde(numMonde, OEDPrefs.quelNiveauMonde(numMonde) + 1);
                }
            });
            dialog.show();
        } else if (OEDPrefs.quellelangue().equals("fra")) {
            final Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText("Si tu as du mal à trouver quelque chose, touche le bouton de localisation qui t'indiquera où chercher.\n\nEssaie le maintenant !");
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);
            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    OEDPrefs.SaveNiveauMonde(numMonde, OEDPrefs.quelNiveauMonde(numMonde) + 1);
                }
            });
            dialog.show();
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText("If you're having trouble finding something, touch the locate button which will tell you where to look.\n\nTry it now!");
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);
            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    OEDPrefs.SaveNiveauMonde(numMonde, OEDPrefs.quelNiveauMonde(numMonde) + 1);
                }
            });
            dialog.show();
        }
    }

    /**
     * Tutorial for world 2 level 1. Tapping the text raises the level to 2, closes this activity
     * and opens Accueil, so the player continues from the home screen.
     */
    public void tuto6() {
        Sons("tuto");
        if (OEDPrefs.quellelangue().equals("esp")) {
            final Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText("Para saber dónde estás, toca el droide central en la pantalla de inicio.\n\n¡Inténtalo ahora!");
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);
            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    OEDPrefs.SaveNiveauMonde(numMonde, OEDPrefs.quelNiveauMonde(numMonde) + 1);
                    // finish is called before startActivity, so the back stack does not keep this
                    // world under Accueil.
                    finish();
                    startActivity(new Intent(getBaseContext(), Accueil.class));
                }
            });
            dialog.show();

        } else if (OEDPrefs.quellelangue().equals("fra")) {
            final Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText("Pour savoir où tu en es, touche le Droid central de l'écran d'accueil.\n\nEssaie maintenant !");
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);
            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    OEDPrefs.SaveNiveauMonde(numMonde, OEDPrefs.quelNiveauMonde(numMonde) + 1);
                    finish();
                    startActivity(new Intent(getBaseContext(), Accueil.class));
                }
            });
            dialog.show();

        } else {
            final Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText("To find out where you are, touch the central Droid on the Home screen.\n\nTry it now!");
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);
            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    OEDPrefs.SaveNiveauMonde(numMonde, OEDPrefs.quelNiveauMonde(numMonde) + 1);
                    finish();
                    startActivity(new Intent(getBaseContext(), Accueil.class));
                }
            });
            dialog.show();
        }

    }

    /**
     * Plays a raw resource by name, but only when sounds are enabled. A new player is created on
     * each call, so sounds may overlap; the field keeps only the latest one, and each player
     * releases itself when its sound ends.
     */
    public void Sons(String NOM_SON) {
        if (OEDPrefs.isSoundsEnable()) {
            mMediaPlayerSons = MediaPlayer.create(this, getResources().getIdentifier(NOM_SON, "raw", getPackageName()));
            mMediaPlayerSons.setOnCompletionListener(MediaPlayer::release);
            mMediaPlayerSons.start();
        }
    }


    /**
     * Completion dialog for level 25 of worlds 1 to 3. It plays "bravo" and shows the "bravo"
     * image. Tapping the image closes this activity and opens Accueil. It does not advance the
     * saved level.
     */
    public void BravoLastLevel() {
        Sons("bravo");

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_display_one_image_button);
        ImageButton imgBravo = dialog.findViewById(R.id.id_img);

        imgBravo.setImageResource(getResources().getIdentifier("bravo", "drawable", getPackageName()));
        // The next setOnClickListener replaces this one, so only the anonymous listener runs on a
        // tap.
        imgBravo.setOnClickListener(this);
        imgBravo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                startActivity(new Intent(getBaseContext(), Accueil.class));
            }
        });
        dialog.show();
    }

    /**
     * Completion dialog for world 4 level 25. Tapping the image opens a store page with
     * ACTION_VIEW. This activity stays open underneath, and the level is not advanced.
     */
    public void BravoGoToPayedApp() {
        Sons("bravo");

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_display_one_image_button);
        ImageButton imgBravo = dialog.findViewById(R.id.id_img);

        imgBravo.setImageResource(getResources().getIdentifier("bravo", "drawable", getPackageName()));
        imgBravo.setOnClickListener(this);
        imgBravo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.renbetix2")));
          }
        });
        dialog.show();

    }

    /**
     * Handles levels 15 and 20. The first time a world reaches one of them, it raises the highest
     * unlocked world, advances the level and shows the next world's icon. Otherwise it falls back
     * to Bravo. Both paths advance the level once.
     */
    public void BravoUnlockNextWorldLevel() {

        int QuelMondeMaxDebloque = OEDPrefs.quelMondeMaxDebloque();
        // Worked example: in world 2 with the highest unlocked world at 2, 2 < 3 holds and 2 ≠ 4,
        // so world 3 is unlocked. At level 20 the highest is already 3 and the check fails. World
        // 4 never unlocks anything.
        if (QuelMondeMaxDebloque < numMonde + 1 && numMonde != MaxMondeInGame) {
            OEDPrefs.saveMondeMaxDebloque(numMonde + 1);
            OEDPrefs.SaveNiveauMonde(numMonde, OEDPrefs.quelNiveauMonde(numMonde) + 1);

            Sons("bravo_unlock_next_level");

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button);
            // Touching outside does not close the dialog, so the player has to tap the world icon.
            dialog.setCanceledOnTouchOutside(false);
            ImageButton imgBravo = dialog.findViewById(R.id.id_img);
            // Shows the icon of the world just unlocked, "icon_monde_" plus numMonde + 1, for
            // example icon_monde_3 from world 2.
            imgBravo.setImageResource(getResources().getIdentifier("icon_monde_" + (numMonde + 1), "drawable", getPackageName()));

            imgBravo.setOnClickListener(this);
            imgBravo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping only closes the dialog. No level dialog follows, unlike Bravo, so
                    // the player reopens it with the magnifier button.
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            Bravo();
        }
    }

    /**
     * Standard level completion. It saves level + 1, plays "oui", and then either starts the
     * review flow or shows the next level's dialog. The saved level is written first, so the
     * checks below and dialogQuoiChercher all see the new value.
     */
    public void Bravo() {
        OEDPrefs.SaveNiveauMonde(numMonde, OEDPrefs.quelNiveauMonde(numMonde) + 1);
        Sons("oui");
        // Example: finding world 4's level-1 target makes the level 2, which starts the review
        // flow. Because numMonde is not 9, the else branch below also opens the level dialog.
        if (OEDPrefs.quelNiveauMonde(numMonde) == 2 && numMonde == 4) {
            startReviewFlow();
        }
        // Only when world 9 reaches level 2 is the level dialog skipped in favour of the review
        // flow. Every other combination shows dialogQuoiChercher.
        if (OEDPrefs.quelNiveauMonde(numMonde) == 2 && numMonde == 9) {
            startReviewFlow();
        } else {
            dialogQuoiChercher();
        }
    }

    /**
     * Back returns to Accueil as a fresh activity instead of popping the stack, closing this world
     * first.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(getBaseContext(), Accueil.class));
    }

    /**
     * Shows "Level n of max" in the chosen language, with the picture of the current target named
     * "icon_monde_<world>_niveau_<level>". Unlike the tutorials, it closes on an outside touch as
     * well as on tapping the image. It is reopened by the magnifier toolbar view.
     */
    private void dialogQuoiChercher() {
        String NiveauStr;
        if (OEDPrefs.quellelangue().equals("esp")) {
            // The maximum comes from OEDPrefs.quelMaxNiveauMonde. The current level is read again
            // here, so it reflects any increment just saved by Bravo.
            NiveauStr = "Nivel " + (OEDPrefs.quelNiveauMonde(numMonde)) + " de " + OEDPrefs.quelMaxNiveauMonde(numMonde);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText(NiveauStr);
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);
            ImageButton ibQuoiChercher = dialog.findViewById(R.id.id_img2);
            // Example: world 2 at level 7 loads drawable "icon_monde_2_niveau_7".
            ibQuoiChercher.setImageResource(getResources().getIdentifier("icon_monde_" + numMonde + "_niveau_" + OEDPrefs.quelNiveauMonde(numMonde), "drawable", getPackageName()));
            ibQuoiChercher.setOnClickListener(this);
            ibQuoiChercher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (OEDPrefs.quellelangue().equals("fra")) {
            NiveauStr = "Niveau " + (OEDPrefs.quelNiveauMonde(numMonde)) + " sur " + OEDPrefs.quelMaxNiveauMonde(numMonde);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText(NiveauStr);
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);
            ImageButton ibQuoiChercher = dialog.findViewById(R.id.id_img2);
            ibQuoiChercher.setImageResource(getResources().getIdentifier("icon_monde_" + numMonde + "_niveau_" + OEDPrefs.quelNiveauMonde(numMonde), "drawable", getPackageName()));
            ibQuoiChercher.setOnClickListener(this);
            ibQuoiChercher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            NiveauStr = "Level " + (OEDPrefs.quelNiveauMonde(numMonde)) + " of " + OEDPrefs.quelMaxNiveauMonde(numMonde);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
            TextView txt2 = dialog.findViewById(R.id.id_txt2);
            txt2.setText(NiveauStr);
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf");
            txt2.setTypeface(myTypeface);
            ImageButton ibQuoiChercher = dialog.findViewById(R.id.id_img2);
            ibQuoiChercher.setImageResource(getResources().getIdentifier("icon_monde_" + numMonde + "_niveau_" + OEDPrefs.quelNiveauMonde(numMonde), "drawable", getPackageName()));
            ibQuoiChercher.setOnClickListener(this);
            ibQuoiChercher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Dialog with two buttons. One shows the hint image for the current level and closes the
     * dialog when tapped. The other opens MondesSolutions for this world.
     */
    private void dialogIndiceEtSolution() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_indice_et_solution);

        ImageButton imgBtnIndice = dialog.findViewById(R.id.id_img_indice);
        // Looks up the saved level in tabIndice and parses it. Example: world 3 at level 1 reads
        // "1", which shows indice1. Index 0 holds "", so a level of 0 would fail in parseInt.
        switch (Integer.parseInt(tabIndice[OEDPrefs.quelNiveauMonde(numMonde)])) {
            case 1:
                imgBtnIndice.setImageResource(R.drawable.indice1);
                break;
            case 2:
                imgBtnIndice.setImageResource(R.drawable.indice2);
                break;
            case 3:
                imgBtnIndice.setImageResource(R.drawable.indice3);
                break;
            case 4:
                imgBtnIndice.setImageResource(R.drawable.indice4);
                break;
            // A value other than 1 to 4 leaves the button with whatever image the layout gives it.
            default:
                break;

        }
        imgBtnIndice.setOnClickListener(this);
        imgBtnIndice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageButton imgBtnSolution = dialog.findViewById(R.id.id_img_solution);
        imgBtnSolution.setImageResource(R.drawable.solution);
        imgBtnSolution.setOnClickListener(this);
        imgBtnSolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is closed before the solution screen opens, so it is not showing on
                // return.
                solutionsCercle();
            }
        });
        dialog.show();
    }

    /**
     * Opens the Sons activity (not the Sons method of this class) with this world's number under
     * "numMonde".
     */
    private void quoiChercherMusique() {
        Intent intent = new Intent(getBaseContext(), Sons.class);
        Bundle bundle = new Bundle();
        bundle.putInt("numMonde", numMonde);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens MondesSolutions with this world's number under the same "numMonde" key that this
     * activity reads in onCreate.
     */
    public void solutionsCercle() {
        Intent intent = new Intent(getBaseContext(), MondesSolutions.class);
        Bundle bundle = new Bundle();
        bundle.putInt("numMonde", numMonde);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens Parametres without extras. Music and sound settings changed there take effect here
     * when onStart and onResume check OEDPrefs again.
     */
    private void parametres() {
        startActivity(new Intent(getBaseContext(), Parametres.class));
    }

    /**
     * Dispatches only the four toolbar ids registered in onCreate. The image buttons inside
     * dialogs also register this listener first, but their later anonymous listeners replace it,
     * so their ids never reach this switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.id_quoi_chercher:
                dialogQuoiChercher();
                break;
            case R.id.id_quoi_chercher_musique:
                quoiChercherMusique();
                break;
            case R.id.id_ou_chercher:
                dialogIndiceEtSolution();
                break;
            case R.id.id_parametres:
                parametres();
                break;

            default:
                break;
        }
    }

}
