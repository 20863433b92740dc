/*
 * Collects the seven named views of upload_config_fragment under its ConstraintLayout root into
 * typed final fields. These are three LinearLayout panels named error, success and uploading, the
 * feedback_type text and its container, the setpoints text and the finish button. Both inflate
 * overloads end in bind, which looks the views up in alphabetical field order and throws a
 * NullPointerException naming the first id it cannot find. The only constructor is private and
 * bind calls it once every lookup is non-null, so no field of a returned binding is null.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mineza.rees.R;

/**
 * Holds the views of upload_config_fragment: the configuration summary and the upload state panels.
 */
public final class UploadConfigFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * error, success and uploading are LinearLayouts. The layout must keep them as that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout error;

  @NonNull
  public final TextView feedbackType;

  /**
   * Looked up from the root on its own, so it is found wherever it sits in the tree, whatever its
   * relation to feedbackType.
   */
  @NonNull
  public final LinearLayout feedbackTypeContainer;

  /**
   * Must be a MaterialButton; the assignment from findViewById checks the class.
   */
  @NonNull
  public final MaterialButton finishButton;

  @NonNull
  public final TextView setpoints;

  @NonNull
  public final LinearLayout success;

  @NonNull
  public final LinearLayout uploading;

  /**
   * The arguments follow the lookup order in bind. Adding a view therefore means updating the
   * field, this parameter list and the call at the end of bind together.
   */
  private UploadConfigFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout error, @NonNull TextView feedbackType,
      @NonNull LinearLayout feedbackTypeContainer, @NonNull MaterialButton finishButton,
      @NonNull TextView setpoints, @NonNull LinearLayout success, @NonNull LinearLayout uploading) {
    this.rootView = rootView;
    this.error = error;
    this.feedbackType = feedbackType;
    this.feedbackTypeContainer = feedbackTypeContainer;
    this.finishButton = finishButton;
    this.setpoints = setpoints;
    this.success = success;
    this.uploading = uploading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadConfigFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadConfigFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the fragment root itself. The addView below runs only when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.upload_config_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadConfigFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Seven lookups run in field order. If setpoints and uploading are both missing, the break
    // after setpoints reports R.id.setpoints, and uploading is not searched.
    missingId: {
      id = R.id.error;
      LinearLayout error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }

      id = R.id.feedback_type;
      TextView feedbackType = rootView.findViewById(id);
      if (feedbackType == null) {
        break missingId;
      }

      id = R.id.feedback_type_container;
      LinearLayout feedbackTypeContainer = rootView.findViewById(id);
      if (feedbackTypeContainer == null) {
        break missingId;
      }

      id = R.id.finishButton;
      MaterialButton finishButton = rootView.findViewById(id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.setpoints;
      TextView setpoints = rootView.findViewById(id);
      if (setpoints == null) {
        break missingId;
      }

      id = R.id.success;
      LinearLayout success = rootView.findViewById(id);
      if (success == null) {
        break missingId;
      }

      id = R.id.uploading;
      LinearLayout uploading = rootView.findViewById(id);
      if (uploading == null) {
        break missingId;
      }

      // Reached only with all seven views found. The root cast comes last, so a missing child is
      // reported before a wrong root class.
      return new UploadConfigFragmentBinding((ConstraintLayout) rootView, error, feedbackType,
          feedbackTypeContainer, finishButton, setpoints, success, uploading);
    }
    // The message carries the full package:id/entry name of the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
