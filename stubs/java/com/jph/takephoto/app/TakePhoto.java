// Stand-in for TakePhoto's TakePhoto interface (com.jph.takephoto.app), which no registry serves:
// the two ways the app gets a picture.
package com.jph.takephoto.app;

import android.net.Uri;

import com.jph.takephoto.model.CropOptions;

public interface TakePhoto {
    /** Takes a picture with the camera and crops it into outPutUri (a file Uri). */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Picks a picture from the gallery and crops it into outPutUri (a file Uri). */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);
}
