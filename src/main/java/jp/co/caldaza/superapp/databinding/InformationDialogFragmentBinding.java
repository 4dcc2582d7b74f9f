/*
 * Wraps the information_dialog_fragment layout: a LinearLayout root holding a close button, an
 * icon, a title, a scroll view and an information text, each exposed as a final field. Callers
 * either inflate the layout through one of the two inflate methods or hand an existing tree to
 * bind. Both paths end in bind, which looks up every child once and throws a NullPointerException
 * naming the first absent ID. The fields never change after construction, so one instance serves
 * for the life of the view tree.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class InformationDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView information;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private InformationDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonClose, @NonNull ImageView icon, @NonNull TextView information,
      @NonNull ScrollView scroll, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.icon = icon;
    this.information = information;
    this.scroll = scroll;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout params suited to it; attaching
    // happens below instead, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.information_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationDialogFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.button_close;
      Button buttonClose = rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.information;
      TextView information = rootView.findViewById(id);
      if (information == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; binding a tree with another root class
      // fails here with a ClassCastException.
      return new InformationDialogFragmentBinding((LinearLayout) rootView, buttonClose, icon,
          information, scroll, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
