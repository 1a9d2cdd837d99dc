/*
 * Binds the fragment_home layout into one object that exposes its gauge, start button, fan view,
 * frames and text views as typed final fields. Inflation instantiates the custom RotatingFanView,
 * StartButton and SuperGaugeView classes, so their constructors run before bind looks them up.
 * bind checks the ids one by one in a fixed order and stops at the first absent one, so a partial
 * tree never yields an instance.
 */
package com.elrino.internetspeed.speedtest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrino.internetspeed.speedtest.R;
import com.elrino.internetspeed.speedtest.features.widget.RotatingFanView;
import com.elrino.internetspeed.speedtest.features.widget.StartButton;
import com.elrino.internetspeed.speedtest.features.widget.supergaugeview.SuperGaugeView;

/**
 * Holds the nine required child views of R.layout.fragment_home plus its LinearLayoutCompat root.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RotatingFanView boostRotation;

  @NonNull
  public final TextView infoDownloadTest;

  @NonNull
  public final TextView infoUploadTest;

  @NonNull
  public final RelativeLayout itemCheckDownload;

  @NonNull
  public final FrameLayout itemConnecting;

  @NonNull
  public final SuperGaugeView pointerSpeedometer;

  @NonNull
  public final StartButton start;

  @NonNull
  public final FrameLayout startSpeed;

  @NonNull
  public final TextView tvPing;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is non-null.
   */
  private FragmentHomeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RotatingFanView boostRotation, @NonNull TextView infoDownloadTest,
      @NonNull TextView infoUploadTest, @NonNull RelativeLayout itemCheckDownload,
      @NonNull FrameLayout itemConnecting, @NonNull SuperGaugeView pointerSpeedometer,
      @NonNull StartButton start, @NonNull FrameLayout startSpeed, @NonNull TextView tvPing) {
    this.rootView = rootView;
    this.boostRotation = boostRotation;
    this.infoDownloadTest = infoDownloadTest;
    this.infoUploadTest = infoUploadTest;
    this.itemCheckDownload = itemCheckDownload;
    this.itemConnecting = itemConnecting;
    this.pointerSpeedometer = pointerSpeedometer;
    this.start = start;
    this.startSpeed = startSpeed;
    this.tvPing = tvPing;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent. The root then stays detached and gets no
   * parent-generated layout params.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set would return the parent instead of the layout root. Inflating
    // detached and calling addView afterwards keeps bind working on the layout's own root.
    // attachToParent set with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each lookup stores its id before searching, so the failed lookup leaves its id behind for
      // the error message. For example, if both boostRotation and tvPing are missing, only
      // boostRotation is reported.
      id = R.id.boostRotation;
      // The result is cast to the declared type on assignment, so a view of another class under
      // this id throws ClassCastException instead of breaking out.
      RotatingFanView boostRotation = ViewBindings.findChildViewById(rootView, id);
      if (boostRotation == null) {
        break missingId;
      }

      id = R.id.infoDownloadTest;
      TextView infoDownloadTest = ViewBindings.findChildViewById(rootView, id);
      if (infoDownloadTest == null) {
        break missingId;
      }

      id = R.id.infoUploadTest;
      TextView infoUploadTest = ViewBindings.findChildViewById(rootView, id);
      if (infoUploadTest == null) {
        break missingId;
      }

      id = R.id.itemCheckDownload;
      RelativeLayout itemCheckDownload = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckDownload == null) {
        break missingId;
      }

      id = R.id.itemConnecting;
      FrameLayout itemConnecting = ViewBindings.findChildViewById(rootView, id);
      if (itemConnecting == null) {
        break missingId;
      }

      id = R.id.pointerSpeedometer;
      SuperGaugeView pointerSpeedometer = ViewBindings.findChildViewById(rootView, id);
      if (pointerSpeedometer == null) {
        break missingId;
      }

      id = R.id.start;
      // Typed as the custom StartButton, so the layout must declare that class at this id, not a
      // plain button.
      StartButton start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.startSpeed;
      FrameLayout startSpeed = ViewBindings.findChildViewById(rootView, id);
      if (startSpeed == null) {
        break missingId;
      }

      id = R.id.tvPing;
      TextView tvPing = ViewBindings.findChildViewById(rootView, id);
      if (tvPing == null) {
        break missingId;
      }

      // Reached only after all nine lookups found a view; the root must be a LinearLayoutCompat
      // or the cast throws.
      return new FragmentHomeBinding((LinearLayoutCompat) rootView, boostRotation, infoDownloadTest,
          infoUploadTest, itemCheckDownload, itemConnecting, pointerSpeedometer, start, startSpeed, tvPing);
    }
    // Runs only after a break. getResourceName resolves the saved id to a package:id/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
