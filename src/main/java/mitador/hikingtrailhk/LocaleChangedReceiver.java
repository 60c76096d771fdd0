package mitador.hikingtrailhk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocaleChangedReceiver extends BroadcastReceiver
{
    public static final int DEFAULT_CODE = 0;

    @Override public final void onReceive(Context context, Intent intent)
    {
    }
}
