/*
 * An image button whose two constructors both pass R.attr.imageButtonStyle as the default style
 * attribute, so buttons built in code and buttons inflated from XML take the same themed style.
 */
package mitador.hikingtrailhk;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class PopupAnchorImageButton extends AppCompatImageButton {
    public PopupAnchorImageButton(Context context) {
        super(context, null, R.attr.imageButtonStyle);
    }

    public PopupAnchorImageButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.imageButtonStyle);
    }
}
