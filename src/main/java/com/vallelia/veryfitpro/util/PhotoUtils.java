/*
 * Launches the camera, the gallery or a document picker for an image, and gives the waiting web
 * callback a null answer when the choice dialog is cancelled. The state is static so that it
 * carries over from the launch here to the activity's result handler. photoPath records where the
 * camera was told to write, because with EXTRA_OUTPUT the photo is the file at that path rather
 * than data in the result intent.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.ValueCallback;

import java.io.File;

/**
 * File chooser for a web page: takes a photo (request 272, saved at photoPath) or picks an image
 * (273 from the gallery, 274 from the file manager). The activity answers the page's waiting
 * callback (mFilePathCallback or, on old WebViews, mFilePathCallback4) in onActivityResult;
 * backing out of the choice answers it here with null.
 */
public class PhotoUtils {
    public static final int REQUEST_TAKE_PHOTO = 272;
    public static final int REQUEST_PICK_PHOTO = 273;
    public static final int REQUEST_PICK_FILE = 274;

    public static ValueCallback<Uri[]> mFilePathCallback;
    public static ValueCallback<Uri> mFilePathCallback4;
    public static String photoPath;

    private final Activity activity;

    public PhotoUtils(Activity activity) {
        this.activity = activity;
    }

    public void openFileManager() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only images are offered, and CATEGORY_OPENABLE limits the results to content that can be
        // opened as a stream.
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    /** Asks camera or gallery. */
    public void promptDialog() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"Camera", "Gallery"}, (d, which) -> {
                    // Index 0 is the first item, Camera; any other index means Gallery.
                    if (which == 0) {
                        takePhoto();
                    } else {
                        activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_PHOTO);
                    }
                })
                .setOnCancelListener(d -> answerNothing())
                .show();
    }

    private void takePhoto() {
        // The timestamp gives each shot its own file name, so a retake does not overwrite an
        // earlier photo.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "photo_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        photoPath = file.getAbsolutePath();
        // The camera app gets a content URI rather than a file path, together with read and write
        // grants; getUriForFile throws if no FileProvider is registered under this authority.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * The old-style callback is answered first, and the newer one only when the old one is null;
     * each is cleared after answering so it cannot be answered twice.
     */
    private static void answerNothing() {
        if (mFilePathCallback4 != null) {
            mFilePathCallback4.onReceiveValue(null);
            mFilePathCallback4 = null;
        } else if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }
}
