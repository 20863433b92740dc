/*
 * Binds the device_connect_connecting layout, a ConstraintLayout holding eight required children:
 * two progress indicators, text views for the target, status and subtitle, two LinearLayout
 * containers and a filler view. It can be inflated on its own. DeviceConnectFragmentBinding also
 * builds one by calling bind on the view with id connecting, so the lookups are scoped to whatever
 * view is passed in. A missing child stops bind with a NullPointerException naming its id.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mineza.rees.R;

public final class DeviceConnectConnectingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This Material indicator is separate from the plain ProgressBar in progressBar; bind requires
   * both.
   */
  @NonNull
  public final LinearProgressIndicator addProgressIndicator;

  @NonNull
  public final LinearLayout bottom;

  /**
   * Looked up as a plain View, so any view type carrying this id satisfies bind.
   */
  @NonNull
  public final View buttonFiller;

  @NonNull
  public final TextView connectingTo;

  /**
   * Here connectionStatus is a TextView, while in ConnectionComponentBinding the same id names an
   * ImageView; this works because each bind searches only its own root.
   */
  @NonNull
  public final TextView connectionStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout subTopbar;

  @NonNull
  public final TextView subtitle;

  private DeviceConnectConnectingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator addProgressIndicator, @NonNull LinearLayout bottom,
      @NonNull View buttonFiller, @NonNull TextView connectingTo,
      @NonNull TextView connectionStatus, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout subTopbar, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.addProgressIndicator = addProgressIndicator;
    this.bottom = bottom;
    this.buttonFiller = buttonFiller;
    this.connectingTo = connectingTo;
    this.connectionStatus = connectionStatus;
    this.progressBar = progressBar;
    this.subTopbar = subTopbar;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceConnectConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceConnectConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.device_connect_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceConnectConnectingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; because id is set before each, a
    // layout missing only subtitle passes seven checks and then reports R.id.subtitle.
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

      id = R.id.buttonFiller;
      View buttonFiller = rootView.findViewById(id);
      if (buttonFiller == null) {
        break missingId;
      }

      id = R.id.connectingTo;
      TextView connectingTo = rootView.findViewById(id);
      if (connectingTo == null) {
        break missingId;
      }

      id = R.id.connectionStatus;
      TextView connectionStatus = rootView.findViewById(id);
      if (connectionStatus == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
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

      return new DeviceConnectConnectingBinding((ConstraintLayout) rootView, addProgressIndicator,
          bottom, buttonFiller, connectingTo, connectionStatus, progressBar, subTopbar, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
