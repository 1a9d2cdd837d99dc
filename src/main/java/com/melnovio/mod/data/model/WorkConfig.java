package com.melnovio.mod.data.model;

/**
 * The app's identity, given by WorkingApp.workingConfig(); versionName must parse as a number.
 */
public class WorkConfig {
    public String appId;
    public String codeApp;
    /**
     * For example "1.5"; "1.5.2" would not parse.
     */
    public String versionName;
}
