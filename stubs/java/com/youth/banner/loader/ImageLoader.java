// Stand-in for Banner's ImageLoader (com.youth.banner.loader), which no registry serves: the app
// subclasses it to load each banner image into the ImageView the Banner creates for that page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** Shows the image at path (an entry of the list given to Banner.setImages) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
