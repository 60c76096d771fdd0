/*
 * Binder interface exposing a native ad's text assets, rating, images, icon, media handles and
 * video controller, plus recordClick, which takes a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface INativeAd extends IInterface {
    List getAvailableImages();

    void recordClick(Bundle bundle);

    PlayerStateHandle getMediaView();

    PlayerStateHandle getMediaViewObject();

    VideoInterface getMediaContent();

    AdImage getMainImage();

    double getStarRating();

    String getAdvertiser();

    String getBody();

    String getCallToAction();

    String getHeadline();

    INativeAdImage getIcon();

    List getImages();

    String getPrice();

    String getStore();

    MediaInfoInterface getVideoController();
}
