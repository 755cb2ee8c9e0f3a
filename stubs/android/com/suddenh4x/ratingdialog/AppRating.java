package com.suddenh4x.ratingdialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.suddenh4x.ratingdialog.buttons.CustomFeedbackButtonClickListener;
import com.suddenh4x.ratingdialog.preferences.RatingThreshold;

/**
 * Stand-in for the rating dialog library, which no registry here serves: a small working
 * replacement with only the calls the app makes. Launches and days are counted in the app's
 * preferences; the dialog shows once both minimums are met (and, after it has shown, once the
 * "show again" minimums are met), or at once through showNow(). A rating below the threshold asks
 * for feedback and hands it to the listener; one at or above it opens the store listing.
 */
public class AppRating {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static class Builder {
        private final AppCompatActivity activity;
        private final SharedPreferences prefs;
        private int minimumLaunchTimes, minimumDays, minimumLaunchTimesToShowAgain, minimumDaysToShowAgain;
        private RatingThreshold ratingThreshold = RatingThreshold.FOUR;
        private boolean useCustomFeedback;
        private CustomFeedbackButtonClickListener feedbackListener;

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
            this.prefs = activity.getSharedPreferences("rating_dialog", Context.MODE_PRIVATE);
        }

        public Builder setMinimumLaunchTimes(int launchTimes) {
            minimumLaunchTimes = launchTimes;
            return this;
        }

        public Builder setMinimumDays(int days) {
            minimumDays = days;
            return this;
        }

        public Builder setMinimumLaunchTimesToShowAgain(int launchTimes) {
            minimumLaunchTimesToShowAgain = launchTimes;
            return this;
        }

        public Builder setMinimumDaysToShowAgain(int days) {
            minimumDaysToShowAgain = days;
            return this;
        }

        public Builder setRatingThreshold(RatingThreshold threshold) {
            ratingThreshold = threshold;
            return this;
        }

        public Builder setUseCustomFeedback(boolean use) {
            useCustomFeedback = use;
            return this;
        }

        public Builder setCustomFeedbackButtonClickListener(CustomFeedbackButtonClickListener listener) {
            feedbackListener = listener;
            return this;
        }

        /**
         * Counts this launch, then shows the dialog if enough launches and days have passed since
         * the first launch, or since the dialog last showed.
         */
        public void showIfMeetsConditions() {
            long now = System.currentTimeMillis();
            int launches = prefs.getInt("launches", 0) + 1;
            long since = prefs.getLong("since", now);
            prefs.edit().putInt("launches", launches).putLong("since", since).apply();
            boolean shownBefore = prefs.getBoolean("shown", false);
            int neededLaunches = shownBefore ? minimumLaunchTimesToShowAgain : minimumLaunchTimes;
            int neededDays = shownBefore ? minimumDaysToShowAgain : minimumDays;
            if (launches >= neededLaunches && now - since >= neededDays * DAY_MILLIS) {
                showNow();
            }
        }

        public void showNow() {
            prefs.edit().putBoolean("shown", true).putInt("launches", 0)
                    .putLong("since", System.currentTimeMillis()).apply();
            RatingBar ratingBar = new RatingBar(activity);
            ratingBar.setNumStars(5);
            ratingBar.setStepSize(1);
            new AlertDialog.Builder(activity)
                    .setTitle("Rate this app")
                    .setView(ratingBar)
                    .setPositiveButton("Rate", (dialog, which) -> {
                        if (ratingBar.getRating() >= ratingThreshold.getStars()) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        } else if (useCustomFeedback && feedbackListener != null) {
                            askFeedback();
                        }
                    })
                    .setNegativeButton("Later", null)
                    .show();
        }

        private void askFeedback() {
            EditText feedback = new EditText(activity);
            feedback.setHint("What can we do better?");
            new AlertDialog.Builder(activity)
                    .setTitle("Your feedback")
                    .setView(feedback)
                    .setPositiveButton("Send", (dialog, which) -> feedbackListener.onClick(feedback.getText().toString()))
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }
}
