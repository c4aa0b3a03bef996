/*
 * Either dialog sets forWallpaper and opens the camera or the gallery through jumpCaptureActivity
 * under its own request code; the activity then forwards its result to onActivityResult, which
 * decodes, crops and writes the picture to the target the flag picked. The camera path shares one
 * file: jumpCaptureActivity hands it to the camera app and onActivityResult reads the photo back
 * from it. The flag is read only when the result arrives, so the last dialog shown decides where
 * that result is saved.
 */
package com.vallelia.veryfitpro.common.photo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.id.app.comm.lib.utils.LogPath;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.me.MineInfoActivity;
import com.vallelia.veryfitpro.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a picture from the camera or the gallery, crops it to a centred square and saves it: as the
 * user's header (CacheHelper.getUserHeader(), the file the upload sends) or, after
 * showWallPaperPhotosDaiglog, as the wallpaper (APP_ROOT_PATH/pic/wallpaper.png, the file the
 * wallpaper transfer crops from). onActivityResult returns the picture, or null.
 */
public class PhotoHelper {
    /** Camera permission request code; the activity answers it with jumpCaptureActivity(1). */
    public static final int REQUEST_CAMERA_PERMISSION = 100;
    /**
     * Together with REQUEST_PICK, this tells onActivityResult how to find the picture; any other
     * request code gets null.
     */
    private static final int REQUEST_CAPTURE = 0x5001;
    private static final int REQUEST_PICK = 0x5002;
    private static final int MAX_SIDE = 1024;

    /** The last header file saved, below LogPath.PIC_PATH (removed at logout). */
    public static String photoPath = "/avatar.jpg";

    private final Activity activity;
    /**
     * Defaults to false, so a capture started by calling jumpCaptureActivity directly is saved as
     * the header.
     */
    private boolean forWallpaper;

    public PhotoHelper(Activity activity) {
        this.activity = activity;
    }

    /** 1 opens the camera (asking for the camera permission first if needed); otherwise the gallery. */
    public void jumpCaptureActivity(int type) {
        if (type != 1) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
            return;
        }
        // Without the permission, the request is sent and nothing is started; the camera opens
        // only on a later call.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        // The camera app writes its full-size photo to this URI, and onActivityResult reads it
        // back through captureFile(), so both sides must build the same path.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", captureFile());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write through the content URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /** Take a photo, pick one, or remove the header (then callBack.onSuccess()). */
    public void showPhotosDaiglog(Activity activity, MineInfoActivity.IRemovePhotoCallBack callBack) {
        forWallpaper = false;
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"Take photo", "Choose from album", "Remove photo"}, (d, which) -> {
                    if (which == 2) {
                        // The result of the delete is not checked, so callBack.onSuccess() runs
                        // even when there was no file.
                        CacheHelper.getInstance().getUserHeader().delete();
                        callBack.onSuccess();
                    } else {
                        // Dialog row 0 maps to type 1 (camera) and row 1 to type 0 (gallery).
                        jumpCaptureActivity(which == 0 ? 1 : 0);
                    }
                })
                .show();
    }

    public void showWallPaperPhotosDaiglog(Activity activity) {
        forWallpaper = true;
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"Take photo", "Choose from album"}, (d, which) -> jumpCaptureActivity(which == 0 ? 1 : 0))
                .show();
    }

    public Bitmap onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) || resultCode != Activity.RESULT_OK) {
            return null;
        }
        Bitmap picture;
        try {
            // A photo is read back from the capture file rather than from data; a pick with no
            // data or no URI yields null, which returns null below.
            picture = requestCode == REQUEST_CAPTURE ? decode(Uri.fromFile(captureFile()))
                    : data == null || data.getData() == null ? null : decode(data.getData());
        } catch (IOException e) {
            DebugLog.e("picture unreadable: " + e);
            return null;
        }
        // decode returns null when the bytes are not a picture it can read.
        if (picture == null) {
            return null;
        }
        int side = Math.min(picture.getWidth(), picture.getHeight());
        // Cuts the centred square; for a 1000x750 picture, side is 750, the x offset (1000-750)/2
        // = 125 and the y offset 0.
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        File out = forWallpaper ? new File(LogPath.APP_ROOT_PATH + "/pic/wallpaper.png") : CacheHelper.getInstance().getUserHeader();
        // Makes sure the folder exists before the stream opens; the result is not checked, so a
        // failure shows up as the IOException below.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // The format follows the file name, so wallpaper.png is written as PNG and any other
            // name as JPEG at quality 90.
            square.compress(out.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            DebugLog.e("picture not saved: " + e);
            return null;
        }
        if (!forWallpaper) {
            // Only header saves update photoPath; a wallpaper save leaves it as it was.
            photoPath = "/" + out.getName();
        }
        return square;
    }

    private File captureFile() {
        return new File(activity.getExternalFilesDir(null), "capture.jpg");
    }

    /** Decodes the picture at uri, scaled down by powers of two to at most MAX_SIDE. */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the width and height, filling outWidth and outHeight without
        // building a bitmap.
        o.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        o.inSampleSize = 1;
        // The sample size doubles until the longer side fits; for 4000x3000, 4000/1 and 4000/2 are
        // over 1024 and 4000/4 = 1000 is not, so inSampleSize is 4.
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > MAX_SIDE) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        // The first stream has been consumed, so the picture is decoded from a freshly opened one.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, o);
        }
    }
}
