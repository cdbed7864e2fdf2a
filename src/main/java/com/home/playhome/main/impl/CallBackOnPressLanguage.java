/*
 * Callback that passes a group position and an idLanguage value to OnPressLanguage.
 */
package com.home.playhome.main.impl;

public interface CallBackOnPressLanguage {
    void OnPressLanguage(int groupPosition, int idLanguage);
}
