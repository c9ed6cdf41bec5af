/*
 * A generic holder whose get() returns a value of type T.
 */
package com.zj.zjsdk.api.i;

public interface IObject<T> {

    T get();
}
