/*
 * Binds the trouble_answer_fragment layout's back button, title bar and title, WebView, bottom
 * area, yes and no buttons and a LinearLayout, under a ConstraintLayout root. inflate builds the
 * tree and hands its root to bind, which looks the eight views up one by one and returns a holder
 * only when every one is found. A missing view ends binding with a NullPointerException naming its
 * resource id.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class TroubleAnswerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout bottomArea;

  @NonNull
  public final Button btNo;

  @NonNull
  public final Button btYes;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final LinearLayout userAnswer;

  @NonNull
  public final WebView webView;

  private TroubleAnswerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull FrameLayout bottomArea, @NonNull Button btNo,
      @NonNull Button btYes, @NonNull TextView title, @NonNull FrameLayout titleBar,
      @NonNull LinearLayout userAnswer, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomArea = bottomArea;
    this.btNo = btNo;
    this.btYes = btYes;
    this.title = title;
    this.titleBar = titleBar;
    this.userAnswer = userAnswer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TroubleAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TroubleAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the layout's own root as the return value, so bind searches the right
    // tree; the parent still supplies layout params, and the manual addView requires it to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.trouble_answer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TroubleAnswerFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path can report which id was missing; the order runs
    // backButton through webView, so with bt_no and title both absent only bt_no is reported.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomArea;
      FrameLayout bottomArea = rootView.findViewById(id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.bt_no;
      Button btNo = rootView.findViewById(id);
      if (btNo == null) {
        break missingId;
      }

      id = R.id.bt_yes;
      Button btYes = rootView.findViewById(id);
      if (btYes == null) {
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

      id = R.id.user_answer;
      LinearLayout userAnswer = rootView.findViewById(id);
      if (userAnswer == null) {
        break missingId;
      }

      id = R.id.webView;
      // Each lookup returns the first matching view in the tree; a view with this id that is not a
      // WebView throws ClassCastException here instead of taking the missing-id path.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new TroubleAnswerFragmentBinding((ConstraintLayout) rootView, backButton, bottomArea,
          btNo, btYes, title, titleBar, userAnswer, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
