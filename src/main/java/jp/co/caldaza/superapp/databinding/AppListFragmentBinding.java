/*
 * Binds the app_list_fragment layout, a LinearLayout root that holds one required RecyclerView for
 * the genre list. bind finds the RecyclerView by id and throws, naming the id's resource, if it is
 * missing. The container field is the root itself, so it needs no lookup.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class AppListFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The caller supplies the adapter and layout manager; this holder only finds the view.
     */
    @NonNull
    public final RecyclerView appGenreListRecyclerView;
    @NonNull
    public final LinearLayout container;
    
    private AppListFragmentBinding(@NonNull final LinearLayout rootView, @NonNull final RecyclerView appGenreListRecyclerView, @NonNull final LinearLayout container) {
        this.rootView = rootView;
        this.appGenreListRecyclerView = appGenreListRecyclerView;
        this.container = container;
    }
    
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static AppListFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static AppListFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root that bind casts;
        // attachToParent true with a null parent throws at addView.
        final View root = inflater.inflate(R.layout.app_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static AppListFragmentBinding bind(@NonNull final View rootView) {
        final RecyclerView appGenreListRecyclerView = (RecyclerView)rootView.findViewById(R.id.app_genre_list_recycler_view);
        if (appGenreListRecyclerView == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.app_genre_list_recycler_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // One cast object serves as both rootView and container, so getRoot() and container always
        // return the same view.
        final LinearLayout linearLayout = (LinearLayout)rootView;
        return new AppListFragmentBinding(linearLayout, appGenreListRecyclerView, linearLayout);
    }
}
