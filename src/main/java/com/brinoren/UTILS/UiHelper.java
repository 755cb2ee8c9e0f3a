/*
 * Static helpers for activities: a connectivity check, a progress-dialog factory, a centred custom
 * toast and hiding the soft keyboard.
 */
package com.brinoren.UTILS;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.brinoren.R;

public class UiHelper {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network still connecting also counts as online. With no active network,
        // getActiveNetworkInfo gives null and the result is false.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * The dialog is returned unshown, so the caller sets its message and calls show.
     */
    public static ProgressDialog generateProgressDialog(Context context, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        return dialog;
    }


    public static void showToast(Context context, String msg) {
        Toast toast = new Toast(context);
        // Inflated with no parent. The layout must contain custom_toast_text, or findViewById
        // returns null and setText throws.
        View view = LayoutInflater.from(context).inflate(R.layout.single_toast_view, null);
        TextView txtMessage = view.findViewById(R.id.custom_toast_text);
        txtMessage.setText(msg);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so with nothing focused the keyboard is
        // left as it is.
        if (inputMethodManager.isActive() && activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
