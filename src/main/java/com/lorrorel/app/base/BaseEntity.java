/*
 * Base for serializable models, whose toJSON method returns the object as JSON through
 * GsonManager.
 */
package com.lorrorel.app.base;

import com.lorrorel.app.manager.GsonManager;

import java.io.Serializable;

/**
 * Description: 基类
 */
public class BaseEntity implements Serializable {
    public String toJSON() {
        return GsonManager.toJSONString(this);
    }
}
