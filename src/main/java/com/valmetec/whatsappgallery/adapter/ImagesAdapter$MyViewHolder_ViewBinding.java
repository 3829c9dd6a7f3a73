/*
 * Binds a row holder's image view and checkbox to views found by id in an inflated row, and clears
 * both again on unbind. The constructor assigns the fields, so it must run before the holder is
 * drawn. unbind drops the target first, so a second unbind throws instead of clearing twice.
 */
package com.valmetec.whatsappgallery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmetec.whatsappgallery.R;

public class ImagesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ImagesAdapter.MyViewHolder target;

  @UiThread
  public ImagesAdapter$MyViewHolder_ViewBinding(ImagesAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.ivImages = Utils.findRequiredViewAsType(source, R.id.ivImages, "field 'ivImages'", ImageView.class);
    target.checkImage = Utils.findRequiredViewAsType(source, R.id.checkImage, "field 'checkImage'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagesAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImages = null;
    target.checkImage = null;
  }
}
