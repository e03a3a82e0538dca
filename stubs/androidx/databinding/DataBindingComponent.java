// Stand-in for AndroidX data binding's runtime (a library not served here): only what the
// generated bindings of this project call. The component that binding adapters would come from.
package androidx.databinding;

public interface DataBindingComponent {
}
