/*
 * The constructor stores the GIF grid's RecyclerView, its no-data label and its bottom navigation
 * in the fragment's fields, and throws if any of them is absent or of another type. unbind nulls
 * the same three fields and may be called only once.
 */
package com.valmetec.whatsappgallery.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmetec.whatsappgallery.R;

/**
 * Binds the @BindView fields of GifListFragment to their views by id, as ButterKnife's generated
 * bindings do.
 */
public class GifListFragment_ViewBinding implements Unbinder {
  private GifListFragment target;

  @UiThread
  public GifListFragment_ViewBinding(GifListFragment target, View source) {
    this.target = target;

    target.recycler_view_gif = Utils.findRequiredViewAsType(source, R.id.recycler_view_gif, "field 'recycler_view_gif'", RecyclerView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
    // The field is named navigation, but the id is navigation_gif, which is distinct from the
    // other pages' bars.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation_gif, "field 'navigation'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GifListFragment target = this.target;
    // A binding unbound once has a null target, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view_gif = null;
    target.tvNodata = null;
    target.navigation = null;
  }
}
