package com.suddenh4x.ratingdialog.buttons;

/**
 * Part of the rating dialog stand-in (see AppRating): receives the feedback text a user wrote
 * after a low rating.
 */
public interface CustomFeedbackButtonClickListener {
    void onClick(String feedback);
}
