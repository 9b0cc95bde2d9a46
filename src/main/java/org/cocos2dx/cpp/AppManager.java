/*
 * A lazily created singleton without synchronization that holds the current AppActivity, which
 * AppActivity sets in its onCreate.
 */
package org.cocos2dx.cpp;

public class AppManager {
    private static AppManager instance;

    public AppActivity appActivity;

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }
}
