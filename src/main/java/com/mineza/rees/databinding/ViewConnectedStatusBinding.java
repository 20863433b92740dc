/*
 * Binds view_connected_status as a LinearLayout root with a label TextView and a status ImageView.
 * bind finds both by id and throws naming the first absent one. The inflate overloads build the
 * tree, add it to parent only when asked, and then call bind.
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
import androidx.viewbinding.ViewBinding;

import com.mineza.rees.R;

/**
 * Binds view_connected_status, the content of ConnectedStatusView. It is inflated into that view,
 * so the root is not a merge tag.
 */
public final class ViewConnectedStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  /**
   * Declared as ImageView, so the status view must be that class or a subclass, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ImageView status;

  private ViewConnectedStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull ImageView status) {
    this.rootView = rootView;
    this.label = label;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConnectedStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's width and height attributes are not applied until something adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConnectedStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params even when not attaching. With attachToParent true,
    // the root is added as the parent's last child.
    View root = inflater.inflate(R.layout.view_connected_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConnectedStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // label is looked up first, so when both views are missing the message names label.
    missingId: {
      id = R.id.label;
      // R.id.label also appears in item_stats_line. Each binding searches only its own tree, so
      // the shared id does not clash.
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.status;
      ImageView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      return new ViewConnectedStatusBinding((LinearLayout) rootView, label, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
