/*
 * Binds the views of the change_genre_fragment layout, including a RecyclerView and a group of
 * toggle buttons, to final fields in one pass. The inflate overloads create the view tree and hand
 * its root to bind. bind looks up each child in a fixed order, stops at the first one that is
 * missing, and reports that ID. A binding is created only after every lookup has succeeded, and it
 * requires a ConstraintLayout root.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class ChangeGenreFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that bind receives, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton buttonAllgenre;

  @NonNull
  public final LinearLayout buttonArea;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout genrebuttonarea;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Holds only the view reference; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvlistGenreText;

  /**
   * Only bind calls this, after each lookup has returned a non-null view.
   */
  private ChangeGenreFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton buttonAllgenre, @NonNull LinearLayout buttonArea,
      @NonNull Button cancelButton, @NonNull Button confirmButton,
      @NonNull LinearLayout genrebuttonarea, @NonNull LinearLayout linearLayout2,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView,
      @NonNull TextView tvlistGenreText) {
    this.rootView = rootView;
    this.buttonAllgenre = buttonAllgenre;
    this.buttonArea = buttonArea;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.genrebuttonarea = genrebuttonarea;
    this.linearLayout2 = linearLayout2;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.tvlistGenreText = tvlistGenreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that leaves the root without a parent and unattached.
   */
  @NonNull
  public static ChangeGenreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeGenreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params for the root. Attaching happens just below,
    // and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.change_genre_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeGenreFragmentBinding bind(@NonNull View rootView) {
    // Each lookup jumps to the error below as soon as a required view is missing.
    int id;
    // On any break, control leaves this block with id set to the failing lookup, and execution
    // continues at the exception code below.
    missingId: {
      // Lookup order decides which ID is reported. For example, if button_allgenre and buttonArea
      // are present but cancel_button is absent, the message names cancel_button, and later IDs
      // are not checked.
      id = R.id.button_allgenre;
      ToggleButton buttonAllgenre = rootView.findViewById(id);
      if (buttonAllgenre == null) {
        break missingId;
      }

      id = R.id.buttonArea;
      LinearLayout buttonArea = rootView.findViewById(id);
      if (buttonArea == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.genrebuttonarea;
      LinearLayout genrebuttonarea = rootView.findViewById(id);
      if (genrebuttonarea == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvlist_genre_text;
      TextView tvlistGenreText = rootView.findViewById(id);
      if (tvlistGenreText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even if all children
      // were found.
      return new ChangeGenreFragmentBinding((ConstraintLayout) rootView, buttonAllgenre, buttonArea,
          cancelButton, confirmButton, genrebuttonarea, linearLayout2, recyclerView, scrollView,
          tvlistGenreText);
    }
    // Resolves the failing numeric ID to its resource entry name so that the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
