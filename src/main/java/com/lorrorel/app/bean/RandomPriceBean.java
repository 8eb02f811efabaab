/*
 * Plain data holder exposing one public mutable string, topModuleId.
 */
package com.lorrorel.app.bean;

public class RandomPriceBean {
    public String topModuleId;
}
