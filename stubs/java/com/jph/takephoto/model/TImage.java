// Stand-in for TakePhoto's TImage (com.jph.takephoto.model), which no registry serves: the file of
// a taken (and cropped) picture.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
