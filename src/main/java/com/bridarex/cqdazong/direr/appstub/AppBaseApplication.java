/*
 * Stores the running Application in a static field when it is created and registers log outputs
 * for Logger and Timber. It also keeps a list of activities that callers fill through addActivity
 * and close together through finishAll, which finishes each one not already finishing and then
 * empties the list.
 */
package com.bridarex.cqdazong.direr.appstub;

import android.app.Activity;
import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 应用入口：保存全局单例，并管理一组可一起关闭的界面（如登录、注册、找回密码）
 */
public class AppBaseApplication extends Application {
    /**
     * Set in onCreate; null until the application has been created.
     */
    public static AppBaseApplication appSingle;
    private final List<Activity> userActivityTask = new ArrayList<>();

    public static AppBaseApplication getAppSingle() {
        return appSingle;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appSingle = this;
        // Logger and Timber print nothing until an adapter or a tree is registered
        Logger.addLogAdapter(new AndroidLogAdapter());
        Timber.plant(new Timber.DebugTree());
    }

    public List<Activity> getUserActivityTask() {
        return userActivityTask;
    }

    public void addActivity(Activity activity, List<Activity> task) {
        // Keeps each activity in the list once.
        if (!task.contains(activity)) {
            task.add(activity);
        }
    }

    public void finishAll(List<Activity> task) {
        for (Activity activity : task) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing the list stops later finishAll calls from touching activities that are already
        // finished.
        task.clear();
    }
}
