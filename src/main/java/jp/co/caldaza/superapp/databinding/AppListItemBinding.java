/*
 * Binds one app_list_item row, a LinearLayout root with an explanation text, an icon image and a
 * name text. Both inflate methods end in bind. bind looks up the three views in a fixed order
 * inside a labelled block. It returns the holder when it finds all three, or throws a
 * NullPointerException that names the first one absent.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class AppListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView explanation;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView name;
    
    /**
     * Private; bind is the only caller, and it passes only views it has found, so no field is
     * null.
     */
    private AppListItemBinding(@NonNull final LinearLayout rootView, @NonNull final TextView explanation, @NonNull final ImageView iconImage, @NonNull final TextView name) {
        this.rootView = rootView;
        this.explanation = explanation;
        this.iconImage = iconImage;
        this.name = name;
    }
    
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
    
    /**
     * Convenience form with no parent, so nothing is attached and no container layout params
     * apply.
     */
    @NonNull
    public static AppListItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static AppListItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attach is false so the call returns the row's own root for bind; attachToParent true
        // requires a non-null parent, or addView throws.
        final View root = inflater.inflate(R.layout.app_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static AppListItemBinding bind(@NonNull final View rootView) {
        // id holds the first required view that could not be found
        int id;
        // The lookups run explanation, iconImage, then name, so when both iconImage and name are
        // missing the error names iconImage.
        missing: {
            id = R.id.explanation;
            final TextView explanation = (TextView)rootView.findViewById(id);
            if (explanation == null) {
                break missing;
            }
            id = R.id.iconImage;
            final ImageView iconImage = (ImageView)rootView.findViewById(id);
            if (iconImage == null) {
                break missing;
            }
            id = R.id.name;
            final TextView name = (TextView)rootView.findViewById(id);
            if (name == null) {
                break missing;
            }
            // A row whose root is not a LinearLayout throws ClassCastException here.
            return new AppListItemBinding((LinearLayout)rootView, explanation, iconImage, name);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
