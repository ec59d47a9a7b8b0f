package androidx.databinding;

/**
 * The data binding component of the app, in the form the data binding compiler generates it
 * (annotation processing is off in this build, so the generated class is kept in the sources).
 * The app's binding adapters are all static methods, so the component has no getters.
 */
public interface DataBindingComponent {
}
