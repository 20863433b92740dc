/*
 * Gives typed access to the thirteen child views of the motor_control_fragment layout, plus its
 * ScrollView root. The inflate overloads create the layout and pass the root to bind. bind looks
 * up every child in a fixed order, stops at the first one that is absent, and builds the binding
 * only when all are present. No field is ever changed after construction, so an instance is a
 * fixed snapshot of one inflated layout.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mineza.rees.R;

public final class MotorControlFragmentBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. It is cast to ScrollView only after every child lookup
   * has succeeded.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The current position is shown through three fields: a line indicator, a loading spinner and a
   * text view. Each is looked up separately, and any one of them being missing fails the whole
   * bind.
   */
  @NonNull
  public final LinearProgressIndicator currentPositionLine;

  @NonNull
  public final ProgressBar currentPositionLoading;

  @NonNull
  public final TextView currentPositionText;

  /**
   * Check, cross, instruction and loading views for the endpoint status. Each needs its own id in
   * the layout.
   */
  @NonNull
  public final ImageView endpointConfiguredCheck;

  @NonNull
  public final ImageView endpointConfiguredCross;

  @NonNull
  public final TextView endpointConfiguredInstruction;

  @NonNull
  public final ProgressBar endpointConfiguredLoading;

  /**
   * The three image buttons are plain ImageViews. This class attaches no listeners; callers wire
   * them through these fields.
   */
  @NonNull
  public final ImageView hundredButton;

  @NonNull
  public final ImageView panelPresentCheck;

  @NonNull
  public final ImageView panelPresentCross;

  @NonNull
  public final ProgressBar panelPresentLoading;

  @NonNull
  public final ImageView stopButton;

  @NonNull
  public final ImageView zeroButton;

  /**
   * Private, so only bind can construct an instance. Because bind checks every reference first,
   * all thirteen fields are non-null.
   */
  private MotorControlFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinearProgressIndicator currentPositionLine,
      @NonNull ProgressBar currentPositionLoading, @NonNull TextView currentPositionText,
      @NonNull ImageView endpointConfiguredCheck, @NonNull ImageView endpointConfiguredCross,
      @NonNull TextView endpointConfiguredInstruction,
      @NonNull ProgressBar endpointConfiguredLoading, @NonNull ImageView hundredButton,
      @NonNull ImageView panelPresentCheck, @NonNull ImageView panelPresentCross,
      @NonNull ProgressBar panelPresentLoading, @NonNull ImageView stopButton,
      @NonNull ImageView zeroButton) {
    this.rootView = rootView;
    this.currentPositionLine = currentPositionLine;
    this.currentPositionLoading = currentPositionLoading;
    this.currentPositionText = currentPositionText;
    this.endpointConfiguredCheck = endpointConfiguredCheck;
    this.endpointConfiguredCross = endpointConfiguredCross;
    this.endpointConfiguredInstruction = endpointConfiguredInstruction;
    this.endpointConfiguredLoading = endpointConfiguredLoading;
    this.hundredButton = hundredButton;
    this.panelPresentCheck = panelPresentCheck;
    this.panelPresentCross = panelPresentCross;
    this.panelPresentLoading = panelPresentLoading;
    this.stopButton = stopButton;
    this.zeroButton = zeroButton;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers can use scroll methods without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater creates no layout parameters for the root, and nothing is
   * attached. The caller adds the root to a container later.
   */
  @NonNull
  public static MotorControlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MotorControlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the ScrollView root rather than the parent.
    // bind relies on this for its cast.
    View root = inflater.inflate(R.layout.motor_control_fragment, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotorControlFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this order. If, say, both endpoint_configured_cross and stopButton are
      // absent, only endpoint_configured_cross is reported, because the block is left at the first
      // failure.
      id = R.id.current_position_line;
      LinearProgressIndicator currentPositionLine = rootView.findViewById(id);
      if (currentPositionLine == null) {
        break missingId;
      }

      id = R.id.current_position_loading;
      ProgressBar currentPositionLoading = rootView.findViewById(id);
      if (currentPositionLoading == null) {
        break missingId;
      }

      id = R.id.current_position_text;
      TextView currentPositionText = rootView.findViewById(id);
      if (currentPositionText == null) {
        break missingId;
      }

      id = R.id.endpoint_configured_check;
      ImageView endpointConfiguredCheck = rootView.findViewById(id);
      if (endpointConfiguredCheck == null) {
        break missingId;
      }

      id = R.id.endpoint_configured_cross;
      ImageView endpointConfiguredCross = rootView.findViewById(id);
      if (endpointConfiguredCross == null) {
        break missingId;
      }

      id = R.id.endpoint_configured_instruction;
      TextView endpointConfiguredInstruction = rootView.findViewById(id);
      if (endpointConfiguredInstruction == null) {
        break missingId;
      }

      id = R.id.endpoint_configured_loading;
      ProgressBar endpointConfiguredLoading = rootView.findViewById(id);
      if (endpointConfiguredLoading == null) {
        break missingId;
      }

      // hundredButton, stopButton and zeroButton use camel-case ids, while the other views use
      // underscore ids. The R.id names must match the layout exactly.
      id = R.id.hundredButton;
      ImageView hundredButton = rootView.findViewById(id);
      if (hundredButton == null) {
        break missingId;
      }

      id = R.id.panel_present_check;
      ImageView panelPresentCheck = rootView.findViewById(id);
      if (panelPresentCheck == null) {
        break missingId;
      }

      id = R.id.panel_present_cross;
      ImageView panelPresentCross = rootView.findViewById(id);
      if (panelPresentCross == null) {
        break missingId;
      }

      id = R.id.panel_present_loading;
      ProgressBar panelPresentLoading = rootView.findViewById(id);
      if (panelPresentLoading == null) {
        break missingId;
      }

      id = R.id.stopButton;
      ImageView stopButton = rootView.findViewById(id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.zeroButton;
      ImageView zeroButton = rootView.findViewById(id);
      if (zeroButton == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all thirteen lookups succeed, so a missing child is
      // reported before a root of the wrong type can throw ClassCastException.
      return new MotorControlFragmentBinding((ScrollView) rootView, currentPositionLine,
          currentPositionLoading, currentPositionText, endpointConfiguredCheck,
          endpointConfiguredCross, endpointConfiguredInstruction, endpointConfiguredLoading,
          hundredButton, panelPresentCheck, panelPresentCross, panelPresentLoading, stopButton,
          zeroButton);
    }
    // getResourceName returns the full package:type/entry form of the failing id, and the
    // exception carries it as its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
