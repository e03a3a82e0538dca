// Stand-in for AndroidX data binding's runtime (a library not served here): a generated binding's
// base. Inflating a layout binds the views it made: the one root, or the children it added to the
// parent (a <merge> layout), through the app's mapper.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        DataBindingComponent component = (DataBindingComponent) bindingComponent;
        boolean useChildren = parent != null && attachToParent;
        int start = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (!useChildren) {
            return (T) DataBindingUtil.mapper().getDataBinder(component, view, layoutId);
        }
        int added = parent.getChildCount() - start;
        if (added == 1) {
            return (T) DataBindingUtil.mapper().getDataBinder(component, parent.getChildAt(start), layoutId);
        }
        View[] views = new View[added];
        for (int i = 0; i < added; i++) {
            views[i] = parent.getChildAt(start + i);
        }
        return (T) DataBindingUtil.mapper().getDataBinder(component, views, layoutId);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.mapper().getDataBinder((DataBindingComponent) bindingComponent, view, layoutId);
    }
}
