/*
 * Splash screen that initialises OEDPrefs and shows a layout chosen by the saved language code,
 * with English as the fallback. After 1500 ms it finishes itself and opens Accueil.
 */
package com.renbetix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Lancement extends Activity {

	// Kept so that onDestroy can drop the pending opening of Accueil.
	Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// init must run before the quellelangue() reads below.
		OEDPrefs.init(this);

		if (OEDPrefs.quellelangue().equals("esp")){
			setContentView(R.layout.lancementesp);
    	}
    	else if (OEDPrefs.quellelangue().equals("fra")){
    		setContentView(R.layout.lancementfra);
    	}
    	else{
    		setContentView(R.layout.lancementeng);
    	}
		
		// Bound to the main looper, so the delayed run executes on the UI thread.
		handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
		    public void run() {
		    	Intent monIntent = new Intent(Lancement.this.getBaseContext(), Accueil.class);
		  	    finish();
		  	    startActivity(monIntent);
		    }
		}, 1500);
	}

	@Override
	public void onDestroy() {
		// A null token removes every pending callback and message, so leaving the splash within
		// 1.5 s keeps Accueil from opening.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	

}
