/*
 * Creates views for fully qualified tag names through a supplied class loader, so layouts can use
 * View classes that this loader can reach. onCreateView passes only dotted names to createView,
 * which loads the class and calls its (Context, AttributeSet) constructor. A null result leaves
 * creation to the inflater's default path. One argument array is shared by all calls and
 * overwritten each time.
 */
package com.zenlanor.cma.clocker.themedepend.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Constructor;

public final class ViewInflater implements LayoutInflater.Factory {
    private static final Class[] CONSTRUCTOR_SIGNATURE = new Class[] {
            Context.class, AttributeSet.class };

    /**
     * Reused for every view; createView fills both slots before each constructor call.
     */
    private final Object[] constructorArgs = new Object[2];

    private final ClassLoader classLoader;

    public ViewInflater(final ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    private View createView(final Context context, final String name,
            final AttributeSet attrs) {
        constructorArgs[0] = context;
        constructorArgs[1] = attrs;

        View viewResult = null;
        Class viewClass = null;

        try {
            final Class cls = classLoader.loadClass(name);
            // asSubclass throws ClassCastException for a class that does not extend View, which is
            // reported below as not being a View.
            viewClass = cls.asSubclass(View.class);
            final Constructor con = viewClass
                    .getConstructor(CONSTRUCTOR_SIGNATURE);
            viewResult = (View) con.newInstance(constructorArgs);
        } catch (final NoSuchMethodException e) {
            final InflateException ie = new InflateException(attrs
                    .getPositionDescription() + ": Error inflating class " + name);
            ie.initCause(e);
            throw ie;
        } catch (final ClassCastException e) {
            final InflateException ie = new InflateException(attrs
                    .getPositionDescription()
                    + ": Class is not a View "
                    + name);
            ie.initCause(e);
            throw ie;
        } catch (final ClassNotFoundException e) {
            // unknown to this class loader: return null and let the default inflation handle it
        } catch (final Exception e) {
            // Any other failure, such as the constructor itself throwing, is wrapped; viewClass is
            // still null if the failure came before asSubclass.
            final InflateException ie = new InflateException(attrs
                    .getPositionDescription()
                    + ": Error inflating class "
                    + (viewClass == null ? "<unknown>" : viewClass.getName()));
            ie.initCause(e);
            throw ie;
        }

        return viewResult;
    }

    @Override
    public final View onCreateView(final String name, final Context context,
            final AttributeSet attrs) {
        // Names without a dot, such as a bare TextView, return null so the inflater resolves them
        // itself; only qualified names reach createView.
        final int firstIndexOfDot = name.indexOf('.');
        if (-1 != firstIndexOfDot) {
            return createView(context, name, attrs);
        } else {
            return null;
        }
    }
}
