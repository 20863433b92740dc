/*
 * Turns an inflated label_config_fragment tree into one object holding its download button,
 * filename and tag inputs and loader ProgressBar, with a ConstraintLayout root. The inflate
 * overloads create the tree and hand it to bind. bind resolves the four children in field order
 * and either returns a fully populated binding or throws a NullPointerException naming the first
 * one absent. The fields are final, so a binding always points at the views found when it was
 * built.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mineza.rees.R;

/**
 * Holds the views of label_config_fragment, where a downloaded configuration gets its name and tag.
 */
public final class LabelConfigFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a MaterialButton in the layout, since the assignment from findViewById checks the
   * class.
   */
  @NonNull
  public final MaterialButton downloadButton;

  @NonNull
  public final EditText inputFilename;

  /**
   * An AutoCompleteTextView rather than a plain EditText, so the tag input can show a suggestion
   * dropdown once it is given an adapter.
   */
  @NonNull
  public final AutoCompleteTextView inputTags;

  @NonNull
  public final ProgressBar loader;

  private LabelConfigFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton downloadButton, @NonNull EditText inputFilename,
      @NonNull AutoCompleteTextView inputTags, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.inputFilename = inputFilename;
    this.inputTags = inputTags;
    this.loader = loader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation: the root's layout_width and layout_height are not applied until it is
   * added to a container.
   */
  @NonNull
  public static LabelConfigFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelConfigFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view on the layout's own root. With attachToParent true, the next
    // line adds it, which fails with a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.label_config_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelConfigFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The order is downloadButton, input_filename, input_tags, loader. With only the loader
    // missing, all three earlier lookups succeed and the message names loader.
    missingId: {
      id = R.id.downloadButton;
      MaterialButton downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.input_filename;
      EditText inputFilename = rootView.findViewById(id);
      if (inputFilename == null) {
        break missingId;
      }

      id = R.id.input_tags;
      AutoCompleteTextView inputTags = rootView.findViewById(id);
      if (inputTags == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      return new LabelConfigFragmentBinding((ConstraintLayout) rootView, downloadButton,
          inputFilename, inputTags, loader);
    }
    // getResourceName turns the numeric id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
