/*
 * Binds the select_remocon_dialog_fragment layout: a LinearLayout root plus three views found by
 * id. These are a ConstraintLayout Flow helper, a ConstraintLayout and a TextView. Both inflate
 * methods pass the inflated root to bind. bind resolves the ids in the order flowLayout,
 * remoconLayout, text and creates the binding only when all three are present, else it throws a
 * NullPointerException naming the missing one.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class SelectRemoconDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Flow flowLayout;

  @NonNull
  public final ConstraintLayout remoconLayout;

  @NonNull
  public final TextView text;

  private SelectRemoconDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Flow flowLayout, @NonNull ConstraintLayout remoconLayout, @NonNull TextView text) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.remoconLayout = remoconLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectRemoconDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no generated layout params, so its layout width and height
    // attributes do not apply until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectRemoconDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent only shapes layout params. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.select_remocon_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectRemoconDialogFragmentBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.flowLayout;
      // Flow is a ConstraintLayout helper but still a View subclass, so findViewById returns it
      // like any widget. A view of another class under this id throws ClassCastException on
      // assignment.
      Flow flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.remoconLayout;
      ConstraintLayout remoconLayout = rootView.findViewById(id);
      if (remoconLayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new SelectRemoconDialogFragmentBinding((LinearLayout) rootView, flowLayout,
          remoconLayout, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
