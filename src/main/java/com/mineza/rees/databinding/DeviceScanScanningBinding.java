/*
 * Holds references to the device_scan_scanning layout: a RecyclerView of found devices, three
 * TextViews for messages, a select button and a LinearLayout named bottom. It is inflated on its
 * own or bound as the scanning part of DeviceScanFragmentBinding. In that case bind receives the
 * included view, and every lookup stays within it.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mineza.rees.R;

public final class DeviceScanScanningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final RecyclerView foundDevices;

  @NonNull
  public final TextView scanningMessage;

  @NonNull
  public final MaterialButton selectButton;

  @NonNull
  public final TextView selectMessage;

  /**
   * Private, so only bind creates instances, after all six views are found.
   */
  private DeviceScanScanningBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottom, @NonNull TextView emptyMessage,
      @NonNull RecyclerView foundDevices, @NonNull TextView scanningMessage,
      @NonNull MaterialButton selectButton, @NonNull TextView selectMessage) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.emptyMessage = emptyMessage;
    this.foundDevices = foundDevices;
    this.scanningMessage = scanningMessage;
    this.selectButton = selectButton;
    this.selectMessage = selectMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceScanScanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceScanScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root for bind. The optional addView
    // below throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.device_scan_scanning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceScanScanningBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The id bottom is shared with device_scan_failed. It resolves correctly only because the
      // search starts from this layout's root.
      id = R.id.bottom;
      LinearLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = rootView.findViewById(id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.foundDevices;
      // findViewById returns a generic type, so a view with this id that is not a RecyclerView
      // throws ClassCastException at this assignment.
      RecyclerView foundDevices = rootView.findViewById(id);
      if (foundDevices == null) {
        break missingId;
      }

      id = R.id.scanning_message;
      TextView scanningMessage = rootView.findViewById(id);
      if (scanningMessage == null) {
        break missingId;
      }

      id = R.id.selectButton;
      MaterialButton selectButton = rootView.findViewById(id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.select_message;
      TextView selectMessage = rootView.findViewById(id);
      if (selectMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DeviceScanScanningBinding((ConstraintLayout) rootView, bottom, emptyMessage,
          foundDevices, scanningMessage, selectButton, selectMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Checks run bottom, empty_message, foundDevices, scanning_message, selectButton,
    // select_message. If the last two are both absent, the message names selectButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
