/*
 * Holds the views of the app_information_dialog layout under a LinearLayout root: a back button,
 * an install area with its text, package icon and name texts, a paid-or-free label and a tutorial
 * image. inflate passes the inflated root to bind. bind searches for each id in turn and stops at
 * the first one that is absent. It creates the holder only when all eight views are found;
 * otherwise it throws a NullPointerException that gives the missing resource's name.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class AppInformationDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button back;
    /**
     * Typed as LinearLayout rather than Button; bind casts the view it finds to LinearLayout, so
     * the layout must use that widget type for this id.
     */
    @NonNull
    public final LinearLayout installPageButton;
    @NonNull
    public final TextView installText;
    @NonNull
    public final ImageView packegeIcon;
    @NonNull
    public final TextView packegeName;
    @NonNull
    public final TextView paidOrFreeText;
    @NonNull
    public final TextView titlePackegeName;
    @NonNull
    public final ImageView tutorial;
    
    /**
     * Only bind calls this constructor, and only after every lookup succeeded, so no field is ever
     * null.
     */
    private AppInformationDialogBinding(@NonNull final LinearLayout rootView, @NonNull final Button back, @NonNull final LinearLayout installPageButton, @NonNull final TextView installText, @NonNull final ImageView packegeIcon, @NonNull final TextView packegeName, @NonNull final TextView paidOrFreeText, @NonNull final TextView titlePackegeName, @NonNull final ImageView tutorial) {
        this.rootView = rootView;
        this.back = back;
        this.installPageButton = installPageButton;
        this.installText = installText;
        this.packegeIcon = packegeIcon;
        this.packegeName = packegeName;
        this.paidOrFreeText = paidOrFreeText;
        this.titlePackegeName = titlePackegeName;
        this.tutorial = tutorial;
    }
    
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static AppInformationDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static AppInformationDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated unattached so bind gets the layout's own root; with attachToParent true, parent
        // must be non-null or addView throws.
        final View root = inflater.inflate(R.layout.app_information_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static AppInformationDialogBinding bind(@NonNull final View rootView) {
        // id holds the first required view that could not be found
        int id;
        // The order of the checks decides which id is reported when several are absent: back is
        // checked first and tutorial last, so a dialog missing both packegeName and tutorial
        // reports packegeName.
        missing: {
            id = R.id.back;
            final Button back = (Button)rootView.findViewById(id);
            if (back == null) {
                break missing;
            }
            id = R.id.installPageButton;
            final LinearLayout installPageButton = (LinearLayout)rootView.findViewById(id);
            if (installPageButton == null) {
                break missing;
            }
            id = R.id.installText;
            final TextView installText = (TextView)rootView.findViewById(id);
            if (installText == null) {
                break missing;
            }
            id = R.id.packegeIcon;
            final ImageView packegeIcon = (ImageView)rootView.findViewById(id);
            if (packegeIcon == null) {
                break missing;
            }
            id = R.id.packegeName;
            final TextView packegeName = (TextView)rootView.findViewById(id);
            if (packegeName == null) {
                break missing;
            }
            id = R.id.paidOrFreeText;
            final TextView paidOrFreeText = (TextView)rootView.findViewById(id);
            if (paidOrFreeText == null) {
                break missing;
            }
            id = R.id.title_packegeName;
            final TextView titlePackegeName = (TextView)rootView.findViewById(id);
            if (titlePackegeName == null) {
                break missing;
            }
            id = R.id.tutorial;
            final ImageView tutorial = (ImageView)rootView.findViewById(id);
            if (tutorial == null) {
                break missing;
            }
            // Casting rootView throws ClassCastException if the layout's root is not a
            // LinearLayout.
            return new AppInformationDialogBinding((LinearLayout)rootView, back, installPageButton, installText, packegeIcon, packegeName, paidOrFreeText, titlePackegeName, tutorial);
        }
        // The message carries the id's full resource name, ending in something like
        // id/packegeIcon, instead of the raw integer.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
