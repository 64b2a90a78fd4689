/*
 * A serializable holder for a single string id, with a getter and a setter.
 */
package com.lanrolio.model;

import java.io.Serializable;

public class AddCarSourceSucModel implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
