package com.lanviza.modules.collectors;

import android.os.Build;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Extra facts about the device sent with the session headers: the instruction sets it runs.
 */
public class DeviceExtras {
    public Set<String> collect() {
        return new LinkedHashSet<>(Arrays.asList(Build.SUPPORTED_ABIS));
    }
}
