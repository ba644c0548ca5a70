// Stand-in for the +1 button: a plain "+1" button that remembers the URL it was initialized with.
package com.google.android.gms.plus;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {
    public String url;

    public PlusOneButton(Context context) {
        super(context);
        Button button = new Button(context);
        button.setText("+1");
        addView(button);
    }

    /**
     * Size and annotation are ignored here.
     */
    public void setSize(int size) { }
    public void setAnnotation(int annotation) { }
    public void initialize(String url, int requestCode) { this.url = url; }
}
