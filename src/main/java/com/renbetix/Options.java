/*
 * Shows a single options image whose tappable areas act as buttons. PhotoViewAttacher reports each
 * tap as fractions of the image, and PhotoTapListener turns them into percentages and tests them
 * against fixed rectangles. Depending on the rectangle, the tap opens a store page, a web page, a
 * social profile, an email chooser or a progress dialog. Progress and the email language come from
 * OEDPrefs, which onCreate initialises before any tap can arrive. Back closes this screen and
 * starts Accueil.
 */
package com.renbetix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Options extends Activity  implements View.OnClickListener {
    /**
     * When true, each tap shows a toast with a 10-percent box around it, given as x low, x high, y
     * low, y high; this helps when choosing the hit rectangles below.
     */
    public static final Boolean VOIR_COORDONNEES=false;
    private PhotoViewAttacher mAttacher;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.options_ou_parametres);
        // Must precede any OEDPrefs read in the tap handlers, since OEDPrefs relies on static
        // fields that only init sets.
        OEDPrefs.init(this);
        ImageView mImageView = findViewById(R.id.optionsouparametres);
        mImageView.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.options));

        // The attacher wraps the ImageView so the image can be zoomed, and taps are reported
        // relative to the image rather than in view pixels.
        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
        mAttacher.setOnPhotoTapListener(new PhotoTapListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the attacher from the ImageView when the activity is destroyed.
        mAttacher.cleanup();
    }

    @Override
    public void onClick(View v) {

    }

    private static class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {
        @Override
        public void onMatrixChanged(RectF rect) {

        }
    }

    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // x and y arrive as fractions from 0 to 1 of the image; scaling by 100 lets the
            // rectangles use percentages. For example, a tap at (0.70, 0.35) becomes (70, 35),
            // which falls in the purchases box.
            float xPercentage = x * 100f;
            float yPercentage = y * 100f;

            if(VOIR_COORDONNEES)Toast.makeText(Options.this,((int)(xPercentage-10))+" "+((int)(xPercentage+10))+" "+((int)(yPercentage-10))+" "+((int)(yPercentage+10)),Toast.LENGTH_LONG).show();
            //Achats
            if(66f<=xPercentage && xPercentage<=76f && 31f<=yPercentage && yPercentage<=41f)
            {
                Achats();
            }

            // Website
            if(66f<=xPercentage && xPercentage<=76f && 56f<=yPercentage && yPercentage<=66f)
            {
                openWebPage("https://www.game-site.example");
            }
            //Pub
            else if(18f<=xPercentage && xPercentage<=28f && 28f<=yPercentage && yPercentage<=38f )
            {
                // Hands the store link to whichever app handles ACTION_VIEW for it.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                // Where is Droid ? (Free)
                goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.renbetix"));
                startActivity(goToMarket);

            }
            // Instagram
            else if(46f<=xPercentage && xPercentage<=56f && 59f<=yPercentage && yPercentage<=69f )
            {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                goToMarket.setData(Uri.parse("https://www.instagram.com/example_user/"));
                startActivity(goToMarket);
            }

            //DroidCentral
            else if(23f<=xPercentage && xPercentage<=33f && 61f<=yPercentage && yPercentage<=71f )
            {
                droidcentral();
            }
            //Courriel
            else if(43f<=xPercentage && xPercentage<=53f && 29f<=yPercentage && yPercentage<=39f )
            {
                // The subject and chooser title follow the stored language: "fra" gives French,
                // "esp" gives Spanish, and any other code gives English. Each subject embeds the
                // version name from resources.
                if (OEDPrefs.quellelangue().equals("fra")) {
                    String email = "contact@game-site.example";
                    String subject = "[Où est Droid ? (Free) " + getResources().getString(R.string.version_name) + "] : Message utilisateur";
                    String body = "";

                    Intent mailTo = new Intent(Intent.ACTION_SENDTO);
                    // Spaces become %20 because the subject is concatenated straight into the
                    // mailto URI string; other characters are left as they are.
                    subject = subject.replace(" ", "%20");
                    mailTo.setData(Uri.parse("mailto:" + email + "?subject=" + subject + "&body=" + body));
                    // ACTION_SENDTO with a mailto URI restricts the chooser to email apps; the
                    // body stays empty.
                    startActivity(Intent.createChooser(mailTo, "Envoyez-nous un mail"));
                } else if (OEDPrefs.quellelangue().equals("esp")) {
                    // Where is Droid ? (Free)
                    String email = "contact@game-site.example";
                    String subject = "[¿Donde está Droid? (Free) " + getResources().getString(R.string.version_name) + "] : Mensaje de usuario";
                    String body = "";

                    Intent mailTo = new Intent(Intent.ACTION_SENDTO);
                    subject = subject.replace(" ", "%20");
                    mailTo.setData(Uri.parse("mailto:" + email + "?subject=" + subject + "&body=" + body));
                    startActivity(Intent.createChooser(mailTo, "Envíenos un correo electrónico"));

                } else {
                    // Where is Droid ? (Free)
                    String email = "contact@game-site.example";
                    String subject = "[Where is Droid? (Free) " + getResources().getString(R.string.version_name) + "] : User message";
                    String body = "";

                    Intent mailTo = new Intent(Intent.ACTION_SENDTO);
                    subject = subject.replace(" ", "%20");
                    mailTo.setData(Uri.parse("mailto:" + email + "?subject=" + subject + "&body=" + body));
                    startActivity(Intent.createChooser(mailTo, "Send us an Email"));
                }
            }
        }
    }

    /**
     * Sends the URL to whichever app handles ACTION_VIEW for it.
     */
    public void openWebPage(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Uses the same ACTION_VIEW approach as the other store link, with a different package id.
     */
    private void Achats() {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.renbetix2"));
        startActivity(goToMarket);
    }

    private void droidcentral() {

        // Builds one line per world, 1 to 4, as "name : current/max". For example, world 1 at
        // level 3 with no stored maximum gives "Marketland : 3/25".
        String message = "Marketland : "+OEDPrefs.quelNiveauMonde(1)+"/"+OEDPrefs.quelMaxNiveauMonde(1)
                +"\nSpaceland : "+OEDPrefs.quelNiveauMonde(2)+"/"+OEDPrefs.quelMaxNiveauMonde(2)
                +"\nWaterland : "+OEDPrefs.quelNiveauMonde(3)+"/"+OEDPrefs.quelMaxNiveauMonde(3)
                +"\nWoodland : "+OEDPrefs.quelNiveauMonde(4)+"/"+OEDPrefs.quelMaxNiveauMonde(4);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_text);
        TextView txt = dialog.findViewById(R.id.id_txt);
        txt.setText(message);
        // The font is loaded from assets each time the dialog opens.
        txt.setTypeface(Typeface.createFromAsset(this.getAssets(), "Margarine-Regular.ttf"));
        txt.setOnClickListener(this);
        // A View keeps only its last OnClickListener, so this one replaces the activity set just
        // above, and tapping the text dismisses the dialog.
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // finish removes this screen, then a newly started Accueil is shown in its place rather
        // than any earlier screen being resumed.
        finish();
        Intent intent = new Intent(getBaseContext(), Accueil.class);
        startActivity(intent);
    }
}
