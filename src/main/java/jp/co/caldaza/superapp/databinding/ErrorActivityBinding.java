/*
 * Binds the error_activity layout: code, detail and title text views, an alert icon, an OK button
 * and a scroll view, under a ConstraintLayout root. inflate builds the tree and bind resolves the
 * children in a fixed order. bind either returns the binding or throws an exception naming the
 * first ID it could not find. The top field exposes the root view itself.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class ErrorActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorCode;

  @NonNull
  public final TextView errorDetail;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final ImageView icIconAlert;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The same object as rootView; it is assigned from a cast, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout top;

  /**
   * Only bind calls this, with every view already checked for null.
   */
  private ErrorActivityBinding(@NonNull ConstraintLayout rootView, @Nullable TextView errorCode,
      @Nullable TextView errorDetail, @Nullable TextView errorTitle, @Nullable ImageView icIconAlert,
      @Nullable Button okButton, @Nullable ScrollView scrollView, @NonNull ConstraintLayout top) {
    this.rootView = rootView;
    this.errorCode = errorCode;
    this.errorDetail = errorDetail;
    this.errorTitle = errorTitle;
    this.icIconAlert = icIconAlert;
    this.okButton = okButton;
    this.scrollView = scrollView;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Layout params come from parent when one is given. With attachToParent true, parent must be
   * non-null, because the root is added to it.
   */
  @NonNull
  public static ErrorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorActivityBinding bind(@NonNull View rootView) {
    // Each lookup jumps to the error below as soon as a required view is missing.
    int id;
    // Checks run in the order errorCode, errorDetail, errorTitle, ic_icon_alert, okButton,
    // scrollView, and the exception reports the first one missing.
    missingId: {
      id = R.id.errorCode;
      TextView errorCode = rootView.findViewById(id);
      if (errorCode == null) {
        break missingId;
      }

      id = R.id.errorDetail;
      TextView errorDetail = rootView.findViewById(id);
      if (errorDetail == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = rootView.findViewById(id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.ic_icon_alert;
      ImageView icIconAlert = rootView.findViewById(id);
      if (icIconAlert == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      // This is the last child lookup, so reaching the cast below means every child was found.
      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // Taking the root by cast means it is never reported as missing; a root that is not a
      // ConstraintLayout throws ClassCastException instead.
      ConstraintLayout top = (ConstraintLayout) rootView;

      return new ErrorActivityBinding((ConstraintLayout) rootView, errorCode, errorDetail,
          errorTitle, icIconAlert, okButton, scrollView, top);
    }
    // After a break, id still holds the ID of the failed lookup, which is turned into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
