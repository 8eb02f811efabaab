package com.lorrorel.app.model;

import java.io.Serializable;

/**
 * A question bank (top module). type and childModuleId are set by the client to pick what to
 * practise.
 */
public class Bank implements Serializable {
    private String id;
    private String topName;
    private int type;
    private String childModuleId;

    public String getId() {
        return id;
    }

    public String getTopName() {
        return topName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChildModuleId() {
        return childModuleId;
    }

    public void setChildModuleId(String childModuleId) {
        this.childModuleId = childModuleId;
    }
}
