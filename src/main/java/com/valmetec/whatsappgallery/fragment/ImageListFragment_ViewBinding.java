/*
 * The constructor fills the image page's photo grid, bottom navigation and no-data label from
 * views under the given root, and fails if a view is missing or mistyped. unbind clears them and
 * refuses to run twice.
 */
package com.valmetec.whatsappgallery.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.BottomNavigationView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmetec.whatsappgallery.R;

/**
 * Binds the @BindView fields of ImageListFragment to their views by id, as ButterKnife's generated
 * bindings do.
 */
public class ImageListFragment_ViewBinding implements Unbinder {
  private ImageListFragment target;

  @UiThread
  public ImageListFragment_ViewBinding(ImageListFragment target, View source) {
    this.target = target;

    target.gridPhotos = Utils.findRequiredViewAsType(source, R.id.gridPhotos, "field 'gridPhotos'", GridView.class);
    // Only this page binds its bar under the plain id navigation; the audio, GIF and video pages
    // carry suffixed ids.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageListFragment target = this.target;
    // The first unbind nulls target, so a later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridPhotos = null;
    target.navigation = null;
    target.tvNodata = null;
  }
}
