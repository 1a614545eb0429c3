package com.renbetix;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Calls that need API 16, kept apart so that Compat can forward to them.
 */
@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View view, Runnable r) {
		// Runs r on the view's next animation frame.
		view.postOnAnimation(r);
	}

}
