/*
 * Holds typed references to the views of the R.layout.tsoder_confirm_fragment layout, so callers
 * need no further findViewById calls. Either inflate overload inflates that layout and passes its
 * root to bind, and bind can also be called directly on a root inflated elsewhere. bind looks up
 * twenty views by ID under the root in a fixed order and hands them, with the root, to the private
 * constructor. If any ID is absent, bind throws instead of returning a partly filled object, so
 * every public field is non-null once an instance exists.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

/**
 * A collection of references to Views which have IDs.
 */
public final class TsoderConfirmFragmentBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the root it receives to ConstraintLayout only after
   * all lookups succeed, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button confirmOrderButton;

  @NonNull
  public final TextView cost1;

  @NonNull
  public final TextView cost2;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView notes1;

  @NonNull
  public final TextView notes2;

  @NonNull
  public final TextView scheduledDate;

  @NonNull
  public final TextView targetServiceSymptom;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView witnessTelephoneNumber;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor only stores the references it is given.
   */
  private TsoderConfirmFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull Button confirmOrderButton,
      @NonNull TextView cost1, @NonNull TextView cost2, @NonNull ImageView imageView10,
      @NonNull TextView notes1, @NonNull TextView notes2, @NonNull TextView scheduledDate,
      @NonNull TextView targetServiceSymptom, @NonNull TextView textView11,
      @NonNull TextView textView13, @NonNull TextView textView15, @NonNull TextView textView18,
      @NonNull TextView textView20, @NonNull TextView textView24, @NonNull TextView textView7,
      @NonNull TextView textView9, @NonNull TextView title, @NonNull FrameLayout titleBar,
      @NonNull TextView witnessTelephoneNumber) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.confirmOrderButton = confirmOrderButton;
    this.cost1 = cost1;
    this.cost2 = cost2;
    this.imageView10 = imageView10;
    this.notes1 = notes1;
    this.notes2 = notes2;
    this.scheduledDate = scheduledDate;
    this.targetServiceSymptom = targetServiceSymptom;
    this.textView11 = textView11;
    this.textView13 = textView13;
    this.textView15 = textView15;
    this.textView18 = textView18;
    this.textView20 = textView20;
    this.textView24 = textView24;
    this.textView7 = textView7;
    this.textView9 = textView9;
    this.title = title;
    this.titleBar = titleBar;
    this.witnessTelephoneNumber = witnessTelephoneNumber;
  }

  /**
   * Returns the same root object that bind received, and every public field was found within its
   * tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_* attributes get no LayoutParams from a parent, and the
   * result is left detached.
   */
  @NonNull
  public static TsoderConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TsoderConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so a non-null parent only supplies LayoutParams
    // for the root. Attaching is done separately below because LayoutInflater returns the parent
    // rather than the layout's root when it attaches, and bind needs the root.
    View root = inflater.inflate(R.layout.tsoder_confirm_fragment, parent, false);
    // A true attachToParent requires a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TsoderConfirmFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, so only a
    // complete set of views reaches the return. Lookups run in the order listed, so if both
    // back_button and cost1 are missing, only back_button is named in the exception.
    missingId: {
      id = R.id.back_button;
      // findViewById searches rootView and all of its descendants, so a view may sit at any depth.
      // The cast throws ClassCastException if the view with this ID has another type.
      ImageButton backButton = (ImageButton) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.confirm_order_button;
      Button confirmOrderButton = (Button) rootView.findViewById(id);
      if (confirmOrderButton == null) {
        break missingId;
      }

      id = R.id.cost1;
      TextView cost1 = (TextView) rootView.findViewById(id);
      if (cost1 == null) {
        break missingId;
      }

      id = R.id.cost2;
      TextView cost2 = (TextView) rootView.findViewById(id);
      if (cost2 == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = (ImageView) rootView.findViewById(id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.notes1;
      TextView notes1 = (TextView) rootView.findViewById(id);
      if (notes1 == null) {
        break missingId;
      }

      id = R.id.notes2;
      TextView notes2 = (TextView) rootView.findViewById(id);
      if (notes2 == null) {
        break missingId;
      }

      id = R.id.scheduledDate;
      TextView scheduledDate = (TextView) rootView.findViewById(id);
      if (scheduledDate == null) {
        break missingId;
      }

      id = R.id.targetService_symptom;
      TextView targetServiceSymptom = (TextView) rootView.findViewById(id);
      if (targetServiceSymptom == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = (TextView) rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = (TextView) rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = (TextView) rootView.findViewById(id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = (TextView) rootView.findViewById(id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = (TextView) rootView.findViewById(id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = (TextView) rootView.findViewById(id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = (TextView) rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = (TextView) rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FrameLayout titleBar = (FrameLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.witness_telephoneNumber;
      TextView witnessTelephoneNumber = (TextView) rootView.findViewById(id);
      if (witnessTelephoneNumber == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view.
      return new TsoderConfirmFragmentBinding((ConstraintLayout) rootView, backButton,
          confirmOrderButton, cost1, cost2, imageView10, notes1, notes2, scheduledDate,
          targetServiceSymptom, textView11, textView13, textView15, textView18, textView20,
          textView24, textView7, textView9, title, titleBar, witnessTelephoneNumber);
    }
    // id still holds the ID whose lookup returned null. getResourceName turns it into its full
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind signals a missing view with this exception rather than returning null, so a caller
    // never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
