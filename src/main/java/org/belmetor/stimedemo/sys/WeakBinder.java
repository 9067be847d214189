/*
 * Binder that hands out the wrapped object through a weak reference, so get may return null.
 */
package org.belmetor.stimedemo.sys;

import android.os.Binder;

import java.lang.ref.WeakReference;

public final class WeakBinder extends Binder {
	private WeakReference ref;

	public WeakBinder(Object reference) {
		ref = new WeakReference(reference);
	}

	public final Object get() {
		return ref.get();
	}
}
