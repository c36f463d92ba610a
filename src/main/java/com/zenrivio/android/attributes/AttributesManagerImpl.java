/*
 * Framework service named mfe.attributes that collects AttributesLoader items as they are added,
 * runs them at initialization, and then serves attributes backed by Java preferences nodes.
 * addItem keeps only loaders and logs any other item type. initialize runs the loaders in
 * insertion order, empties the list and then calls the superclass initialize.
 */
package com.zenrivio.android.attributes;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.android.inflater.Inflater;

import java.util.LinkedList;

public class AttributesManagerImpl
        extends GenericDelegable
        implements AttributesManager, Inflater.Parent<Object> {
    private final LinkedList<AttributesLoader> attributeLoaders;

    public AttributesManagerImpl(Context ctx) {
        super(ctx);
        attributeLoaders = new LinkedList<>();
    }

    @Override
    public void addItem(Object item) {
        initializationCheck(false);
        if (item instanceof AttributesLoader) {
            attributeLoaders.add((AttributesLoader) item);
        }
        else {
            McLog.INSTANCE.w("AttributesManagerImpl", "addItem() doesn't support " + item.getClass());
        }
    }

    @Override
    public void initialize() {
        for (AttributesLoader attributesLoader : attributeLoaders) {
            attributesLoader.load(getContext());
        }
        // The list is cleared after the loaders run, so a later initialize does not import their
        // files again and the loaders are no longer held.
        attributeLoaders.clear();
        super.initialize();
    }

    @Override
    public Attributes getAttributes(String name) {
        initializationCheck(true);
        // Each call wraps the preferences node at name under the user root, which is where the
        // loaders' imported data is read from.
        return new PreferencesAttributes(name);
    }

    @Override
    public String getName() {
        return "mfe.attributes";
    }

    @Override
    public void onFinishInflate() {
    }
}
