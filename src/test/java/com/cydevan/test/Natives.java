package com.cydevan.test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the game's native side heard: each recording shadow adds "name[args]".
 */
public class Natives {
    public static final List<String> calls = new ArrayList<>();

    static void record(String name, Object... args) {
        calls.add(name + Arrays.toString(args));
    }
}
