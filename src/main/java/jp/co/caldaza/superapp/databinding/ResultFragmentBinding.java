/*
 * Binds the result_fragment layout to a ConstraintLayout root and seven views. These are two
 * buttons, a LinearLayout, a FrameLayout, a plain spacer View, a PDFView from the barteksc pdf
 * viewer library, and a WebView. bind resolves all seven ids in a fixed order under the root and
 * builds the object only after the last one, so a returned binding never carries a null field. The
 * first missing id stops the sequence with a NullPointerException naming it.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;

import jp.co.caldaza.superapp.R;

public final class ResultFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNo;

  @NonNull
  public final Button btYes;

  @NonNull
  public final LinearLayout buttonArea;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final View padding;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final WebView webView;

  private ResultFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btNo,
      @NonNull Button btYes, @NonNull LinearLayout buttonArea, @NonNull FrameLayout frameLayout,
      @NonNull View padding, @NonNull PDFView pdfView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btNo = btNo;
    this.btYes = btYes;
    this.buttonArea = buttonArea;
    this.frameLayout = frameLayout;
    this.padding = padding;
    this.pdfView = pdfView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the parent only shapes the layout params. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultFragmentBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    // Each break leaves this block, skipping the return, and lands on the name lookup for whatever
    // id was set last. The block ends in a return, so the throw below is reached only through a
    // break.
    missingId: {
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

      id = R.id.button_area;
      LinearLayout buttonArea = rootView.findViewById(id);
      if (buttonArea == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.padding;
      View padding = rootView.findViewById(id);
      if (padding == null) {
        break missingId;
      }

      id = R.id.pdfView;
      // findViewById returns a generic type. If the view under this id is not a PDFView, the
      // assignment throws ClassCastException instead of taking the null branch.
      PDFView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root itself is cast, not looked up. A root of another class throws ClassCastException
      // here.
      return new ResultFragmentBinding((ConstraintLayout) rootView, btNo, btYes, buttonArea,
          frameLayout, padding, pdfView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
