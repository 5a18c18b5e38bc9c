// Stands in for the maker's cmtalker SDK (not available): a typed view of a JSON array of model objects.
package com.alterel.sdk.cmtalker.model;

import com.alterel.sdk.cmtalker.exception.ModelException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class CmObjectList<T extends CmObject> implements Iterable<T> {

    private final JSONArray array;
    private final Class<T> cls;

    CmObjectList(JSONArray array, Class<T> cls) {
        this.array = array;
        this.cls = cls;
    }

    public JSONArray getInnerJSONArray() {
        return array;
    }

    public int size() {
        return array.length();
    }

    public void add(T item) {
        array.put(item == null ? JSONObject.NULL : item.getInnerJSONObject());
    }

    public T get(int index) {
        Object v = array.opt(index);
        return v instanceof JSONObject ? CmObject.Factory.create((JSONObject) v, cls) : null;
    }

    public boolean contains(Object item) {
        if (!(item instanceof CmObject)) {
            return false;
        }
        JSONObject json = ((CmObject) item).getInnerJSONObject();
        for (int i = 0; i < array.length(); i++) {
            if (array.opt(i) == json) {
                return true;
            }
        }
        return false;
    }

    /** Appends every item of the other list; throws when it holds something that is not an object. */
    public void addAll(CmObjectList<T> other) throws ModelException {
        if (other == null) {
            return;
        }
        for (int i = 0; i < other.array.length(); i++) {
            Object v = other.array.opt(i);
            if (!(v instanceof JSONObject)) {
                throw new ModelException("not an object at " + i);
            }
            array.put(v);
        }
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private int next = 0;

            @Override
            public boolean hasNext() {
                return next < array.length();
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return get(next++);
            }
        };
    }
}
