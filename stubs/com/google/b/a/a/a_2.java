// Stand-in for the sign-in helper ("BaseGameUtils"): starts a connection failure's resolution or shows its message.
package com.google.b.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class a_2 {
    public static final int RESOLUTION_REQUEST_CODE = 9001;

    public static boolean a(Activity activity, GoogleApiClient client, ConnectionResult result, String errorMessage) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, RESOLUTION_REQUEST_CODE);
                return true;
            } catch (IntentSender.SendIntentException e) {
                client.connect();
                return false;
            }
        }
        // Shows only the message; BaseGameUtils first tries Play services' dialog for the error
        // code.
        new AlertDialog.Builder(activity).setMessage(errorMessage).setNeutralButton(android.R.string.ok, null).show();
        return false;
    }
}
