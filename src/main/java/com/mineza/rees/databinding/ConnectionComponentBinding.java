/*
 * Binds the connection_component layout, a ConstraintLayout with connect and disconnect buttons, a
 * status image, two labels and a separator view. bind looks up the six children in a fixed order
 * and builds the binding only when all of them are present. Otherwise the id of the first missing
 * one is turned into a resource name for the exception message.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mineza.rees.R;

public final class ConnectionComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton connect;

  @NonNull
  public final TextView connectedLabel;

  @NonNull
  public final ImageView connectionStatus;

  @NonNull
  public final MaterialButton disconnect;

  @NonNull
  public final TextView label;

  @NonNull
  public final View seperator;

  private ConnectionComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton connect, @NonNull TextView connectedLabel,
      @NonNull ImageView connectionStatus, @NonNull MaterialButton disconnect,
      @NonNull TextView label, @NonNull View seperator) {
    this.rootView = rootView;
    this.connect = connect;
    this.connectedLabel = connectedLabel;
    this.connectionStatus = connectionStatus;
    this.disconnect = disconnect;
    this.label = label;
    this.seperator = seperator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.connection_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionComponentBinding bind(@NonNull View rootView) {
    int id;
    // Worked trace: if connect, connectedLabel and connectionStatus are found but disconnect is
    // not, id stays at R.id.disconnect and the break skips the label and seperator lookups, so
    // only that first gap is reported.
    missingId: {
      id = R.id.connect;
      // findViewById searches rootView and its descendants, so a matching id anywhere under the
      // root passes the check.
      MaterialButton connect = rootView.findViewById(id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.connectedLabel;
      TextView connectedLabel = rootView.findViewById(id);
      if (connectedLabel == null) {
        break missingId;
      }

      id = R.id.connectionStatus;
      ImageView connectionStatus = rootView.findViewById(id);
      if (connectionStatus == null) {
        break missingId;
      }

      id = R.id.disconnect;
      MaterialButton disconnect = rootView.findViewById(id);
      if (disconnect == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = rootView.findViewById(id);
      if (seperator == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view exception.
      return new ConnectionComponentBinding((ConstraintLayout) rootView, connect, connectedLabel,
          connectionStatus, disconnect, label, seperator);
    }
    // getResourceName gives the package:type/entry form, e.g. "com.mineza.rees:id/label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
