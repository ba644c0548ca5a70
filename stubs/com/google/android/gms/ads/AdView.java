// Stand-in for AdMob's banner view: an empty frame that drops its content when destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) { super(context); }

    public void destroy() {
        removeAllViews();
        setVisibility(View.GONE);
    }
}
