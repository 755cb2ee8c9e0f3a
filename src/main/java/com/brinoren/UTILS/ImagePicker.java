/*
 * Asks for camera and external-storage permission through TedPermission, and only after both are
 * granted shows a two-item dialog that starts a gallery pick or a camera capture through a
 * chooser, tagged with the caller's request code. The calling activity receives the answer in its
 * onActivityResult and passes the returned Intent to uri(), which gives one Uri whichever source
 * answered. The methods share no state, but uri can only follow a chooser result that choose
 * started.
 */
package com.brinoren.UTILS;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.brinoren.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.util.List;

/**
 * Picks a picture from the gallery or the camera the way StepThreeRegActivity does: camera and
 * storage permission first, then the choice, then the screen's onActivityResult with the given
 * request code, where uri() gives the picture.
 */
public class ImagePicker {

    /**
     * displayChoiceDialog is reached only from the granted callback, so the dialog never opens
     * before the user has answered the permission request.
     */
    public static void choose(final Activity activity, final int requestCode) {
        TedPermission.create()
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        displayChoiceDialog(activity, requestCode);
                    }

                    // On denial no dialog opens and no chooser starts, so the activity gets no
                    // result for this request code.
                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                    }
                })
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    private static void displayChoiceDialog(final Activity activity, final int requestCode) {
        final String items[] = {"Gallery", "Camera"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Select image from");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                // The item index picks the source: 0 is the first item, Gallery, and any other
                // index (1, Camera) builds the capture Intent.
                if (which == 0) {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                } else {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                }
                // Through the chooser the activity still gets its result from whichever app the
                // user picks, tagged with requestCode.
                activity.startActivityForResult(Intent.createChooser(intent, "Select picture"), requestCode);
            }
        }).show();
    }

    /**
     * The gallery's content Uri, or for a camera result its thumbnail stored in MediaStore.
     */
    public static Uri uri(Context context, Intent data) {
        // A gallery result carries its content Uri as the Intent's data. A camera capture with no
        // output target carries no data but a small Bitmap under the "data" extra, which is
        // written to MediaStore so that both paths end in a Uri.
        if (data.getData() != null) {
            return data.getData();
        }
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null));
    }
}
