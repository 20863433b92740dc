/*
 * Binds view_list_filter: a ConstraintLayout root with an input EditText and a title TextView.
 * Both inflate overloads end in bind, which resolves both children by id and throws a
 * NullPointerException naming the first missing one. A returned binding always has both fields
 * set.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mineza.rees.R;

/**
 * Binds view_list_filter, the content of FilterView. The root must stay a ConstraintLayout, because
 * FilterView swaps ConstraintSets on it.
 */
public final class ViewListFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be an EditText or a subclass in the layout; the typed assignment in bind checks it.
   */
  @NonNull
  public final EditText input;

  @NonNull
  public final TextView title;

  private ViewListFilterBinding(@NonNull ConstraintLayout rootView, @NonNull EditText input,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.input = input;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the view_list_filter root. When attachToParent is true, the
    // root is added to parent as its last child, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_list_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // input is tried before title, so with both missing the message names input and title is never
    // searched.
    missingId: {
      id = R.id.input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      // R.id.title is also used by other layouts here, such as item_nearby_header, but the search
      // stays within this root.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after both children are found.
      return new ViewListFilterBinding((ConstraintLayout) rootView, input, title);
    }
    // The missing id is turned into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
