/*
 * Looks up each child by id once and keeps them in final fields. inflate always inflates without
 * attaching and adds the view itself when asked, and both paths build the binding through bind.
 */
package com.elrino.internetspeed.speedtest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrino.internetspeed.speedtest.R;

/**
 * Binds R.layout.item_speed_test: four TextView children under a LinearLayout root, all required.
 */
public final class ItemSpeedTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView download;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView upload;

  private ItemSpeedTestBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView download, @NonNull TextView status, @NonNull TextView upload) {
    this.rootView = rootView;
    this.date = date;
    this.download = download;
    this.status = status;
    this.upload = upload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the returned view the layout root, which bind then casts.
    // Attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.item_speed_test, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeedTestBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup sets id before searching, so after a break, id names the first
    // missing view for the message below.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.download;
      TextView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.upload;
      TextView upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemSpeedTestBinding((LinearLayout) rootView, date, download, status, upload);
    }
    // Reached only through a break. For example, if R.id.status is absent, the message carries
    // that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
