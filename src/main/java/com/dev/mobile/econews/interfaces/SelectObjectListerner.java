/*
 * Callback that receives the object the user selected, untyped.
 */
package com.dev.mobile.econews.interfaces;

public interface SelectObjectListerner {

    void onSelect(Object object);

}
