/*
 * Stand-in for the Play Store's in-app review API, which no package registry here serves.
 * It has only the members that Mondes calls: the review request always succeeds and the review
 * flow completes at once without showing anything.
 */
package com.google.android.play.core.tasks;

/** A task that has already completed successfully with its result. */
public class Task<ResultT> {
	private final ResultT result;

	public Task(ResultT result) {
		this.result = result;
	}

	public boolean isSuccessful() {
		return true;
	}

	public ResultT getResult() {
		return result;
	}

	public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
		listener.onComplete(this);
		return this;
	}
}
