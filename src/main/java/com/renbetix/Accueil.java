/*
 * Home screen that shows a zoomable world map and turns taps on it into navigation. onCreate
 * clamps the unlocked-world count held in OEDPrefs, picks the matching map image and, on first
 * run, opens a language picker. PhotoTapListener then compares the tap against
 * quelMondeMaxDebloque to either open Mondes for a world or show dialogBloque. The looping home
 * music is rebuilt in onStart and onResume, its position is saved in onPause and restored on
 * resume, and it is released in onDestroy. dialogBloque and onBackPressed pick their text from
 * "esp", "fra" or English for any other language code.
 */
package com.renbetix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.PhotoViewAttacher.OnMatrixChangedListener;
import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

public class Accueil extends Activity implements OnClickListener {
    public static final String TAG = "TPO";
	/**
	 * When true, each tap shows a toast with the tap's percent coordinates widened by 10 on either
	 * side, the same 20-unit box format the hotspots in PhotoTapListener use.
	 */
	public static final Boolean VOIR_COORDONNEES = false;
	
	private PhotoViewAttacher mAttacher;
	MediaPlayer mMediaPlayerMusique;
	MediaPlayer mMediaPlayerSons;
	/**
	 * Highest unlocked world, read once in onCreate after the clamp; the tap handler compares it
	 * with 2, 3 and 4 to decide whether a world opens.
	 */
	public int quelMondeMaxDebloque;
	
    /**
     * Number of worlds on the map; the clamp in onCreate caps the stored value at this.
     */
    static int MaxMondeInGame=4;
	/**
	 * Playback position in milliseconds captured by onPause and sought to by onResume, so the
	 * music carries on where it stopped.
	 */
	int lengthMusique;
		
	@Override
	public void onCreate(Bundle icicle) {
	  super.onCreate(icicle);
	  getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	  setContentView(R.layout.accueil);
	  
	   // On borne le monde débloqué entre 1 et MaxMondeInGame pour permettre d'ouvrir le premier monde.
  		if (OEDPrefs.quelMondeMaxDebloque() >= MaxMondeInGame+1){
  			OEDPrefs.saveMondeMaxDebloque(MaxMondeInGame);
  		}
  		else if (OEDPrefs.quelMondeMaxDebloque() <= 1){
  			OEDPrefs.saveMondeMaxDebloque(1);
  		}
  		
  	    ImageView img = findViewById(R.id.accueil);

  	    // The assignment stores the value in the field while choosing the map image, so 4 and
  	    // above show the four-world image. The default case sits before case 1 but ends with
  	    // break, so any value not listed keeps the layout's own image.
  	    switch (quelMondeMaxDebloque = OEDPrefs.quelMondeMaxDebloque()) {
  	    case 4:
  	    case 5:
  	    case 6:
  	    case 7:
  	    case 8:
  	    case 9:
  	    case 10:
  		    img.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.accueil4notpayed));

