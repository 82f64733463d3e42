package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 描述 : 应用程序生命周期观察者
 */
public interface AppLifecycleObserver extends LifecycleObserver {

	/**
	 * 在生命周期事件的分派之前发生的任何事件
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_ANY)
	void onAny(LifecycleOwner owner, Lifecycle.Event event);

	/**
	 * 在创建Activity之后，或者在ViewGroup添加到层次结构之后
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	void onCreate();

	/**
	 * 在Activity变为可恢复状态（焦点）之后，可以正常运行
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	void onResume();
	/**
	 * 在Activity转到部分可见状态（失去焦点）之后，它被其他应用程序阻止
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	void onPause();
	/**
	 * 当Activity变得不可见时调用
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	void onStop();
	/**
	 * 在即将销毁ViewGroup时调用（当ViewGroup从层次结构中删除时），或者在即将销毁活动之前调用
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	void onDestroy();

	/**
	 * 在 Activity，Fragment 开启时
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	void onStart();
}
