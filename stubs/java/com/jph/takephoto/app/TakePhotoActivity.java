// Stand-in for TakePhoto's TakePhotoActivity (com.jph.takephoto.app), which no registry serves:
// the members the app's two subclasses use. getTakePhoto() starts the system camera
// (ACTION_IMAGE_CAPTURE, writing into the given file) or picker (ACTION_PICK of an image); when
// that returns, the picture is cropped here around its centre to the asked aspect ratio, saved as
// JPEG into the given file, and handed to takeSuccess. A cancelled pick calls takeCancel, an
// unreadable picture takeFail.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoActivity extends Activity {
    private static final String TAG = "TakePhotoActivity";
    private static final int REQUEST_CAPTURE = 0x3101;
    private static final int REQUEST_PICK = 0x3102;

    /**
     * Kept only in fields, unlike the library, whose activity saves TakePhoto's state in
     * onSaveInstanceState; here they are lost if the activity is recreated while the camera is
     * open.
     */
    private File outFile;
    private CropOptions cropOptions;

    private final TakePhoto takePhoto = new TakePhoto() {
        @Override
        public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
            remember(outPutUri, options);
            Uri target = Uri.fromFile(outFile);
            if (Build.VERSION.SDK_INT >= 24) {
                target = FileProvider.getUriForFile(TakePhotoActivity.this, getPackageName() + ".fileprovider", outFile);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAPTURE);
        }

        @Override
        public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
            remember(outPutUri, options);
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        }
    };

    public TakePhoto getTakePhoto() {
        return takePhoto;
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
        Log.w(TAG, "takeFail: " + msg);
    }

    public void takeCancel() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK) {
            takeCancel();
            return;
        }
        TResult result = new TResult(new TImage(outFile.getPath()));
        try {
            InputStream in = requestCode == REQUEST_CAPTURE
                    ? new FileInputStream(outFile)
                    : getContentResolver().openInputStream(data.getData());
            Bitmap picture;
            try {
                picture = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (picture == null) {
                takeFail(result, "not a picture");
                return;
            }
            // Cropped here around the centre with no screen shown; the library lets the user pick
            // the area on a crop screen.
            crop(picture);
        } catch (IOException e) {
            takeFail(result, e.toString());
            return;
        }
        takeSuccess(result);
    }

    private void remember(Uri outPutUri, CropOptions options) {
        outFile = new File(outPutUri.getPath());
        cropOptions = options;
    }

    /** Cuts the largest centred part of the asked aspect ratio out of picture and saves it to outFile. */
    private void crop(Bitmap picture) throws IOException {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int cropWidth = width;
        // Only the aspect ratio is read from cropOptions, whereas the library can also crop to a
        // set output width and height.
        int cropHeight = width * cropOptions.getAspectY() / cropOptions.getAspectX();
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * cropOptions.getAspectX() / cropOptions.getAspectY();
        }
        Bitmap cropped = Bitmap.createBitmap(picture, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        OutputStream out = new FileOutputStream(outFile);
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
