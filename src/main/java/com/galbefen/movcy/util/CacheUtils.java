/*
 * Stores and reads values in one private SharedPreferences file, named by PREFS_NAME, which every
 * method here shares. Integer, Boolean, String, Float and Long values go in directly, with the
 * typed getter or setter chosen from the runtime class of the value or default, and are written
 * synchronously through commit. Serializable objects go through Java serialization, are Base64
 * encoded and are kept as a string under their key, with the work done on the RxJava io scheduler.
 * Reading such an object back hands it to a ResultCallback on the Android main thread, so callers
 * get it later rather than as a return value.
 */
package com.galbefen.movcy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.galbefen.movcy.base.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CacheUtils {
    private static final String PREFS_NAME = "simple_cache_sp";


    /**
     * SharePreference 取出基础类型
     */
    public static Object getCache(Context context, String key, Object defObject) {
        // With no Context there is no preference file to read, so the caller's default comes back
        // unchanged.
        if (context == null) {
            return defObject;
        }
        try {
            // The default's simple class name picks the typed getter, so a stored value must be
            // read with a default of the same type; a null default throws here and the catch
            // returns that null.
            String className = defObject.getClass().getSimpleName();
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (sp == null) {
                return defObject;
            }

            // If the key holds a value of another type, the typed getter throws
            // ClassCastException, which the catch below turns into the default.
            if ("Integer".equals(className)) {
                return sp.getInt(key, (Integer) defObject);
            } else if ("Boolean".equals(className)) {
                return sp.getBoolean(key, (Boolean) defObject);
            } else if ("String".equals(className)) {
                return sp.getString(key, (String) defObject);
            } else if ("Float".equals(className)) {
                return sp.getFloat(key, (Float) defObject);
            } else if ("Long".equals(className)) {
                return sp.getLong(key, (Long) defObject);
            }
            // A default of any other type, for example a Double, yields null rather than the
            // default.
            return null;
        } catch (Exception ignore) {
        }

        return defObject;
    }

    /**
     * 从本地文件中获取数据
     */
    public static final <T extends Serializable> void readSerializable(final String key, final Class<T> cls
            , final ResultCallback<T> callback) {
        // fromCallable runs the read on the io thread, and the result is handed to the callback on
        // the main thread.
        Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                SharedPreferences sp = App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                // A missing key gives an empty string, which decodes to no bytes, so the
                // ObjectInputStream constructor fails and the callback receives null.
                String dateStr = sp.getString(key, "");
                ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(dateStr.getBytes(), Base64.DEFAULT));
                try {
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    return (T) ois.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    return null;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<T>() {
            @Override
            public void call(T serializable) {
                if (callback != null) {
                    callback.onResult(serializable);
                }
            }
        });
    }

    /**
     * SharePreference 存入基础类型
     */
    public static boolean putCache(Context context, String key, Object value) {
        // As in getCache, the simple class name of value picks the typed setter; a value of any
        // other type leaves the editor empty, and commit still runs and reports its result. A null
        // value throws here.
        String className = value.getClass().getSimpleName();
        SharedPreferences.Editor spe = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if ("Integer".equals(className)) {
            spe.putInt(key, (Integer) value);
        } else if ("Boolean".equals(className)) {
            spe.putBoolean(key, (Boolean) value);
        } else if ("String".equals(className)) {
            spe.putString(key, (String) value);
        } else if ("Float".equals(className)) {
            spe.putFloat(key, (Float) value);
        } else if ("Long".equals(className)) {
            spe.putLong(key, (Long) value);
        }
        // Returns the commit result.
        return spe.commit();
    }

    /** Same as getCache. */
    public static Object get(Context context, String key, Object defObject) {
        return getCache(context, key, defObject);
    }

    /** Same as putCache. */
    public static boolean put(Context context, String key, Object value) {
        return putCache(context, key, value);
    }

    /** Same as putCache. */
    public static boolean putValue(Context context, String key, Object value) {
        return putCache(context, key, value);
    }

    /**
     * 将序列化对象保持到本地文件中
     */
    public static final <T extends Serializable> void saveSerializable(final String key, final T value) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Because T is bounded by Serializable, only a null value fails this test; nothing
                // is then written and the key keeps its old content.
                if (value instanceof Serializable) {
                    SharedPreferences.Editor spe = App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    try {
                        //创建对象输出流，并封装字节流
                        ObjectOutputStream oos = new ObjectOutputStream(bao);
                        //将对象写入输出流
                        oos.writeObject(value);
                        // Base64.DEFAULT inserts line breaks into the text, and the decode in
                        // readSerializable with the same flag accepts them.
                        String dateStr = new String(Base64.encode(bao.toByteArray(), Base64.DEFAULT));
                        spe.putString(key, dateStr);
                        // commit writes synchronously on the io thread and its result is not
                        // reported, so callers are not told when the value is on disk.
                        spe.commit();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Receives the object read by readSerializable on the main thread; the result can be null.
     */
    public interface ResultCallback<T> {
        void onResult(T result);
    }
}
