/*
 * Bundles public code, msg and time fields with a payload of type T.
 */
package com.lanrolio.model.basecall;

public class BaseCallModel<T>{
    public int code;
    public String msg;
    public String time;
    public T data;
}
