/*
 * Callback that reports success together with an untyped result the caller must cast.
 */
package com.dev.mobile.econews.interfaces;

public interface ObjectCompleteListner {

    void OnComplete(boolean status,Object o);

}
