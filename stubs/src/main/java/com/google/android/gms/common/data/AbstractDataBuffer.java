// Stand-in for the unserved Play services: a released-once list of results; get() past the end gives null.
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractDataBuffer<T> implements Iterable<T> {

    private List<T> mItems;

    protected AbstractDataBuffer(List<T> items) {
        mItems = new ArrayList<>(items);
    }

    public T get(int position) {
        return position >= 0 && position < items().size() ? items().get(position) : null;
    }

    @Override
    public Iterator<T> iterator() {
        return items().iterator();
    }

    public void release() {
        mItems = null;
    }

    private List<T> items() {
        if (mItems == null) {
            throw new IllegalStateException("Buffer already released");
        }
        return mItems;
    }
}
