/*
 * Shows the settings screen as one zoomable image whose picture matches the stored music and sound
 * flags, and turns taps on it into actions by testing where the tap lands. PhotoViewAttacher wraps
 * the image in onCreate and passes taps to PhotoTapListener, which calls music(), sounds(),
 * dialogLangue(), dialogResets() or dialogAbout(), or moves the highest unlocked world up or down
 * from two corner zones. All settings are read and written through static OEDPrefs methods.
 * Toggling music or sound restarts the activity so the image is chosen again. Resetting a world
 * takes two dialogs: a world picker, then a confirmation that stores level 1 for that world.
 */
package com.renbetix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Parametres extends Activity implements View.OnClickListener {

	/**
	 * Attaches zoom and tap handling to the settings image; created in onCreate and released in
	 * onDestroy.
	 */
	private PhotoViewAttacher mAttacher;
	
	/**
	 * Debug switch: when true, each tap shows a toast with the 20-unit box around the tap point,
	 * in the same units as the hit boxes below.
	 */
	public static final Boolean VOIR_COORDONNEES = false;
	
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.options_ou_parametres);

		ImageView layoutoptionsetparametres = findViewById(R.id.optionsouparametres);
		
		
		// The four branches cover every combination of the two flags, so exactly one picture is
		// set, with both switches drawn in their current state.
		if (OEDPrefs.isMusicEnable() && OEDPrefs.isSoundsEnable()) {
			layoutoptionsetparametres.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.parametres_musique_on_bruits_on));
		} else if (OEDPrefs.isMusicEnable() && !OEDPrefs.isSoundsEnable()) {
			layoutoptionsetparametres.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.parametres_musique_on_bruits_off));
		} else if (!OEDPrefs.isMusicEnable() && !OEDPrefs.isSoundsEnable()) {
			layoutoptionsetparametres.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.parametres_musique_off_bruits_off));
		} else if (!OEDPrefs.isMusicEnable() && OEDPrefs.isSoundsEnable()) {
			layoutoptionsetparametres.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.parametres_musique_off_bruits_on));
		}

		OEDPrefs.init(this);
		
		// Taps arrive in PhotoTapListener as positions within the image rather than screen pixels,
		// so the hit boxes keep working when the image is zoomed or the screen size differs.
		mAttacher = new PhotoViewAttacher(layoutoptionsetparametres);
        mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
        mAttacher.setOnPhotoTapListener(new PhotoTapListener());
        
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the attacher's hold on the image view, so the view is not referenced after the
		// activity is gone.
		mAttacher.cleanup();
	}
	
	/**
	 * Maps a tap to an action by scaling the 0 to 1 position from PhotoViewAttacher to 0 to 100
	 * and testing it against fixed boxes. For example, a tap at (0.25, 0.65) becomes (25, 65) and
	 * falls in the music box. The boxes are tested one after another, not with else-if, so if an
	 * edit made two of them overlap, one tap would trigger both actions.
	 */
	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

	    @Override
	    public void onPhotoTap(View view, float x, float y) {
	    	
	    	x = x*100;
	    	y = y*100;
	    	
	    	if (VOIR_COORDONNEES) {
	    		// The casts to int cut off the fraction. A tap at (25, 65) shows "15 35 55 75",
	    		// which is exactly the music box, so the output can be copied into a new hit test.
	    		Toast.makeText(Parametres.this, (int)(x-10) + " " + (int)(x+10) + " " + (int)(y-10) + " " + (int)(y+10), Toast.LENGTH_LONG).show();
	    	}
	    			      			
    		//Musique
    		if (x >= 15 && x <= 35) {
    			if (y >= 55 && y <= 75) {
        			music();
        		}
        	}
        	
    		//Bruits
    		if (x >= 41 && x <= 61) {
    			if (y >= 56 && y <= 76) {
        			sounds();
        		}
        	}

    		//Langues
    		if (x >= 27 && x <= 47) {
        		if (y >= 20 && y <= 40) {
        			dialogLangue();
        		}
    		}

    		//Remettre à zéro la progression
    		if (x >= 63 && x <= 83) {
        		if (y >= 58 && y <= 78) {
        			// The prompt language follows the stored code: "fra" and "esp" get their own
        			// text, and any other value gets English. The prompt is shown before the
        			// picker opens.
        			if (OEDPrefs.quellelangue().equals("fra")) {
        				Toast.makeText(Parametres.this, "Choisissez un monde à remettre à zéro", Toast.LENGTH_LONG).show();
        			} else if (OEDPrefs.quellelangue().equals("esp")) {
        				Toast.makeText(Parametres.this, "Elige un mundo para reiniciar", Toast.LENGTH_LONG).show();
        			} else {
        				Toast.makeText(Parametres.this, "Choose a world to reset", Toast.LENGTH_LONG).show();
        			}
        			dialogResets();
        		}
    		}
    		
    		//A Propos
    		if (x >= 54 && x <= 74) {
        		if (y >= 22 && y <= 42) {
        			dialogAbout();
        		}
    		}
    		
    		//Monde Max Debloque
    		if (x >= 91 && x <= 100) {
        		if (y >= 91 && y <= 100) {
        			if (OEDPrefs.quelMondeMaxDebloque() < 10) {
        				OEDPrefs.saveMondeMaxDebloque(OEDPrefs.quelMondeMaxDebloque() + 1);
        				// Shows the value read back after the save, e.g. 4 after going up from 3.
        				Toast.makeText(Parametres.this, Integer.toString(OEDPrefs.quelMondeMaxDebloque()), Toast.LENGTH_SHORT).show();
        			}
        		}
    		}
    		
    		//Monde Max Debloque
    		if (x >= 0 && x <= 5) {
        		if (y >= 80 && y <= 100) {
        			if (OEDPrefs.quelMondeMaxDebloque() > 1) {
        				OEDPrefs.saveMondeMaxDebloque(OEDPrefs.quelMondeMaxDebloque() - 1);
        				Toast.makeText(Parametres.this, Integer.toString(OEDPrefs.quelMondeMaxDebloque()), Toast.LENGTH_SHORT).show();
        			}
        		}
    		}
    		
	    }
	}

	/**
	 * Required by the attacher API; changes to the zoom or position are ignored.
	 */
	private static class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

	    @Override
	    public void onMatrixChanged(RectF rect) {
	    }
	}
	
    /**
     * Flips the stored music flag, then finishes and relaunches this activity so onCreate runs
     * again and shows the picture for the new state. Both branches run the same steps.
     */
    private void music() {
    	if (OEDPrefs.isMusicEnable()) {
    		OEDPrefs.toggleMusicState();
    		finish();
    		startActivity(new Intent(getBaseContext(), Parametres.class));
    	} else {
    		OEDPrefs.toggleMusicState();
    		finish();
    		startActivity(new Intent(getBaseContext(), Parametres.class));
    	}
    }
    
    /**
     * Same as music() but for the sound flag: toggle, finish, relaunch so the picture is updated.
     */
    private void sounds() {
    	if (OEDPrefs.isSoundsEnable()) {
    		OEDPrefs.toggleSoundsState();
    		finish();
    		startActivity(new Intent(getBaseContext(), Parametres.class));
    	} else {
    		OEDPrefs.toggleSoundsState();
    		finish();
    		startActivity(new Intent(getBaseContext(), Parametres.class));
    	}
    }
    
    /**
     * Opens a dialog showing the app name, the version_name string resource and the credits, in
     * the stored language; a tap on the text closes it. The three branches differ only in the
     * message text.
     */
    public void dialogAbout() {
    	if (OEDPrefs.quellelangue().equals("fra")) {

			final String message = "Où est Droid ? " + getResources().getString(R.string.version_name)
					+"\n\nDessinateur : \n\nPaul Martin\n\nDéveloppeur : \n\nClaire Dubois";
			
			final Dialog dialog = new Dialog(Parametres.this);
			
			dialog.setContentView(R.layout.custom_dialog_text);
			
			final TextView msg = dialog.findViewById(R.id.id_txt);
			
			msg.setText(message);

			// Loads the font from the app's assets each time the dialog opens.
			msg.setTypeface(Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf"));
			
			msg.setOnClickListener(this);
		    
			// This listener replaces the one set just above, so a tap on the text runs only this
			// dismiss.
			msg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			
			dialog.show();
			
		} else if (OEDPrefs.quellelangue().equals("esp")) {

			final String message = "¿Dónde está Droid? " + getResources().getString(R.string.version_name)
					+"\n\nDiseñador : \n\nPaul Martin\n\nDesarrollador : \n\nClaire Dubois";
			
			final Dialog dialog = new Dialog(Parametres.this);
			
			dialog.setContentView(R.layout.custom_dialog_text);

			final TextView msg = dialog.findViewById(R.id.id_txt);
			
			msg.setText(message);

			msg.setTypeface(Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf"));
			
			msg.setOnClickListener(this);
		    
			msg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			
			dialog.show();
			
		} else {

			final String message = "Where is Droid? " + getResources().getString(R.string.version_name)
					+"\n\nDesigner : \n\nPaul Martin\n\nDeveloper : \n\nClaire Dubois";
			
			final Dialog dialog = new Dialog(Parametres.this);
			
			dialog.setContentView(R.layout.custom_dialog_text);

			final TextView msg = dialog.findViewById(R.id.id_txt);
			
			msg.setText(message);

			msg.setTypeface(Typeface.createFromAsset(getAssets(), "Margarine-Regular.ttf"));
			
			msg.setOnClickListener(this);
		    
			msg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					dialog.dismiss();
				}
			});

			dialog.show();
		}
	}
	
	/**
	 * Opens a dialog with three flag buttons that store "fra", "eng" or "esp". The screen already
	 * shown keeps its text; toasts and dialogs opened after the choice read the new code.
	 */
	private void dialogLangue() {
		final Dialog dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.custom_dialog_langue);
	    dialog.setTitle(R.string.app_name);

	    ImageButton img1 = dialog.findViewById(R.id.img1);
	    img1.setImageResource(R.drawable.fra);
	    ImageButton img2 = dialog.findViewById(R.id.img2);
	    img2.setImageResource(R.drawable.eng);
	    ImageButton img3 = dialog.findViewById(R.id.img3);
	    img3.setImageResource(R.drawable.esp);

	    // each button saves its language, then closes the custom dialog
	    img1.setOnClickListener(this);
		img2.setOnClickListener(this);
		img3.setOnClickListener(this);
		
	    // These anonymous listeners replace the activity listener set just above, so the save and
	    // dismiss below are what a tap runs.
	    img1.setOnClickListener(new View.OnClickListener() {
	      public void onClick(View v) {
	    	  OEDPrefs.SaveLangue("fra");
	    	  dialog.dismiss();
	      }
	    });
	    img2.setOnClickListener(new View.OnClickListener() {
	      public void onClick(View v) {
	    	  OEDPrefs.SaveLangue("eng");
	    	  dialog.dismiss();
	      }
	    });
	    img3.setOnClickListener(new View.OnClickListener() {
	      public void onClick(View v) {
	    	  OEDPrefs.SaveLangue("esp");
	    	  dialog.dismiss();
	      }
	    });
		
		dialog.show();
	}

	/**
	 * Asks for confirmation before resetting a world; on confirm, SaveNiveauMonde(world, 1) stores
	 * level 1 for that world. The three branches differ only in language. The highest unlocked
	 * world is not changed, which matches the message shown.
	 */
	private void reseterMonde(final int num_world_to_reset) {

		if (OEDPrefs.quellelangue().equals("fra")) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			builder.setTitle("Remettre à zéro le monde " + num_world_to_reset);
			builder.setIcon(R.drawable.droidpetit);
			
			builder.setMessage("Ne vous inquiétez pas, ça ne vérouillera pas le monde." +
					"\n\nEtes-vous sûr de vouloir mettre à zéro le monde " 
					+ num_world_to_reset + " ?");

			builder.setPositiveButton("Remettre à zéro", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int which) {
							// Only values 1 to 10 reach the store; any other number falls into
							// default and nothing is saved.
							switch (num_world_to_reset) {
							case 1:
								OEDPrefs.SaveNiveauMonde(1, 1);
								break;
							case 2:
								OEDPrefs.SaveNiveauMonde(2, 1);
								break;
							case 3:
								OEDPrefs.SaveNiveauMonde(3, 1);
								break;
							case 4:
								OEDPrefs.SaveNiveauMonde(4, 1);
								break;
							case 5:
								OEDPrefs.SaveNiveauMonde(5, 1);
								break;
							case 6:
								OEDPrefs.SaveNiveauMonde(6, 1);
								break;
							case 7:
								OEDPrefs.SaveNiveauMonde(7, 1);
								break;
							case 8:
								OEDPrefs.SaveNiveauMonde(8, 1);
								break;
							case 9:
								OEDPrefs.SaveNiveauMonde(9, 1);
								break;
							case 10:
								OEDPrefs.SaveNiveauMonde(10, 1);
								break;
							default:
								break;
							}
							
							
						}
					});

			// The empty listener still gives a Cancel button, and AlertDialog closes itself when
			// it is pressed.
			builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int which) {
						}
					});
			
			builder.show();
			
		} else if (OEDPrefs.quellelangue().equals("esp")) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			builder.setTitle("Restablecer el mundo " + num_world_to_reset);
			builder.setIcon(R.drawable.droidpetit);
			
			builder.setMessage("No te preocupes, no bloqueará el mundo." +
					"\n\n¿Realmente quieres restablecer el mundo " 
					+ num_world_to_reset + "?");

			builder.setPositiveButton("Restablecer", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int which) {
							switch (num_world_to_reset) {
							case 1:
								OEDPrefs.SaveNiveauMonde(1, 1);
								break;
							case 2:
								OEDPrefs.SaveNiveauMonde(2, 1);
								break;
							case 3:
								OEDPrefs.SaveNiveauMonde(3, 1);
								break;
							case 4:
								OEDPrefs.SaveNiveauMonde(4, 1);
								break;
							case 5:
								OEDPrefs.SaveNiveauMonde(5, 1);
								break;
							case 6:
								OEDPrefs.SaveNiveauMonde(6, 1);
								break;
							case 7:
								OEDPrefs.SaveNiveauMonde(7, 1);
								break;
							case 8:
								OEDPrefs.SaveNiveauMonde(8, 1);
								break;
							case 9:
								OEDPrefs.SaveNiveauMonde(9, 1);
								break;
							case 10:
								OEDPrefs.SaveNiveauMonde(10, 1);
								break;
							default:
								break;
							}
							
							
						}
					});

			builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int which) {
						}
					});
			
			builder.show();
			
		} else {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			builder.setTitle("Reset world " + num_world_to_reset);
			builder.setIcon(R.drawable.droidpetit);
			
			builder.setMessage("Don't worry it won't lock the world." +
					"\n\nDo you really want to reset world " 
					+ num_world_to_reset + "?");

			builder.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int which) {
							switch (num_world_to_reset) {
							case 1:
								OEDPrefs.SaveNiveauMonde(1, 1);
								break;
							case 2:
								OEDPrefs.SaveNiveauMonde(2, 1);
								break;
							case 3:
								OEDPrefs.SaveNiveauMonde(3, 1);
								break;
							case 4:
								OEDPrefs.SaveNiveauMonde(4, 1);
								break;
							case 5:
								OEDPrefs.SaveNiveauMonde(5, 1);
								break;
							case 6:
								OEDPrefs.SaveNiveauMonde(6, 1);
								break;
							case 7:
								OEDPrefs.SaveNiveauMonde(7, 1);
								break;
							case 8:
								OEDPrefs.SaveNiveauMonde(8, 1);
								break;
							case 9:
								OEDPrefs.SaveNiveauMonde(9, 1);
								break;
							case 10:
								OEDPrefs.SaveNiveauMonde(10, 1);
								break;
							default:
								break;
							}
							
							
						}
					});

			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int which) {
						}
					});
			
			builder.show();
			
		}
	}
	
    /**
     * World picker with four buttons for worlds 1 to 4. Each button closes the picker, then opens
     * the confirmation from reseterMonde, so the picker is gone before the confirmation appears.
     */
    private void dialogResets() {
    	final Dialog dialog = new Dialog(this);
    	dialog.setContentView(R.layout.custom_dialog_display_reset_images_buttons);

        ImageButton img1 = dialog.findViewById(R.id.id_img_reset_1);
        img1.setImageResource(R.drawable.icone_monde_1);
        img1.setOnClickListener(this);
        // This listener replaces the one set by setOnClickListener(this) on the line above; the
        // buttons below follow the same pattern.
        img1.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	  dialog.dismiss();
        	  reseterMonde(1);
          }
        });
        
        ImageButton img2 = dialog.findViewById(R.id.id_img_reset_2);
        img2.setImageResource(R.drawable.icone_monde_2);
        img2.setOnClickListener(this);
        img2.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	  dialog.dismiss();
        	  reseterMonde(2);
          }
        });
        
        ImageButton img3 = dialog.findViewById(R.id.id_img_reset_3);
        img3.setImageResource(R.drawable.icone_monde_3);
        img3.setOnClickListener(this);
        img3.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	  dialog.dismiss();
        	  reseterMonde(3);
          }
        });

        ImageButton img4 = dialog.findViewById(R.id.id_img_reset_4);
        img4.setImageResource(R.drawable.icone_monde_4);
        img4.setOnClickListener(this);
        img4.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	  dialog.dismiss();
        	  reseterMonde(4);
          }
        });

        dialog.show();
    }

	/**
	 * Empty activity handler. Every view given this listener in this class gets an anonymous
	 * listener right after, which replaces it.
	 */
	@Override
	public void onClick(View view) {
	}
	
}
