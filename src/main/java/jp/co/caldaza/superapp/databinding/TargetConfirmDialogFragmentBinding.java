/*
 * Gives typed access to the target_confirm_dialog_fragment layout: a LinearLayout root containing
 * two buttons, an ImageView, an inner LinearLayout and a TextView, all required. inflate creates
 * the tree and hands it to bind. bind resolves each child in a fixed order and throws on the first
 * one missing. Only then does the private constructor store the references.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class TargetConfirmDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final ImageView imageSetup;

  @NonNull
  public final LinearLayout modalArea;

  @NonNull
  public final TextView text2;

  private TargetConfirmDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonOk, @NonNull ImageView imageSetup,
      @NonNull LinearLayout modalArea, @NonNull TextView text2) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.imageSetup = imageSetup;
    this.modalArea = modalArea;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TargetConfirmDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree detached, with no parent for the inflater to derive layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TargetConfirmDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only affects layout parameters during inflation. The view is added to it
    // only if attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.target_confirm_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TargetConfirmDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: button_cancel, button_ok, image_setup, modalArea, text2. If image_setup is
    // absent, the break keeps its id, and modalArea and text2 stay unchecked.
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = rootView.findViewById(id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.image_setup;
      ImageView imageSetup = rootView.findViewById(id);
      if (imageSetup == null) {
        break missingId;
      }

      // modalArea is a separate child found by lookup, unlike the root. It is not the same object
      // as getRoot().
      id = R.id.modalArea;
      LinearLayout modalArea = rootView.findViewById(id);
      if (modalArea == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass. A root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view error.
      return new TargetConfirmDialogFragmentBinding((LinearLayout) rootView, buttonCancel, buttonOk,
          imageSetup, modalArea, text2);
    }
    // The saved id becomes its resource name, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
