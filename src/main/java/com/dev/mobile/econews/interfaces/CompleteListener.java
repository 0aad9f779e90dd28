/*
 * Callback that reports only whether an asynchronous operation succeeded.
 */
package com.dev.mobile.econews.interfaces;

public interface CompleteListener {

    void OnComplete(boolean status);

}
