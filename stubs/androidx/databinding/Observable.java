// Stand-in for the data-binding runtime's Observable (databinding-runtime is served in no version).
package androidx.databinding;

/** An object whose bindable properties report their changes. */
public interface Observable {
    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        /** propertyId is a BR id; 0 (BR._all) means every property. */
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
