/*
 * Declares what an item view exposes: click and touch handling, frame and card views, lookup by
 * tag, text binding, property, extra and header maps, two JSON forms, a key and a delegate.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

import org.json.JSONObject;

public interface ItemViewContract extends View.OnClickListener, View.OnTouchListener  {

    FrameLayout getFrameLayout();

    View getCardView();

    PlayerStateHandle getPresenter();
    void bindText(View textView, String text);
    View findViewByTag(String tag);
    Map getProperties();

    Map getExtras();

    Map getHeaders();

    JSONObject toJson();

    JSONObject toJsonState();

    String getKey();

    ViewDelegate getDelegate();

}
