/*
 * View binding for connect_fail_dialog_fragment, with two required children, close and itemAds,
 * found by id under a FrameLayout root. inflate creates the tree and passes its root to bind. bind
 * throws NullPointerException naming the first missing id instead of returning a partial binding.
 */
package com.elrino.internetspeed.speedtest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrino.internetspeed.speedtest.R;

public final class ConnectFailDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView close;

  @NonNull
  public final RelativeLayout itemAds;

  private ConnectFailDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView close, @NonNull RelativeLayout itemAds) {
    this.rootView = rootView;
    this.close = close;
    this.itemAds = itemAds;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectFailDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's own layout params are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectFailDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout root rather than the parent, and
    // bind needs that root. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.connect_fail_dialog_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectFailDialogFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // close is checked before itemAds, so when both are missing the message names close.
    missingId: {
      id = R.id.close;
      AppCompatTextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.itemAds;
      RelativeLayout itemAds = ViewBindings.findChildViewById(rootView, id);
      if (itemAds == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException for any other root type.
      return new ConnectFailDialogFragmentBinding((FrameLayout) rootView, close, itemAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
