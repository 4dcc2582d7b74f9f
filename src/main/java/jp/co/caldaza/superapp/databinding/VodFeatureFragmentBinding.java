/*
 * Wraps the VOD feature layout: a banner image, a logo, a title area with its text, and a
 * RecyclerView for the list, all under a LinearLayout root. inflate builds the tree and hands it
 * to bind. bind resolves each child by id and stops at the first one missing, so the caller gets
 * either every view or an exception.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class VodFeatureFragmentBinding implements ViewBinding {

    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView gguideLogo;

    @NonNull
    public final ConstraintLayout titleArea;

    @NonNull
    public final RecyclerView vodFeatureRecyclerView;

    @NonNull
    public final TextView vodTitle;

    /**
     * Held privately and returned by getRoot; it is the same object as the public container field.
     */
    @NonNull
    private final LinearLayout rootView;

    private VodFeatureFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView bannerImage,
            @NonNull LinearLayout container, @NonNull ImageView gguideLogo, @NonNull ConstraintLayout titleArea,
            @NonNull RecyclerView vodFeatureRecyclerView, @NonNull TextView vodTitle) {
        this.rootView = rootView;
        this.bannerImage = bannerImage;
        this.container = container;
        this.gguideLogo = gguideLogo;
        this.titleArea = titleArea;
        this.vodFeatureRecyclerView = vodFeatureRecyclerView;
        this.vodTitle = vodTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VodFeatureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VodFeatureFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is kept apart from inflation, so here the parent only shapes layout params.
        // When attachToParent is true, a null parent fails in addView.
        View root = inflater.inflate(R.layout.vod_feature_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VodFeatureFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in field order, and each one sets id before searching, so the error names
        // the first absent view. If banner_image exists but gguide_logo does not, the message ends
        // with the resource name of gguide_logo, even if later ids are also missing.
        missingId: {
            id = R.id.banner_image;
            ImageView bannerImage = rootView.findViewById(id);
            if (bannerImage == null) {
                break missingId;
            }

            // The root doubles as container. A root of another type throws ClassCastException
            // here, after banner_image was found but before the remaining lookups.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.gguide_logo;
            ImageView gguideLogo = rootView.findViewById(id);
            if (gguideLogo == null) {
                break missingId;
            }

            id = R.id.titleArea;
            ConstraintLayout titleArea = rootView.findViewById(id);
            if (titleArea == null) {
                break missingId;
            }

            id = R.id.vod_feature_recycler_view;
            RecyclerView vodFeatureRecyclerView = rootView.findViewById(id);
            if (vodFeatureRecyclerView == null) {
                break missingId;
            }

            id = R.id.vod_title;
            TextView vodTitle = rootView.findViewById(id);
            if (vodTitle == null) {
                break missingId;
            }

            return new VodFeatureFragmentBinding((LinearLayout) rootView, bannerImage, container, gguideLogo,
                    titleArea, vodFeatureRecyclerView, vodTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
