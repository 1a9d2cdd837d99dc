/*
 * Reads connectivity state through ConnectivityManager and WifiManager and turns it into values
 * for display: whether Wi-Fi, mobile or any network is up, the Wi-Fi channel, the gateway address
 * and a signal label. channel and getGatewayIP first ask isWifiConnected (and isGprsConnected)
 * which network is connected, then read Wi-Fi details. getHostname builds on getGatewayIP. The
 * class holds no state, so its methods can be called in any order.
 */
package com.elrino.internetspeed.speedtest.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class NetworkStateUtils {
    public static int channel(Context context) {
        // Returns 0 when Wi-Fi is not connected, which keeps this case apart from the -1 that
        // convertFrequencyToChannel gives for unmapped frequencies.
        if (isWifiConnected(context)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            int frequency = wifiManager.getConnectionInfo().getFrequency();
            return convertFrequencyToChannel(frequency);
        } else {
            return 0;
        }
    }

    private static int convertFrequencyToChannel(int freq) {
        System.out.println("convertFrequencyToChannel" + freq);
        // 2484 MHz must be tested first, because the 2.4 GHz formula would give (2484 - 2412) / 5
        // + 1 = 15.
        if (freq == 2484) {
            return 14;
        } else if (freq >= 2412 && freq <= 2484) {
            // Channels are 5 MHz apart, starting from channel 1 at 2412; 2437 gives 25 / 5 + 1 =
            // 6.
            return (freq - 2412) / 5 + 1;
        } else if (freq >= 5170 && freq <= 5825) {
            // 5 GHz channels are counted from 34 at 5170; 5180 gives 10 / 5 + 34 = 36.
            return (freq - 5170) / 5 + 34;
        } else {
            return -1;
        }
    }

    public static String getGatewayIP(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = null;
        if (isWifiConnected(context)) {
            netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } else if (isGprsConnected(context)) {
            netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        }
        // Whichever of Wi-Fi or mobile passed, the gateway is read from the Wi-Fi DHCP info. With
        // neither connected the result is 0.0.0.0.
        if (netInfo != null && netInfo.isConnected()) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo d = wifiManager.getDhcpInfo();
            return intToIp(d.gateway);
        } else {
            return "0.0.0.0";
        }
    }

    private static String getHostname(Context context) {
        try {
            InetAddress inetAddress;
            String ip = NetworkStateUtils.getGatewayIP(context);
            // Resolves the gateway address and asks for its name. getHostName may do a reverse
            // lookup and falls back to the address text; a failed lookup makes the method return
            // null.
            inetAddress = InetAddress.getByName(ip);
            String hostname = inetAddress.getHostName();
            return hostname;
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getIPv4Address() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    // Returns the first non-loopback IPv4 address in enumeration order, or null
                    // when there is none or listing the interfaces fails.
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.toString();
        }
        return null;
    }

    private static String getIPv6Address() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    // Same walk as getIPv4Address, but it keeps the first non-loopback IPv6
                    // address, link-local ones included.
                    if (!ip.isLoopbackAddress() && ip instanceof Inet6Address) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.toString();
        }
        return null;
    }

    public static String getMobileNetworkType(int networkType) {
        String typeName = NetworkType.getNetworkTypeName(networkType);

        return typeName;
    }

    private static String intToIp(int i) {
        // The lowest byte becomes the first octet, so 0x0101A8C0 gives 192.168.1.1. Shift binds
        // tighter than &, and masking after each shift drops the sign bits that a negative int
        // would carry.
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * Reads the mobile network state; a device that reports no mobile network is not connected.
     */
    public static boolean isGprsConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Only CONNECTED counts, so a network that is still CONNECTING reports false.
        boolean mobileinternet = mobile != null && mobile.getState() == State.CONNECTED;
        return mobileinternet;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            // Checks that the active network is available, not that it is connected. A missing
            // manager or no active network gives false.
            return (activeNetwork != null && activeNetwork.isAvailable());
        }
    }

    /**
     * Reads the Wi-Fi network state; a device that reports no Wi-Fi network is not connected.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean wifiinternet = wifi != null && wifi.getState() == State.CONNECTED;
        return wifiinternet;
    }

    public static String getLevel(int rssi) {
        // Treats rssi as a level: 4 and above is Strong, 2 or 3 is Normal, and anything lower,
        // negatives included, is Weak.
        if (rssi >= 4) {
            return "Strong";
        } else if (rssi >= 2) {
            return "Normal";
        } else {
            return "Weak";
        }
    }
}
