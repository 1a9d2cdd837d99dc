/*
 * Mutable holder of string fields and one int, serializable through BaseEntity; callers set the
 * public fields directly, with no checks on their values.
 */
package com.elrino.internetspeed.speedtest.data.model;

public class SpeedTestData extends BaseEntity {
    public String ipPublic;
    public String ipV4;
    public String gatewayIp;
    public String currentTime;
    public String finalDownloadRate;
    public String finalUploadRate;
    public String ssid;
    public String hostname;
    public String org;
    public int level;
}
