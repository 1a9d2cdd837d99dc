/*
 * Plain holder whose public string fields Gson fills by name from a JSON body in getCountry; keys
 * absent from the JSON leave their fields null.
 */
package com.elrino.internetspeed.speedtest.data.model;

public class CountryResponse {
    public String ip;
    public String hostname;
    public String city;
    public String region;
    public String country;
    public String loc;
    public String org;
}
