/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry here serves. The app
 * uses it only as the image view of a full-screen page, so it is a plain ImageView with the
 * constructors that layout inflation needs; it does not zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
