// Part of the data-binding stand-in (databinding-runtime is served in no version): the shape of the mapper the
// data-binding compiler generates for a module whose layouts all use view binding.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Binds no layout; knows the BR ids shared by the app's modules and depends on the adapters' mapper. */
public class NoLayoutDataBinderMapper extends DataBinderMapper {
    private static final String[] BR_NAMES = {"_all", "headerModel", "itemModel", "wifiItemModel"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
