// Stand-in for Facebook's LikeView: a plain "Like" button that remembers the object it likes.
package com.facebook.share.a;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;

public class b extends FrameLayout {
    public enum g { BUTTON }
    public enum a_2 { INLINE }
    public enum e { OPEN_GRAPH }

    public String objectId;

    public b(Context context) {
        super(context);
        Button button = new Button(context);
        button.setText("Like");
        addView(button);
    }

    /**
     * Ignored here, unlike Facebook's LikeView.
     */
    public void setLikeViewStyle(g style) { }
    public void setAuxiliaryViewPosition(a_2 position) { }
    public void a(String objectId, e objectType) { this.objectId = objectId; }
}
