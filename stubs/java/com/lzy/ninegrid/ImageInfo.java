// Stand-in for NineGridView's ImageInfo (com.lzy.ninegrid), which no registry serves: one picture
// of a grid, as the app fills it.
package com.lzy.ninegrid;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    private String thumbnailUrl;
    private String bigImageUrl;

    /** The URL the grid cell shows. */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /** The URL of the full-size picture. */
    public void setBigImageUrl(String bigImageUrl) {
        // This stub has no getBigImageUrl, unlike the library, so the value is only stored.
        this.bigImageUrl = bigImageUrl;
    }
}
