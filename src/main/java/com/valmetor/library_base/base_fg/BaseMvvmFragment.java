/*
 * Extends BaseFragment with a ViewModel built from the subclass's generic type argument after the
 * view is created. initViewModel() finds that class by reflection and asks a ViewModelProvider
 * scoped to this fragment for an instance, falling back to BaseViewModel.
 */
package com.valmetor.library_base.base_fg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmetor.library_base.base_api.viewmodel.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@Deprecated
public abstract class BaseMvvmFragment<VM extends BaseViewModel> extends BaseFragment {
    public VM viewModel;

    @SuppressWarnings("unchecked")
    public final void initViewModel() {
        if (viewModel == null) {
            Class modelClass;
            // Only the direct superclass of the runtime class is read, so a class that extends a
            // non-generic subclass finds no ParameterizedType here and gets BaseViewModel.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // This reads the second type argument of the direct superclass when it declares at
                // least two, with the ViewModel class at index 1; otherwise it reads the only one.
                Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
                modelClass = (Class) typeArguments[typeArguments.length > 1 ? 1 : 0];
            } else {
                //如果没有指定泛型参数，则默认使用BaseViewModel
                modelClass = BaseViewModel.class;
            }
            // The provider is scoped to this fragment, so it returns the same instance until the
            // fragment's ViewModelStore is cleared.
            viewModel = (VM) new ViewModelProvider(this).get(modelClass);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // onCreateView() runs before onViewCreated(), so viewModel is still null inside initData()
        // and afterViews() on the first view creation.
        super.onViewCreated(view, savedInstanceState);
        //在onViewCreated中关联ViewModel
        initViewModel();
    }
}
