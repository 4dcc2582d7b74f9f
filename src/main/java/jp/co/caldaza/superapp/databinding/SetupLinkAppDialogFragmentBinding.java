/*
 * Gives typed access to the fourteen public views of the setup_link_app_dialog_fragment layout,
 * whose root is a ConstraintLayout. inflate creates the tree, optionally adds it to a parent, and
 * passes it to bind. bind finds each required child in a fixed order, stops at the first one
 * absent, and throws with that child's resource name. When every lookup succeeds, the private
 * constructor stores the references in final fields, so a binding either holds them all or is
 * never created.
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

/**
 * Instances come only from bind, through the private constructor. Every field is final and set
 * once, so a binding stays tied to the tree it was built from.
 */
public final class SetupLinkAppDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final View border2;

  @NonNull
  public final LinearLayout buttonArea;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSearch;

  /**
   * The root ConstraintLayout itself: bind casts rootView into this field, so contentArea and
   * getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout contentArea;

  @NonNull
  public final ImageView imageSetup;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  private SetupLinkAppDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appIcon, @NonNull View border2, @NonNull LinearLayout buttonArea,
      @NonNull Button buttonCancel, @NonNull Button buttonSearch,
      @NonNull ConstraintLayout contentArea, @NonNull ImageView imageSetup,
      @NonNull ImageView imageView2, @NonNull TextView text, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5,
      @NonNull TextView text6) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.border2 = border2;
    this.buttonArea = buttonArea;
    this.buttonCancel = buttonCancel;
    this.buttonSearch = buttonSearch;
    this.contentArea = contentArea;
    this.imageSetup = imageSetup;
    this.imageView2 = imageView2;
    this.text = text;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupLinkAppDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that leaves the tree detached and gives the inflater no parent to derive the root's
    // layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupLinkAppDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because passing true here would make inflate return the parent
    // rather than the layout root. Attaching happens below only if asked, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.setup_link_app_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupLinkAppDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break out of this block leaves id at the view
    // that returned null. The code after the block reads it for the message.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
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

      id = R.id.button_search;
      Button buttonSearch = rootView.findViewById(id);
      if (buttonSearch == null) {
        break missingId;
      }

      // Not looked up: the root is cast directly. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the five earlier lookups have passed.
      ConstraintLayout contentArea = (ConstraintLayout) rootView;

      id = R.id.image_setup;
      ImageView imageSetup = rootView.findViewById(id);
      if (imageSetup == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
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

      id = R.id.text5;
      TextView text5 = rootView.findViewById(id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text6;
      TextView text6 = rootView.findViewById(id);
      if (text6 == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field. Both casts yield the same
      // object as contentArea.
      return new SetupLinkAppDialogFragmentBinding((ConstraintLayout) rootView, appIcon, border2,
          buttonArea, buttonCancel, buttonSearch, contentArea, imageSetup, imageView2, text, text2,
          text3, text4, text5, text6);
    }
    // Example: if text4 is absent, the break leaves id at the text4 id, so the
    // NullPointerException names text4, and text5 and text6 stay unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
