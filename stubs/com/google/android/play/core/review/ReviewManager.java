/*
 * Stand-in for the Play Store's in-app review API, which no package registry here serves.
 * It has only the members that Mondes calls: the review request always succeeds and the review
 * flow completes at once without showing anything.
 */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
	public Task<ReviewInfo> requestReviewFlow() {
		return new Task<>(new ReviewInfo());
	}

	public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
		return new Task<>(null);
	}
}
