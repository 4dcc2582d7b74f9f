/*
 * Binds the my_page_fragment layout, a FrameLayout root holding one WebView, to a typed field.
 * inflate builds the tree and calls bind. bind looks up the WebView by ID and either returns a
 * binding or throws a NullPointerException naming myPageWebView.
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

public final class MyPageFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView myPageWebView;

  private MyPageFragmentBinding(@NonNull FrameLayout rootView, @NonNull WebView myPageWebView) {
    this.rootView = rootView;
    this.myPageWebView = myPageWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new view itself; when attachToParent is true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.my_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPageFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.myPageWebView;
      WebView myPageWebView = rootView.findViewById(id);
      if (myPageWebView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new MyPageFragmentBinding((FrameLayout) rootView, myPageWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
