/*
 * Receives binder transactions for an ad overlay interface and turns each transaction code into a
 * call on the abstract lifecycle and event methods that subclasses implement. For codes 1 to 15,
 * any arguments are read from the incoming parcel and trailing data is rejected. The matching
 * method is then invoked and a no-exception reply is written. Any other code is reported as
 * unhandled.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

/**
 * Binder stub that dispatches ad overlay calls by transaction code.
 */
public abstract class AdOverlayStub extends BinderStub implements AdOverlayInterface {
  public final static int version = 0;

  /**
   * Hands the base stub the interface descriptor string for this overlay interface.
   */
  public AdOverlayStub() {
    super("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
  }

  @Override
  public final boolean onTransact(int transactionCode, Parcel data, Parcel reply) {
    Intent intent;
    switch (transactionCode) {
      case 1: {
        Bundle param0 = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
        ParcelUtil.enforceNoDataAvail(data);

        this.onCreate(param0);
        reply.writeNoException();
        break;
      }
      case 2: {
        this.onStart();
        reply.writeNoException();
        break;
      }
      case 3: {
        this.onResume();
        reply.writeNoException();
        break;
      }
      case 4: {
        this.onPause();
        reply.writeNoException();
        break;
      }
      case 5: {
        this.onStop();
        reply.writeNoException();
        break;
      }
      case 6: {
        Bundle param0 = (Bundle) ParcelUtil.readParcelable(data, Bundle.CREATOR);
        ParcelUtil.enforceNoDataAvail(data);

        this.onSaveInstanceState(param0);
        reply.writeNoException();
        // The bundle is written back after the no-exception marker, so the caller gets whatever
        // state the implementation stored into it.
        ParcelUtil.writeParcelable(reply, param0);
        break;
      }
      case 7: {
        this.onDestroy();
        reply.writeNoException();
        break;
      }
      case 8: {
        this.onBackPressed();
        reply.writeNoException();
        break;
      }
      case 9: {
        this.onUserInteraction();
        reply.writeNoException();
        break;
      }
      case 10: {
        this.onFinish();
        reply.writeNoException();
        break;
      }
      case 11: {
        boolean _res = this.isShowing();
        reply.writeNoException();
        // The boolean travels as an int, 1 when showing and 0 otherwise.
        reply.writeInt(_res ? 1 : 0);
        break;
      }
      case 12: {
        int param0 = data.readInt();
        int param1 = data.readInt();
        intent = (Intent) ParcelUtil.readParcelable(data, Intent.CREATOR);
        ParcelUtil.enforceNoDataAvail(data);

        this.onActivityResult(param0, param1, intent);
        reply.writeNoException();
        break;
      }
      case 13: {
        // No instance method is called for this code; the received binder goes to a static attach
        // helper instead.
        AppContextInterfaceStub.attachDelegate(data.readStrongBinder());
        ParcelUtil.enforceNoDataAvail(data);
        reply.writeNoException();
        break;
      }
      case 14: {
        this.onDismiss();
        reply.writeNoException();
        break;
      }
      case 15: {
        int param0 = data.readInt();
        String[] param1 = data.createStringArray();
        int[] param2 = data.createIntArray();
        ParcelUtil.enforceNoDataAvail(data);

        this.onRequestPermissionsResult(param0, param1, param2);
        reply.writeNoException();
        break;
      }
      default: {
        return false;
      }
    }
    return true;
  }
}
