/*
 * Binds the configure_fragment layout: a ConstraintLayout root holding download and upload
 * MaterialButtons and a TextView for a panel-unavailable message. inflate builds the view tree and
 * hands it to bind, which looks up each child by id and throws a NullPointerException naming the
 * first id it cannot find. Callers then use the public fields instead of repeating lookups.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mineza.rees.R;

public final class ConfigureFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton downloadButton;

  @NonNull
  public final TextView panelUnavailableMessage;

  @NonNull
  public final MaterialButton uploadButton;

  private ConfigureFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton downloadButton, @NonNull TextView panelUnavailableMessage,
      @NonNull MaterialButton uploadButton) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.panelUnavailableMessage = panelUnavailableMessage;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent only supplies layout params; the separate
    // addView attaches it, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.configure_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigureFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path; id is set before
    // each lookup, so a missing uploadButton, after the two earlier lookups succeed, leaves id as
    // R.id.uploadButton for the message.
    missingId: {
      id = R.id.downloadButton;
      MaterialButton downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.panel_unavailable_message;
      TextView panelUnavailableMessage = rootView.findViewById(id);
      if (panelUnavailableMessage == null) {
        break missingId;
      }

      id = R.id.uploadButton;
      MaterialButton uploadButton = rootView.findViewById(id);
      if (uploadButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view exception.
      return new ConfigureFragmentBinding((ConstraintLayout) rootView, downloadButton,
          panelUnavailableMessage, uploadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
