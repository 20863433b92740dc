/*
 * Holds references to the download_config_fragment layout: a FragmentContainerView and an included
 * toolbar with its own ToolbarConnectionBinding. The inflate overloads inflate the layout and hand
 * the root to bind. bind resolves both, building the toolbar binding from the found view.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.mineza.rees.R;

public final class DownloadConfigFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView childContent;

  @NonNull
  public final ToolbarConnectionBinding toolbar;

  /**
   * Private, so bind is the only way to create an instance, and it passes only checked views.
   */
  private DownloadConfigFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView childContent, @NonNull ToolbarConnectionBinding toolbar) {
    this.rootView = rootView;
    this.childContent = childContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadConfigFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadConfigFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root for bind. addView below runs only when
    // attachToParent is true and throws on a null parent.
    View root = inflater.inflate(R.layout.download_config_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadConfigFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.child_content;
      // Only the container is referenced. Views placed inside it later are not part of this
      // binding.
      FragmentContainerView childContent = rootView.findViewById(id);
      if (childContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Any failure inside the included toolbar propagates from this call, ahead of the message
      // below.
      ToolbarConnectionBinding binding_toolbar = ToolbarConnectionBinding.bind(toolbar);

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DownloadConfigFragmentBinding((ConstraintLayout) rootView, childContent,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // child_content is checked before toolbar, so if both are absent the message names
    // child_content.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
