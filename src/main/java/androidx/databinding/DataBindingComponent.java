package androidx.databinding;

/**
 * The binding component interface the data-binding compiler generates. No binding adapter takes
 * instance methods in this app, so it declares no getters.
 */
public interface DataBindingComponent {
}