  	    	break;
  	     case 3:
  		    img.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.accueil3notpayed));
  	   	    break;
  	    case 2:
  		    img.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.accueil2notpayed));
  	    	break;
  		default:  
  		    break;
	    case 1:
  		    img.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.accueil1notpayed));
  	    	break;
  	    }
  	    
		// The first-run flag is cleared right after the dialog is shown, not when a language is
		// picked, so leaving without choosing does not bring the dialog back on later launches.
		if (OEDPrefs.isAppRunningForTheFirstTime()){
      	 	dialogLangue();
			OEDPrefs.setAppRunningForTheFirstTimeToFalse();
		}    

		// The attacher makes the image zoomable and reports taps as fractions of the image, which
		// keeps the hotspots tied to the picture at any zoom.
		mAttacher = new PhotoViewAttacher(img);

		mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
	    mAttacher.setOnPhotoTapListener(new PhotoTapListener());
	}

	@Override
	public void onStart() {
	   super.onStart();    
	     
	   // onResume follows onStart on each start and releases this player to create its own, so the
	   // playback that continues is the one started there at the saved position.
	   if (OEDPrefs.isMusicEnable())
	   {
			if (mMediaPlayerMusique!=null)
			{
				mMediaPlayerMusique.release();
			}
			mMediaPlayerMusique = MediaPlayer.create(this, R.raw.musique_accueil);
			mMediaPlayerMusique.setLooping(true);	
			mMediaPlayerMusique.start();
	   }
	   else {
			// With music off the field still receives a player, stopped rather than started;
			// onPause and onDestroy dereference it without a null check.
			if (mMediaPlayerMusique!=null)
			{
				mMediaPlayerMusique.release();
			}
			mMediaPlayerMusique = MediaPlayer.create(this, R.raw.musique_accueil);
			mMediaPlayerMusique.stop();
	    }
	 }
	
	 @Override
	 public void onResume() {
		 super.onResume();
		 
		 if (OEDPrefs.isMusicEnable())
		 {
			// The previous player is released before the field is overwritten, so its native
			// resources are freed rather than left held.
			if (mMediaPlayerMusique!=null)
			{
				mMediaPlayerMusique.release();
			}
			mMediaPlayerMusique = MediaPlayer.create(this, R.raw.musique_accueil);
			mMediaPlayerMusique.setLooping(true);	
			mMediaPlayerMusique.start();
			// seekTo runs after start and jumps to the position saved by onPause; on the first
			// resume lengthMusique is 0, so playback begins at the start.
			mMediaPlayerMusique.seekTo(lengthMusique);
		 }
		else {
			if (mMediaPlayerMusique!=null)
			{
				mMediaPlayerMusique.release();
			}
			mMediaPlayerMusique = MediaPlayer.create(this, R.raw.musique_accueil);
			mMediaPlayerMusique.stop();
	 	}    
	 }
	
	 @Override
	 public void onPause() {
		 // Pausing before reading getCurrentPosition captures the exact stop point that onResume
		 // seeks back to.
		 mMediaPlayerMusique.pause();
		 lengthMusique=mMediaPlayerMusique.getCurrentPosition();		
		 super.onPause();
	 }

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // The attacher is detached from the image and the music player's native resources are
	    // freed as the activity goes away.
	    mAttacher.cleanup();
	    mMediaPlayerMusique.release();
	}
	
	/**
	 * sound_name is a raw resource name resolved at run time. Each call stores a new player in
	 * mMediaPlayerSons, replacing the previous reference; each player releases itself when its
	 * sound ends.
	 */
	public void Sons(String sound_name) {
		if (OEDPrefs.isSoundsEnable())
	 	{
			// getIdentifier maps a name such as "menu" to the id of the raw resource of that name
			// in this package.
			mMediaPlayerSons = MediaPlayer.create(this, getResources().getIdentifier(
												sound_name, "raw", getPackageName()));
			mMediaPlayerSons.setOnCompletionListener(MediaPlayer::release);
			mMediaPlayerSons.start();    
	 	}
	 }
		
	/**
	 * mondeATerminer is the world that must be finished first. A tap on world N passes N - 1. The tuto sound
	 * plays even when sounds are disabled. Only a tap on the text closes the dialog; taps outside
	 * it do not.
	 */
	public void dialogBloque(int mondeATerminer) {
		mMediaPlayerSons = MediaPlayer.create(this, R.raw.tuto);
		mMediaPlayerSons.setOnCompletionListener(MediaPlayer::release);
		mMediaPlayerSons.start();
		// The three branches differ only in the message text. Example: dialogBloque(2) in French
		// reads "Vous devez d'abord terminer le monde 2 avant de pouvoir découvrir ce monde."
		if (OEDPrefs.quellelangue().equals("esp")) {

			String message = "Primero debes completar el mundo " + mondeATerminer
					+ " antes de poder descubrir este mundo.";
			final Dialog dialog = new Dialog(this);
			dialog.setCanceledOnTouchOutside(false);
			// Inflate the layout for the dialog
			dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
			TextView txt = dialog.findViewById(R.id.id_txt2);
			txt.setText(message);
			txt.setTypeface(Typeface.createFromAsset(getAssets(),
					"Margarine-Regular.ttf"));

			txt.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} else if (OEDPrefs.quellelangue().equals("fra")) {
			String message = "Vous devez d'abord terminer le monde " + mondeATerminer
					+ " avant de pouvoir découvrir ce monde.";
			final Dialog dialog = new Dialog(this);
			dialog.setCanceledOnTouchOutside(false);
			// Inflate the layout for the dialog
			dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
			TextView txt = dialog.findViewById(R.id.id_txt2);
			txt.setText(message);
			txt.setTypeface(Typeface.createFromAsset(getAssets(),
					"Margarine-Regular.ttf"));

			txt.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} else {
			String message = "You must first complete the world " + mondeATerminer
					+ " before you can discover this world.";
			final Dialog dialog = new Dialog(this);
			dialog.setCanceledOnTouchOutside(false);
			// Inflate the layout for the dialog
			dialog.setContentView(R.layout.custom_dialog_display_one_image_button_and_text);
			TextView txt = dialog.findViewById(R.id.id_txt2);
			txt.setText(message);
			txt.setTypeface(Typeface.createFromAsset(getAssets(),
					"Margarine-Regular.ttf"));

			txt.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}

	}
	

	/**
	 * Builds a progress summary with one "reached/max" line for each of worlds 1 to 4 in map
	 * order, and shows it in a dialog that closes when the text is tapped. Example: level 5 of 12
	 * in world 2 gives "Spaceland : 5/12".
	 */
	private void droidcentral() {
		String message = ("Marketland : "
				+ OEDPrefs.quelNiveauMonde(1) + "/"
				+ OEDPrefs.quelMaxNiveauMonde(1) + "\n"
				+ "Spaceland : "
				+ OEDPrefs.quelNiveauMonde(2) + "/"
				+ OEDPrefs.quelMaxNiveauMonde(2) + "\n"
				+ "Waterland : "
				+ OEDPrefs.quelNiveauMonde(3) + "/"
				+ OEDPrefs.quelMaxNiveauMonde(3) + "\n"
				+ "Woodland : "
				+ OEDPrefs.quelNiveauMonde(4) + "/"
				+ OEDPrefs.quelMaxNiveauMonde(4));

		final Dialog dialog = new Dialog(this);
		// Inflate the layout for the dialog
		dialog.setContentView(R.layout.custom_dialog_text);
		TextView txt = dialog.findViewById(R.id.id_txt);
		txt.setText(message);
		txt.setTypeface(Typeface.createFromAsset(getAssets(),"Margarine-Regular.ttf"));
		txt.setOnClickListener(this);
		txt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
    /**
     * Back does not call super, so the activity closes only through the confirm dialog's positive
     * button. Both buttons dismiss the dialog, and the empty negative handler adds nothing more.
     */
    @Override
    public void onBackPressed() {
        //quitter l'appli
    	if (OEDPrefs.quellelangue().equals("fra")){
    	    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    	    dialogBuilder.setTitle("Quitter");
    	    dialogBuilder.setIcon(R.drawable.droidpetit);
    	    dialogBuilder.setMessage("Etes-vous sûr de vouloir quitter ?");
    	    dialogBuilder.setPositiveButton("Quitter", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                	finish();
                }       
            });
    	    dialogBuilder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton)
	            {
	            	
	            }
	        });
            dialogBuilder.show();
    	}
    	else if (OEDPrefs.quellelangue().equals("esp")){
    	    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    	    dialogBuilder.setTitle("Salir");
    	    dialogBuilder.setIcon(R.drawable.droidpetit);
    	    dialogBuilder.setMessage("¿Estás seguro de que quieres irte?");
    	    dialogBuilder.setPositiveButton("Salir", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                	finish();
                }       
            });
    	    dialogBuilder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton)
	            {
	            	
	            }
	        });
            dialogBuilder.show();
    	}
    	else{
    		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    	    dialogBuilder.setTitle("Exit");
    	    dialogBuilder.setIcon(R.drawable.droidpetit);
    	    dialogBuilder.setMessage("Do you really want to exit?");
    	    dialogBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                	finish();
                }               
            });
    	    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton)
	            {
	            	
	            }
	        });
            dialogBuilder.show();
    	}
    }

    /**
     * Language picker with three flag buttons; each saves its code ("fra", "eng" or "esp") through
     * OEDPrefs.SaveLangue and closes the dialog. requestWindowFeature must run before
     * setContentView, or Android throws.
     */
    private void dialogLangue() {
      	final Dialog dialog = new Dialog(this);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.setContentView(R.layout.custom_dialog_langue);
		dialog.setTitle(R.string.app_name);

    	ImageButton imagebutton1 = dialog.findViewById(R.id.img1);
    			imagebutton1.setImageResource(R.drawable.fra);
    	ImageButton imagebutton2 = dialog.findViewById(R.id.img2);
    			imagebutton2.setImageResource(R.drawable.eng);
			ImageButton imagebutton3 = dialog.findViewById(R.id.img3);
    			    imagebutton3.setImageResource(R.drawable.esp);

    			    
    	imagebutton1.setOnClickListener(this);
    	imagebutton2.setOnClickListener(this);
    	imagebutton3.setOnClickListener(this);
    			    
    	imagebutton1.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			OEDPrefs.SaveLangue("fra");
    			dialog.dismiss();
    		}
    	});

    	imagebutton2.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			OEDPrefs.SaveLangue("eng");
    			dialog.dismiss();
    		}
    	});

    	imagebutton3.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			OEDPrefs.SaveLangue("esp");
    			dialog.dismiss();
    		}
    	});
    	
    	dialog.show();
	}

	/**
	 * Implements OnClickListener with no action; a view handed this listener does nothing on click
	 * until another listener replaces it.
	 */
	public void onClick(View v) {
	}

	/**
	 * Registered with an empty callback, so zoom and pan changes trigger nothing on this screen.
	 */
	private static class MatrixChangeListener implements OnMatrixChangedListener {
	    	 
			@Override
			public void onMatrixChanged(RectF rect) {
			}
		
		}

	 /**
	  * Maps a tap to an action by testing it against fixed rectangles given in percent of the
	  * image. The four world boxes form an else-if chain, so at most one world is handled per tap;
	  * the boxes after it are separate ifs, so a single tap can match more than one of them.
	  */
	 private class PhotoTapListener implements OnPhotoTapListener {
	    	 
		  @Override
          public void onPhotoTap(View view, float xf, float yf) 
          {
			  
			// Scaling by 100 turns fractions of the image into percentages. Example: a tap at
			// (0.14, 0.61) becomes (14, 61), which falls in the world 1 box 4..24 by 51..71.
			xf*=100;
			yf*=100;
			
			if (VOIR_COORDONNEES) {
				Toast.makeText(Accueil.this,(int)(xf-10)+" "+(int)(xf+10)+" "+(int)(yf-10)+" "+(int)(yf+10), Toast.LENGTH_LONG).show();
			}
						
		    // World 1 has no unlock check. Calling finish() before startActivity takes Accueil off
		    // the back stack, and Mondes receives the world number in the "numMonde" extra.
		    if ((4f<=xf) && (xf<=24f) && (51f<=yf) && (yf<=71f)) {	
				Sons("menu");
		  	    finish();
		  	    Intent monIntent0 = new Intent(Accueil.this.getBaseContext(), Mondes.class);
		  	    Bundle mesBundle0 = new Bundle();
		  	    mesBundle0.putInt("numMonde", 1);
		  	    monIntent0.putExtras (mesBundle0);
		  	    startActivity(monIntent0);
	  	    }
		    
			else if ((26f<=xf) && (xf<=46f) && (16f<=yf) && (yf<=36f)) {
			    // World N opens only when quelMondeMaxDebloque is at least N; otherwise
			    // dialogBloque names world N - 1. Example: with 2 unlocked, a tap on world 3 shows
			    // the message for world 2.
			    if (quelMondeMaxDebloque>=2) {
				    Sons("menu");		  
	  			    finish();
	  			    Intent monIntent1 = new Intent(Accueil.this.getBaseContext(), Mondes.class);
	  			    Bundle mesBundle1 = new Bundle();
	  			    mesBundle1.putInt("numMonde", 2);
	  			    monIntent1.putExtras (mesBundle1);
	  			    startActivity(monIntent1);
			    }
	  			else {
	  				dialogBloque(1);	
	  			}
	  	    }
			else if ((54f<=xf) && (xf<=74f) && (15f<=yf) && (yf<=35f)) {	
			    if (quelMondeMaxDebloque>=3) {
				    Sons("menu");
	  			    finish();
	  			    Intent monIntent2 = new Intent(Accueil.this.getBaseContext(), Mondes.class);
      			    Bundle mesBundle2 = new Bundle();
      	            mesBundle2.putInt("numMonde", 3);
      	            monIntent2.putExtras (mesBundle2);
      	            startActivity(monIntent2);
			    }
	  			else {
	  				dialogBloque(2);	
	  			}
	  	    }
		    
			else if ((76f<=xf) && (xf<=96f) && (50f<=yf) && (yf<=70f)) {	
			    if (quelMondeMaxDebloque>=4) {
				    Sons("menu");
	  			    finish();
	  			    Intent monIntent3 = new Intent(Accueil.this.getBaseContext(), Mondes.class);
	  			    Bundle mesBundle3 = new Bundle();
	  			    mesBundle3.putInt("numMonde", 4);
	  			    monIntent3.putExtras (mesBundle3);
	  			    startActivity(monIntent3);
			    }
	  			else {
	  				dialogBloque(3);	
	  			}
	  	    }
			  
			// The Options box's bounds run to 103, so it covers the image's bottom-right corner
			// right up to both edges.
			if ((83f<=xf) && (xf<=103f) && (81f<=yf) && (yf<=101f)) {
				Sons("menu");
		  	    finish();
		  	    Intent monIntent4 = new Intent(Accueil.this.getBaseContext(), Options.class);
		  	    startActivity(monIntent4);
	  	    }
		    
			// Unlike the world and Options links, Parametres opens without finish(), so back
			// returns to this screen, with the music position kept by onPause.
			if ((0f<=xf) && (xf<=16f) && (80f<=yf) && (yf<=100f)) {	
				Sons("menu");
				Intent monIntent5 = new Intent(Accueil.this.getBaseContext(), Parametres.class);
				startActivity(monIntent5);
	  	    }
		    
			// The central box shows the progress dialog without playing the menu sound.
			if ((40f<=xf) && (xf<=60f) && (40f<=yf) && (yf<=60f)) {	
			   	droidcentral();
	  	    }
		    
			if ((45f<=xf) && (xf<=65f) && (79f<=yf) && (yf<=99f)) {	
				Sons("menu");
				final Dialog dialog = new Dialog(Accueil.this);
				dialog.setContentView(R.layout.custom_dialog_text_medium);
				TextView txt = dialog.findViewById(R.id.id_txt);
				txt.setText("Where is Droid for kids is under construction.\n\nSoon available!");
				txt.setTypeface(Typeface.createFromAsset(getAssets(),"Margarine-Regular.ttf"));
				txt.setOnClickListener(Accueil.this);
				txt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
	  	    }
			
			// Opens an external store page through an ACTION_VIEW intent and, like the Parametres
			// link, leaves Accueil running underneath.
			if ((33f<=xf) && (xf<=53f) && (77f<=yf) && (yf<=97f)) {	
				Sons("menu");
				Intent playstore =new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.renbetix2"));
				startActivity(playstore);
	  	    }
		    
          }		  
	 }	
}
