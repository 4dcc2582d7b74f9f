package androidx.databinding;

/**
 * The binding component of the app. Every binding adapter the layouts use is static
 * (TextViewBindingAdapter and the app's BindingAdapters), so it supplies no adapter instances.
 */
public interface DataBindingComponent {
}
