/*
 * The constructor finds the audio list, the no-data label and the bottom navigation under the
 * given root and stores them in the fragment's fields. unbind nulls them again, and a second
 * unbind throws.
 */
package com.valmetec.whatsappgallery.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.BottomNavigationView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmetec.whatsappgallery.R;

/**
 * Binds the @BindView fields of AudioListFragment to their views by id, as ButterKnife's generated
 * bindings do.
 */
public class AudioListFragment_ViewBinding implements Unbinder {
  private AudioListFragment target;

  @UiThread
  public AudioListFragment_ViewBinding(AudioListFragment target, View source) {
    this.target = target;

    target.lvAudioList = Utils.findRequiredViewAsType(source, R.id.lvAudioList, "field 'lvAudioList'", ListView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
    // This fragment's bar has the id navigation_ado. The image, GIF and video pages use
    // navigation, navigation_gif and navigation_vdo.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation_ado, "field 'navigation'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioListFragment target = this.target;
    // Clearing target before the fields makes any repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAudioList = null;
    target.tvNodata = null;
    target.navigation = null;
  }
}
