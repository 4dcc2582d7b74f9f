/*
 * Binds the program_detail_fragment layout. inflate builds the view tree, may add it to a parent,
 * then passes it to bind. bind finds the single WebView by id and pairs it with the FrameLayout
 * root. If the WebView is missing, bind throws a NullPointerException naming the id rather than
 * returning a partly filled object.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class ProgramDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView programDetailWebView;

  private ProgramDetailFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull WebView programDetailWebView) {
    this.rootView = rootView;
    this.programDetailWebView = programDetailWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root's own
    // layout width and height attributes take no effect until a container adds it with params of
    // its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.program_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramDetailFragmentBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.programDetailWebView;
      // findViewById searches rootView itself and every descendant, so the WebView can sit at any
      // depth in the tree.
      WebView programDetailWebView = rootView.findViewById(id);
      if (programDetailWebView == null) {
        break missingId;
      }

      return new ProgramDetailFragmentBinding((FrameLayout) rootView, programDetailWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
