// Stand-in for appcompat's AppCompatDrawableManager, whose known-drawable lookup is package-private: it loads through AppCompatResources.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class DrawableLookup {
    private static final DrawableLookup INSTANCE = new DrawableLookup();
    public final Manager manager = (context, id, failIfNotKnown) -> AppCompatResources.getDrawable(context, id);

    public static DrawableLookup get() {
        return INSTANCE;
    }

    public interface Manager {
        Drawable getDrawable(Context context, int id, boolean failIfNotKnown);
    }
}
