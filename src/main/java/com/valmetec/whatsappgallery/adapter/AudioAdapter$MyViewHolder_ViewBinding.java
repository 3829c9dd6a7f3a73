/*
 * Connects AudioAdapter.MyViewHolder to the views of one inflated audio row; ButterKnife.bind in
 * the holder's constructor locates this class. The constructor looks up each view id under the
 * source view, casts it to the field's type and stores it in the holder. unbind nulls those same
 * fields so the holder stops referencing the row. unbind can run once per binding.
 */
package com.valmetec.whatsappgallery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmetec.whatsappgallery.R;

public class AudioAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it doubles as the "already unbound" marker.
   */
  private AudioAdapter.MyViewHolder target;

  @UiThread
  public AudioAdapter$MyViewHolder_ViewBinding(AudioAdapter.MyViewHolder target, View source) {
    // Kept so that unbind can clear exactly the holder filled here.
    this.target = target;

    // Each lookup passes a field description that Utils uses in its error if the id is missing or
    // the view has another type.
    target.seekBarRingtone = Utils.findRequiredViewAsType(source, R.id.seekBarRingtone, "field 'seekBarRingtone'", SeekBar.class);
    target.llytSeekbarMp3 = Utils.findRequiredViewAsType(source, R.id.llytSeekbarMp3, "field 'llytSeekbarMp3'", LinearLayout.class);
    target.llytSelected = Utils.findRequiredViewAsType(source, R.id.llytSelected, "field 'llytSelected'", LinearLayout.class);
    target.tvAudioName = Utils.findRequiredViewAsType(source, R.id.tvAudioName, "field 'tvAudioName'", TextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageButton.class);
    target.ivPrev = Utils.findRequiredViewAsType(source, R.id.ivPrev, "field 'ivPrev'", ImageButton.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageButton.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageButton.class);
    target.checkboxAudio = Utils.findRequiredViewAsType(source, R.id.checkboxAudio, "field 'checkboxAudio'", CheckBox.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioAdapter.MyViewHolder target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released even if a later step throws.
    this.target = null;

    target.seekBarRingtone = null;
    target.llytSeekbarMp3 = null;
    target.llytSelected = null;
    target.tvAudioName = null;
    target.tvCurrentTime = null;
    target.tvEndTime = null;
    target.ivPlay = null;
    target.ivPrev = null;
    target.ivShare = null;
    target.ivNext = null;
    target.checkboxAudio = null;
    target.card_view = null;
  }
}
