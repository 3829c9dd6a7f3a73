/*
 * The constructor binds the video page's bottom navigation, its RecyclerView and its no-data label
 * from the given root, and throws when a view is missing or of the wrong class. unbind resets all
 * three to null and can run only once per binding.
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
 * Binds the @BindView fields of VideoListFragment to their views by id, as ButterKnife's generated
 * bindings do.
 */
public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  @UiThread
  public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
    this.target = target;

    // The bar uses the id navigation_vdo, which keeps it distinct from the other pages' navigation
    // views.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation_vdo, "field 'navigation'", BottomNavigationView.class);
    target.recycler_view_video = Utils.findRequiredViewAsType(source, R.id.recycler_view_video, "field 'recycler_view_video'", RecyclerView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListFragment target = this.target;
    // target is nulled on the first unbind, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.recycler_view_video = null;
    target.tvNodata = null;
  }
}
