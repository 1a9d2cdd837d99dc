/*
 * View binding for activity_result_speed_test. inflate creates the tree, and bind resolves
 * nineteen required child views by id into public final fields, in the same order as the
 * constructor's parameters. The fields mix TextViews, ImageViews and three plain Views, so callers
 * can set text on the labels and images on the status icons without casts. The root is cast to
 * LinearLayout. If any lookup returns null, bind stops at that view and throws
 * NullPointerException naming its resource, so it never returns a binding with missing views.
 */
package com.elrino.internetspeed.speedtest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrino.internetspeed.speedtest.R;

public final class ActivityResultSpeedTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final TextView hostName;

  @NonNull
  public final ImageView imgInApp;

  @NonNull
  public final TextView infoDownloadTest;

  @NonNull
  public final TextView infoUploadTest;

  @NonNull
  public final TextView internalIP;

  /**
   * Typed as a plain View, as are itemStatusLeft and itemStatusRight, so only View methods such as
   * visibility or background apply to it without a cast.
   */
  @NonNull
  public final View itemStatusCenter;

  @NonNull
  public final View itemStatusLeft;

  @NonNull
  public final ImageView itemStatusNormal;

  @NonNull
  public final View itemStatusRight;

  @NonNull
  public final ImageView itemStatusStrong;

  @NonNull
  public final TextView itemStatusTitle;

  @NonNull
  public final ImageView itemStatusWeak;

  @NonNull
  public final TextView org;

  @NonNull
  public final TextView publicIP;

  @NonNull
  public final TextView titleNormal;

  @NonNull
  public final TextView titleStrong;

  @NonNull
  public final TextView titleWeak;

  @NonNull
  public final RelativeLayout top;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private ActivityResultSpeedTestBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView back, @NonNull TextView hostName, @NonNull ImageView imgInApp,
      @NonNull TextView infoDownloadTest, @NonNull TextView infoUploadTest,
      @NonNull TextView internalIP, @NonNull View itemStatusCenter, @NonNull View itemStatusLeft,
      @NonNull ImageView itemStatusNormal, @NonNull View itemStatusRight,
      @NonNull ImageView itemStatusStrong, @NonNull TextView itemStatusTitle,
      @NonNull ImageView itemStatusWeak, @NonNull TextView org, @NonNull TextView publicIP,
      @NonNull TextView titleNormal, @NonNull TextView titleStrong, @NonNull TextView titleWeak,
      @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.back = back;
    this.hostName = hostName;
    this.imgInApp = imgInApp;
    this.infoDownloadTest = infoDownloadTest;
    this.infoUploadTest = infoUploadTest;
    this.internalIP = internalIP;
    this.itemStatusCenter = itemStatusCenter;
    this.itemStatusLeft = itemStatusLeft;
    this.itemStatusNormal = itemStatusNormal;
    this.itemStatusRight = itemStatusRight;
    this.itemStatusStrong = itemStatusStrong;
    this.itemStatusTitle = itemStatusTitle;
    this.itemStatusWeak = itemStatusWeak;
    this.org = org;
    this.publicIP = publicIP;
    this.titleNormal = titleNormal;
    this.titleStrong = titleStrong;
    this.titleWeak = titleWeak;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultSpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's own layout params are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultSpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout root rather than the parent, and
    // bind needs that root. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_result_speed_test, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultSpeedTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so when a lookup fails the code after this block knows
    // which view was missing.
    missingId: {
      // Lookups run in the order listed here, so when several views are missing only the first is
      // reported; for example, a missing back is reported before a missing hostName.
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.hostName;
      TextView hostName = ViewBindings.findChildViewById(rootView, id);
      if (hostName == null) {
        break missingId;
      }

      id = R.id.imgInApp;
      ImageView imgInApp = ViewBindings.findChildViewById(rootView, id);
      if (imgInApp == null) {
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

      id = R.id.internalIP;
      TextView internalIP = ViewBindings.findChildViewById(rootView, id);
      if (internalIP == null) {
        break missingId;
      }

      id = R.id.itemStatusCenter;
      // Assigned to a plain View, so this id can belong to any widget type in the layout.
      View itemStatusCenter = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusCenter == null) {
        break missingId;
      }

      id = R.id.itemStatusLeft;
      View itemStatusLeft = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusLeft == null) {
        break missingId;
      }

      id = R.id.itemStatusNormal;
      ImageView itemStatusNormal = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusNormal == null) {
        break missingId;
      }

      id = R.id.itemStatusRight;
      View itemStatusRight = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusRight == null) {
        break missingId;
      }

      id = R.id.itemStatusStrong;
      ImageView itemStatusStrong = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusStrong == null) {
        break missingId;
      }

      id = R.id.itemStatusTitle;
      TextView itemStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusTitle == null) {
        break missingId;
      }

      id = R.id.itemStatusWeak;
      ImageView itemStatusWeak = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusWeak == null) {
        break missingId;
      }

      id = R.id.org;
      TextView org = ViewBindings.findChildViewById(rootView, id);
      if (org == null) {
        break missingId;
      }

      id = R.id.publicIP;
      TextView publicIP = ViewBindings.findChildViewById(rootView, id);
      if (publicIP == null) {
        break missingId;
      }

      id = R.id.titleNormal;
      TextView titleNormal = ViewBindings.findChildViewById(rootView, id);
      if (titleNormal == null) {
        break missingId;
      }

      id = R.id.titleStrong;
      TextView titleStrong = ViewBindings.findChildViewById(rootView, id);
      if (titleStrong == null) {
        break missingId;
      }

      id = R.id.titleWeak;
      TextView titleWeak = ViewBindings.findChildViewById(rootView, id);
      if (titleWeak == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type, for example if a
      // child view is passed to bind instead of the layout root.
      return new ActivityResultSpeedTestBinding((LinearLayout) rootView, back, hostName, imgInApp,
          infoDownloadTest, infoUploadTest, internalIP, itemStatusCenter, itemStatusLeft,
          itemStatusNormal, itemStatusRight, itemStatusStrong, itemStatusTitle, itemStatusWeak, org,
          publicIP, titleNormal, titleStrong, titleWeak, top);
    }
    // For example, if titleWeak is absent, id still holds R.id.titleWeak and the message ends with
    // the entry name titleWeak.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
