/*
 * Serializable base for the model classes, so that subclasses such as SpeedTestData can be
 * serialized.
 */
package com.elrino.internetspeed.speedtest.data.model;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    public BaseEntity() {
        super();
    }
}
