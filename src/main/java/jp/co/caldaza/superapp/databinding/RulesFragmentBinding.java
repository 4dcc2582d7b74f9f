/*
 * Binds the rules_fragment layout to typed fields under a ConstraintLayout root. These are a back
 * ImageButton, title text and FrameLayout bar, a ScrollView, a LinearLayout and two Space views,
 * all resolved by id inside bind. contentArea is the root cast to ConstraintLayout, not a separate
 * child, so it aliases getRoot(). Both inflate overloads funnel into bind, which returns a
 * complete binding or throws a NullPointerException naming the first id it could not find.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class RulesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout contentArea;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Space paddingBottom;

  @NonNull
  public final Space paddingMandatory;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBar;

  private RulesFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull ConstraintLayout contentArea, @NonNull LinearLayout linearLayout,
      @NonNull Space paddingBottom, @NonNull Space paddingMandatory, @NonNull ScrollView scroll,
      @NonNull TextView title, @NonNull FrameLayout titleBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentArea = contentArea;
    this.linearLayout = linearLayout;
    this.paddingBottom = paddingBottom;
    this.paddingMandatory = paddingMandatory;
    this.scroll = scroll;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RulesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater builds no layout params for the root, so layout sizing
    // attributes on the root are ignored until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RulesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Attaching waits for the addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rules_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RulesFragmentBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      // back_button is checked first, so a layout missing it reports that id even if later views
      // are missing too.
      id = R.id.back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so it leaves id unchanged and never breaks. A root of
      // another class throws ClassCastException here.
      ConstraintLayout contentArea = (ConstraintLayout) rootView;

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.paddingBottom;
      Space paddingBottom = rootView.findViewById(id);
      if (paddingBottom == null) {
        break missingId;
      }

      id = R.id.paddingMandatory;
      Space paddingMandatory = rootView.findViewById(id);
      if (paddingMandatory == null) {
        break missingId;
      }

      // A null here after the Space lookups succeeded reports scroll. Earlier ids in the sequence
      // are then known to exist.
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

      id = R.id.titleBar;
      FrameLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // contentArea and the root argument are the same view, passed twice.
      return new RulesFragmentBinding((ConstraintLayout) rootView, backButton, contentArea,
          linearLayout, paddingBottom, paddingMandatory, scroll, title, titleBar);
    }
    // The resource name comes back as package:type/entry. A missing title bar therefore yields a
    // message ending in id/titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
