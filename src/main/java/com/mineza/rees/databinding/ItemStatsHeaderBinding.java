/*
 * Binds the item_stats_header row: a LinearLayout root holding a date TextView and a share_button
 * MaterialButton. Both inflate overloads route through bind, which finds the two children by id.
 * bind throws a NullPointerException naming the first missing one, or otherwise returns a binding
 * whose fields are all set.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mineza.rees.R;

/**
 * Binds item_stats_header, the first row of the statistics list with its share button.
 */
public final class ItemStatsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * Declared as MaterialButton, so the share_button view must be that class or a subclass.
   * Anything else fails with ClassCastException on assignment in bind.
   */
  @NonNull
  public final MaterialButton shareButton;

  private ItemStatsHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull MaterialButton shareButton) {
    this.rootView = rootView;
    this.date = date;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the root itself; attaching is a separate addView step that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stats_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatsHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // date is checked before share_button, so when both are missing the message names date.
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.share_button;
      MaterialButton shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last and throws ClassCastException if the layout root
      // changes class.
      return new ItemStatsHeaderBinding((LinearLayout) rootView, date, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
