// Stand-in for Play In-App Review (com.google.android.play.core.review): a review flow ticket.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
