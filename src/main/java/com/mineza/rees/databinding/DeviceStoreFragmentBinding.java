/*
 * Holds references to the ten views of the device_store_fragment layout besides the root. These
 * include a label EditText, status text and image, a finish button, and the toolbar and subtitle
 * row also named in the scan screen's layout. The inflate overloads inflate the layout and pass
 * the root to bind. bind checks each id in turn and builds the instance only when all ten are
 * present.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mineza.rees.R;

public final class DeviceStoreFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator addProgressIndicator;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final MaterialButton finishButton;

  @NonNull
  public final EditText labelInput;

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
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances exist only through bind, and each argument has been checked there.
   */
  private DeviceStoreFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator addProgressIndicator, @NonNull LinearLayout bottom,
      @NonNull MaterialButton finishButton, @NonNull EditText labelInput, @NonNull TextView message,
      @NonNull TextView status, @NonNull ImageView statusImage, @NonNull LinearLayout subTopbar,
      @NonNull TextView subtitle, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addProgressIndicator = addProgressIndicator;
    this.bottom = bottom;
    this.finishButton = finishButton;
    this.labelInput = labelInput;
    this.message = message;
    this.status = status;
    this.statusImage = statusImage;
    this.subTopbar = subTopbar;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceStoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceStoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects. The parent
    // is joined below only on request; a null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.device_store_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceStoreFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The ids add_progress_indicator, subTopbar, subtitle and toolbar are also used by
      // device_scan_fragment. Each binding searches from its own root, so they never pick up each
      // other's views.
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

      id = R.id.finishButton;
      MaterialButton finishButton = rootView.findViewById(id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.label_input;
      // findViewById is generic, so the cast to EditText happens at this assignment. A view of
      // another type with this id throws ClassCastException here.
      EditText labelInput = rootView.findViewById(id);
      if (labelInput == null) {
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DeviceStoreFragmentBinding((ConstraintLayout) rootView, addProgressIndicator,
          bottom, finishButton, labelInput, message, status, statusImage, subTopbar, subtitle,
          toolbar);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Ten checks run in declaration order, from add_progress_indicator to toolbar. If message and
    // toolbar are both absent, message is the one named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
