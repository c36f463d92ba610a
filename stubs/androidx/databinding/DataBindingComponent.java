// Stand-in for the data-binding runtime's DataBindingComponent (databinding-runtime is served in no version).
package androidx.databinding;

/** Carries the binding adapters of instance methods; this app declares none. */
public interface DataBindingComponent {
}
