/*
 * Binds the setup_myjcom_dialog_fragment layout, a ConstraintLayout root with two border Views, a
 * button area, two buttons, two images and four TextViews. Callers get a tree from inflate or pass
 * their own to bind. bind resolves each required child in a fixed order and, on the first null,
 * throws with the missing view's name. The private constructor then fixes all twelve public
 * references in final fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class SetupMyjcomDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border1;

  @NonNull
  public final View border2;

  @NonNull
  public final LinearLayout buttonArea;

  @NonNull
  public final Button buttonCancel;

  /**
   * The root itself, not a child: bind fills it by casting rootView, so it matches getRoot().
   */
  @NonNull
  public final ConstraintLayout contentArea;

  @NonNull
  public final ImageView imageSetup;

  @NonNull
  public final ImageView imageSetup2;

  @NonNull
  public final Button setupButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  private SetupMyjcomDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View border1, @NonNull View border2, @NonNull LinearLayout buttonArea,
      @NonNull Button buttonCancel, @NonNull ConstraintLayout contentArea,
      @NonNull ImageView imageSetup, @NonNull ImageView imageSetup2, @NonNull Button setupButton,
      @NonNull TextView text, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView text4) {
    this.rootView = rootView;
    this.border1 = border1;
    this.border2 = border2;
    this.buttonArea = buttonArea;
    this.buttonCancel = buttonCancel;
    this.contentArea = contentArea;
    this.imageSetup = imageSetup;
    this.imageSetup2 = imageSetup2;
    this.setupButton = setupButton;
    this.text = text;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupMyjcomDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The returned tree is not part of any
    // hierarchy until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupMyjcomDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so inflate returns the layout root. parent, if given, only
    // supplies layout parameters, and attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.setup_myjcom_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupMyjcomDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. Any break leaves it at the id whose view was not found,
    // and the lines after this block use it.
    missingId: {
      id = R.id.border1;
      View border1 = rootView.findViewById(id);
      if (border1 == null) {
        break missingId;
      }

      id = R.id.border2;
      View border2 = rootView.findViewById(id);
      if (border2 == null) {
        break missingId;
      }

      id = R.id.buttonArea;
      LinearLayout buttonArea = rootView.findViewById(id);
      if (buttonArea == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      Button buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      // Casting instead of looking up means contentArea cannot be missing. A root of another type
      // throws ClassCastException here, after border1, border2, buttonArea and buttonCancel were
      // found.
      ConstraintLayout contentArea = (ConstraintLayout) rootView;

      id = R.id.image_setup;
      ImageView imageSetup = rootView.findViewById(id);
      if (imageSetup == null) {
        break missingId;
      }

      id = R.id.image_setup2;
      ImageView imageSetup2 = rootView.findViewById(id);
      if (imageSetup2 == null) {
        break missingId;
      }

      // setupButton is checked after both images. If image_setup2 is absent, the loop of checks
      // never reaches it, and the message names image_setup2.
      id = R.id.setup_button;
      Button setupButton = rootView.findViewById(id);
      if (setupButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = rootView.findViewById(id);
      if (text4 == null) {
        break missingId;
      }

      return new SetupMyjcomDialogFragmentBinding((ConstraintLayout) rootView, border1, border2,
          buttonArea, buttonCancel, contentArea, imageSetup, imageSetup2, setupButton, text, text2,
          text3, text4);
    }
    // getResourceName converts the saved int id into its resource name for the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
