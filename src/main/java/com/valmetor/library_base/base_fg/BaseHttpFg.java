/*
 * Fragment base that adds a ViewModel of the type given as the subclass's generic argument,
 * created only after the view exists.
 */
package com.valmetor.library_base.base_fg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.valmetor.library_base.base_api.viewmodel.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@Deprecated
public abstract class BaseHttpFg<VM extends BaseViewModel> extends BaseFg {

    public VM viewModel;

    private void initViewModel(){
        if(viewModel == null){
            Class modelClass = null;
            Type type = getClass().getGenericSuperclass();
            if(type instanceof ParameterizedType){
                // Reads the first type argument of the direct superclass; if that superclass is
                // not parameterized, plain BaseViewModel is used.
                modelClass = (Class) ((ParameterizedType)type).getActualTypeArguments()[0];
            }else{
                modelClass = BaseViewModel.class;
            }
            // ViewModelProvider(this) scopes the model to this fragment, so a later lookup of the
            // same class returns the same instance.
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
        super.onViewCreated(view, savedInstanceState);
        // viewModel stays null until here, so initData and initViews, which BaseFg calls from
        // onCreateView, can't use it.
        initViewModel();
    }

}
