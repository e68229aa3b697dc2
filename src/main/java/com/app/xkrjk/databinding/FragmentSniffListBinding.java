/*
 * Binds the fragment_sniff_list layout, whose root is itself the RecyclerView, so no child lookups
 * are needed and bind cannot fail on a missing id. inflate creates the view and passes it straight
 * to bind.
 */
package com.app.xkrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.browser.R;

public final class FragmentSniffListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rv;

  private FragmentSniffListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSniffListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSniffListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; a parent given with attachToParent true is joined by addView, which
    // fails if the parent is null.
    View root = inflater.inflate(R.layout.fragment_sniff_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSniffListBinding bind(@NonNull View rootView) {
    // rv and the root are the same RecyclerView, and a root of another type throws
    // ClassCastException.
    RecyclerView rv = (RecyclerView) rootView;
    return new FragmentSniffListBinding((RecyclerView) rootView, rv);
  }
}
