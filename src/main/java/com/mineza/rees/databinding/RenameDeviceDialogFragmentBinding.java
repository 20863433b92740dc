/*
 * Gives typed access to the five child views of the rename_device_dialog_fragment layout and its
 * ConstraintLayout root. The inflate overloads create the layout and delegate to bind. bind finds
 * each child by id, in a fixed order, and constructs the binding only if all five exist. Otherwise
 * it throws a NullPointerException that names the first id it could not find.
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

public final class RenameDeviceDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cancelButton and saveButton are typed as TextView, so this class gives them no button-specific
   * methods. Click handling is set by callers.
   */
  @NonNull
  public final TextView cancelButton;

  /**
   * The only editable view. Callers read the entered name from this field, since the binding keeps
   * no text of its own.
   */
  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView title;

  /**
   * Private and reached only from bind, so every field it stores has already passed its lookup.
   */
  private RenameDeviceDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull EditText nameInput, @NonNull TextView nameLabel,
      @NonNull TextView saveButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.nameInput = nameInput;
    this.nameLabel = nameLabel;
    this.saveButton = saveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenameDeviceDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenameDeviceDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attach stays false, so the inflater returns the
    // layout's own root for bind to cast.
    View root = inflater.inflate(R.layout.rename_device_dialog_fragment, parent, false);
    // If attachToParent is true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenameDeviceDialogFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order. If cancelButton is missing, the name_input, name_label,
      // saveButton and title lookups are skipped.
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

      id = R.id.name_label;
      TextView nameLabel = rootView.findViewById(id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException, not the missing-view error.
      return new RenameDeviceDialogFragmentBinding((ConstraintLayout) rootView, cancelButton,
          nameInput, nameLabel, saveButton, title);
    }
    // id is still the last id assigned before the break, so the message names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
