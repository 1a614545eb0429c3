/*
 * Forwards a view and a runnable unchanged to SDK16.postOnAnimation.
 */
package com.renbetix;

import android.view.View;

public class Compat{
	public static void postOnAnimation(View theView, Runnable theRunnable){
		SDK16.postOnAnimation(theView, theRunnable);
	}

}
