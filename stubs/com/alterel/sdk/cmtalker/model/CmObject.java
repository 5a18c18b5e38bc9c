// Stands in for the maker's cmtalker SDK (not available): a typed view of a JSON object.
package com.alterel.sdk.cmtalker.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

/**
 * A model interface extends CmObject and declares getX()/setX(v) for each JSON key "x" (the
 * name after get/set with its first letter lower-cased); Factory builds it over a JSONObject.
 */
public interface CmObject {

    JSONObject getInnerJSONObject();

    final class Factory {

        private Factory() {
        }

        public static <T extends CmObject> T create(Class<T> cls) {
            return create(new JSONObject(), cls);
        }

        @SuppressWarnings("unchecked")
        public static <T extends CmObject> T create(JSONObject json, Class<T> cls) {
            if (json == null || cls == null) {
                return null;
            }
            return (T) Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, new Handler(json));
        }

        public static <T extends CmObject> CmObjectList<T> createList(Class<T> cls) {
            return new CmObjectList<T>(new JSONArray(), cls);
        }

        static Object toJson(Object v) {
            if (v instanceof CmObject) {
                return ((CmObject) v).getInnerJSONObject();
            }
            if (v instanceof CmObjectList) {
                return ((CmObjectList<?>) v).getInnerJSONArray();
            }
            return v == null ? JSONObject.NULL : v;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        static Object fromJson(Object v, Class<?> type, Type generic) {
            if (v == null || v == JSONObject.NULL) {
                if (type == boolean.class) {
                    return false;
                }
                if (type.isPrimitive()) {
                    return fromNumber(0, type);
                }
                return null;
            }
            if (type == String.class) {
                return String.valueOf(v);
            }
            if (type == boolean.class || type == Boolean.class) {
                return v instanceof Boolean ? v : Boolean.valueOf(String.valueOf(v));
            }
            if (v instanceof Number) {
                return fromNumber((Number) v, type);
            }
            if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
                return fromNumber(Double.valueOf(String.valueOf(v)), type);
            }
            if (CmObjectList.class.isAssignableFrom(type) && v instanceof JSONArray) {
                Class elem = CmObject.class;
                if (generic instanceof ParameterizedType) {
                    Type a = ((ParameterizedType) generic).getActualTypeArguments()[0];
                    if (a instanceof Class) {
                        elem = (Class) a;
                    }
                }
                return new CmObjectList((JSONArray) v, elem);
            }
            if (CmObject.class.isAssignableFrom(type) && v instanceof JSONObject) {
                return create((JSONObject) v, (Class) type);
            }
            return v;
        }

        private static Object fromNumber(Number n, Class<?> type) {
            if (type == int.class || type == Integer.class) {
                return n.intValue();
            }
            if (type == long.class || type == Long.class) {
                return n.longValue();
            }
            if (type == short.class || type == Short.class) {
                return n.shortValue();
            }
            if (type == byte.class || type == Byte.class) {
                return n.byteValue();
            }
            if (type == double.class || type == Double.class) {
                return n.doubleValue();
            }
            if (type == float.class || type == Float.class) {
                return n.floatValue();
            }
            return n;
        }

        private static final class Handler implements InvocationHandler {
            private final JSONObject json;

            Handler(JSONObject json) {
                this.json = json;
            }

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                String name = method.getName();
                if (name.equals("getInnerJSONObject")) {
                    return json;
                }
                if (name.equals("equals")) {
                    Object o = args[0];
                    return o instanceof CmObject && ((CmObject) o).getInnerJSONObject() == json;
                }
                if (name.equals("hashCode")) {
                    return System.identityHashCode(json);
                }
                if (name.equals("toString")) {
                    return json.toString();
                }
                if (name.startsWith("get") && name.length() > 3 && (args == null || args.length == 0)) {
                    return fromJson(json.opt(key(name)), method.getReturnType(), method.getGenericReturnType());
                }
                if (name.startsWith("set") && name.length() > 3 && args != null && args.length == 1) {
                    json.put(key(name), toJson(args[0]));
                    return null;
                }
                throw new UnsupportedOperationException(name);
            }

            private static String key(String name) {
                return Character.toLowerCase(name.charAt(3)) + name.substring(4);
            }
        }
    }
}
