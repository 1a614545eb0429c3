/*
 * Stand-in for the Play Store's in-app review API, which no package registry here serves.
 * It has only the members that Mondes calls: the review request always succeeds and the review
 * flow completes at once without showing anything.
 */
package com.google.android.play.core.review;

public class ReviewInfo {
}
