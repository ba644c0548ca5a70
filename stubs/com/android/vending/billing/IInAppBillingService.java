// Stand-in for the Play Store's AIDL-generated in-app billing v3 interface (in-process only, no IPC proxy).
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
  int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

  Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

  Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

  int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

  abstract class Stub extends Binder implements IInAppBillingService {
    /** In-process only: the binder itself when it implements the interface, otherwise null. */
    public static IInAppBillingService asInterface(IBinder binder) {
      // AIDL-generated code wraps a remote binder in a proxy instead.
      return binder instanceof IInAppBillingService ? (IInAppBillingService) binder : null;
    }

    @Override
    public IBinder asBinder() { return this; }
  }
}
