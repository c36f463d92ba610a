// Stand-in for the mapper the data-binding compiler generates for module com.zenrivio.vsm.ui (databinding-runtime is served in
// no version); its one data-binding layout is vsm_setting_item.
package com.zenrivio.vsm.ui;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenrivio.vsm.ui.databinding.VsmSettingItemBindingImpl;
import java.util.Collections;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.vsm_setting_item) {
            return null;
        }
        if ("layout/vsm_setting_item_0".equals(view.getTag())) {
            return new VsmSettingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vsm_setting_item is invalid. Received: " + view.getTag());
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/vsm_setting_item_0".equals(tag) ? R.layout.vsm_setting_item : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == BR.itemModel ? "itemModel" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
