/*
 * Binds the gauge_layout layout, whose root is a plain LinearLayout rather than a
 * LinearLayoutCompat, and exposes two required children: the AbsoluteLayout gaugeFrame and the
 * LinearLayout gaugeNeedleLay. inflate feeds the new tree to bind. bind looks up gaugeFrame, then
 * gaugeNeedleLay, and throws naming the first one it cannot find.
 */
package com.elrino.internetspeed.speedtest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrino.internetspeed.speedtest.R;

public final class GaugeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AbsoluteLayout gaugeFrame;

  @NonNull
  public final LinearLayout gaugeNeedleLay;

  private GaugeLayoutBinding(@NonNull LinearLayout rootView, @NonNull AbsoluteLayout gaugeFrame,
      @NonNull LinearLayout gaugeNeedleLay) {
    this.rootView = rootView;
    this.gaugeFrame = gaugeFrame;
    this.gaugeNeedleLay = gaugeNeedleLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GaugeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GaugeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root, not the parent. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.gauge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GaugeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.gaugeFrame;
      AbsoluteLayout gaugeFrame = ViewBindings.findChildViewById(rootView, id);
      if (gaugeFrame == null) {
        break missingId;
      }

      // Reached only once gaugeFrame was found, so if both views are missing the message names
      // gaugeFrame.
      id = R.id.gaugeNeedleLay;
      LinearLayout gaugeNeedleLay = ViewBindings.findChildViewById(rootView, id);
      if (gaugeNeedleLay == null) {
        break missingId;
      }

      // getRoot returns this LinearLayout, so a layout whose root is any other type fails this
      // cast.
      return new GaugeLayoutBinding((LinearLayout) rootView, gaugeFrame, gaugeNeedleLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
