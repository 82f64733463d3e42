/*
 * Base activity that creates a ViewModel whose class is the generic argument given on the
 * subclass's direct superclass, and attaches it as a lifecycle observer. Creation happens in
 * onConfirm, which BaseAc.onCreate calls before the subclass layout and initView, so viewModel is
 * ready for all later hooks.
 */
package com.valmetor.library_base.base_ac;

import androidx.lifecycle.ViewModelProvider;

import com.valmetor.library_base.base_api.viewmodel.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@Deprecated
public abstract class BaseVMAc<VM extends BaseViewModel> extends BaseAc {
    public VM viewModel;

    @Override
    public void onConfirm() {
        super.onConfirm();
        initViewModel();
        // 绑定 ViewModel 到当前页面的生命周期
        getLifecycle().addObserver(viewModel);
    }

    /**
     * 创建ViewModel
     */
    public final void initViewModel() {
        if (viewModel == null) {
            Class modelClass;
            Type type = getClass().getGenericSuperclass();// 获取当前类的带有参数类型的父类
            // Example: class FooAc extends BaseVMAc<FooVM> gets FooVM. Class BarAc extends FooAc
            // sees a non-parameterized superclass and falls back to BaseViewModel.
            if (type instanceof ParameterizedType) {// 判断当前类父类是否带有参数类型，带有即为true
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];// 获取参数的Class对象也即泛型类型VM
            } else {
                modelClass = BaseViewModel.class;//获取普通ViewModel，无数据请求对象
            }

            //获取对应的ViewModel
            this.viewModel = (VM) new ViewModelProvider(this).get(modelClass);
        }
    }
}
