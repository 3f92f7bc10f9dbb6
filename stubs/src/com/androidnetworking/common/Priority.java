// Stand-in for Fast Android Networking's Priority (see com/androidnetworking/AndroidNetworking.java).
// This app asks only for HIGH; every request starts at once, so it is kept and orders nothing.
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
