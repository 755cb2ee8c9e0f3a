package com.suddenh4x.ratingdialog.preferences;

/**
 * Part of the rating dialog stand-in (see AppRating): a rating below the threshold asks for
 * feedback, one at or above it opens the store listing.
 */
public enum RatingThreshold {
    FOUR(4);

    final int stars;

    RatingThreshold(int stars) {
        this.stars = stars;
    }

    public int getStars() {
        return stars;
    }
}
