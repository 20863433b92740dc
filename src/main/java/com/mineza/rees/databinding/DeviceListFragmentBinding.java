/*
 * Holds references to the views of the device_list_fragment layout, whose root is a DrawerLayout.
 * bind looks up six more views under that root, including a NavigationView, a RecyclerView, a
 * SwipeRefreshLayout and an included toolbar with its own binding. The inflate overloads inflate
 * the layout and pass its root to bind, which resolves every reference once.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.mineza.rees.R;

public final class DeviceListFragmentBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView, taken by a cast rather than a lookup. getRoot and this field
   * therefore reach one DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final LinearLayout instruction;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RecyclerView nearbyDevices;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final ToolbarDrawerBinding toolbar;

  /**
   * Private, so bind is the only way to create an instance, and bind has checked each argument
   * before passing it here.
   */
  private DeviceListFragmentBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull LinearLayout instruction, @NonNull ConstraintLayout main,
      @NonNull NavigationView navView, @NonNull RecyclerView nearbyDevices,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull ToolbarDrawerBinding toolbar) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.instruction = instruction;
    this.main = main;
    this.navView = navView;
    this.nearbyDevices = nearbyDevices;
    this.swipeToRefresh = swipeToRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout parameters, and the inflated root is
    // returned. Attaching happens below, and only when asked for; a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.device_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup. A root of another type therefore fails with
      // ClassCastException before any missing child could be reported.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.instruction;
      LinearLayout instruction = rootView.findViewById(id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.nearbyDevices;
      RecyclerView nearbyDevices = rootView.findViewById(id);
      if (nearbyDevices == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = rootView.findViewById(id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar comes from an included layout, and ToolbarDrawerBinding.bind resolves its
      // children from this view down.
      ToolbarDrawerBinding binding_toolbar = ToolbarDrawerBinding.bind(toolbar);

      // rootView is passed twice: once as the root and once, already cast, as drawer.
      return new DeviceListFragmentBinding((DrawerLayout) rootView, drawer, instruction, main,
          navView, nearbyDevices, swipeToRefresh, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Checks run in the order instruction, main, nav_view, nearbyDevices, swipeToRefresh, toolbar.
    // If main and toolbar are both absent, the message names main.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
