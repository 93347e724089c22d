// Stand-in for the ad SDK com.meltezo.adsdkgroup (not served by any registry here): kinds of error hit.
package com.meltezo.adsdkgroup.hit;

public enum MidErType {
    NmError
}
