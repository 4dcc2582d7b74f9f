/*
 * Binds the reclist_fragment layout to its ConstraintLayout root and two ImageButton fields.
 * Callers either inflate, which creates the tree, optionally attaches it and then binds, or call
 * bind on a view they already hold. Both routes end in bind, so both buttons must exist under the
 * root or no binding is built.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class ReclistFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton recReservationButton;

  @NonNull
  public final ImageButton reclistButton;

  private ReclistFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton recReservationButton, @NonNull ImageButton reclistButton) {
    this.rootView = rootView;
    this.recReservationButton = recReservationButton;
    this.reclistButton = reclistButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReclistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReclistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its type can decide the layout params. Attaching happens in the
    // explicit addView below, and only when asked. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.reclist_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReclistFragmentBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      // Lookups run in field order. If both buttons are absent, id still holds
      // rec_reservation_button when the break fires, so only that name is reported.
      id = R.id.rec_reservation_button;
      ImageButton recReservationButton = rootView.findViewById(id);
      if (recReservationButton == null) {
        break missingId;
      }

      id = R.id.reclist_button;
      ImageButton reclistButton = rootView.findViewById(id);
      if (reclistButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-id error.
      return new ReclistFragmentBinding((ConstraintLayout) rootView, recReservationButton,
          reclistButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
