/*
 * Gives typed access to the views of the fragment_recycler_8dp layout: a Button, a divider View,
 * an EditText with its TextInputLayout, and a RecyclerView, all under a ConstraintLayout root.
 * Both inflate overloads end in bind, and callers may also call bind directly with a root they
 * already have. bind finds every child once and fails at the first one it cannot find, giving that
 * view's resource name. After that the object holds only final references and never looks anything
 * up again.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvozo.jalvozo.R;

public final class FragmentRecycler8dpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button action;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText parameterInput;

  @NonNull
  public final TextInputLayout parameterInputContainer;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentRecycler8dpBinding(@NonNull ConstraintLayout rootView, @NonNull Button action,
      @NonNull View divider, @NonNull EditText parameterInput,
      @NonNull TextInputLayout parameterInputContainer, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.action = action;
    this.divider = divider;
    this.parameterInput = parameterInput;
    this.parameterInputContainer = parameterInputContainer;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecycler8dpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecycler8dpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params that match the
    // parent. The view is attached separately below, so bind always gets the layout's own root,
    // not the parent.
    View root = inflater.inflate(R.layout.fragment_recycler_8dp, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecycler8dpBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.action;
      Button action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.parameterInput;
      EditText parameterInput = rootView.findViewById(id);
      if (parameterInput == null) {
        break missingId;
      }

      id = R.id.parameterInputContainer;
      TextInputLayout parameterInputContainer = rootView.findViewById(id);
      if (parameterInputContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here, not the missing-view error.
      return new FragmentRecycler8dpBinding((ConstraintLayout) rootView, action, divider,
          parameterInput, parameterInputContainer, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
