/*
 * Binds the app_genre_list_item layout, a LinearLayout root with one required genre TextView. bind
 * finds that TextView by id and throws, naming the id's resource, if it is absent. When it is
 * found, bind hands the root to the constructor twice, once as the root and once as the container.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class AppGenreListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView appGenre;
    /**
     * This is the same object as rootView; bind passes the root for both.
     */
    @NonNull
    public final LinearLayout container;
    
    private AppGenreListItemBinding(@NonNull final LinearLayout rootView, @NonNull final TextView appGenre, @NonNull final LinearLayout container) {
        this.rootView = rootView;
        this.appGenre = appGenre;
        this.container = container;
    }
    
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static AppGenreListItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static AppGenreListItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated unattached so bind receives the layout's root; attachToParent true with a null
        // parent throws at addView.
        final View root = inflater.inflate(R.layout.app_genre_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static AppGenreListItemBinding bind(@NonNull final View rootView) {
        final TextView appGenre = (TextView)rootView.findViewById(R.id.app_genre);
        if (appGenre == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.app_genre);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The container is the root itself rather than a child found by id, so it can never be
        // reported missing; only the cast can fail.
        final LinearLayout linearLayout = (LinearLayout)rootView;
        return new AppGenreListItemBinding(linearLayout, appGenre, linearLayout);
    }
}
