/*
 * Binds the trouble_search_fragment layout's back button, SearchView, support message TextView,
 * title and title bar under a ConstraintLayout root. inflate builds the tree and passes the root
 * to bind, which resolves the five ids in order and returns a final holder, or throws a
 * NullPointerException naming the first id that resolved to no view.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class TroubleSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final SearchView faqSearchbar;

  @NonNull
  public final TextView supportMessage;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBar;

  private TroubleSearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull SearchView faqSearchbar,
      @NonNull TextView supportMessage, @NonNull TextView title, @NonNull FrameLayout titleBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.faqSearchbar = faqSearchbar;
    this.supportMessage = supportMessage;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TroubleSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TroubleSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the layout's root, the tree bind must search; the
    // following addView attaches it only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.trouble_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TroubleSearchFragmentBinding bind(@NonNull View rootView) {
    // Holds whichever id is being looked up, so the exception below names the one that failed;
    // with faq_searchbar missing, lookup stops there and supportMessage, title and titleBar are
    // never checked.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.faq_searchbar;
      // This is android.widget.SearchView; a view of another SearchView class under this id fails
      // with ClassCastException.
      SearchView faqSearchbar = rootView.findViewById(id);
      if (faqSearchbar == null) {
        break missingId;
      }

      id = R.id.supportMessage;
      TextView supportMessage = rootView.findViewById(id);
      if (supportMessage == null) {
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

      return new TroubleSearchFragmentBinding((ConstraintLayout) rootView, backButton, faqSearchbar,
          supportMessage, title, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
