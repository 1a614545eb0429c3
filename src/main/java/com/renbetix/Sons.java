/*
 * Displays a zoomable picture for one world, picked from the "numMonde" intent extra, and greets
 * the user with a toast in the chosen language. onCreate shows the toast, sets the drawable, then
 * wraps the ImageView in a PhotoViewAttacher that handles pinch and zoom, and onDestroy releases
 * that attacher. Taps are only turned into visible coordinates when the debug flag is enabled.
 */
package com.renbetix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Sons extends Activity implements View.OnClickListener {
	/**
	 * Debug switch; while false, taps on the picture show nothing.
	 */
	public static final Boolean VOIR_COORDONNEES = false;
	private PhotoViewAttacher mAttacher;
	int numMonde = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.sons);
		popupTrouvezLesSonsCaches();
		ImageView mIV = findViewById(R.id.sons);

		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		// getInt returns 0 when the key is absent, so no case below matches and the layout's own
		// image stays.
		numMonde = data.getInt("numMonde");
		switch (numMonde) {
		case 1:
			mIV.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sons_monde_1));
			break;
		case 2:
			mIV.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sons_monde_2));
			break;
		case 3:
			mIV.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sons_monde_3));
			break;
		case 4:
			mIV.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sons_monde_4));
			break;
		}

		// Attached after the drawable is set so the attacher works on the chosen picture.
		mAttacher = new PhotoViewAttacher(mIV);
		mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
		mAttacher.setOnPhotoTapListener(new PhotoTapListener());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the attacher made in onCreate.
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
			// PhotoView reports tap positions as fractions of the drawable from 0 to 1, so a tap
			// at 0.25 becomes 25, a percentage.
			x = x * 100;
			y = y * 100;
			if (VOIR_COORDONNEES) {
				Toast toast = Toast.makeText(Sons.this, (int) x+" "+(int)y, Toast.LENGTH_LONG);
				toast.show();
			}
		}
	}

	/**
	 * Nous avons caché des sons dans ce monde. Les voici. Trouvez-les !
	 * We have hidden sounds in this world. Here they are. Find them!
	 * Tenemos sonidos ocultos en este mundo. Aquí están. ¡Encuéntralos!
	 */
	public void popupTrouvezLesSonsCaches() {
		// "esp" selects Spanish, "fra" French, and any other code falls back to English.
		if (OEDPrefs.quellelangue().equals("esp")) {
			Toast.makeText(getApplicationContext(),
					"Tenemos sonidos ocultos en este mundo. Aquí están. ¡Encuéntralos!", Toast.LENGTH_LONG).show();
		} else if (OEDPrefs.quellelangue().equals("fra")) {
			Toast.makeText(getApplicationContext(), "Nous avons caché des sons dans ce monde. Les voici. Trouvez-les !",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getApplicationContext(), "We have hidden sounds in this world. Here they are. Find them!",
					Toast.LENGTH_LONG).show();
		}
	}
}
