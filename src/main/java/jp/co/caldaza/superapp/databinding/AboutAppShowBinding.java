/*
 * Holds typed references to the views of the about_app_show layout, which sit under a
 * ConstraintLayout root: a title bar with its title and back button, a divider and the version
 * caption and value texts. Both inflate methods end in bind. bind looks up each view by id in a
 * fixed order and builds the holder only when it finds all six. Otherwise it throws a
 * NullPointerException that gives the resource name of the first view it could not find.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class AboutAppShowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView textViewVersion;
    @NonNull
    public final TextView textViewVersionCaption;
    @NonNull
    public final TextView title;
    @NonNull
    public final FrameLayout titleBar;
    
    private AboutAppShowBinding(@NonNull final ConstraintLayout rootView, @NonNull final ImageButton backButton, @NonNull final View divider, @NonNull final TextView textViewVersion, @NonNull final TextView textViewVersionCaption, @NonNull final TextView title, @NonNull final FrameLayout titleBar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.divider = divider;
        this.textViewVersion = textViewVersion;
        this.textViewVersionCaption = textViewVersionCaption;
        this.title = title;
        this.titleBar = titleBar;
    }
    
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    /**
     * Inflates with no parent and no attaching, so no container supplies layout params for the
     * root.
     */
    @NonNull
    public static AboutAppShowBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static AboutAppShowBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attach set to false makes the call return the layout's own root rather
        // than parent, which is the view bind needs; attaching is then done by hand, and
        // attachToParent true with a null parent throws at addView.
        final View root = inflater.inflate(R.layout.about_app_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static AboutAppShowBinding bind(@NonNull final View rootView) {
        // id holds the first required view that could not be found
        int id;
        // A break jumps past the return to the throw below, so the constructor runs only when all
        // six lookups succeed.
        missing: {
            id = R.id.back_button;
            final ImageButton backButton = (ImageButton)rootView.findViewById(id);
            if (backButton == null) {
                break missing;
            }
            id = R.id.divider;
            final View divider = rootView.findViewById(id);
            if (divider == null) {
                break missing;
            }
            id = R.id.textView_version;
            final TextView textViewVersion = (TextView)rootView.findViewById(id);
            if (textViewVersion == null) {
                break missing;
            }
            id = R.id.textView_version_caption;
            final TextView textViewVersionCaption = (TextView)rootView.findViewById(id);
            if (textViewVersionCaption == null) {
                break missing;
            }
            id = R.id.title;
            final TextView title = (TextView)rootView.findViewById(id);
            if (title == null) {
                break missing;
            }
            id = R.id.titleBar;
            final FrameLayout titleBar = (FrameLayout)rootView.findViewById(id);
            if (titleBar == null) {
                break missing;
            }
            // The root view itself is cast, so a layout whose root is not a ConstraintLayout
            // throws ClassCastException here.
            return new AboutAppShowBinding((ConstraintLayout)rootView, backButton, divider, textViewVersion, textViewVersionCaption, title, titleBar);
        }
        // getResourceName turns the numeric id into its full resource name, so the message ends
        // with something like id/back_button rather than a bare number.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
