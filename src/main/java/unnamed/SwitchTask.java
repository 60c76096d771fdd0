/*
 * Runs one of several small behaviors chosen by a byte code, acting both as an event consumer and
 * as a lazily computed value. Four shared instances carry codes 12 to 15. In apply, codes 0 to 11
 * do nothing, code 12 posts an event through the renderer's dispatcher handler, and any other code
 * wakes the renderer when the callback is the active one. In compute, code 14 reads an offload
 * system property, and any other code parses the vendor API level.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;

import java.util.Objects;

public final class SwitchTask
  implements EventConsumer, LazyValue
{
  public static final SwitchTask releaseTask = new SwitchTask((byte)12);
  public static final SwitchTask seekTask = new SwitchTask((byte)13);
  public static final SwitchTask offloadTask = new SwitchTask((byte)14);
  public static final SwitchTask stopTask = new SwitchTask((byte)15);
  public final byte code;

  public SwitchTask(byte profile)
  {
    this.code = profile;
  }

  @Override
  public final void apply(Object obj)
  {
    switch (code) {
    case 0:
    case 1:
    case 2:
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
    case 10:
    case 11:
      {
        EventTarget target = (EventTarget)obj;
        return;
      }
    case 12:
      {
        CommentBlock listener = ((TrackCallback)obj).sink.listener;
        if (listener != null)
        {
          // The event is posted through the dispatcher's handler; if there is no handler, the
          // event is not sent.
          EventAction action = new EventAction((byte)12);
          EventDispatcher dispatcher = ((RendererHost)listener.owner).eventDispatcher;
          Handler handler = (Handler)dispatcher.handler;
          if (handler != null)
            handler.post(new DispatchRunnable(dispatcher, action, (byte)1));
        }
        return;
      }
    default:
      {
        TrackCallback callback = (TrackCallback)obj;
        AudioOutput output = callback.sink;
        // Callbacks other than the output's current one are ignored, and onWakeup fires only when
        // a listener exists and the output is active.
        if (callback == output.activeCallback)
        {
          CommentBlock listener = output.listener;
          if ((listener != null) && (output.active))
          {
            WakeupListener wakeupListener = ((RendererHost)listener.owner).wakeupListener;
            if (wakeupListener != null)
              wakeupListener.onWakeup();
          }
        }
        return;
      }
    }
  }

  @Override
  public final Object compute()
  {
    switch (code) {
    case 14:
      {
        int version = OffloadConfig.version;
        // True only on SDK levels above 37 when the property reads exactly "false"; a missing
        // property gives false.
        boolean implicitAac = (Build.VERSION.SDK_INT > 37)
            && (Objects.equals(Constants.getSystemProperty("persist.audio.compressed_offload_implicit_aac"), "false"));
        return new Boolean(implicitAac);
      }
    default:
      {
        LazyValue apiLevel = VendorInfo.apiLevel;
        String str = Constants.getSystemProperty("ro.vendor.api_level");
        // A missing property is parsed as an empty string rather than null.
        return VersionParser.parse(str == null ? "" : str);
      }
    }
  }
}
