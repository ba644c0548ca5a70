// Stand-in for Facebook's AppInviteDialog: starts an invite screen for result and reports its answer to the callback.
package com.facebook.share.a;

import android.app.Activity;
import android.content.Intent;
import com.facebook.share.model.AppInviteContent;

public class a_2 {
    public static final int REQUEST_CODE = 0xface;
    public static final String ACTION = "com.facebook.APP_INVITE";
    public static final String EXTRA_APP_LINK_URL = "app_link_url";

    public static final class b { }

    private final Activity activity;

    public a_2(Activity activity) { this.activity = activity; }

    /**
     * Always true here; Facebook's canShow checks whether the invite can be shown.
     */
    public static boolean c() { return true; }

    public void a(com.facebook.b.f callbackManager, com.facebook.g<b> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) callback.a();
            else if (resultCode == Activity.RESULT_CANCELED) callback.b();
            else callback.c();
        });
    }

    public void a(AppInviteContent content) {
        activity.startActivityForResult(new Intent(ACTION).putExtra(EXTRA_APP_LINK_URL, content.appLinkUrl), REQUEST_CODE);
    }
}
