/*
 * Wraps an inflated edit_config_dialog_fragment tree in one object whose final fields give typed
 * access to its five named child views. Both inflate overloads end in bind, which looks up each
 * view once under the root. bind then either builds the binding or throws, so a caller gets every
 * field filled or no binding at all. The instance only holds references to views the layout
 * already owns.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mineza.rees.R;

/**
 * Holds the views of edit_config_dialog_fragment, the dialog that changes a configuration's name
 * and tag.
 */
public final class EditConfigDialogFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The cast in bind fixes its type, so a layout whose root is not a
   * ConstraintLayout fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final AutoCompleteTextView tagInput;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way in, and every argument it passes has already passed a null
   * check.
   */
  private EditConfigDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull EditText nameInput, @NonNull TextView saveButton,
      @NonNull AutoCompleteTextView tagInput, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.nameInput = nameInput;
    this.saveButton = saveButton;
    this.tagInput = tagInput;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditConfigDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot build layout params for the root, so its layout_width
    // and layout_height are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditConfigDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the inflater returns the layout's own root rather than the
    // parent. The parent is still given so the root gets layout params matched to it. Attaching is
    // done by hand next, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_config_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditConfigDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Checks run in field order. With both name_input and title missing, for example, the first
    // break leaves id at R.id.name_input, and only that name is reported.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tag_input;
      AutoCompleteTextView tagInput = rootView.findViewById(id);
      if (tagInput == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new EditConfigDialogFragmentBinding((ConstraintLayout) rootView, cancelButton,
          nameInput, saveButton, tagInput, title);
    }
    // getResourceName gives the full package:id/entry form, so the message names the exact view
    // absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
