// Stand-in for the share SDK's ShareParams (cn.jiguang.share.android.api), which no registry
// serves: what to share, as the app sets it.
package cn.jiguang.share.android.api;

public class ShareParams {
    int shareType;
    String imagePath;
    String imageUrl;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
