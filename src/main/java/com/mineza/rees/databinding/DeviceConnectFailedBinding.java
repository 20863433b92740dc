/*
 * Binds the device_connect_failed layout, one of the two sub-layouts that
 * DeviceConnectFragmentBinding binds by id. Its ConstraintLayout root must contain ten children: a
 * progress indicator, a status image, five text views, two LinearLayout containers and a try-again
 * button. bind checks them one by one and constructs the binding only when every one is found.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mineza.rees.R;

public final class DeviceConnectFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * add_progress_indicator, bottom, subTopbar and subtitle reuse the ids of
   * DeviceConnectConnectingBinding; because bind searches only this root, each binding gets its
   * own views when both layouts sit under one fragment.
   */
  @NonNull
  public final LinearProgressIndicator addProgressIndicator;

  @NonNull
  public final LinearLayout bottom;

  /**
   * Both debug text views are required like the rest; bind has no optional children, so dropping
   * either from the layout makes it throw.
   */
  @NonNull
  public final TextView debugText;

  @NonNull
  public final TextView debugText2;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final LinearLayout subTopbar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final MaterialButton tryAgainButton;

  private DeviceConnectFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator addProgressIndicator, @NonNull LinearLayout bottom,
      @NonNull TextView debugText, @NonNull TextView debugText2, @NonNull TextView message,
      @NonNull TextView status, @NonNull ImageView statusImage, @NonNull LinearLayout subTopbar,
      @NonNull TextView subtitle, @NonNull MaterialButton tryAgainButton) {
    this.rootView = rootView;
    this.addProgressIndicator = addProgressIndicator;
    this.bottom = bottom;
    this.debugText = debugText;
    this.debugText2 = debugText2;
    this.message = message;
    this.status = status;
    this.statusImage = statusImage;
    this.subTopbar = subTopbar;
    this.subtitle = subtitle;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceConnectFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceConnectFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_connect_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceConnectFailedBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each of the ten lookups so the exception can name the failing one. For
    // example, if statusImage is absent, six checks pass, the break skips subTopbar, subtitle and
    // tryAgainButton, and the message names the statusImage id.
    missingId: {
      id = R.id.add_progress_indicator;
      LinearProgressIndicator addProgressIndicator = rootView.findViewById(id);
      if (addProgressIndicator == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.debugText;
      TextView debugText = rootView.findViewById(id);
      if (debugText == null) {
        break missingId;
      }

      id = R.id.debugText2;
      TextView debugText2 = rootView.findViewById(id);
      if (debugText2 == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = rootView.findViewById(id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.subTopbar;
      LinearLayout subTopbar = rootView.findViewById(id);
      if (subTopbar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      MaterialButton tryAgainButton = rootView.findViewById(id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view exception.
      return new DeviceConnectFailedBinding((ConstraintLayout) rootView, addProgressIndicator,
          bottom, debugText, debugText2, message, status, statusImage, subTopbar, subtitle,
          tryAgainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
