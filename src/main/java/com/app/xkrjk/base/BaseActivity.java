/*
 * Base for activities that get their view binding from their type argument. onCreate stores the
 * context, inflates the binding and sets its root as content. It then calls initActivity, so
 * subclasses can use binding there.
 */
package com.app.xkrjk.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<B extends ViewBinding> extends AppCompatActivity {
    public B binding;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = inflateBinding(getClass(), BaseActivity.class, getLayoutInflater(), null);
        setContentView(binding.getRoot());
        initActivity(savedInstanceState);
    }

    public abstract void initActivity(Bundle savedInstanceState);

    // Makes the binding named by the subclass's type argument to base, through its static inflate.
    @SuppressWarnings("unchecked")
    static <B extends ViewBinding> B inflateBinding(Class<?> cls, Class<?> base, LayoutInflater inflater, ViewGroup parent) {
        // Climbs until it reaches the direct subclass of base. A class outside base's hierarchy
        // reaches null and throws NullPointerException.
        while (cls.getSuperclass() != base) {
            cls = cls.getSuperclass();
        }
        // Example: for a subclass of BaseActivity<ActivityMainBinding>, this yields
        // ActivityMainBinding. A type variable in place of a concrete class fails the cast below.
        Type type = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
        return (B) BaseAdapter.inflateBinding((Class<?>) type, inflater, parent);
    }
}
