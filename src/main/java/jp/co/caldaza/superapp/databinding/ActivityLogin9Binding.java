/*
 * Wraps the activity_login9 layout, a ConstraintLayout root that holds one required WebView. Both
 * inflate methods pass the root to bind. bind finds the WebView by id and throws, naming the id's
 * resource, if it is not there.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class ActivityLogin9Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final WebView webView;
    
    private ActivityLogin9Binding(@NonNull final ConstraintLayout rootView, @NonNull final WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }
    
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static ActivityLogin9Binding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityLogin9Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated without attaching, so the return value is the layout's own root that bind
        // expects; attachToParent true needs a non-null parent, or addView throws.
        final View root = inflater.inflate(R.layout.activity_login9, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ActivityLogin9Binding bind(@NonNull final View rootView) {
        // This is the only lookup, so a missing WebView is the only view error bind can report.
        final WebView webView = (WebView)rootView.findViewById(R.id.webView);
        if (webView == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.webView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root that is not a ConstraintLayout throws ClassCastException here.
        return new ActivityLogin9Binding((ConstraintLayout)rootView, webView);
    }
}
