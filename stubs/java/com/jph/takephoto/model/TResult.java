// Stand-in for TakePhoto's TResult (com.jph.takephoto.model), which no registry serves: the
// outcome handed to takeSuccess / takeFail.
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
