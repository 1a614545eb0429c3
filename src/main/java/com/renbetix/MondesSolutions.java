/*
 * Full-screen viewer for a world's solution drawing. onCreate reads the "numMonde" extra, and
 * affichageMondeOuverture loads the drawable named "dessin" plus that number into a zoomable
 * PhotoViewAttacher. Any tap on the picture closes the screen, and onDestroy cleans up the
 * attacher created there.
 */
package com.renbetix;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.PhotoViewAttacher.OnMatrixChangedListener;
import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

public class MondesSolutions extends Activity {

	private PhotoViewAttacher mAttacher;
	int numMonde=0;
		
	@Override
	public void onCreate(Bundle icicle) {
	  super.onCreate(icicle);
	  getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	  // requestWindowFeature has to be called before setContentView, otherwise Android throws.
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  setContentView(R.layout.activity_main_solution);

	   // recuperer l'extra du monde afficher
	 	Bundle extras = getIntent().getExtras();
	   	numMonde = extras.getInt("numMonde");
	   
	   	affichageMondeOuverture();
	}

	public void affichageMondeOuverture() {
		ImageView mImageView = findViewById(R.id.iv_photo);
		// The drawable is resolved by name at run time; for example, numMonde 3 loads dessin3.
		mImageView.setImageDrawable(ContextCompat.getDrawable(this,getResources().getIdentifier("dessin"+numMonde, "drawable", getPackageName())));
	  	    
		mAttacher = new PhotoViewAttacher(mImageView);

		mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
	    mAttacher.setOnPhotoTapListener(new PhotoTapListener());
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    mAttacher.cleanup();
	}
		
	private static class MatrixChangeListener implements OnMatrixChangedListener {
	    	 
			@Override
			public void onMatrixChanged(RectF rect) {
			}
		
		}

	 private class PhotoTapListener implements OnPhotoTapListener {
	    	 
		  @Override
          public void onPhotoTap(View view, float x, float y) 
          {
		   	// Any tap, wherever it lands on the image, ends the activity and returns to the screen
		   	// that opened it.
		   	finish();
          }

	}	
}
