package androidx.databinding;

/**
 * Holds the instance binding adapters of the app. No layout uses one, so the interface is empty.
 */
public interface DataBindingComponent {
}
