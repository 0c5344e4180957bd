/*
 * Each public entry point has an Activity form and a Fragment form that differ only in which
 * object starts the activity, so the result reaches that object's onActivityResult. Three private
 * helpers build the intents, and getPath only forwards to UriUtils.
 */
package com.dallabex.duoshisi.utile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * 拍照、相册与裁剪: builds the camera, gallery and crop intents; results come back to the
 * caller's onActivityResult with the given requestCode.
 */
public class PhotoUtils {

    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        activity.startActivityForResult(takePictureIntent(imageUri), requestCode);
    }

    public static void takePicture(Fragment fragment, Uri imageUri, int requestCode) {
        fragment.startActivityForResult(takePictureIntent(imageUri), requestCode);
    }

    public static void openPic(Activity activity, int requestCode) {
        activity.startActivityForResult(openPicIntent(), requestCode);
    }

    public static void openPic(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(openPicIntent(), requestCode);
    }

    public static void cropImageUri(Activity activity, Uri orgUri, Uri desUri, int aspectX, int aspectY, int width, int height, int requestCode) {
        activity.startActivityForResult(cropIntent(orgUri, desUri, aspectX, aspectY, width, height), requestCode);
    }

    public static void cropImageUri(Fragment fragment, Uri orgUri, Uri desUri, int aspectX, int aspectY, int width, int height, int requestCode) {
        fragment.startActivityForResult(cropIntent(orgUri, desUri, aspectX, aspectY, width, height), requestCode);
    }

    /**
     * 根据Uri获取图片绝对路径
     */
    public static String getPath(Context context, Uri uri) {
        return UriUtils.getPath(context, uri);
    }

    private static Intent takePictureIntent(Uri imageUri) {
        // With EXTRA_OUTPUT the camera app writes the photo to imageUri, and the result intent is
        // not used to carry it; the flags request read and write access for the receiver.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        return intent;
    }

    private static Intent openPicIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    private static Intent cropIntent(Uri orgUri, Uri desUri, int aspectX, int aspectY, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Read access lets the crop app open orgUri when that is a content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX:aspectY fixes the crop shape and outputX/outputY the pixel size; 1, 1, 300, 300
        // asks for a 300 px square.
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        // With return-data false the cropped image is written to desUri, and no bitmap is passed
        // back in the result.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        return intent;
    }
}
