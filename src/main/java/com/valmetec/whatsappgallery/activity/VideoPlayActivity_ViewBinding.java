/*
 * The constructor assigns the activity's ad container, video view and share button from the given
 * root view, and fails if a view is missing or of the wrong type. unbind nulls those fields, and a
 * binding may be unbound only once.
 */
package com.valmetec.whatsappgallery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.FloatingActionButton;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmetec.whatsappgallery.R;

/**
 * Binds the @BindView fields of VideoPlayActivity to their views by id, as ButterKnife's generated
 * bindings do.
 */
public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    // The field llytBottomAdView is bound to the view with id llytAddView. The quoted text only
    // names the field in the error that Utils raises when the lookup fails.
    target.llytBottomAdView = Utils.findRequiredViewAsType(source, R.id.llytAddView, "field 'llytBottomAdView'", LinearLayout.class);
    target.vvPlay = Utils.findRequiredViewAsType(source, R.id.vvPlay, "field 'vvPlay'", VideoView.class);
    target.imgShareVideo = Utils.findRequiredViewAsType(source, R.id.imgShareVideo, "field 'imgShareVideo'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    // target was nulled by the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llytBottomAdView = null;
    target.vvPlay = null;
    target.imgShareVideo = null;
  }
}
