/*
 * Keeps the game's settings and progress in one private SharedPreferences file through static
 * getters and setters: music and sound switches, a first-run flag, a language code, the highest
 * unlocked and last opened world, and current and maximum levels for worlds 1 to 4. init must run
 * before any other method, since every method uses the static prefs or editor it sets and would
 * throw NullPointerException otherwise. Each setter commits at once, so the value is written
 * synchronously before the call returns.
 */
package com.renbetix;

import android.content.Context;
import android.content.SharedPreferences;

public class OEDPrefs {
    
    private static final String APP_NAME = "OEDprefs";
    /**
     * Set only by init and read by every getter.
     */
    private static SharedPreferences prefs;
    /**
     * One editor is reused by every setter; because each put is followed by commit, no change is
     * left pending between calls.
     */
    private static SharedPreferences.Editor editor;
    private static final String QUEL_MONDE_MAX_DEBLOQUE = "quel_monde_max_debloque";
    private static final String QUEL_MONDE_LAST_OPENED = "quel_monde_last_opened";
    private static final String IS_APP_RUNNING_FOR_THE_FIRST_TIME = "is_app_running_for_the_first_time";
    public static final String IS_MUSIC_ENABLE = "is_music_enable";
    public static final String IS_SOUNDS_ENABLE = "is_sounds_enable";
    private static final String QUELLE_LANGUE = "quelle_langue";
    private static final String QUEL_NIVEAU_MONDE_1 = "quel_niveau_monde_1";
    private static final String QUEL_NIVEAU_MONDE_2 = "quel_niveau_monde_2";
    private static final String QUEL_NIVEAU_MONDE_3 = "quel_niveau_monde_3";
    private static final String QUEL_NIVEAU_MONDE_4 = "quel_niveau_monde_4";
    private static final String QUEL_MAX_NIVEAU_MONDE_1 = "quel_max_niveau_monde_1";
    private static final String QUEL_MAX_NIVEAU_MONDE_2 = "quel_max_niveau_monde_2";
    private static final String QUEL_MAX_NIVEAU_MONDE_3 = "quel_max_niveau_monde_3";
    private static final String QUEL_MAX_NIVEAU_MONDE_4 = "quel_max_niveau_monde_4";
    /**
     * Fallback maximum for each world when no maximum is stored; all four are 25.
     */
    private static final int MAX_NIVEAU_MONDE_1 = 25;
    private static final int MAX_NIVEAU_MONDE_2 = 25;
    private static final int MAX_NIVEAU_MONDE_3 = 25;
    private static final int MAX_NIVEAU_MONDE_4 = 25;

    /**
     * Calling it again replaces prefs and editor with fresh ones for the same file; Options calls
     * it in onCreate.
     */
    static void init(Context context) {
        prefs = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Reads the current value and stores its negation; with nothing stored the default is true, so
     * the first toggle stores false and the second stores true.
     */
    public static void toggleMusicState() {
        editor.putBoolean(IS_MUSIC_ENABLE, !isMusicEnable());
        editor.commit();
    }

    public static boolean isMusicEnable() {
        return prefs.getBoolean(IS_MUSIC_ENABLE, true);
    }

    /**
     * Same read-then-negate scheme as toggleMusicState, under its own key.
     */
    public static void toggleSoundsState() {
        editor.putBoolean(IS_SOUNDS_ENABLE, !isSoundsEnable());
        editor.commit();
    }

    public static boolean isSoundsEnable() {
        return prefs.getBoolean(IS_SOUNDS_ENABLE, true);
    }

    static void setAppRunningForTheFirstTimeToFalse() {
        editor.putBoolean(IS_APP_RUNNING_FOR_THE_FIRST_TIME, false);
        editor.commit();
    }

    /**
     * True until setAppRunningForTheFirstTimeToFalse has committed false; nothing in this class
     * sets it back to true.
     */
    static boolean isAppRunningForTheFirstTime() {
        return prefs.getBoolean(IS_APP_RUNNING_FOR_THE_FIRST_TIME, true);
    }
    static String quellelangue()
    {
        // Returns "eng" when no language was saved; callers compare the result against codes such
        // as "fra" and "esp".
        return prefs.getString(QUELLE_LANGUE,"eng");
    }

    static void SaveLangue(String langue)
    {
        editor.putString(QUELLE_LANGUE,langue);
        editor.commit();
    }

    static int quelMondeMaxDebloque()
    {
        // Returns 1 when nothing has been stored yet.
        return prefs.getInt(QUEL_MONDE_MAX_DEBLOQUE,1);
    }

    static void saveMondeMaxDebloque(int i)
    {
        editor.putInt(QUEL_MONDE_MAX_DEBLOQUE,i);
        editor.commit();
    }

    static int quelMondeLastOpened()
    {
        return prefs.getInt(QUEL_MONDE_LAST_OPENED,1);
    }

    static void saveMondeLastOpened(int i)
    {
        editor.putInt(QUEL_MONDE_LAST_OPENED,i);
        editor.commit();
    }

    public static int quelNiveauMonde(int i) {
        // Only world numbers 1 to 4 have keys; any other i skips the switch and returns 1, as does
        // a world with no stored level.
        int retour = 1;
        switch (i) {
            case 1:
                retour= prefs.getInt(QUEL_NIVEAU_MONDE_1,1);
                break;
            case 2:
                retour= prefs.getInt(QUEL_NIVEAU_MONDE_2,1);
                break;
            case 3:
                retour= prefs.getInt(QUEL_NIVEAU_MONDE_3,1);
                break;
            case 4:
                retour= prefs.getInt(QUEL_NIVEAU_MONDE_4,1);
                break;
        }
        return retour;
    }

    static void SaveNiveauMonde(int world,int niv)
    {
        // For a world outside 1 to 4 nothing is put, and the commit then writes no change.
        switch (world)
        {
            case 1:
                editor.putInt(QUEL_NIVEAU_MONDE_1,niv);
                break;
            case 2:
                editor.putInt(QUEL_NIVEAU_MONDE_2,niv);
                break;
            case 3:
                editor.putInt(QUEL_NIVEAU_MONDE_3,niv);
                break;
            case 4:
                editor.putInt(QUEL_NIVEAU_MONDE_4,niv);
                break;
        }
        editor.commit();
    }


    /**
     * Unlike the current level, an unset maximum falls back to the matching MAX_NIVEAU_MONDE
     * constant rather than 1; an unknown world still returns 1. For example, quelMaxNiveauMonde(2)
     * with no stored maximum gives 25.
     */
    static int quelMaxNiveauMonde(int i) {
        int retour = 1;
        switch (i) {
            case 1:
                retour= prefs.getInt(QUEL_MAX_NIVEAU_MONDE_1,MAX_NIVEAU_MONDE_1);
                break;
            case 2:
                retour= prefs.getInt(QUEL_MAX_NIVEAU_MONDE_2,MAX_NIVEAU_MONDE_2);
                break;
            case 3:
                retour= prefs.getInt(QUEL_MAX_NIVEAU_MONDE_3,MAX_NIVEAU_MONDE_3);
                break;
            case 4:
                retour= prefs.getInt(QUEL_MAX_NIVEAU_MONDE_4,MAX_NIVEAU_MONDE_4);
                break;
        }
        return retour;
    }
}
