package com.zenrivio.android.inflater;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Constructor;

/**
 * Builds objects from an XML resource: each element names a class, created with (Context,
 * AttributeSet), (Context) or no arguments, and handed to its enclosing Parent.
 */
public class Inflater {
    private static final String TAG = "Inflater";

    public interface Parent<T> {
        void addItem(T item);

        void onFinishInflate();
    }

    private final Context context;

    public Inflater(Context context) {
        this.context = context;
    }

    /** Inflates the children of the resource's root element into root. */
    @SuppressWarnings("unchecked")
    public void inflate(int xmlRes, Parent<Object> root) {
        try (XmlResourceParser parser = context.getResources().getXml(xmlRes)) {
            int type;
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            }
            if (type == XmlPullParser.START_TAG) {
                inflateChildren(parser, root);
            }
        } catch (Exception e) {
            Log.w(TAG, "inflate() failed", e);
        }
        root.onFinishInflate();
    }

    @SuppressWarnings("unchecked")
    private void inflateChildren(XmlPullParser parser, Parent<Object> parent) throws Exception {
        final int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            Object item = create(parser.getName(), Xml.asAttributeSet(parser));
            if (item instanceof Parent) {
                inflateChildren(parser, (Parent<Object>) item);
                ((Parent<Object>) item).onFinishInflate();
            } else {
                skip(parser);
            }
            if (item != null && parent != null) {
                parent.addItem(item);
            }
        }
    }

    private static void skip(XmlPullParser parser) throws Exception {
        final int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
        }
    }

    private Object create(String className, AttributeSet attrs) {
        try {
            Class<?> clazz = Class.forName(className);
            try {
                Constructor<?> c = clazz.getConstructor(Context.class, AttributeSet.class);
                return c.newInstance(context, attrs);
            } catch (NoSuchMethodException e) {
                try {
                    return clazz.getConstructor(Context.class).newInstance(context);
                } catch (NoSuchMethodException e2) {
                    return clazz.newInstance();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Cannot create " + className, e);
            return null;
        }
    }
}
