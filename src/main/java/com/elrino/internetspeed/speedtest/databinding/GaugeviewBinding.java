/*
 * Binds the gaugeview layout, a LinearLayout root holding seventeen required children: three
 * AppCompatImageViews, two CircleProgressBar views from com.dinuscxj.progressbar, one
 * RelativeLayout and eleven TextViews. inflate creates the tree and passes it to bind. bind checks
 * all seventeen ids in a fixed order and either builds the instance or throws naming the first
 * missing one. Every child is exposed as a public final field, so callers reach the views directly
 * without further lookups.
 */
package com.elrino.internetspeed.speedtest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.elrino.internetspeed.speedtest.R;

/**
 * Each field is assigned once in the constructor, so an instance keeps the same views it was bound
 * to for its whole life.
 */
public final class GaugeviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageDecibelCPB;

  @NonNull
  public final AppCompatImageView imageViewNeedle;

  /**
   * myCpb and myCpbShadowHide come from the ids my_cpb and my_cpb_shadow_hide. The field names are
   * camel-cased forms of those snake_case ids.
   */
  @NonNull
  public final CircleProgressBar myCpb;

  @NonNull
  public final CircleProgressBar myCpbShadowHide;

  /**
   * Despite its name, typed as AppCompatImageView, so only image view methods are available
   * through this field.
   */
  @NonNull
  public final AppCompatImageView progressbar;

  @NonNull
  public final RelativeLayout relativeLayoutGaugeCurrentDb;

  @NonNull
  public final TextView textView0CPB;

  @NonNull
  public final TextView textView100CPB;

  @NonNull
  public final TextView textView120CPB;

  @NonNull
  public final TextView textView20CPB;

  @NonNull
  public final TextView textView30CPB;

  @NonNull
  public final TextView textView50CPB;

  @NonNull
  public final TextView textView60CPB;

  @NonNull
  public final TextView textView70CPB;

  @NonNull
  public final TextView textView90CPB;

  @NonNull
  public final TextView textViewCurrentDbCPB;

  @NonNull
  public final TextView textViewDecibelCPB;

  /**
   * Private; bind passes eighteen arguments in field order. Reordering these parameters must be
   * matched in bind's return statement.
   */
  private GaugeviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageDecibelCPB, @NonNull AppCompatImageView imageViewNeedle,
      @NonNull CircleProgressBar myCpb, @NonNull CircleProgressBar myCpbShadowHide,
      @NonNull AppCompatImageView progressbar,
      @NonNull RelativeLayout relativeLayoutGaugeCurrentDb, @NonNull TextView textView0CPB,
      @NonNull TextView textView100CPB, @NonNull TextView textView120CPB,
      @NonNull TextView textView20CPB, @NonNull TextView textView30CPB,
      @NonNull TextView textView50CPB, @NonNull TextView textView60CPB,
      @NonNull TextView textView70CPB, @NonNull TextView textView90CPB,
      @NonNull TextView textViewCurrentDbCPB, @NonNull TextView textViewDecibelCPB) {
    this.rootView = rootView;
    this.imageDecibelCPB = imageDecibelCPB;
    this.imageViewNeedle = imageViewNeedle;
    this.myCpb = myCpb;
    this.myCpbShadowHide = myCpbShadowHide;
    this.progressbar = progressbar;
    this.relativeLayoutGaugeCurrentDb = relativeLayoutGaugeCurrentDb;
    this.textView0CPB = textView0CPB;
    this.textView100CPB = textView100CPB;
    this.textView120CPB = textView120CPB;
    this.textView20CPB = textView20CPB;
    this.textView30CPB = textView30CPB;
    this.textView50CPB = textView50CPB;
    this.textView60CPB = textView60CPB;
    this.textView70CPB = textView70CPB;
    this.textView90CPB = textView90CPB;
    this.textViewCurrentDbCPB = textViewCurrentDbCPB;
    this.textViewDecibelCPB = textViewDecibelCPB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without parent-generated layout params.
   */
  @NonNull
  public static GaugeviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GaugeviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set would hand back the parent. Inflating detached and then calling
    // addView keeps the layout's own root for bind. A null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.gaugeview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GaugeviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is overwritten before every lookup, so after a break it holds exactly the id whose view
      // was not found.
      id = R.id.imageDecibelCPB;
      AppCompatImageView imageDecibelCPB = ViewBindings.findChildViewById(rootView, id);
      if (imageDecibelCPB == null) {
        break missingId;
      }

      id = R.id.imageViewNeedle;
      AppCompatImageView imageViewNeedle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNeedle == null) {
        break missingId;
      }

      id = R.id.my_cpb;
      // The result is cast to CircleProgressBar on assignment, so a different class under my_cpb
      // throws ClassCastException instead of breaking out.
      CircleProgressBar myCpb = ViewBindings.findChildViewById(rootView, id);
      if (myCpb == null) {
        break missingId;
      }

      id = R.id.my_cpb_shadow_hide;
      CircleProgressBar myCpbShadowHide = ViewBindings.findChildViewById(rootView, id);
      if (myCpbShadowHide == null) {
        break missingId;
      }

      id = R.id.progressbar;
      AppCompatImageView progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.relativeLayoutGaugeCurrentDb;
      RelativeLayout relativeLayoutGaugeCurrentDb = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutGaugeCurrentDb == null) {
        break missingId;
      }

      id = R.id.textView0CPB;
      TextView textView0CPB = ViewBindings.findChildViewById(rootView, id);
      if (textView0CPB == null) {
        break missingId;
      }

      // The numbered labels are checked in the order written here (0, 100, 120, 20, 30 and so on),
      // not numeric order. With textView20CPB and textView100CPB both missing, the error names
      // textView100CPB.
      id = R.id.textView100CPB;
      TextView textView100CPB = ViewBindings.findChildViewById(rootView, id);
      if (textView100CPB == null) {
        break missingId;
      }

      id = R.id.textView120CPB;
      TextView textView120CPB = ViewBindings.findChildViewById(rootView, id);
      if (textView120CPB == null) {
        break missingId;
      }

      id = R.id.textView20CPB;
      TextView textView20CPB = ViewBindings.findChildViewById(rootView, id);
      if (textView20CPB == null) {
        break missingId;
      }

      id = R.id.textView30CPB;
      TextView textView30CPB = ViewBindings.findChildViewById(rootView, id);
      if (textView30CPB == null) {
        break missingId;
      }

      id = R.id.textView50CPB;
      TextView textView50CPB = ViewBindings.findChildViewById(rootView, id);
      if (textView50CPB == null) {
        break missingId;
      }

      id = R.id.textView60CPB;
      TextView textView60CPB = ViewBindings.findChildViewById(rootView, id);
      if (textView60CPB == null) {
        break missingId;
      }

      id = R.id.textView70CPB;
      TextView textView70CPB = ViewBindings.findChildViewById(rootView, id);
      if (textView70CPB == null) {
        break missingId;
      }

      id = R.id.textView90CPB;
      TextView textView90CPB = ViewBindings.findChildViewById(rootView, id);
      if (textView90CPB == null) {
        break missingId;
      }

      id = R.id.textViewCurrentDbCPB;
      TextView textViewCurrentDbCPB = ViewBindings.findChildViewById(rootView, id);
      if (textViewCurrentDbCPB == null) {
        break missingId;
      }

      id = R.id.textViewDecibelCPB;
      TextView textViewDecibelCPB = ViewBindings.findChildViewById(rootView, id);
      if (textViewDecibelCPB == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new GaugeviewBinding((LinearLayout) rootView, imageDecibelCPB, imageViewNeedle, myCpb,
          myCpbShadowHide, progressbar, relativeLayoutGaugeCurrentDb, textView0CPB, textView100CPB,
          textView120CPB, textView20CPB, textView30CPB, textView50CPB, textView60CPB, textView70CPB,
          textView90CPB, textViewCurrentDbCPB, textViewDecibelCPB);
    }
    // getResourceName turns the saved id into a package:id/name string. A missing my_cpb is
    // therefore reported by that id name, not by the field name myCpb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
